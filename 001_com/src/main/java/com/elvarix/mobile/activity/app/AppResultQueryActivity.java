/*
 * Shows the result of a balance query. It parses the JSON string passed in the intent under
 * ZXBManager.RESULT into a ZXBJSONResult and fills the card and balance labels. The back button
 * closes the screen.
 */
package com.elvarix.mobile.activity.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.valtavel.sdk.bean.ZXBJSONResult;
import com.valtavel.sdk.utils.ZXBManager;

/**
 * The balance query's result: the card and its balance from the payment SDK's result JSON.
 */
public class AppResultQueryActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_result);
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.queryResult_topLayout);
		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		TextView cardText = (TextView) findViewById(R.id.queryResult_cardText);
		TextView balanceText = (TextView) findViewById(R.id.queryResult_balanceText);
		Button backButton = (Button) findViewById(R.id.queryResult_backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Any exception while building or reading the result puts the failure text in the balance
		// label. The card label keeps what was set before the throw, which is nothing if parsing
		// itself failed.
		try {
			ZXBJSONResult result = new ZXBJSONResult(getIntent().getStringExtra(ZXBManager.RESULT));
			cardText.setText("卡号：" + result.getCard_no());
			balanceText.setText("余额：¥" + result.getBalance());
		} catch (Exception e) {
			balanceText.setText("查询失败！");
		}
	}
}
