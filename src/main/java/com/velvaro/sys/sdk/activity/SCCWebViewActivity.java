/*
 * Displays a web page full-screen: it loads the URL from the "urls" extra into a WebView with
 * JavaScript and DOM storage enabled, and its back image closes the activity.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

public class SCCWebViewActivity extends Activity {
	
	private WebView scc_activity_web;
	private ImageView scc_wv_back;

	private String mPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(ResourceUtils.getLayoutId(this,"scc_activity_webview"));
		scc_wv_back = findViewById(ResourceUtils.getId(this,"scc_wv_back"));
		scc_wv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scc_activity_web = findViewById(ResourceUtils.getId(this,"scc_activity_web"));
		mPath = getIntent().getStringExtra("urls");
		scc_activity_web.setWebViewClient(new WebViewClient() {
			@Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("baizePay", "url: " + url);
				// Returning false keeps every navigation inside this WebView instead of handing it
				// to another app; each URL is only logged.
				return false;
			  }
			});
	 	scc_activity_web.getSettings().setJavaScriptEnabled(true);
		scc_activity_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		scc_activity_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		scc_activity_web.getSettings().setLoadWithOverviewMode(true);
		scc_activity_web.getSettings().setUseWideViewPort(true);
		// Fixing text zoom at 100 keeps the system font-size setting from rescaling the page text.
		scc_activity_web.getSettings().setTextZoom(100);
		scc_activity_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		scc_activity_web.getSettings().setDomStorageEnabled(true);
		scc_activity_web.loadUrl(mPath);
		
	}	
}
