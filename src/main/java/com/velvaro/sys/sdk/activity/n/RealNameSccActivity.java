/*
 * Shows a centered real-name verification dialog that the back key cannot dismiss: the user types
 * a name and an ID number, and the confirm button posts both, with the current uid, token and app
 * id, to the bind endpoint. On success, the returned age and a bind flag are stored on the shared
 * user bean from ElvoViaCenterSDK, that bean is passed to ElvoViaManage.LoginBefore, and the
 * screen closes. The under-18 outcome instead opens SCCUn18AgeShowAlterActivity and closes. When
 * the game config value from SCC_GameCofigUtil is not "0", a notice with a clickable range is
 * added that opens the same alert with a rules text chosen by that value. A help icon opens
 * SlicesSccActivity.
 */
package com.velvaro.sys.sdk.activity.n;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameSccActivity extends Activity implements View.OnClickListener {
    private ImageView sc_real_name_back, sc_real_name_slices;
    /**
     * Name and ID number inputs; onBindname reads and trims both only at click time.
     */
    private EditText sc_real_name_et, sc_real_name_idCar;
    private LinearLayout sc_real_name_btn;


    private TextView sc_real_name_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below, or the framework rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        Window window = getWindow();
        //设置窗口位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // The window is a fraction of the screen, and the int division runs before the double
        // multiply: in landscape 1920x1080, width is 1920/6=320, times 2.5 is 800, and height is
        // 1080/3=360, times 2.6 is 936.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wl.width = (int) (getResources().getDisplayMetrics().widthPixels / 6 * 2.5); //宽度
            wl.height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 2.6);
        } else {
            // In portrait 1080x1920, width is 1080/3=360, times 2.5 is 900, and height is
            // 1920/3=640, times 1.24 is 793.6, cast down to 793.
            wl.width = (int) (getResources().getDisplayMetrics().widthPixels / 3 * 2.5);//宽度
            wl.height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 1.24);
        }
        window.setAttributes(wl);
        setContentView(ResourceUtils.getLayoutId(this, "s_real_name_activity"));
        sc_real_name_back = findViewById(ResourceUtils.getId(this, "sc_real_name_back"));
        sc_real_name_back.setOnClickListener(this);
        sc_real_name_slices = findViewById(ResourceUtils.getId(this, "sc_real_name_slices"));
        sc_real_name_slices.setOnClickListener(this);
        sc_real_name_et = findViewById(ResourceUtils.getId(this, "sc_real_name_et"));
        sc_real_name_idCar = findViewById(ResourceUtils.getId(this, "sc_real_name_idCar"));
        sc_real_name_btn = findViewById(ResourceUtils.getId(this, "sc_real_name_btn"));
        sc_real_name_btn.setOnClickListener(this);
        sc_real_name_tv = findViewById(ResourceUtils.getId(this, "sc_real_name_tv"));
        // Any config value other than "0", null included since equals is called on the literal,
        // fills the notice and its clickable range; with "0" the TextView keeps its layout text.
        if (!"0".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(RealNameSccActivity.this))) {
            initText(this, sc_real_name_tv);
        }
        // The back icon is wired to finish but hidden, and onBackPressed does nothing, so the
        // screen is left only through a bind result or the clickable notice.
        sc_real_name_back.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name through ResourceUtils on every click, so these names must
        // match the ones used in onCreate.
        if (v.getId() == ResourceUtils.getId(this, "sc_real_name_back")) {
            finish();
        } else if (v.getId() == ResourceUtils.getId(this, "sc_real_name_slices")) {
            startActivity(new Intent(this, SlicesSccActivity.class));
        } else if (v.getId() == ResourceUtils.getId(this, "sc_real_name_btn")) {//检测绑定//验证过程
            // The button is passed in so it can be disabled for the request and re-enabled by the
            // callbacks.
            onBindname(sc_real_name_btn);
        }
    }

    /**
     * Empty override swallows the back key, so the dialog cannot be dismissed that way.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Only the name is checked for emptiness; the ID number is sent trimmed but otherwise as
     * typed, even when empty, and the server decides. The button stays disabled until onSuccess or
     * onFailure re-enables it; the under-18 callback leaves it disabled because the activity
     * closes anyway.
     */
    private void onBindname(final View view) {//验证过程
        String realName = sc_real_name_et.getText().toString().trim();
        String idCard = sc_real_name_idCar.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(RealNameSccActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        view.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", idCard);
        map.put("name", realName);
        // uid and token are read from static SConsts fields as they stand at the moment of the
        // click.
        map.put("uid", SConsts.CUR_UID);
        // Appending "" turns the app id into a String for the map.
        map.put("appid", ElvoViaCenterSDK.getmAppId() + "");
        map.put("token",SConsts.CUR_TOKEN);
        SCCHttpUtils.post(SCCApi.BIND_NAMEIDCARD, map, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                //验证成功
                int age = json.optJSONObject("data").optInt("age", 0);
                ElvoViaCenterSDK.getScUserBean().setAge(age);
                ElvoViaCenterSDK.getScUserBean().setIsBindCard(1);
                // The user bean is updated before LoginBefore, so that call sees the new age and
                // bind flag; with isBindCard 1 it also opens the notices.
                ElvoViaManage.getInstance().LoginBefore(true, ElvoViaCenterSDK.getScUserBean());
                view.setEnabled(true);
                tofinish();
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                view.setEnabled(true);
                Log.i("test", "--" + errorMsg);
                // The server message is shown as it is; concatenating with "" prints "null"
                // instead of throwing when it is null.
                Toast.makeText(RealNameSccActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18UnEnter(msg);
                //验证成功，但未成年不能进入
                Intent intent = new Intent(RealNameSccActivity.this,
                        SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                intent.putExtra("value", 0);
                intent.putExtra("title", "");
                ElvoViaCenterSDK.getContext().startActivity(intent);
                // Closing is posted to the UI thread, so it runs there whichever thread delivered
                // this callback.
                RealNameSccActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tofinish();
                    }
                });
            }
        });

    }
    /**
     * Builds the notice and makes one character range tappable; the span indices are tied to this
     * exact string, so editing the text moves which characters react to taps.
     */
    public void initText(final Context context, TextView tvA) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》和《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，游戏不支持游客访问，您需要进行实名制方可继续进行游戏。请点击“确认“提交实名认证（同一身份信息最多可绑定10个账号）。点击《防沉迷规则》可查看相关规则明细。");
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RealNameSccActivity.this,
                        SCCUn18AgeShowAlterActivity.class);
                // The config is read again at tap time; for values other than "1", "2" or "3" no
                // msg extra is set, and the alert gets only value and title.
                if ("1".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(context))) {
                    intent.putExtra("msg", "根据国家相关政策规定，本游戏接入有实名认证系统，不接受无实名的游客玩家进行游戏体验。另根据国家相关规定对认证为未成年人的用户进行以下管理:\n\n" +
                            "1）严格控制未成年人使用时段与时长，仅在每周五、周六、周日和法定节假日每日20点至21点向未成年人提供1小时的网络游戏服务。\n\n" +
                            "2）未满8周岁的未成年人不能付费;\n\n" +
                            "3）8周岁以上未满16周岁的未成年用户，单次充值金额不超过50元人民币，每月充值金额累计不超过200元人民币;\n\n" +
                            "4）16周岁以上未满18周岁的未成年用户，单次充值金额不超过100元人民币，每月充值金额累计不超过400元人民币。");
                } else if ("2".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(context))) {
                    intent.putExtra("msg", "根据国家相关政策规定，本游戏接入有实名认证系统，不接受无实名的游客玩家进行游戏体验。另根据国家相关规定对认证为未成年人的用户进行以下管理:\n\n" +
                            "仅在每周五、周六、周日和法定节假日每日20点至21点向未成年人提供1小时的网络游戏服务。与通用防沉迷规则的登录限制一致。\n\n" +
                            "1）16周岁以下实名不能付费。\n\n" +
                            "2）16周岁以上的未成年人用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。");
                } else if ("3".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(context))) {
                    intent.putExtra("msg", "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，本游戏接入有实名认证系统，不接受无实名的游客玩家进行游戏体验。对认证为未成年人的用户实行以下管理:\n\n" +
                            "1）严格控制未成年人使用时段与时长，仅在每周五、周六、周日和法定节假日每日20点至21点向未成年人提供1小时的网络游戏服务。\n\n" +
                            "2）未满16周岁的未成年用户将被限制登录本游戏;\n\n" +
                            "3）16周岁以上未满18周岁的未成年用户，单次充值金额不超过100元人民币，每月充值金额累计不超过400元人民币。");
                }
                intent.putExtra("value", 2);
                intent.putExtra("title", "防沉迷规则");
                ElvoViaCenterSDK.getContext().startActivity(intent);
                // Tapping the range also closes this screen, so reading the rules leaves the
                // dialog without binding.
                RealNameSccActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tofinish();
                    }
                });
            }
        };

        // Both spans cover characters 120 up to but not including 127, because setSpan's end index
        // is exclusive; the color span only marks the same range that the click span makes
        // tappable.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EB4174"));//设置点击字体颜色
        //给指定位置的字设置点击效果
        spannable.setSpan(clickSpan, 120, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//给指定位置的字设置点击效果
        spannable.setSpan(colorSpan, 120, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//指定位置的字设置颜色
        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
        tvA.setMovementMethod(LinkMovementMethod.getInstance());
        tvA.setText(spannable);
    }

    //关闭
    private void tofinish() {
        // Shared exit used by the success path, the under-18 path and the clickable notice.
        finish();
    }
}
