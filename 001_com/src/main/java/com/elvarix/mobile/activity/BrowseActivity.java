/*
 * Shows a web page in a MyWebView, reading the address, a display title and a notice id from the
 * launching intent. updateProgress overrides the base web activity hook. It shows the progress bar
 * below 100 and hides it at 100, also closing the loading dialog. The destroyed flag is set in
 * onDestroy, and after that updateProgress ignores calls, so views are not touched once the screen
 * is gone. onCreate registers this activity with the web view before loading the URL, then shows
 * the dialog and starts a BrowseLoadThread.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.BaseWebActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.view.LoadingDialog;
import com.elvarix.mobile.view.web.MyWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 查看外部链接
 */
public class BrowseActivity extends BaseWebActivity {

	private RelativeLayout topLayout;
	private ProgressBar loadingBar;
	private MyWebView webView;
	private TextView titleText;
	private Button backButton;

	private String url;
	private String title;
	int noticeId;
	private LoadingDialog progressDialog;

	boolean destroyed = false;

	@Override
	public final void updateProgress(int progress) {
		if (!destroyed) {
			if (progress < 100) {
				loadingBar.setVisibility(View.VISIBLE);
				loadingBar.setProgress(progress);
			} else {
				loadingBar.setVisibility(View.GONE);
				progressDialog.dismiss();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.browse);
		url = getIntent().getStringExtra("url");
		title = SystemUtil.NullToString(getIntent().getStringExtra("title"));
		// Falls back to 0 when the intent carries no "noticeId" extra.
		noticeId = getIntent().getIntExtra("noticeId", 0);

		topLayout = (RelativeLayout) findViewById(R.id.browse_topLayout);
		loadingBar = (ProgressBar) findViewById(R.id.browse_loadingBar);
		webView = (MyWebView) findViewById(R.id.browse_webview);
		titleText = (TextView) findViewById(R.id.browse_titleText);
		backButton = (Button) findViewById(R.id.browse_backButton);
		progressDialog = new LoadingDialog(this);

		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());

		// Done before loadUrl so the view already knows this activity when loading starts.
		webView.setWebActivity(this);
		titleText.setText(AppHelper.abbreviate(title));

		backButton.setOnClickListener(new BrowseFinishListener(this));

		if (!destroyed) {
			webView.loadUrl(url);
			progressDialog.show();
			new BrowseLoadThread(this).start();
		}
	}

	protected void onDestroy() {
		// Set first, so any updateProgress arriving during or after teardown is ignored.
		destroyed = true;
		// Dismisses only a showing dialog; if progress already reached 100, the dialog was closed
		// in updateProgress.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
