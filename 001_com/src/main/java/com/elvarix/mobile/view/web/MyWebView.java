/*
 * Web view with JavaScript on that keeps link navigation inside itself through a plain
 * WebViewClient, and forwards each load progress value to the activity set by setWebActivity.
 */
package com.elvarix.mobile.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvarix.mobile.BaseWebActivity;

/**
 * A web view that opens links in itself and reports the load progress to its activity.
 */
public class MyWebView extends WebView {

	private BaseWebActivity webActivity;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress arriving before setWebActivity is called, or after it is set to null,
				// is dropped.
				if (webActivity != null) {
					webActivity.updateProgress(newProgress);
				}
			}
		});
	}

	public void setWebActivity(BaseWebActivity webActivity) {
		this.webActivity = webActivity;
	}
}
