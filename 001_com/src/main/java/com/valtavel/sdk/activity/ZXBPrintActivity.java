/*
 * Shows a payment receipt filled from the JSON result and signature string in the launching
 * intent. When the button is pressed, the receipt layout is rendered into a bitmap, which is both
 * posted as an e-sign request through ZXBAsyncTask and saved as a PNG under the app files
 * directory. The reply reaches handleData through ZXBHandler. On code "0000" it forwards the
 * launching intent's extras to the activity from ZXBContextHolder.getToContext() and clears the
 * managed activity list. onCreate fixes the order: intent data, then views, then button wiring,
 * then the handler.
 */
package com.valtavel.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavel.sdk.bean.ZXBContext;
import com.valtavel.sdk.bean.ZXBContextHolder;
import com.valtavel.sdk.bean.ZXBJSONESign;
import com.valtavel.sdk.bean.ZXBJSONResult;
import com.valtavel.sdk.bean.ZXBOrder;
import com.valtavel.sdk.constants.ZXBConstants;
import com.valtavel.sdk.listeners.OnGetDataFromNetListener;
import com.valtavel.sdk.utils.ZXBActivityManager;
import com.valtavel.sdk.utils.ZXBAsyncTask;
import com.valtavel.sdk.utils.ZXBHandler;
import com.valtavel.sdk.utils.ZXBRequestUtil;
import com.valtavel.sdk.utils.ZXBResourceUtil;
import com.valtavel.sdk.utils.ZXBUtils;
import com.valtavel.sdk.views.ZXBTopBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class ZXBPrintActivity extends ZXBBaseActivity implements OnGetDataFromNetListener{
	// handler
	private ZXBHandler zxbHandler;
	// got
	private ZXBContext zxbContext;
	private ZXBOrder zxbOrder;
	private ZXBJSONResult zxbjsonResult;
	/**
	 * Stays "" when the intent has no "result" extra.
	 */
	private String result = "";
	/**
	 * An empty value means no signature image is set in setAction.
	 */
	private String bitmapString = "";
	private ScrollView scrollView;
	private LinearLayout layout;
	private TextView merchantName;
	private TextView merchantId;
	private TextView orderNo;
	private TextView deviceId;
	private TextView cardNo;
	private TextView cardType;
	private TextView amount;
	private TextView tradeTime;
	private Button button;
	private ImageView mysign;
	
	/**
	 * Set in onCreate to the files directory plus "/droidnova" and read by both methods below.
	 */
	private String mScreenshotPath;
	
	/**
	 * Returns true when the directory already exists or mkdirs creates it. A false return makes
	 * saveScreenshot skip writing.
	 */
	private boolean ensureSDCardAccess() {
		File droidnova = new File(mScreenshotPath);
		if (droidnova.exists() || droidnova.mkdirs()) {
			 return true;
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	final void handleBitmap() {
		// A 0-size UNSPECIFIED spec lets the layout report its full content height, so the bitmap
		// covers the whole receipt and not just the visible part of the scroll view. The width
		// comes from the already laid-out view.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
 
		// 重新测量布局
		layout.measure(width, height);

		height = layout.getMeasuredHeight();

		Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		layout.draw(canvas); 
		if (bitmap != null ) {
			// The bitmap is encoded to a string by ZXBUtils.bitmaptoString and packed with the
			// order into the request parameters.
			List esignList = ZXBRequestUtil.getESignList(this,ZXBUtils.bitmaptoString(bitmap),zxbOrder);
			ZXBAsyncTask loadDataFromNet = new ZXBAsyncTask(this, zxbHandler,esignList,"正在提交小票",ZXBConstants.NET_REQUEST_METHOD_POST,ZXBConstants.NET_REQUEST_OUTTIME);
			loadDataFromNet.execute(new String[]{"https://pos-gateway.example/mr_pos/gateway.rest"});
			// The PNG is written on the calling thread right after the request starts, whatever
			// the request's outcome.
			saveScreenshot(bitmap);
		}else {
			ZXBUtils.show(this, "获取电子小票失败！");
		}
	}
	@SuppressWarnings("deprecation")
	private void initIntentData() {
		Intent intent = getIntent();
		// Each extra is read only when present, so a missing one leaves the field at its initial
		// value.
		if (intent.getStringExtra("ZXBBitmap") != null) {
			bitmapString = intent.getStringExtra("ZXBBitmap");
		}
		if (intent.getSerializableExtra("ZXBContext") != null) {
			zxbContext = (ZXBContext) intent.getSerializableExtra("ZXBContext");
		}
		if (intent.getSerializableExtra("ZXBOrder") != null) {
			zxbOrder = (ZXBOrder) intent.getSerializableExtra("ZXBOrder");
		}
		if (intent.getStringExtra("result") != null) {
			result = intent.getStringExtra("result");
		}
		// result begins as "" and is only replaced by a non-null extra. If parsing throws
		// JSONException, zxbjsonResult is null and setAction leaves the text fields unfilled.
		if (result != null) {
			try {
				zxbjsonResult = new ZXBJSONResult(result);
			} catch (JSONException e) {
				zxbjsonResult = null;
			}
		}
	}

	private void initViews() {
		// Views are looked up by resource name through ZXBResourceUtil, so the layout must define
		// every one of these names.
		ZXBTopBar topbar = (ZXBTopBar) findViewById(ZXBResourceUtil.getId(this, "zxb_paint_topbar"));
		topbar.setText("票据");
		scrollView = (ScrollView) findViewById(ZXBResourceUtil.getId(this,"scrollView1"));
		layout = (LinearLayout) findViewById(ZXBResourceUtil.getId(this,"ll"));
		merchantName = (TextView) findViewById(ZXBResourceUtil.getId(this,"shm_textview"));
		merchantId = (TextView) findViewById(ZXBResourceUtil.getId(this,"shh_textview"));
		orderNo = (TextView) findViewById(ZXBResourceUtil.getId(this,"ddh_textview"));
		deviceId = (TextView) findViewById(ZXBResourceUtil.getId(this,"zdh_textview"));
		cardNo = (TextView) findViewById(ZXBResourceUtil.getId(this,"kh_textview"));
		cardType = (TextView) findViewById(ZXBResourceUtil.getId(this,"kz_textview"));
		amount = (TextView) findViewById(ZXBResourceUtil.getId(this,"jyje_textview"));
		tradeTime = (TextView) findViewById(ZXBResourceUtil.getId(this,"jysj_textview"));	
		mysign = (ImageView) findViewById(ZXBResourceUtil.getId(this,"mysign"));
		button = (Button) findViewById(ZXBResourceUtil.getId(this,"print_save_btn"));
    }
	private void saveScreenshot(Bitmap bitmap) {
		if (ensureSDCardAccess()) {
			// Naming by current milliseconds gives each save its own file. Two saves in the same
			// millisecond would share one path.
			String path = mScreenshotPath + "/" + System.currentTimeMillis()
					+ ".png";
			File file = new File(path);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				Log.e("Panel", "FileNotFoundException", e);
			} catch (IOException e) {
				Log.e("Panel", "IOEception", e);
			}
		} else {
			// When the directory cannot be created, nothing is saved and only this console line is
			// printed.
			System.out.println("清插入SDCard");
		}
	}

	private void setAction() {
		
		scrollView.buildDrawingCache();
		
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
		
		// The decoded signature is placed in mysign inside the layout, so it becomes part of the
		// rendered receipt bitmap.
		if (bitmapString!=null && !bitmapString.equals("")) {
			Bitmap sign = ZXBUtils.stringtoBitmap(bitmapString);
			mysign.setImageBitmap(sign);
		}
		
		button.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				handleBitmap();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ZXBResourceUtil.getLayoutId(this, "zxb_activity_paint"));
		// Must be set before any click can reach saveScreenshot.
		mScreenshotPath = getFilesDir() + "/droidnova";
		initIntentData();
		initViews();
		setAction();
		// Created after setAction, but the click handler only uses it when pressed, which is after
		// onCreate has finished.
		zxbHandler = new ZXBHandler(this, this, REQUEST_ID_ESIGN);
	}
	private static final int REQUEST_ID_ESIGN = 1;
	@Override
	public void handleData(String result, int requestID) {
		switch (requestID) {
		case REQUEST_ID_ESIGN:
			try {
				ZXBJSONESign zXBJSONESign = new ZXBJSONESign(result);
				// Any code other than "0000" shows the server's message and stays on this screen.
				if (!zXBJSONESign.getRsp_code().equals("0000")) {
					ZXBUtils.show(this, zXBJSONESign.getRsp_msg());
				} else {
					// A copy of the launching intent carries its extras, such as ZXBContext,
					// ZXBOrder, result and ZXBBitmap, on to the next screen.
					Intent intent = new Intent(getIntent());
					intent.setClass(this, ZXBContextHolder.getToContext());
					startActivity(intent);
					overridePendingTransition(ZXBResourceUtil.getAnimId(this, "activity_right_in"), ZXBResourceUtil.getAnimId(this, "activity_left_out"));
					// Clears ZXBActivityManager's list, which every ZXBBaseActivity joins in
					// onCreate.
					ZXBActivityManager.clearList();
				}
			} catch (JSONException e) {
				ZXBUtils.show(this, "数据解析失败！");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Empty, so a failed request gives no feedback from this screen.
	 */
	@Override
	public void fail() {}
}
