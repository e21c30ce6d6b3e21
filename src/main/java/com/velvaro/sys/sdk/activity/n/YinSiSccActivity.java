/*
 * Shows a consent dialog at launch and then hands off to the game activity named in the game
 * config once the user has agreed. onCreate starts three requests. A game-config request fills
 * bsVersions and loginPageType for the slices button. A contact request stores its fields in
 * SConsts. Only while agreement is unrecorded, a policy check decides whether the dialog is shown
 * or skipped. The container is sized after layout and kept hidden until that check answers, while
 * onClick swaps panels, records agreement in shared preferences or exits. Both inner AsyncTask
 * classes post a form carrying channelId and gameId and turn the JSON reply into listener
 * callbacks on the UI thread.
 */
package com.velvaro.sys.sdk.activity.n;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.activity.SCCWebViewActivity;
import com.velvaro.sys.sdk.activity.nn.SlicesActivity;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.github.kevinsawicki.http.HttpRequest;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.http.RHHttpTask;
import com.elvovia.rh.sdk.http.RhHttpListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YinSiSccActivity extends Activity implements View.OnClickListener{
	private LinearLayout s_yinsi_LL,s_yinsi_one,s_yinsi_twe;
	private TextView s_yinsi_noagree_tv;
	private TextView s_yinsi_noagree,s_yinsi_agree,s_yinsi_out,s_yinsi_look;
	private ImageView s_yinsi_slices;
	/**
	 * Opened in onCreate on the scc_yinsi_info file and written by the agree branch of onClick.
	 */
	SharedPreferences sp = null;

	/**
	 * Filled from the getGameConfig reply, "0" when the key is absent, and null until that reply
	 * arrives; it is passed unchanged as the bsVersions extra to whichever slices activity is
	 * opened.
	 */
	private String bsVersions;/** 背景 */
	/**
	 * Selects the slices activity: only "3" opens SlicesSccActivity, and any other value,
	 * including null before the config reply, opens SlicesActivity.
	 */
	private String loginPageType;/** 背景页 */

	/**
	 * Shared between YSHttpTask, which sets it when the reply is empty or not JSON, and the policy
	 * listener's onFinish, which reads it; YSHttpTaskKF never touches it.
	 */
	private boolean resultIsNull = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		setContentView(ResourceUtils.getLayoutId(this, "s_yinsi_activity"));

		//背景页
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId",SCC_GameCofigUtil.get_ELVOVIA_APPID(YinSiSccActivity.this));
		params.put("channelId",SCC_GameCofigUtil.get_ELVOVIA_Channel(YinSiSccActivity.this));
		// Both success and failure end in this listener's own empty onFinish, so the only lasting
		// effect of this request is the two fields set on success.
		new RHHttpTask(ElvoViaUrlConstants.BASE_URL + "sdk/getGameConfig.html",params, new RhHttpListener() {

			@Override
			public void onSuccess(JSONObject json, String msg) throws JSONException {
				JSONObject data = json.optJSONObject("data");
				bsVersions=data.optString("bsVersions","0");/** 背景 */
				loginPageType=data.optString("loginPageType","0");/** 背景页 */
				onFinish();
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String code, String errorMsg) {
				onFinish();
			}
		}).execute();


		// Sent with null params; YSHttpTaskKF's onPreExecute creates the map and adds channelId
		// and gameId.
		new YSHttpTaskKF("https://api.vendor.example/sdk/customer.do", null, new SCCHttpListener() {

			@Override
			public void onSuccess(JSONObject json, String msg)  throws JSONException {
				SCCLogger.i("----客服中心---JSONObject--------->"+json.toString());
				// getJSONObject throws when data is missing or not an object;
				// YSHttpTaskKF.onPostExecute catches that, shows a toast, and SConsts keeps its
				// old values.
				JSONObject data =json.getJSONObject("data");
				String weixin = data.optString("weixin","");
				String qq = data.optString("qq","");
				String tel = data.optString("tel","");
				String email = data.optString("email","");
				// Static fields, so the contact values outlive this activity.
				SConsts.weixin = weixin;
				SConsts.qq = qq;
				SConsts.phone = tel;
				SConsts.email = email;

			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {

			}
		}).execute();

		s_yinsi_LL=findViewById(ResourceUtils.getId(this, "s_yinsi_LL"));
		// Sizing is posted so it runs once the view is attached. Worked example, portrait
		// 1080x2340: width 1080/3*2.5 = 900, height 2340/3*1.1 = 858. Landscape 2340x1080: width
		// 2340/6*3 = 1170, height 1080*0.75 = 810. The integer division runs first, so a width of
		// 1081 also gives 900.
		s_yinsi_LL.post(new Runnable() {
			@Override
			public void run () {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					int width = getResources().getDisplayMetrics().widthPixels / 6 * 3;
					int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
					s_yinsi_LL.setLayoutParams(layoutParams);
				} else {
					int width = (int) (getResources().getDisplayMetrics().widthPixels / 3 * 2.5);
					int height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 1.1);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
					s_yinsi_LL.setLayoutParams(layoutParams);
				}
				// Hidden after sizing; only the policy listener below makes it visible, on success
				// or when resultIsNull is set.
				s_yinsi_LL.setVisibility(View.GONE);
			}
		});
		s_yinsi_one=findViewById(ResourceUtils.getId(this, "s_yinsi_one"));
		s_yinsi_one.setVisibility(View.VISIBLE);
		s_yinsi_twe=findViewById(ResourceUtils.getId(this, "s_yinsi_twe"));
		s_yinsi_twe.setVisibility(View.GONE);

		s_yinsi_noagree_tv=findViewById(ResourceUtils.getId(this, "s_yinsi_noagree_tv"));


		s_yinsi_noagree= findViewById(ResourceUtils.getId(this, "s_yinsi_noagree"));
		s_yinsi_noagree.setOnClickListener(this);
		s_yinsi_agree= findViewById(ResourceUtils.getId(this, "s_yinsi_agree"));
		s_yinsi_agree.setOnClickListener(this);
		s_yinsi_slices= findViewById(ResourceUtils.getId(this, "s_yinsi_slices"));
		s_yinsi_slices.setOnClickListener(this);
		s_yinsi_out= findViewById(ResourceUtils.getId(this, "s_yinsi_out"));
		s_yinsi_out.setOnClickListener(this);
		s_yinsi_look= findViewById(ResourceUtils.getId(this, "s_yinsi_look"));
		s_yinsi_look.setOnClickListener(this);

		initText(YinSiSccActivity.this,s_yinsi_noagree_tv);

		sp = getSharedPreferences("scc_yinsi_info", Activity.MODE_PRIVATE);// 获取数据
		// Defaults to true while the key was never written; the agree branch of onClick writes
		// false.
		Boolean b = sp.getBoolean("isfirstYS", true);

		// Agreement already recorded: go straight to the game activity and finish, so the policy
		// check never runs and the dialog stays hidden.
		if(!b){
			String ActvityName=SCC_GameCofigUtil.getElvoviaGameActvity(YinSiSccActivity.this);
			Intent intent =new Intent();
			intent.setClassName(getPackageName(),ActvityName );
			startActivity(intent);
			finish();
		}else{
			// Outcomes: a data field of "0" shows the dialog, any other data starts the game
			// activity without asking, and an empty or non-JSON reply shows the dialog through
			// onFinish.
			new YSHttpTask("http://sdk.vendor.example/api/isOpenPolicy.html", null, new SCCHttpListener() {

				@Override
				public void onSuccess(JSONObject jsonData,String msg) throws JSONException {
					s_yinsi_LL.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(String errorCode, String errorMsg) {

					String ActvityName=SCC_GameCofigUtil.getElvoviaGameActvity(YinSiSccActivity.this);
					Intent intent =new Intent();
					intent.setClassName(getPackageName(),ActvityName );
					startActivity(intent);
					finish();
				}

				@Override
				public void onFinish() {
					// Set only when the response was empty or not JSON, or the request failed. In
					// that case the dialog is shown rather than skipped.
					if (resultIsNull) {
						s_yinsi_LL.setVisibility(View.VISIBLE);
					}
				}
			}).execute();
		}


	}

	public void initText(final Context context, TextView yinSi) {
		// Each URL ends in the channel id followed by .do, so the linked page depends on the
		// configured channel.
		final String yinsiUrl ="https://sdk.vendor.example//api/protocol_as_yinsi/"+SCC_GameCofigUtil.get_ELVOVIA_Channel(context)+".do";
		final String serviceUrl ="https://sdk.vendor.example//api/protocol_as_user/"+SCC_GameCofigUtil.get_ELVOVIA_Channel(context)+".do";
		String str = UtilTools.getAppName(this);
		// Every span offset below is shifted by this length, because the app name is spliced in
		// after the four leading characters.
		int more = str.length();
		String contents = "欢迎来到"+str+"。我们非常重视您的个人信息和隐私保护，在您使用本产品服务之前，请您务必审阅《隐私政策》和《用户协议》，并充分理解协议条款内容。我们将严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务";
		final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		stringBuilder.append(contents);
    	/*
    		我们非常重视您的个人信息和隐私保护，在您使用本产品服务之前
	       请您务必审阅《隐私政策》和《用户协议》，
	       并充分理解协议条款内容。我们将严格按照您同意的各项条款使用
	       您的个人信息，以便为您提供更好的服务
    	 */
		ClickableSpan yinsiClickableSpan=new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent=new Intent(context,SCCWebViewActivity.class);
				intent.putExtra("urls",yinsiUrl);
				context.startActivity(intent);
			}
		};
		ForegroundColorSpan yinsiForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#EBC202"));
		// 41+more is the position of the first 《: 4 leading characters, then the name, then 37
		// characters up to the bracket. The span ends at 47+more and covers the six characters
		// 《隐私政策》, brackets included. With a 3-character name the span runs from 44 to 50. Any edit
		// to the text before the titles means both offset pairs must be recomputed.
		stringBuilder.setSpan(yinsiClickableSpan, 41+more, 47+more, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.setSpan(yinsiForegroundColorSpan, 41+more, 47+more, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
		// coloured titles would open nothing.
		yinSi.setMovementMethod(LinkMovementMethod.getInstance());
		yinSi.setText(stringBuilder);
		ClickableSpan serviceClickableSpan=new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent=new Intent(context,SCCWebViewActivity.class);
				intent.putExtra("urls",serviceUrl);
				context.startActivity(intent);
			}
		};
		ForegroundColorSpan serviceForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#EBC202"));
		// The second title starts after the single character 和, so it runs from 48+more to
		// 54+more, again six characters with brackets.
		stringBuilder.setSpan(serviceClickableSpan, 48+more, 54+more, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.setSpan(serviceForegroundColorSpan, 48+more, 54+more, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		yinSi.setMovementMethod(LinkMovementMethod.getInstance());
		// Set again after all four spans are in place.
		yinSi.setText(stringBuilder);

	}

	/**
	 * Left empty so the back key does nothing; the screen is left only by agreeing, exiting, or
	 * one of the automatic hand-offs in onCreate.
	 */
	@Override
	public void onBackPressed () {

	}

	@Override
	public void onClick(View v) {
		// Decline: swap to the second panel and shrink the container. Landscape height becomes 0.6
		// of the screen and portrait one third, e.g. 2340/3 = 780.
		if(v.getId()==ResourceUtils.getId(this, "s_yinsi_noagree")){
			s_yinsi_one.setVisibility(View.GONE);
			s_yinsi_twe.setVisibility(View.VISIBLE);
			s_yinsi_twe.post(new Runnable() {
				@Override
				public void run() {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						int width = getResources().getDisplayMetrics().widthPixels / 6 * 3;
						int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
						s_yinsi_LL.setLayoutParams(layoutParams);
					} else {
						int width = (int) (getResources().getDisplayMetrics().widthPixels / 3 * 2.5);
						int height = getResources().getDisplayMetrics().heightPixels / 3;
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
						s_yinsi_LL.setLayoutParams(layoutParams);
					}
				}
			});
		}else if(v.getId()==ResourceUtils.getId(this, "s_yinsi_agree")){
			// commit writes synchronously, so the flag is stored before this activity finishes and
			// the next launch goes straight to the game.
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isfirstYS", false);
			editor.commit();

			String ActvityName=SCC_GameCofigUtil.getElvoviaGameActvity(YinSiSccActivity.this);
			Intent intent =new Intent();
			intent.setClassName(getPackageName(),ActvityName );
			startActivity(intent);
			finish();
		}else if(v.getId()==ResourceUtils.getId(this, "s_yinsi_out")){
			// System.exit ends the whole process, not only this activity.
			finish();System.exit(0);
		}else if(v.getId()==ResourceUtils.getId(this, "s_yinsi_look")){
			// Back from the decline panel: show the first panel again and reapply the sizes
			// onCreate used.
			s_yinsi_one.setVisibility(View.VISIBLE);
			s_yinsi_twe.setVisibility(View.GONE);

			s_yinsi_one.post(new Runnable() {
				@Override
				public void run() {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						int width = getResources().getDisplayMetrics().widthPixels / 6 * 3;
						int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
						s_yinsi_LL.setLayoutParams(layoutParams);
					} else {
						int width = (int) (getResources().getDisplayMetrics().widthPixels / 3 * 2.5);
						int height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 1.1);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
						s_yinsi_LL.setLayoutParams(layoutParams);
					}
				}
			});
		}else if(v.getId()==ResourceUtils.getId(this, "s_yinsi_slices")){
			if ("3".equals(loginPageType)){
				Intent intent=new Intent(YinSiSccActivity.this, SlicesSccActivity.class);
				intent.putExtra("bsVersions",bsVersions);
				startActivity(intent);
			}else {
				Intent intent=new Intent(YinSiSccActivity.this, SlicesActivity.class);
				intent.putExtra("bsVersions",bsVersions);
				startActivity(intent);
			}

		}
	}
	
	/**
	 * Posts a form and reports through the listener: data "0" means success, any other data means
	 * failure, and an empty or non-JSON reply sets resultIsNull before onFinish.
	 */
	public class YSHttpTask extends AsyncTask<Void, Void, String> {

		private String url;
		private Map<String, String> params;
		private SCCHttpListener listener;


		public YSHttpTask(String url, Map<String, String> params, SCCHttpListener listener) {
			this.url = url;
			this.params = params;
			this.listener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(listener != null) {
				listener.onStart();
			}
			// Callers may pass null; the map is created here so the two ids are always sent and
			// the later params.toString() calls have a map to work on.
			if (params == null) params = new HashMap<String, String>();
			params.put("channelId",SCC_GameCofigUtil.get_ELVOVIA_Channel(YinSiSccActivity.this));
			params.put("gameId",SCC_GameCofigUtil.get_ELVOVIA_APPID(YinSiSccActivity.this));
		}

		@Override
		protected String doInBackground(Void... x) {
			Log.e("YISI", "url : " + url + " - " + params.toString());
			try {
				// POST with 30-second connect and read timeouts; a non-OK status or an empty body
				// falls through to return null, the same as an exception.
				HttpRequest request = HttpRequest.post(url).readTimeout(30 * 1000).connectTimeout(30 * 1000).form(params);
				if(request.ok()) {
					String response = request.body();
					if(!TextUtils.isEmpty(response)) {
						return response;
					}
				}
			} catch (Exception e) {
				// Copied into a final local so the UI-thread Runnable can use it.
				final String message = e.getMessage();
				// Toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(YinSiSccActivity.this,"YISI-1 "+message,Toast.LENGTH_LONG).show();
					}
				});
				Log.e("YISI", "Exception : " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("YISI", "HttpTask_url= " + url);
			Log.e("YISI", "HttpTask_params= " + params.toString());
			Log.e("YISI", "HttpTask_response= " + result);
			String s1 = params.toString();
			// Turns the map's toString into a query string for the log, e.g. {channelId=7,
			// gameId=9} becomes channelId=7&gameId=9.
			String s2 = s1.substring(1,s1.length()-1);
			String s3 = s2.replaceAll(", ","&");
			Log.e("YISI", "HttpTask_url: " + url + "?" + s3);

			// The flag is set only when a listener exists, and onFinish is called here before
			// returning, so the onFinish call at the end is not reached for an empty result.
			if(TextUtils.isEmpty(result)){
				if(listener != null) {
					resultIsNull = true;
					listener.onFinish();
				}
				return;
			}

			try {
				JSONObject json = new JSONObject(result);
				Log.e("YISI", "json= " + json);
				String data = json.optString("data", "");
				String msg = json.optString("msg", "");
				Log.e("YISI", "data= " + data +  " msg= " + msg);


				// Fallback text for the listener when the reply carries no msg.
				if(StringUtils.isEmpty(msg)) {
					msg = "网络异常，请稍后再试";
				}


				// Success requires data to equal the string "0"; a missing data field yields ""
				// and goes to onFailure, with data passed as the error code.
				if(TextUtils.equals("0",data)) {
					if(listener != null) {
						listener.onSuccess(json,msg);
					}
				} else {
					if(listener != null) {
						listener.onFailure(data,msg);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// 返回的不是 JSON，按空结果处理
				resultIsNull = true;
				Toast.makeText(YinSiSccActivity.this,"YISI-2 "+e.getMessage(),Toast.LENGTH_LONG).show();
				Log.e("YISI", "HttpTask_url=" + e.getStackTrace());
				Log.e("YISI", "HttpTask_url=" + e.getMessage());
			}

			// Reached after success, failure or a caught exception, including one thrown inside
			// the listener, so each non-empty reply ends in exactly one onFinish.
			if(listener != null) {
				listener.onFinish();
			}
		}
	}

	/**
	 * Uses the same request and logging path as YSHttpTask but judges success by a code field of
	 * "1". It never sets resultIsNull and shows a toast when the reply is empty.
	 */
	public class YSHttpTaskKF extends AsyncTask<Void, Void, String> {

		private String url;
		private Map<String, String> params;
		private SCCHttpListener listener;


		public YSHttpTaskKF(String url, Map<String, String> params, SCCHttpListener listener) {
			this.url = url;
			this.params = params;
			this.listener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(listener != null) {
				listener.onStart();
			}
			if (params == null) params = new HashMap<String, String>();
			params.put("channelId",SCC_GameCofigUtil.get_ELVOVIA_Channel(YinSiSccActivity.this));
			params.put("gameId",SCC_GameCofigUtil.get_ELVOVIA_APPID(YinSiSccActivity.this));
		}

		@Override
		protected String doInBackground(Void... x) {
			Log.e("YISI", "url : " + url + " - " + params.toString());
			try {
				HttpRequest request = HttpRequest.post(url).readTimeout(30 * 1000).connectTimeout(30 * 1000).form(params);
				if(request.ok()) {
					String response = request.body();
					if(!TextUtils.isEmpty(response)) {
						return response;
					}
				}
			} catch (Exception e) {
				final String message = e.getMessage();
				// Toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(YinSiSccActivity.this,"YISI-1 "+message,Toast.LENGTH_LONG).show();
					}
				});
				Log.e("YISI", "Exception : " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("YISI", "HttpTask_url= " + url);
			Log.e("YISI", "HttpTask_params= " + params.toString());
			Log.e("YISI", "HttpTask_response= " + result);
			String s1 = params.toString();
			String s2 = s1.substring(1,s1.length()-1);
			String s3 = s2.replaceAll(", ","&");
			Log.e("YISI", "HttpTask_url: " + url + "?" + s3);

			if(TextUtils.isEmpty(result)){
				if(listener != null) {
					Toast.makeText(YinSiSccActivity.this,"YISI-result 是空",Toast.LENGTH_LONG).show();

					listener.onFinish();
				}
				return;
			}

			try {
				JSONObject json = new JSONObject(result);
				Log.e("YISI", "json= " + json);
				String code = json.optString("code", "");
				String data = json.optString("data", "");
				String msg = json.optString("msg", "");
				Log.e("YISI", "data= " + data +  " msg= " + msg);


				if(StringUtils.isEmpty(msg)) {
					msg = "网络异常，请稍后再试";
				}


				// On success the data text goes in onSuccess's msg slot; onFailure still gets data
				// as the code and msg as the message.
				if(TextUtils.equals("1",code)) {
					if(listener != null) {
						listener.onSuccess(json,data);
					}
				} else {
					if(listener != null) {
						listener.onFailure(data,msg);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(YinSiSccActivity.this,"YISI-2 "+e.getMessage(),Toast.LENGTH_LONG).show();
				Log.e("YISI", "HttpTask_url=" + e.getStackTrace());
				Log.e("YISI", "HttpTask_url=" + e.getMessage());
			}

			if(listener != null) {
				listener.onFinish();
			}
		}
	}
}
