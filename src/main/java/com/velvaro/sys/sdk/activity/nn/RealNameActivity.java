/*
 * Collects a real name and ID number in a small centered window, posts them to the bind endpoint,
 * and closes itself when the result comes back. A config value chosen by
 * SCC_GameCofigUtil.getSCJH_JIANKANG decides whether a rules notice with a tappable link is shown,
 * and which rule text that link passes on. On success the shared user bean gets the returned age
 * and a bind flag, and the login flow is resumed through ElvoViaManage. An under-18 reply opens
 * SCCUn18AgeShowAlterActivity instead. The back key is ignored, so the screen only closes through
 * these flows.
 */
package com.velvaro.sys.sdk.activity.nn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 实名认证
 **/
public class RealNameActivity extends Activity implements View.OnClickListener {
    private ImageView nn_real_name_back;
    private ImageView nn_real_name_slices;
    private EditText nn_real_name_et;
    private EditText nn_real_name_idCar;
    private LinearLayout nn_real_name_btn;
    /**
     * Always this activity. The span and HTTP callbacks use it to build intents, show toasts and
     * finish the screen, so it must be set before any of them can run.
     */
    private Activity mContext;
    private TextView nn_real_name_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // requestWindowFeature has to be called before setContentView, or Android throws when the
        // window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The window's own attribute object is edited in place: centered, 290 by 310 dp, converted
        // to pixels by UtilTools.dip2px.
        WindowManager.LayoutParams params =getWindow().getAttributes();
        params.gravity=Gravity.CENTER;
        // 设置窗口尺寸
        params.width = UtilTools.dip2px(this,290);
        params.height = UtilTools.dip2px(this,310);
        // The layout and every view id are looked up by resource name at runtime, so these strings
        // must match the resource names exactly.
        setContentView(ResourceUtils.getLayoutId(this,"nn_real_name_activity"));
        nn_real_name_back = findViewById(ResourceUtils.getId(this,"nn_real_name_back"));
        nn_real_name_back.setOnClickListener(this);
        nn_real_name_slices = findViewById(ResourceUtils.getId(this,"nn_real_name_slices"));
        nn_real_name_slices.setOnClickListener(this);
        nn_real_name_et = findViewById(ResourceUtils.getId(this,"nn_real_name_et"));
        nn_real_name_idCar = findViewById(ResourceUtils.getId(this,"nn_real_name_idCar"));
        nn_real_name_btn = findViewById(ResourceUtils.getId(this,"nn_real_name_btn"));
        nn_real_name_btn.setOnClickListener(this);

