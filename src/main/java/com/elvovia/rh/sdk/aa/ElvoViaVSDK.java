package com.elvovia.rh.sdk.aa;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.http.RHHttpTask;
import com.elvovia.rh.sdk.http.RhHttpListener;
import com.elvovia.rh.sdk.i.IElvoViaActivityCallInter;
import com.elvovia.rh.sdk.i.IElvoViaAppCallInter;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.i.IElvoViaVerifyListener;
import com.elvovia.rh.sdk.p.ElvoViaVAD;
import com.elvovia.rh.sdk.p.ElvoViaVAnalytics;
import com.elvovia.rh.sdk.p.ElvoViaVDataplugin;
import com.elvovia.rh.sdk.p.ElvoViaVDownload;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVPush;
import com.elvovia.rh.sdk.p.ElvoViaVShare;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.t.ElvoViaTruthTask;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.bboaid.Phone2InfoUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.u.TestLog;
import com.elvovia.rh.sdk.u.WriterLogUp;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;
import com.elvovia.rh.sdk.v.ElvoViaVCAuthVersionTast;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCTools;
import com.elvovia.rh.sdk.v.TimingService;
import com.elvovia.rh.sdk.vw.CertificationDialogSC;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance from getInstance holds every piece of state; nearly all fields are
 * per-instance, but isLogin, PayExtraParam, PIP_SHOW_PERMISSION and CODE_SPECIAL_SDKUSERID are
 * static and public so other classes can read and write them directly.
 */
public class ElvoViaVSDK {
    public static boolean PayExtraParam = false;//支付功能扩展参数控制
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile ElvoViaVSDK instance;
    private static final String APP_GAME_NAME = "SHUNCHENV_Game_Application";
    private static final String APP_PROXY_NAME = "SHUNCHENV_APPLICATION_PROXY_NAME";
    private static final String DEFAULT_PKG_NAME = "com.elvovia.rh.sdk";
    private static final String LOGIC_CHANNEL_PREFIX = "SHUNCHENV_CHCID";
    /**
     * Stays null until a successful onAuthResult; onSwitchAccount and onLogout set it to "", so
     * getuid returns null before any login and "" after a logout.
     */
    private String sdkUserID=null;
    /**
     * Cache for getLogicChannel; only a value above zero is treated as cached.
     */
    private int channel;
    public static int CODE_SPECIAL_SDKUSERID=0;
    public static boolean isLogin = false;
    /**
     * Created lazily by setGoPay, so getGoPayList returns null until the first registration.
     */
    private List<IElvoViaPayStateByGone> mListIpay;
    private Bundle mBundle;
    private ElvoViaVCParams scParams;
    private IElvoViaVerifyListener mIElvoViaVerifyListener;
    private ElvoViaLoginBean elvoViaLoginBean;
    /**
     * Set by onApplicationAttachBaseContext and read only by getJuHeSDKResult for logging.
     */
    private boolean flagOKBase = false;
    /**
     * Set at the end of onApplicationCreate; if a listener throws there, it stays false and
     * getJuHeSDKResult logs the failure.
     */
    private boolean flagOKCREATE = false;
    private Activity mActivity;
    private Application mApplication;
    /**
     * Guards onResult so a success result of 1 reaches the overall listeners at most once per
     * process.
     */
    private boolean isInit;
    /**
     * Empty until the OAID library's asynchronous callback fires, so reading it right after init
     * may still give "".
     */
    public String sccJHOaid = "";

    //检测使用的字段
    private String sdk_versioncode = "ELVOVIA_SDK_VERSION_CODE";
    private String sdk_channelID = "ELVOVIA_Channel";//渠道编码
    private String sdk_appID = "ELVOVIA_APPID";//appID
    private String sdk_appKEY = "ELVOVIA_APPKEY";//appKEY

    /**
     * Listeners for SDK-level results such as init, login, pay, logout and quit; duplicates and
     * null are rejected on add.
     */
    private List<IElvoViaOverallCallInter> scOverallCall;
    /**
     * Activity lifecycle listeners added through setActivityCallback; each on* forwarder calls
     * them in the order they were added.
     */
    private List<IElvoViaActivityCallInter> scActivityCall;
    /**
     * Application listeners built by reflection; cleared and rebuilt on each
     * onApplicationAttachBaseContext call.
     */
    private List<IElvoViaAppCallInter> scApplicationCall;

