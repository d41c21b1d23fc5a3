/*
 * Shows the same receipt layout as the print screen, filled from the JSON result in the launching
 * intent, with the signature label and image hidden. Its button is relabelled for signature
 * confirmation and forwards the context, order and raw result string to ZXBSignActivity. The back
 * key only shows a prompt to sign, so this screen can't be left that way. onCreate sets the
 * layout, then reads the intent, finds the views and wires the button, each step using fields the
 * earlier one set.
 */
package com.valtavel.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavel.sdk.bean.ZXBContext;
import com.valtavel.sdk.bean.ZXBJSONResult;
import com.valtavel.sdk.bean.ZXBOrder;
import com.valtavel.sdk.utils.ZXBResourceUtil;
import com.valtavel.sdk.utils.ZXBUtils;
import com.valtavel.sdk.views.ZXBTopBar;

import org.json.JSONException;

public class ZXBResultActivity extends ZXBBaseActivity {
	ZXBContext zxbContext;
	ZXBOrder zxbOrder;
	String result = "";
	private ZXBJSONResult zxbjsonResult;
	private ScrollView scrollView;
	private TextView merchantName;
	private TextView merchantId;
	private TextView orderNo;
	private TextView deviceId;
	private TextView cardNo;
	private TextView cardType;
	private TextView amount;
	private TextView tradeTime;
	private Button button;
	
	private void initIntentData() {
		Intent intent = getIntent();
		if (intent.getSerializableExtra("ZXBContext") != null) {
			zxbContext = (ZXBContext) intent.getSerializableExtra("ZXBContext");
		}
		if (intent.getSerializableExtra("ZXBOrder") != null) {
			zxbOrder = (ZXBOrder) intent.getSerializableExtra("ZXBOrder");
		}
		if (intent.getStringExtra("result") != null) {
			result = intent.getStringExtra("result");
		}
		// result starts as "" and is only replaced by a non-null extra. A JSONException leaves
		// zxbjsonResult null, and the receipt fields stay unfilled.
		if (result != null) {
			try {
				zxbjsonResult = new ZXBJSONResult(result);
			} catch (JSONException e) {
				zxbjsonResult = null;
			}
		}
	}

	private void initViews() {
		ZXBTopBar topbar = (ZXBTopBar) findViewById(ZXBResourceUtil.getId(this, "zxb_paint_topbar"));
		topbar.setText("票据");
		scrollView = (ScrollView) findViewById(ZXBResourceUtil.getId(this,"scrollView1"));
		scrollView.buildDrawingCache();
		merchantName = (TextView) findViewById(ZXBResourceUtil.getId(this,"shm_textview"));
		merchantId = (TextView) findViewById(ZXBResourceUtil.getId(this,"shh_textview"));
		orderNo = (TextView) findViewById(ZXBResourceUtil.getId(this,"ddh_textview"));
		deviceId = (TextView) findViewById(ZXBResourceUtil.getId(this,"zdh_textview"));
		cardNo = (TextView) findViewById(ZXBResourceUtil.getId(this,"kh_textview"));
		cardType = (TextView) findViewById(ZXBResourceUtil.getId(this,"kz_textview"));
		amount = (TextView) findViewById(ZXBResourceUtil.getId(this,"jyje_textview"));
		tradeTime = (TextView) findViewById(ZXBResourceUtil.getId(this,"jysj_textview"));
		
		// No signature exists yet at this step, so its label and image view are removed from the
		// layout.
		View qian = findViewById(ZXBResourceUtil.getId(this,"qm_tv"));
		qian.setVisibility(View.GONE);
		View mysign = findViewById(ZXBResourceUtil.getId(this,"mysign"));
		mysign.setVisibility(View.GONE);
		
		button = (Button) findViewById(ZXBResourceUtil.getId(this,"print_save_btn"));
    }

	private void setAction() {
		if (zxbjsonResult != null) {
			merchantName.setText(zxbjsonResult.getMerchant_name());
			merchantId.setText("商户号："+zxbjsonResult.getMerchant_id());
			orderNo.setText("订单号："+zxbjsonResult.getOrder_id());
			deviceId.setText("终端号："+zxbjsonResult.getTerminal_id());
			cardNo.setText(zxbjsonResult.getCard_no());
			cardType.setText("卡种："+zxbjsonResult.getCard_type());
			amount.setText("￥"+zxbjsonResult.getOrder_amount());
			tradeTime.setText("交易时间："+zxbjsonResult.getOrder_time());
		}
		button.setText("签名确认");
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The raw result string is passed instead of the parsed object. Context and order
				// go along as Serializable extras, null if this intent lacked them.
				Intent intent = new Intent(ZXBResultActivity.this,ZXBSignActivity.class);
				intent.putExtra("ZXBContext", zxbContext);
				intent.putExtra("ZXBOrder", zxbOrder);
				intent.putExtra("result", result);
				startActivity(intent);
				overridePendingTransition(ZXBResourceUtil.getAnimId(ZXBResultActivity.this, "activity_right_in"), ZXBResourceUtil.getAnimId(ZXBResultActivity.this, "activity_left_out"));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never closes this activity.
		ZXBUtils.show(this, "请进行签名认证");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares zxb_activity_paint with ZXBPrintActivity, which is why the view names, including
		// print_save_btn, are the same.
		setContentView(ZXBResourceUtil.getLayoutId(this, "zxb_activity_paint"));
		initIntentData();
		initViews();
		setAction();
	}
}