        nn_real_name_tv = findViewById(ResourceUtils.getId(this,"nn_real_name_tv"));
        // The notice is built for any value other than "0", including null, because
        // "0".equals(null) is false.
        if (!"0".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(RealNameActivity.this))) {
            initText(RealNameActivity.this, nn_real_name_tv);
        }
        // The back icon is hidden and onBackPressed is empty, so the user cannot dismiss this
        // screen by hand.
        nn_real_name_back.setVisibility(View.GONE);

    }
    /**
     * Builds the notice text and makes one fixed character range clickable and coloured. The link
     * opens the rules screen and closes this one.
     */
    public void initText(final Context context, TextView tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》和《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，游戏不支持游客访问，您需要进行实名制方可继续进行游戏。请点击“确认“提交实名认证（同一身份信息最多可绑定10个账号）。点击《防沉迷规则》可查看相关规则明细。");
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, SCCUn18AgeShowAlterActivity.class);
                // Values "1", "2" and "3" each pick a rule text. Any other value starts the rules
                // screen with no "msg" extra.
                if ("1".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(context))) {
                    intent.putExtra("msg", "根据国家相关政策规定，本游戏接入有实名认证系统，不接受无实名的游客玩家进行游戏体验。另根据国家相关规定对认证为未成年人的用户进行以下管理:\n\n1）严格控制未成年人使用时段与时长，仅在每周五、周六、周日和法定节假日每日20点至21点向未成年人提供1小时的网络游戏服务。\n\n2）未满8周岁的未成年人不能付费;\n\n3）8周岁以上未满16周岁的未成年用户，单次充值金额不超过50元人民币，每月充值金额累计不超过200元人民币;\n\n4）16周岁以上未满18周岁的未成年用户，单次充值金额不超过100元人民币，每月充值金额累计不超过400元人民币。");
                }else if ("2".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(context))) {
                    intent.putExtra("msg", "根据国家相关政策规定，本游戏接入有实名认证系统，不接受无实名的游客玩家进行游戏体验。另根据国家相关规定对认证为未成年人的用户进行以下管理:\n\n" +
                            "仅在每周五、周六、周日和法定节假日每日20点至21点向未成年人提供1小时的网络游戏服务。与通用防沉迷规则的登录限制一致。\n\n" +
                            "1）16周岁以下实名不能付费。\n\n" +
                            "2）16周岁以上的未成年人用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。");
                } else if ("3".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(context))) {
                    intent.putExtra("msg", "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，本游戏接入有实名认证系统，不接受无实名的游客玩家进行游戏体验。对认证为未成年人的用户实行以下管理:\n\n1）严格控制未成年人使用时段与时长，仅在每周五、周六、周日和法定节假日每日20点至21点向未成年人提供1小时的网络游戏服务。\n\n" +
                            "2）未满16周岁的未成年用户将被限制登录本游戏;\n\n3）16周岁以上未满18周岁的未成年用户，单次充值金额不超过100元人民币，每月充值金额累计不超过400元人民币。");
                }
                // Value 2 and the title mark this launch as the rules view. The under-18 path
                // below sends value 0 and an empty title instead.
                intent.putExtra("value", 2);
                intent.putExtra("title", "防沉迷规则");
                // The rules screen is started through the SDK's context before this activity
                // finishes, so the user is never left without a window in between.
                ElvoViaCenterSDK.getContext().startActivity(intent);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tofinish();
                    }
                });
            }
        };
        // 设置颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // Offsets 120 to 127 are character positions in the sentence above. Editing any text
        // before them moves the clickable and coloured range to different characters.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        builder.setSpan(clickSpan, 120, 127, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan, 120, 127, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 使链接可点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // 开始渲染
        tv.setText(builder);
    }

    /**
     * Sends name, ID number, current uid, token and app id to the bind endpoint. The outcome
     * arrives through one of three callbacks.
     */
    private void onBindname(final View view) {
        String name = nn_real_name_et.getText().toString().trim();
        String idCard = nn_real_name_idCar.getText().toString().trim();
        // An empty or all-space name stops here with a toast, before any request is made.
        if(TextUtils.isEmpty(name)){
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until a callback answers, so repeated taps cannot send
        // duplicate bind requests.
        view.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", idCard);
        params.put("name", name);
        params.put("uid", SConsts.CUR_UID);
        params.put("appid", ElvoViaCenterSDK.getmAppId()+"");
        params.put("token", SConsts.CUR_TOKEN);
        SCCHttpUtils.post(SCCApi.BIND_NAMEIDCARD, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) throws JSONException {
                super.onSuccess(jsonObject, msg);
                // Age falls back to 0 when the "data" object has no "age" field.
                int age = jsonObject.optJSONObject("data").optInt("age", 0);
                ElvoViaCenterSDK.getScUserBean().setAge(age);
                ElvoViaCenterSDK.getScUserBean().setIsBindCard(1);
                // The bean is updated before LoginBefore receives it, so the login flow sees the
                // new age and bind flag.
                ElvoViaManage.getInstance().LoginBefore(true,ElvoViaCenterSDK.getScUserBean());
                view.setEnabled(true);
                tofinish();

            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // The button is enabled again so the user can correct the input and retry. String
                // concatenation turns a null message into "null".
                view.setEnabled(true);
                Log.i("test","--"+errorMsg);
                Toast.makeText(mContext, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18UnEnter(msg);
                // An under-18 reply shows the server message in the alert screen with value 0,
                // then closes this screen. The button is not enabled again here because the
                // activity is finishing.
                Intent intent = new Intent(mContext, SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                intent.putExtra("value", 0);
                intent.putExtra("title", "");
                ElvoViaCenterSDK.getContext().startActivity(intent);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tofinish();
                    }
                });
            }
        });

    }

    /**
     * Left empty on purpose: pressing back does nothing.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * Finishes this activity through mContext, which callbacks can reach from their own scope.
     */
    private void tofinish(){
        mContext.finish();
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name on every click and compared with the tapped view's id.
        if(view.getId()== ResourceUtils.getId(this,"nn_real_name_back")){
            finish();
        }else if(view.getId()==ResourceUtils.getId(this,"nn_real_name_slices")){
            startActivity(new Intent(this,SlicesActivity.class));
        }else if(view.getId()==ResourceUtils.getId(this,"nn_real_name_btn")){
            //实名认证
            onBindname(nn_real_name_btn);
        }
    }
}