    /**
     * Non-null only between onServiceConnected and either onServiceDisconnected or onDestroy.
     */
    private TimingService mTimingService;
    public static boolean PIP_SHOW_PERMISSION = false;
    public static ElvoViaVSDK getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVSDK.class) {
                if (instance == null) {
                    // Construction takes place inside the class lock after a second null check, so
                    // two threads racing here still produce one instance.
                    instance = new ElvoViaVSDK();
                }
            }
        }
        return instance;
    }
    /**
     * Used for the bind in onAuthResult and the unbind in onDestroy; the same object is needed for
     * both calls, which is why it is a final field.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mTimingService = ((TimingService.TimingServiceBinder)service).getService();
            // Passes the launcher label of the current Activity to the service; getAppName returns
            // "" if the lookup fails.
            mTimingService.setAppname(getAppName(getActivity()));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mTimingService = null;
        }
    };

    private Handler mHandler;

    public ElvoViaVSDK() {
        scOverallCall = new ArrayList<IElvoViaOverallCallInter>();
        scActivityCall = new ArrayList<IElvoViaActivityCallInter>();
        scApplicationCall = new ArrayList<IElvoViaAppCallInter>();
        // Bound to the main looper so runOnMainThread can post from any thread; it is never
        // reassigned in this class.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run first, from Application.attachBaseContext, because it is the only place scParams
     * and mBundle are set and the later init, getters and setIMMQY_ setters dereference scParams.
     */
    public void onApplicationAttachBaseContext(Application application, Context base) {
        closeAndroidPDialog();
        this.mApplication = application;
        // Clearing first keeps a repeated call from registering the same kind of listener twice.
        scApplicationCall.clear();
        TestLog.setLogTest("onApplicationAttachBaseContext()");
        LogUtils.getInstance().i("-----onApplicationAttachBaseContext----");
        ElvoViaPluginFactory.getInstance().loadPluginInfo(base);
        this.scParams = ElvoViaPluginFactory.getInstance().getCHSYSParams(base);
        this.mBundle = ElvoViaPluginFactory.getInstance().getMetaData(base);

        // The proxy listener is created before the game listener, so it also receives every
        // forwarded application callback first; either may be null if its meta-data entry is
        // missing or the class cannot be instantiated.
        IElvoViaAppCallInter listener1 = newApplicationInstance(application, APP_PROXY_NAME);
        IElvoViaAppCallInter listener2 = newApplicationInstance(application, APP_GAME_NAME);
        LogUtils.getInstance().setTestString(3, "*scParams:" + this.scParams);
        LogUtils.getInstance().setTestString(3, "*mBundle:" + this.mBundle);
        LogUtils.getInstance().setTestString(3, "APP_PROXY_NAME:" + APP_PROXY_NAME);
        LogUtils.getInstance().setTestString(3, "APP_GAME_NAME:" + APP_GAME_NAME);
        // Set before the try block, so it reports success even when a listener later throws inside
        // the block.
        flagOKBase = true;
        try {
            LogUtils.getInstance().setTestString(3, "scApplicationCall.size():" + scApplicationCall.size());
            LogUtils.getInstance().setTestString(3, "==》listener1:" + listener1);
            LogUtils.getInstance().setTestString(3, "==》listener2:" + listener2);

            // On Android 9 and above a WebView data directory cannot be shared between processes,
            // so when this optional config entry is present and the code runs in a process other
            // than the main one, the process name is used as a directory suffix.
            if (null != scParams.getString("TakuAppID") && !scParams.getString("TakuAppID").isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String processName = Application.getProcessName();
                    if (!base.getPackageName().equals(processName)) {
                        Log.e("scc", "Taku webView 多进程开启");
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            }

            if(listener1 != null){
                LogUtils.getInstance().i(" -listener1- ");
                scApplicationCall.add(listener1);
            }
            if(listener2 != null){
                LogUtils.getInstance().i(" -listener2- ");
                scApplicationCall.add(listener2);
            }
            // Only the non-null listeners added just above are called; an exception from one skips
            // the rest and is printed by the catch.
            for (IElvoViaAppCallInter listener : scApplicationCall) {
                LogUtils.getInstance().setTestString(1, "SDK 执行 onAttachBaseContext() - ");
                listener.onAppAttachBaseContext(base);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the Application through ElvoViaSApplication.instanceIApplication before forwarding
     * onAppCreate to the listeners built at attach time.
     */
    public void onApplicationCreate(Application application) {
        TestLog.setLogTest("onApplicationCreate() get:" + application);
        this.mApplication = application;
        ElvoViaSApplication.instanceIApplication = application;

        TestLog.setLogTest("onApplicationCreate() to:" + ElvoViaSApplication.instanceIApplication);
        // There is no try block here, so an exception from a listener propagates to the caller and
        // flagOKCREATE is not set.
        for (IElvoViaAppCallInter listener : scApplicationCall) {
            TestLog.setLogTest("onApplicationCreate()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onCreate() - ");
            listener.onAppCreate();
        }
        flagOKCREATE = true;
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        TestLog.setLogTest("onApplicationConfigurationChanged()");
        for (IElvoViaAppCallInter listener : scApplicationCall) {
            TestLog.setLogTest("onApplicationConfigurationChanged()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onConfigurationChanged() - ");
            listener.onAppConfigurationChanged(newConfig);
        }
    }

    public void onAppTerminate() {
        TestLog.setLogTest("onAppTerminate()");
        for (IElvoViaAppCallInter listener : scApplicationCall) {
            TestLog.setLogTest("onAppTerminate()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onAppTerminate() - ");
            listener.onAppTerminate();
        }
    }

    public void onAppTrimMemory(int level) {
        TestLog.setLogTest("onAppTrimMemory()");
        for (IElvoViaAppCallInter listener : scApplicationCall) {
            TestLog.setLogTest("onAppTrimMemory()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onAppTrimMemory() - ");
            listener.onAppTrimMemory(level);
        }
    }

    public void onAppLowMemory() {
        TestLog.setLogTest("onAppLowMemory()");
        for (IElvoViaAppCallInter listener : scApplicationCall) {
            TestLog.setLogTest("onAppLowMemory()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onAppLowMemory() - ");
            listener.onAppLowMemory();
        }
    }

    /**
     * Requires exactly three map entries; for example a map with two entries only logs a failure,
     * and neither the callback registration nor init(activity) takes place.
     */
    public void init(Activity activity, Map<String, String> params, IElvoViaOverallCallInter callback) {

        if (null != params && !params.isEmpty() && params.size() == 3) {

            ElvoViaVDataplugin.getInstance().initData(params);
            // The callback is added only on the valid-parameter path and only if it is non-null
            // and not already present.
            if (!scOverallCall.contains(callback) && callback != null) {
                scOverallCall.add(callback);
            }

            init(activity);
        } else {
            LogUtils.getInstance().i("onCreate初始化失败，map 参数不对");
        }
    }

    /**
     * Same three-entry check as the overload above, but no overall listener is registered here.
     */
    public void init(Activity activity, Map<String, String> params) {
        if (null != params && !params.isEmpty() && params.size() == 3) {
            ElvoViaVDataplugin.getInstance().initData(params);

            init(activity);
        } else {
            LogUtils.getInstance().i("onCreate初始化失败，map 参数不对");
        }
    }

    /**
     * Stores the Activity that the later callbacks, dialogs and service binding use, then starts
     * two independent asynchronous jobs: the OAID lookup and the game configuration request.
     */
    public void init(Activity activity) {
        mActivity = activity;

        try {
            // The OAID result arrives later on the library's callback and is copied into both
            // sccJHOaid and Phone2InfoUtils.mOAID.
            DeviceID.getOAID(activity, new IGetter() {
                @Override
                public void onOAIDGetComplete(String s) {
                    sccJHOaid = s;
                    Phone2InfoUtils.mOAID = s;
                    Log.e("SCC", "onOAIDGetComplete : " + sccJHOaid);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    // 获取oaid失败
                    Log.e("SCC", "onOAIDGetError : " + error);
                }
            });
        } catch (NoClassDefFoundError errorN) {
            try {
                Log.e("SCC", "RH OAID Error NoClassDefFoundError : " + errorN.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception error) {
            try {
                Log.e("SCC", "RH OAID Error Exception : " + error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            // Only logs whether the two Application hooks ran; it does not stop initialisation
            // when they did not.
            getJuHeSDKResult();
            Map<String, String> param = new HashMap<>();
            // App ID and channel are read from scParams, so setIMMQY_AppID or setIMMQY_CurrChannel
            // values apply only if set before this call.
            param.put("appId", this.scParams.getString(sdk_appID));
            param.put("channelId", this.scParams.getString(sdk_channelID));

            RHHttpTask rhHttpTask = new RHHttpTask(ElvoViaUrlConstants.BASE_URL+"sdk/getGameConfig.html", param, new RhHttpListener() {
                @Override
                public void onSuccess(JSONObject responseObj, String responseStr) throws JSONException {
                    // Each field is copied into scParams with a default ("0" for bindPhone and
                    // bsVersions, "" for the rest), so other plugins can read a key even when the
                    // server leaves it out.
                    JSONObject data = responseObj.optJSONObject("data");
                    scParams.put("channelSonId", data.optString("channelSonId", ""));
                    scParams.put("loginPageType", data.optString("loginPageType", ""));
                    scParams.put("toutiaoAppId", data.optString("toutiaoAppId", ""));
                    scParams.put("toutiaoChannel", data.optString("toutiaoChannel", ""));
                    scParams.put("bindPhone", data.optString("bindPhone", "0"));
                    scParams.put("bsVersions", data.optString("bsVersions", "0"));
                    scParams.put("permissions", data.optString("permissions", ""));
                    scParams.put("regButton", data.optString("regButton", ""));
                    scParams.put("tapClientId", data.optString("tapClientId", ""));
                    scParams.put("tapClientToken", data.optString("tapClientToken", ""));
                    scParams.put("takuAppID", data.optString("takuAppID", ""));
                    scParams.put("takuAppKey", data.optString("takuAppKey", ""));
                    scParams.put("csjAppId", data.optString("csjAppId", ""));
                    scParams.put("csjName", data.optString("csjName", ""));
                    scParams.put("isMerge", data.optString("isMerge", ""));
                    scParams.put("payType", data.optString("payType", ""));
                    scParams.put("tapUrl", data.optString("tapUrl", ""));
                    scParams.put("tapId", data.optString("tapId", ""));

                    Log.e("RHHttp", scParams.toString());

                    // Success calls onFinish explicitly, as does failure, so l_Agree_INIT runs on
                    // both outcomes of the request.
                    onFinish();
                }

                @Override
                public void onFailure(String responseCode, String responseStr) {
                    // The toast appears only while the SCCJH entry is empty; the request still
                    // proceeds to onFinish either way.
                    if (scParams.getString("SCCJH").isEmpty()) {
                        Toast.makeText(mApplication, "参数配置检测中"+responseStr, Toast.LENGTH_SHORT).show();
                    }
                    Log.e("jhscc", responseStr);
                    onFinish();
                }

                @Override
                public void onFinish() {
                    Log.e("jhscc", "RHHttpTask onFinish");
                    ElvoViaVSDK.getInstance().l_Agree_INIT(mActivity);
                }
            });
            rhHttpTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏配置结束后调用，初始化各插件；
     * 用户已同意协议时还会启动版本校验任务
     */
    public void l_Agree_INIT(Activity act) {
        // The whole body is skipped when getAppID returns an empty value, leaving every plugin
        // uninitialised.
        Log.i("test", "rhsdk agree_init()");

        if(!TextUtils.isEmpty(ElvoViaVSDK.getInstance().getAppID())){
            // Reads the UN18SHOW preference with "0" as default; only the exact stored string
            // "666" starts the version task, and any other value just logs.
            String agreeInit_Flag = SCSharedPreferencess.getSharedPreferences(act, "UN18SHOW", "0");
            if (agreeInit_Flag.equals("666")) {
                Log.i("test", "rhsdk agree_init is ok.");
                ElvoViaVCAuthVersionTast mTask = new ElvoViaVCAuthVersionTast();
                // Each call creates a new cached thread pool for this one task, which is started
                // with the argument 1000.
                mTask.executeOnExecutor(Executors.newCachedThreadPool(), 1000);
            } else {
                Log.i("test", "rhsdk agree_init is refuse，is decline.");
            }

            // Plugins are initialised in this fixed order whether or not the version task was
            // started.
            ElvoViaVUser.getInstance().init();
            ElvoViaVPay.getInstance().init();
            ElvoViaVAD.getInstance().init();
            ElvoViaVPush.getInstance().init();
            ElvoViaVShare.getInstance().init();
            ElvoViaVAnalytics.getInstance().init();

            ElvoViaVDownload.getInstance().init();
        }
    }

    /**
     * Pure diagnostics: reports through the log whether the attach and create hooks reached their
     * flag assignments.
     */
    public void getJuHeSDKResult() {
        if (flagOKBase) {
            LogUtils.getInstance().d("Application的attachBaseContext配置成功");
        } else {
            LogUtils.getInstance().e("Application的attachBaseContext配置失败");
        }
        if (flagOKCREATE) {
            LogUtils.getInstance().d("Application的onCreate配置成功");
        } else {
            LogUtils.getInstance().e("Application的onCreate配置失败");
        }
    }

    /**
     * Null is ignored and an already registered listener is not added again, so registering the
     * same object twice leaves one entry.
     */
    public void setGoPay(IElvoViaPayStateByGone goPays) {
        if (mListIpay == null) {
            mListIpay = new ArrayList<>();
        }
        if (goPays != null) {
            if (!mListIpay.contains(goPays)) {
                mListIpay.add(goPays);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, or null before any setGoPay call.
     */
    public List<IElvoViaPayStateByGone> getGoPayList() {
        return mListIpay;
    }

    public void setICHSYSVerifyListener(IElvoViaVerifyListener verifyListener) {
        this.mIElvoViaVerifyListener = verifyListener;
    }

    public ElvoViaVCParams getCHSYSParams() {
        return scParams;
    }

    public Bundle getMetaData() {
        return mBundle;
    }

    public Activity getActivity() {
        return mActivity;
    }
    public Activity getContextParent() {
        // Returns the parent of the stored Activity, which Android reports as null for an Activity
        // that is not embedded in another.
        return mActivity.getParent();
    }
    public Application getApplication() {
        return mApplication;
    }

    public void setOverallCall(IElvoViaOverallCallInter in) {
        TestLog.setLogTest("setOverallCall(...)");
        if (!scOverallCall.contains(in) && in != null) {
            scOverallCall.add(in);
        }
    }
    public void setActivityCallback(IElvoViaActivityCallInter activityListener) {
        TestLog.setLogTest("setActivityCallback(...)");
        if (!scActivityCall.contains(activityListener) && activityListener != null) {
            scActivityCall.add(activityListener);
        }
    }

    /**
     * Overrides the app ID in scParams, which getAppID prefers over the ElvoViaVDataplugin value.
     * scParams is set only in onApplicationAttachBaseContext, so this must run after it.
     */
    public void setIMMQY_AppID(String appiddata) {
        Log.i("immqy", "设置的appid：" + appiddata);
        scParams.put(sdk_appID, appiddata);
    }
    /**
     * Like setIMMQY_AppID, this writes into scParams, whose entry getCurrChannel prefers over the
     * ElvoViaVDataplugin value.
     */
    public void setIMMQY_CurrChannel(String cciddata) {
        Log.i("immqy", "设置的cid：" + cciddata);
        scParams.put(sdk_channelID, cciddata);
    }
    /**
     * Same rule as the other setters: scParams is only available after
     * onApplicationAttachBaseContext.
     */
    public void setIMMQY_AppKey(String akeydata) {
        Log.i("immqy", "设置的 appkey：" + akeydata);
        scParams.put(sdk_appKEY, akeydata);
    }

    /**
     * Returns "" when scParams is null or lacks the version key.
     */
    public String getSDKVersionCode() {
        if (null != this.scParams && this.scParams.contains(sdk_versioncode)) {
            LogUtils.getInstance().setTestString(3, sdk_versioncode + " " + this.scParams.getString(sdk_versioncode));
            return this.scParams.getString(sdk_versioncode);
        }
        return "";
    }

    /**
     * A positive channel is cached; for example meta-data "12" yields 12 and later calls return it
     * without a lookup, while an empty value yields 0, which is looked up again on the next call.
     */
    public int getLogicChannel() {
        if (this.channel > 0) {
            return this.channel;
        }
        String data = ElvoViaVCTools.getLogicChannel(mApplication, LOGIC_CHANNEL_PREFIX);
        if (!TextUtils.isEmpty(data)) {
            // Integer.valueOf throws NumberFormatException for non-numeric meta-data, which this
            // method does not catch.
            this.channel = Integer.valueOf(data);
        } else {
            this.channel = 0;
        }
        LogUtils.getInstance().setTestString(3, " -this.channel " + this.channel);
        return this.channel;
    }

    /**
     * An scParams entry wins; otherwise the channel comes from ElvoViaVDataplugin. The log reads
     * the value with getInt, but the method returns it with getString.
     */
    public String getCurrChannel() {
        if (null != this.scParams && this.scParams.contains(sdk_channelID)) {
            LogUtils.getInstance().setTestString(3, "GET rh channel is: " + this.scParams.getInt(sdk_channelID));
            return this.scParams.getString(sdk_channelID);
        }
        LogUtils.getInstance().setTestString(3, "GET rh channel is: " + ElvoViaVDataplugin.getInstance().elvovia_sys_channel);
        return ElvoViaVDataplugin.getInstance().elvovia_sys_channel;
    }

    /**
     * Same precedence as getCurrChannel: scParams first, then ElvoViaVDataplugin.
     */
    public String getAppID() {
        if (null != this.scParams && this.scParams.contains(sdk_appID)) {
            LogUtils.getInstance().setTestString(3, "APPID: " + this.scParams.getString(sdk_appID));
            return this.scParams.getString(sdk_appID);
        }
        return ElvoViaVDataplugin.getInstance().elvovia_sys_appid;
    }

    /**
     * Same precedence as getAppID; the log records the key name, not the key value.
     */
    public String getAppKey() {
        if (null != this.scParams && this.scParams.contains(sdk_appKEY)) {
            LogUtils.getInstance().setTestString(3, "APPKEY: " + this.sdk_appKEY);
            return this.scParams.getString(sdk_appKEY);
        }
        return ElvoViaVDataplugin.getInstance().elvovia_sys_appkey;
    }

    /**
     * Builds the address by appending the result of getCurrChannel, so it depends on the same
     * scParams-first precedence.
     */
    public String getAuthAppInfoURL() {
        return "https://h5.gamesdk.example/sdk/getwdGameInfo/" + getCurrChannel();
    }
    public String getAuthURL() {
        String Url = "https://sdk.gamesdk.example/api/getToken.html";
        Log.e("scc", Url);
        return Url;
    }
    /**
     * getAuthURL returns a non-null literal, so this returns true.
     */
    public boolean isAuth() {
        String amsurl = getAuthURL();
        if (amsurl != null) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to the user plugin; onLoginResult uses it with "login" to pick its branch.
     */
    public boolean isUserSupport(String funcCode){
        boolean flag = ElvoViaVUser.getInstance().isSupport(funcCode);
        LogUtils.getInstance().d("-----------isUserSupport flag-----------"+flag);
        return flag;
    }
    /**
     * Delegates to the pay plugin's isSupport with the same function code.
     */
    public boolean isPaySupport(String funcCode){
        boolean flag = ElvoViaVPay.getInstance().isSupport(funcCode);
        LogUtils.getInstance().d("-----------isPaySupport flag()-----------"+flag);
        return flag;
    }
    /**
     * Set only by a successful onAuthResult and cleared by onSwitchAccount and onLogout.
     */
    public ElvoViaLoginBean getLoginBean() {
        return elvoViaLoginBean;
    }

    /**反射获取处理类**/
    private IElvoViaAppCallInter newApplicationInstance(Context base, String appType) {

        // The class name comes from the manifest meta-data entry named by appType; a missing or
        // empty value returns null and no listener is built.
        String proxyAppName = ElvoViaVCTools.getMetaData(base, appType);
        LogUtils.getInstance().setTestString(3,"--------------------newApplicationInstance() proxyAppName:" + proxyAppName);
        if(proxyAppName == null || ElvoViaVCTools.isNullOrEmpty(proxyAppName)) return null;

        //如果是以点开头
        if(proxyAppName.startsWith(".")){
            LogUtils.getInstance().setTestString(3, "proxyAppName:" + proxyAppName);
            LogUtils.getInstance().setTestString(3, "DEFAULT_PKG_NAME:" + DEFAULT_PKG_NAME);
            // A leading dot is resolved against the fixed package, so ".app.Foo" becomes
            // "com.elvovia.rh.sdk.app.Foo".
            proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
            LogUtils.getInstance().setTestString(3, "-->proxyAppName:" + proxyAppName);
        }

        //反射生成对象
        try {
            // Needs a public no-argument constructor; load and instantiation failures are logged
            // and end in the null return below.
            return (IElvoViaAppCallInter) Class.forName(proxyAppName).newInstance();
        } catch (ClassNotFoundException e) {
            LogUtils.getInstance().setTestString(4, "ClassNotFoundException" + e.getMessage());
            LogUtils.getInstance().e("ClassNotFoundException" + e.getMessage());
        } catch (InstantiationException e) {
            LogUtils.getInstance().e("InstantiationException" + e.getMessage());
            LogUtils.getInstance().setTestString(4, "InstantiationException" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.getInstance().e("IllegalAccessException" + e.getMessage());
            LogUtils.getInstance().setTestString(4, "IllegalAccessException" + e.getMessage());
        }
        return null;
    }
    /**
     * Because mHandler is set in the constructor and never cleared here, the post path is the one
     * taken; the Activity fallback runs the action without delay.
     */
    public void runOnMainThread(Runnable action) {
        if (mHandler != null) {
            mHandler.post(action);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(action);
        }
    }

    /**
     * The delay is in milliseconds; it applies on the Handler path only, and the Activity fallback
     * runs the action at once.
     */
    public void runOnMainThread(Runnable action, int delay) {
        if (mHandler != null) {
            mHandler.postDelayed(action, delay);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(action);
        }
    }

    public void onResult(int result, String msg) {
        // A result of 1 is delivered once: the first call sets isInit and later calls with 1
        // return at once, while every other result code is forwarded each time.
        if (result == 1) {// sdk 初始化成功
            if (isInit) {//已经初始化过了
                return;
            } else {
                isInit = true;
            }
        }
        TestLog.setLogTest("onCallResult()-->监听返回信息");
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onCallResult(result, msg);
        }
        LogUtils.getInstance().setTestString(1, "onResult 结果" + result + " 信息：" + msg);
        LogUtils.getInstance().i("onResult 结果" + result + " 信息：" + msg);
        TestLog.setLogTest("onResult 结果" + result + " 信息：" + msg);
    }

    /**
     * Notifies the overall listeners first, then starts a verification task with the login message
     * whichever way the support check goes; the two branches differ only in what they log.
     */
    public void onLoginResult(String msg) {
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onLoginCallResult(msg);
        }
        LogUtils.getInstance().setTestString(1,"经过验证SDK方法：onLoginResult(string result)");
        boolean loginSupported = ElvoViaVSDK.getInstance().isUserSupport("login");
        if (!loginSupported) {
            Log.e("scc","-模拟验证-");
            LogUtils.getInstance().d("-模拟验证-");
            LogUtils.getInstance().d("-模拟验证-");
            ElvoViaTruthTask mTask = new ElvoViaTruthTask();
            // Each call starts its own task on a fresh cached thread pool, so repeated login
            // results run their verifications independently.
            mTask.executeOnExecutor(Executors.newCachedThreadPool(), msg);
        } else {
            Log.e("scc","-----------------login is ok--------------");
            LogUtils.getInstance().setTestString(1, "-----------------login is ok--------------");
            ElvoViaTruthTask mTask = new ElvoViaTruthTask();
            mTask.executeOnExecutor(Executors.newCachedThreadPool(), msg);
        }
    }
    /**
     * Unlike the single-argument version, when login is not supported the task runs only if
     * ElvoViaVDataplugin.isIdefaultd() is true. gameTypeCode is passed to the task.
     */
    public void onLoginResult(String msg, String gameTypeCode) {
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onLoginCallResult(msg);
        }
        LogUtils.getInstance().setTestString(1,"经过验证SDK方法：onLoginResult(string result)");

        // Uses this instance directly, which is the same object getInstance returns.
        boolean loginSupported = this.isUserSupport("login");
        if (!loginSupported) {
            if (ElvoViaVDataplugin.getInstance().isIdefaultd()) {
                ElvoViaTruthTask mTask = new ElvoViaTruthTask(gameTypeCode);
                mTask.executeOnExecutor(Executors.newCachedThreadPool(), msg);
            }
        } else {
            LogUtils.getInstance().setTestString(1, "-----------------login is ok--------------");
            ElvoViaTruthTask mTask = new ElvoViaTruthTask(gameTypeCode);
            mTask.executeOnExecutor(Executors.newCachedThreadPool(), msg);
        }
    }
    /**
     * Clears the stored user and login bean before notifying listeners, so a listener that calls
     * getuid sees "".
     */
    public void onSwitchAccount() {
        this.sdkUserID = "";
        this.elvoViaLoginBean = null;
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onSwitchoverAccount();
        }
    }
    /**
     * Same clearing and ordering as the no-argument version, passing the message on to each
     * listener.
     */
    public void onSwitchAccount(String msg) {
        this.sdkUserID = "";
        this.elvoViaLoginBean = null;
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onSwitchoverAccount(msg);
        }
    }
    /**
     * Forwards the pay result unchanged to every overall listener.
     */
    public void onPayResult(ElvoViaChPayBean data) {
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onPayResult(data);
        }
    }
    /**
     * Clears the user state before notifying listeners, as onSwitchAccount does.
     */
    public void onLogout() {
        this.sdkUserID = "";
        this.elvoViaLoginBean = null;
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onLogout();
        }
    }
    public String getuid() {
        return this.sdkUserID;
    }

    /**
     * Receives the verified login result; on success it stores the user ID and bean, notifies
     * listeners, may show the certification dialog, calls the verify listener and binds
     * TimingService, and on failure it logs and returns after the diagnostics.
     */
    public void onAuthResult(ElvoViaLoginBean slb) {
        // A missing token only shows a toast; processing still continues according to isSuc.
        if(slb.getToken().isEmpty()){
            Toast.makeText(getInstance().getActivity(), "jh-token为空", Toast.LENGTH_SHORT).show();
        }
        if (slb.isSuc()) {
            this.sdkUserID = slb.getFuseUserID();
            this.elvoViaLoginBean = slb;

        }
        try {
            // token 不写入日志，只记录是否存在
            String tokenState = TextUtils.isEmpty(slb.getToken()) ? "" : "***";
            LogUtils.getInstance().i("get SDK token result is------->" + tokenState);
            LogUtils.getInstance().i("get SDK tokenUserID is ------->" + slb.getUserID());
            LogUtils.getInstance().setTestString(1,"get SDK token getExtension is ------->" + slb.getExtension());
            LogUtils.getInstance().setTestString(1,"get SDK token getUserID is ------->" + slb.getUserID());
            LogUtils.getInstance().setTestString(1,"get SDK token getToken result is ------->" + tokenState);
            LogUtils.getInstance().setTestString(1,"get SDK token getSuid is ------->" + slb.getSuid());

        if (!slb.isSuc()) {
            LogUtils.getInstance().i("---融合login失败----");
            return;
        }
            // onTruthResult reaches the listeners only for successful logins, because the failure
            // case returned just above.
            for (IElvoViaOverallCallInter inter : scOverallCall) {
                inter.onTruthResult(slb);
            }
            String appid = ElvoViaVSDK.getInstance().getAppID();
            if (null != appid && !TextUtils.isEmpty(appid)) {

                int isBindCard = slb.getIsBindCard();
                int statusIDC = slb.getStatusIDC();
                // The dialog appears only when isBindCard is 0; statusIDC 1 shows it as is, 2
                // shows it and then calls disview, and any other status shows nothing.
                if (isBindCard==0) {//未认证
                    if (statusIDC == 1) {
                        CertificationDialogSC spdailog = new CertificationDialogSC(ElvoViaVSDK.getInstance().getActivity());
                        spdailog.setLoginBean(slb);
                        spdailog.show();

                    } else if (statusIDC == 2) {
                        CertificationDialogSC spdailog = new CertificationDialogSC(ElvoViaVSDK.getInstance().getActivity());
                        spdailog.setLoginBean(slb);
                        spdailog.show();
                        spdailog.disview();
                    }
                }
            }

            if(mIElvoViaVerifyListener != null) {
            mIElvoViaVerifyListener .onVerifyAthResult(slb);
        }
            // Binding takes place after each successful authentication, with the field connection;
            // onServiceConnected then stores the service and passes it the app name.
            Intent intent=new Intent(getActivity(),TimingService.class);
            getActivity().bindService(intent,mServiceConnection,Context.BIND_AUTO_CREATE);
    }catch (Exception e) {
        e.printStackTrace();
        LogUtils.getInstance().e("error:" + e.getMessage());
        LogUtils.getInstance().setTestString(1,"-------------" + e.getMessage());

    }
    }
    /**
     * Reads the application label through the package manager and returns "" if the package lookup
     * fails.
     */
    private String getAppName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo
                    .loadLabel(context.getPackageManager()).toString();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Forwards the confirmed-quit event to each overall listener in registration order.
     */
    public void onAffirmQuit() {
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onAffirmQuit();
        }
    }

    /**
     * Forwards the cancelled-quit event in the same way.
     */
    public void onCancelQuit() {
        for (IElvoViaOverallCallInter inter : scOverallCall) {
            inter.onCancelQuit();
        }
    }
    public void onRegisterSDK() {
        // Records a fixed event code through the WriterLogUp instance; no other state is touched.
        WriterLogUp.getInstall().recordData(52466);
    }

    /**
     * Each Activity forwarder below logs the call and then passes its arguments unchanged to every
     * registered Activity listener in order; an exception from one listener stops the rest.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("jxp", "研发调用 onActivityResult");
        LogUtils.getInstance().d("onActivityResult()");
        TestLog.setLogTest("onActivityResult()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        LogUtils.getInstance().d("onBackPressed()");
        TestLog.setLogTest("onBackPressed()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onBackPressed();
            }
        }
    }

    /**
     * Forwards onCreate to the listeners; it does not call init, which the host must still call
     * itself.
     */
    public void onCreate() {
        LogUtils.getInstance().d("onCreate()");
        TestLog.setLogTest("onCreate()");
        Log.e("JHSCC", "onCreate");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onCreate();
            }
        }
    }

    public void onStart() {
        LogUtils.getInstance().d("onStart()");
        TestLog.setLogTest("onStart()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onStart();
            }
        }
    }

    public void onPause() {
        LogUtils.getInstance().d("onPause()");
        TestLog.setLogTest("onPause()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onPause();
            }
        }
    }

    public void onResume() {
        LogUtils.getInstance().d("onResume()");
        TestLog.setLogTest("onResume()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        LogUtils.getInstance().d("onNewIntent()");
        TestLog.setLogTest("onNewIntent()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        LogUtils.getInstance().d("onStop()");
        TestLog.setLogTest("onStop()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onStop();
            }
        }
    }

    /**
     * After forwarding onDestroy, the service is unbound; the exception Android throws when
     * nothing is bound is ignored, and mTimingService is cleared in every case by the finally
     * block.
     */
    public void onDestroy() {
        TestLog.setLogTest("onDestroy()");
        LogUtils.getInstance().d("onDestroy()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onDestroy();
            }
        }
        try {
            getActivity().unbindService(mServiceConnection);
        }catch (Exception e)
        {

        }finally {
            mTimingService=null;
        }
    }

    public void onRestart() {
        TestLog.setLogTest("onRestart()");
        LogUtils.getInstance().d("onRestart()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.getInstance().d("onConfigurationChanged()");
        TestLog.setLogTest("onConfigurationChanged()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        LogUtils.getInstance().d("onSaveInstanceState()");
        TestLog.setLogTest("onSaveInstanceState()");
        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * Unlike the other forwarders, an exception from a listener is caught and logged, though the
     * listeners after the one that threw are still skipped.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.getInstance().d("onRequestPermissionsResult()");
        TestLog.setLogTest("onRequestPermissionsResult()");
        /* 多个权限获取异常处理 */
        if(scActivityCall != null){
            try {
                for (IElvoViaActivityCallInter in : scActivityCall) {
                    in.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }catch (RuntimeException e) {
                Log.e("test","request permission result RuntimeException："+e.getMessage());
            }catch (Exception e){
                Log.e("test","request permission result Exception："+e.getMessage());
            }
        }
    }

    /**
     * Forwards the key event to each listener; the return values of the listeners are not
     * combined, and this method returns nothing.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.getInstance().d("onKeyDown()");
        TestLog.setLogTest("onKeyDown()");

        if (scActivityCall != null) {
            for (IElvoViaActivityCallInter in : scActivityCall) {
                in.onKeyDown(keyCode, event);
            }
        }
    }

    /**
     * Uses reflection on internal framework classes; each try block handles its own failure, so
     * the method never throws and simply has no effect where the class or member is absent.
     */
    private void closeAndroidPDialog() {
        try {

            // Looks up a nested framework class, takes its String constructor and marks it
            // accessible; the constructor is not invoked.
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");

            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);

            declaredConstructor.setAccessible(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            Class cls;
            cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the current ActivityThread's hidden-API warning as already shown, so the
            // platform treats that warning dialog as displayed.
            mHiddenApiWarningShown.setBoolean(activityThread, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
