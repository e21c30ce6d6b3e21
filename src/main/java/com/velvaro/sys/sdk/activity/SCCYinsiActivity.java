/*
 * Gates the game behind a privacy-consent screen. A SharedPreferences flag, "isfirstYS" in
 * "scc_yinsi_info", records agreement; once it is false, onCreate goes straight to the game
 * activity named in the game config. Otherwise the consent panel stays hidden while YSHttpTask
 * posts the channel and game ids to a policy endpoint, and the task's listener either reveals the
 * panel or opens the game without recording consent. Agreeing stores the flag and opens the game,
 * while disagreeing exits the process. initText builds the consent text with tappable spans that
 * open SCCWebViewActivity on channel-specific agreement pages.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.github.kevinsawicki.http.HttpRequest;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCYinsiActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Assigned in onCreate after initText has run and used by onClick; it is null before then.
	 */
	SharedPreferences sp = null;
	/**
	 * Filled in by initText and read later, when a link span is tapped.
	 */
	public String SCCSWLoginXieByYinSi = "";
	public String SCCSWLoginXieByService = "";
	private LinearLayout scc_activity_yinsi_LL;
	private TextView scc_activity_yinsi_tv;
	private LinearLayout scc_activity_yinsi_tv_agree;
	private LinearLayout scc_activity_yinsi_tv_disagree;
	private LinearLayout scc_activity_yinsi_all_ll;

	/**
	 * Set by YSHttpTask when the response is empty, missing or unparseable. onFinish reads it to
	 * decide whether to reveal the panel.
	 */
	private boolean resultIsNull = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Fullscreen with the navigation bar hidden, so only the centred box shows.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		setContentView(ResourceUtils.getLayoutId(this,"scc_activity_yinsi"));

		Window dialogWindow =this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The activity window is resized into a centred box, like a dialog.
		lp.gravity = Gravity.CENTER;
		if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
			// Integer division happens first. For example, a 1920x1080 landscape screen gives
			// 1920/6=320, times 3 is 960 wide, and 1080*0.75=810 high.
			lp.width = getResources().getDisplayMetrics().widthPixels/6*3; // 宽度
			lp.height = (int)(getResources().getDisplayMetrics().heightPixels*0.75); // 高度
		}else{
			// On a 1080x1920 portrait screen this gives 1080/3=360, times 2.5 is 900 wide, and
			// 1920/3=640, times 1.75 is 1120 high.
			lp.width = (int)(getResources().getDisplayMetrics().widthPixels/3*2.5); // 宽度
			lp.height = (int)(getResources().getDisplayMetrics().heightPixels/3*1.75); // 高度
		}
		dialogWindow.setAttributes(lp);

		scc_activity_yinsi_all_ll = findViewById(ResourceUtils.getId(this,"scc_activity_yinsi_all_ll"));
		// Kept hidden until the policy request decides whether consent has to be shown.
		scc_activity_yinsi_all_ll.setVisibility(View.GONE);

		scc_activity_yinsi_LL = findViewById(ResourceUtils.getId(this,"scc_activity_yinsi_LL"));

		if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
			// The inner panel is a little smaller than the window: on 1920x1080 it is 320*2.5=800
			// by 810, inside the 960 by 810 window.
			int w = (int) (getResources().getDisplayMetrics().widthPixels/6*2.5);
			int h = (int) (getResources().getDisplayMetrics().heightPixels*0.75);
			scc_activity_yinsi_LL.setLayoutParams(new LinearLayout.LayoutParams(w,h));
		}else{
			// In portrait on 1080x1920 this gives 360*2.45=882 by 640*1.7=1088, inside the 900 by
			// 1120 window.
			int w = (int) (getResources().getDisplayMetrics().widthPixels/3*2.45);
			int h = (int) (getResources().getDisplayMetrics().heightPixels/3*1.7);
			scc_activity_yinsi_LL.setLayoutParams(new LinearLayout.LayoutParams(w,h));
		}

		scc_activity_yinsi_tv = findViewById(ResourceUtils.getId(this,
				"scc_activity_yinsi_tv"));

		scc_activity_yinsi_tv_disagree = findViewById(ResourceUtils.getId(this,
				"scc_activity_yinsi_tv_disagree"));
		scc_activity_yinsi_tv_disagree.setOnClickListener(this);
		scc_activity_yinsi_tv_agree = findViewById(ResourceUtils.getId(this,
				"scc_activity_yinsi_tv_agree"));
		scc_activity_yinsi_tv_agree.setOnClickListener(this);
		
		initText(this, scc_activity_yinsi_tv);
		
		sp = getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE);
		// A missing key defaults to true, so a fresh install counts as not yet consented.
		Boolean isFirstYS = sp.getBoolean("isfirstYS", true);
		if(!isFirstYS){
			String gameActivityName = SCC_GameCofigUtil.getElvoviaGameActvity(this);
			Intent mainIntent = new Intent();
			// The target class comes from the game config, inside this app's own package.
			mainIntent.setClassName(getPackageName(), gameActivityName);
			startActivity(mainIntent);
			finish();
			// The return stops the policy request from starting after the activity has already
			// finished.
			return;
		}else{
			// A "data" value of "0" shows the consent content. Any other value opens the game
			// without storing consent, so the check repeats next launch. An empty, missing or
			// non-JSON response shows the content through onFinish.
			new YSHttpTask("http://sdk.gamecenter.example/api/isOpenPolicy.html", null, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject result, String msg) throws JSONException {
					// Reached only when the response's "data" equals "0".
					scc_activity_yinsi_all_ll.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String code, String msg) {
					// Opens the game without writing isfirstYS, so the policy check runs again on
					// the next launch.
					String gameActivityName = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
					Intent mainIntent = new Intent();
					mainIntent.setClassName(getPackageName(), gameActivityName);
					startActivity(mainIntent);
					finish();
                }

                @Override
                public void onFinish() {
					// The flag is set only on the empty-response or exception paths. After a
					// normal onSuccess or onFailure this does nothing.
					if(resultIsNull){
						scc_activity_yinsi_all_ll.setVisibility(View.VISIBLE);
					}
                }
            }).execute();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Disagreeing ends the process without storing anything, so the screen appears again next
		// time.
		if(v.getId()==ResourceUtils.getId(this,"scc_activity_yinsi_tv_disagree")){
			finish();
			System.exit(0);
		}else if(v.getId()==ResourceUtils.getId(this,"scc_activity_yinsi_tv_agree")){
			SharedPreferences.Editor editor  = sp.edit();
			editor.putBoolean("isfirstYS", false);
			// commit writes synchronously, so the flag is on disk before the game starts and this
			// activity finishes.
			editor.commit();

			String gameActivityName = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
			Intent mainIntent = new Intent();
			mainIntent.setClassName(getPackageName(), gameActivityName);
			startActivity(mainIntent);
			finish();
		}
	}
	
	/**
	 * Builds the consent text, then attaches two clickable and four coloured spans at fixed
	 * character offsets. It sets the result on the TextView with LinkMovementMethod.
	 */
	public void initText(final Context context, TextView textView){
	    // 初始化spannableString
	    SpannableStringBuilder spannableStringBuilder;
	    // The channel id from the game config becomes the last path segment, followed by ".do".
	    SCCSWLoginXieByYinSi = "https://sdk.gamecenter.example//api/protocol_as_yinsi/" + SCC_GameCofigUtil.get_ELVOVIA_Channel(this) + ".do";
	    SCCSWLoginXieByService = "https://sdk.gamecenter.example//api/protocol_as_user/" + SCC_GameCofigUtil.get_ELVOVIA_Channel(this) + ".do";
	    spannableStringBuilder = new SpannableStringBuilder();

		// The span offsets below count characters in exactly this string, including the tabs and
		// newlines, so any edit to the text moves which characters get linked.
		spannableStringBuilder.append("\t\t\t\t为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于:内容分享等服务，并且需要收集相应设备信息，操作日志等，您可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。请务必审核阅读，充分理解“服务协议\"和“隐私政策\"各条款，可以阅读《服务协议》和《隐私协议》了解详细信息。\n" +
				"\t\t\t\t如你同意,请点击下方的\"同意并继续\"开始接受我们的服务。\n\n"+"进入游戏时，以下两个权限有助于方便您的游戏体验：\n" +
				"\t1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。\n" +
				"\t2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。\n" +
				"除以上用处外，不用其他用途，请放心游戏。");
	    
	    //设置点击事件
	    ClickableSpan serviceClickableSpan = new ClickableSpan() {
	        @Override
	        public void onClick(View widget) {
	            // Opens the service agreement page from SCCSWLoginXieByService in the in-app
	            // WebView.
	            Intent intent = new Intent(SCCYinsiActivity.this,SCCWebViewActivity.class);	
				intent.putExtra("urls",SCCSWLoginXieByService);
				startActivity(intent);
	        }
	    };
	    int hyperlinkColor = Color.parseColor("#EB4174");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(hyperlinkColor);
        // The span covers offsets 127 up to, but not including, 133. EXCLUSIVE_EXCLUSIVE means
        // text inserted at either edge does not join the span.
        spannableStringBuilder.setSpan(serviceClickableSpan, 127, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan, 127, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将文字转化为带有点击事件且高亮的文字后，设置到TextView中
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
        
      //设置点击事件
  	    ClickableSpan yinsiClickableSpan = new ClickableSpan() {
  	        @Override
  	        public void onClick(View widget) {
  	            Intent intent = new Intent(SCCYinsiActivity.this,SCCWebViewActivity.class);	
				intent.putExtra("urls",SCCSWLoginXieByYinSi);
				startActivity(intent);
  	        }
  	    };
  	    int yinsiHyperlinkColor = Color.parseColor("#EB4174");
        ForegroundColorSpan yinsiColorSpan = new ForegroundColorSpan(yinsiHyperlinkColor);
        // The second link, for SCCSWLoginXieByYinSi, covers offsets 134 to 140.
        spannableStringBuilder.setSpan(yinsiClickableSpan, 134, 140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(yinsiColorSpan, 134, 140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将文字转化为带有点击事件且高亮的文字后，设置到TextView中
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
        
        int storageColor = Color.parseColor("#EB4174");
        ForegroundColorSpan storageColorSpan = new ForegroundColorSpan(storageColor);
        spannableStringBuilder.setSpan(null, 210, 214, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 210 to 214 are only coloured, not clickable.
        spannableStringBuilder.setSpan(storageColorSpan, 210, 214, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
        
        int phoneColor = Color.parseColor("#EB4174");
        ForegroundColorSpan phoneColorSpan = new ForegroundColorSpan(phoneColor);
        spannableStringBuilder.setSpan(null, 261, 265, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 261 to 265 are also colour only.
        spannableStringBuilder.setSpan(phoneColorSpan, 261, 265, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
	}

    /**
     * An inner, non-static task so it can read the activity for config values and write
     * resultIsNull. onPreExecute and onPostExecute run on the main thread, and doInBackground runs
     * the HTTP post off it.
     */
    public class YSHttpTask extends AsyncTask<Void, Void, String> {

        private Map<String, String> params;
        private String url;
        private SCCHttpListener listener;


        public  YSHttpTask (String url, Map<String, String> params, SCCHttpListener listener){
            this.url = url;
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(listener != null){
                listener.onStart();
            }

            // A null map is replaced so the ids can be added. A map passed in by the caller is
            // changed in place.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            // The channel and game ids are added to every request, overwriting any entries with
            // the same keys.
            params.put("channelId", SCC_GameCofigUtil.get_ELVOVIA_Channel(SCCYinsiActivity.this));
            params.put("gameId", SCC_GameCofigUtil.get_ELVOVIA_APPID(SCCYinsiActivity.this));
        }

        @Override
        protected String doInBackground(Void... voids) {
            Log.e("YISI", "url : " + url + " - " + params.toString());
            try {
                // Sends params as a form-encoded POST, with 30-second connect and read timeouts.
                HttpRequest request = HttpRequest.post(url).readTimeout(30 * 1000).connectTimeout(30 * 1000).form(params);
                if(request.ok()){
                    String result = request.body();
                    // A non-OK status, an empty body or an exception all come out as null, and
                    // onPostExecute treats them the same way.
                    return !TextUtils.isEmpty(result) ? result : null;
                }
            } catch (Exception e) {
                Log.e("YISI", "Exception : " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e("YISI", "HttpTask_url= " + url);
            Log.e("YISI", "HttpTask_params= " + params.toString());
            Log.e("YISI", "HttpTask_response= " + response);
            // Builds a query-style string only for the log. Map.toString's braces are stripped and
            // ", " becomes "&", so {channelId=a, gameId=b} becomes channelId=a&gameId=b.
            String s = params.toString().substring(1, params.toString().length() - 1).replaceAll(", ", "&");
            Log.e("YISI", "HttpTask_url: " + url + "?" + s);
            // On an empty response the flag is set and onFinish is called here, and the early
            // return skips the onFinish at the end.
            if(TextUtils.isEmpty(response)){
                if(listener != null){
                    resultIsNull = true;
                    listener.onFinish();
                }
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(response);
                Log.e("YISI", "json= " + json);
                // optString turns a numeric 0 into "0" as well, so either JSON type reaches
                // onSuccess.
                String code = json.optString("data", "");
                String msg = json.optString("msg", "");
                Log.e("YISI", "data= " + code + " msg= " + msg);
                if(StringUtils.isEmpty(msg)){
                    // Supplies a default message when "msg" is missing or empty, before it is
                    // passed to the listener.
                    msg = "网络异常，请稍后再试";
                }
                if(TextUtils.equals(code, "0")){
                    if(listener != null){
                        listener.onSuccess(json, msg);
                    }
                }else{
                    if(listener != null){
                        listener.onFailure(code, msg);
                    }
                }

            } catch (Exception e) {
                // This catch also takes exceptions thrown by the listener's onSuccess or
                // onFailure, so those paths also set resultIsNull.
                e.printStackTrace();
                // 返回的不是 JSON，按空结果处理
                resultIsNull = true;
                Log.e("YISI", "HttpTask_url=" + e.getStackTrace());
                Log.e("YISI", "HttpTask_url=" + e.getMessage());
            }

            if(listener != null){
                // Runs after onSuccess, onFailure or a caught exception, giving every non-empty
                // response one onFinish call.
                listener.onFinish();
            }
        }
    }
	
}
