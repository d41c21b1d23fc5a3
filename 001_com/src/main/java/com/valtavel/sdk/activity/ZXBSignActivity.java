/*
 * Collects a handwritten signature and passes it to the print screen. onCreate keeps the screen
 * on, loads the layout and runs initDatas, which builds the pen paint, wires the top bar and hands
 * the paint to the ZXBSignView. The right top-bar button has no handler until setTopbarListener
 * supplies one. Submitting checks for an SD card, scales the view's bitmap, encodes it as a string
 * and starts ZXBPrintActivity with it and with every extra this activity received.
 */
package com.valtavel.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.valtavel.sdk.utils.ZXBResourceUtil;
import com.valtavel.sdk.utils.ZXBUtils;
import com.valtavel.sdk.views.ZXBSignView;
import com.valtavel.sdk.views.ZXBTopBar;

public class ZXBSignActivity extends ZXBBaseActivity {

	private ZXBTopBar topBar;
	private Paint mPaint;
	ZXBSignView myView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(ZXBResourceUtil.getLayoutId(this, "zxb_activity_sign"));

		initDatas();

		// The SD card check only warns; the screen still opens, and the submit listener checks
		// again before use.
		if (!ZXBUtils.hasSDCard()) {
			ZXBUtils.show(this, "请确保您的手机有SD卡");
		}
	}

	// 初始化数据
	private void initDatas() {

		mPaint = new Paint();
		mPaint.setAntiAlias(true);// 笔迹抗锯齿
		mPaint.setDither(true);// 防抖
		mPaint.setColor(Color.BLACK);// 设置画笔颜色
		mPaint.setStyle(Paint.Style.STROKE);// 笔迹样式
		mPaint.setStrokeJoin(Paint.Join.ROUND);// 设置图形拐角样式
		mPaint.setStrokeCap(Paint.Cap.ROUND);// 设置画笔笔刷
		mPaint.setStrokeWidth(8);// 笔迹宽度

		topBar = (ZXBTopBar) findViewById(ZXBResourceUtil.getId(this, "zxb_sign_topbar"));
		topBar.setText("签名");
		// The clear handler reads myView only when clicked, so it works even though myView is
		// assigned further down in this method.
		topBar.setLeftExpandBtnText("清屏", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myView.clearScreen();
			}
		});

		// The right button gets no handler here; setTopbarListener supplies one later.
		topBar.setRightText(null);
		topBar.setPaperVisibility(View.GONE);

		myView = (ZXBSignView) findViewById(ZXBResourceUtil.getId(this, "zxb_sign_view"));
		myView.setPaint(mPaint);
	}

	// 监听
	public void setTopbarListener(boolean isClick) {
		// True installs the submit listener; false installs one that only shows the minimum-stroke
		// warning, so submitting is blocked.
		topBar.setRightText(isClick ? listener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZXBUtils.show(ZXBSignActivity.this, "您写入的签名笔画必须大于3");
			}
		});
	}

	// 点击事件监听
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (ZXBUtils.hasSDCard()) {
				clickListener();
			} else {
				ZXBUtils.show(ZXBSignActivity.this, "请插入您的SDCard！");
			}
		}
	};

	// 点击事件
	final void clickListener() {
		Bitmap bitmap = myView.getBitmap();
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// 按高宽比等比缩放
			float scale = ((float) height) / width;
			matrix.postScale(scale, scale);
			Bitmap resizebmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);

			Intent intent = new Intent(this, ZXBPrintActivity.class);
			intent.putExtra("ZXBBitmap", ZXBUtils.bitmaptoString(resizebmp));
			// This runs after the bitmap extra is added, so an incoming extra also named ZXBBitmap
			// would replace the signature.
			intent.putExtras(getIntent());
			startActivity(intent);
			overridePendingTransition(
					ZXBResourceUtil.getAnimId(this, "activity_right_in"),
					ZXBResourceUtil.getAnimId(this, "activity_left_out"));
		} else {
			ZXBUtils.show(this, "请输入您的签名");
		}
	}
}
