/*
 * Shows the outcome of a top-up. The JSON passed in the intent extra "result" becomes a
 * PaymentOrder, together with the commodity name and the phone kept in AppHelper. A background
 * task then reports the result to a Handler that updates the text, the status image and the back
 * button, and until then only a waiting message is visible. In onCreate the handler is replaced by
 * this package's top-level ResultHandler and the task by ResultLoadTask, both given this activity.
 * The back button leads to TabPayActivity, and the Back key is consumed.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 *  充值返回页面
 *
 */
public class ResultActivity extends BaseActivity
{
	/** 顶部布局 */
	private RelativeLayout topLayout;
	/** 消息文本 */
	TextView msgText;
	/** 状态图片 */
	ImageView msgImage;
	/** 返回按钮 */
	Button backButton;
	/** 订单信息 */
	com.elvarix.mobile.model.PaymentOrder orderInfo;
	
	Handler handler = new  ResultHandler();	
	/**
	 * Reads arg1: a value of 1 shows the status image and a success text, and any other value
	 * hides the image and shows a failure text; the back button is shown in either case.
	 */
	public class ResultHandler extends Handler {
	      
	   
		@Override
		public void handleMessage(Message msg) {
			try
			{				
				//判断生成订单
				msgImage.setVisibility(msg.arg1 == 1 ? View.VISIBLE : View.GONE );
				msgText.setText(msg.arg1 == 1 ? "会员充值成功" : "会员充值失败");
			}
			catch (Exception ex) {
				FaceUtil.toast(ResultActivity.this, "数据处理异常");
			}
			finally 
			{
				backButton.setVisibility(View.VISIBLE);
			}
		}
	};
	// 异步显示处理结果
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			handler.post(new Runnable() {
				@Override
				public void run() 
				{
					//更新UI
					msgImage.setVisibility(View.VISIBLE);
					msgText.setText("会员充值成功");
					backButton.setVisibility(View.VISIBLE);
				}	
			});
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		topLayout = (RelativeLayout) findViewById(R.id.actResult_topLayout);
		msgText   = (TextView) findViewById(R.id.actResult_msgText);
		backButton   = (Button) findViewById(R.id.actResult_backButton);
		msgImage     = (ImageView) findViewById(R.id.actResult_msgImage);
		//设置顶部背景图
		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		//以图片高度设置布局最小高
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());
        //设置提示消息
		backButton.setVisibility(View.GONE);
		// The back button and status image stay hidden until a handler shows them.
		msgImage.setVisibility(View.GONE);
		msgText.setText("正在处理返回数据...");
		// 充值返回上一个页面
		backButton.setOnClickListener(new OnClickListener() {
			@Override 
			public void onClick(View v) {
				startActivity(new Intent(ResultActivity.this, TabPayActivity.class));
				finish();
			}
		});
		//把返回的数据构建订单
		String json = SystemUtil.NullToString(getIntent().getStringExtra("result"));
		if(!json.equals(""))
		{
			orderInfo = new com.elvarix.mobile.model.PaymentOrder();			
			try
			{
				JSONObject jsonObj = new JSONObject(json);
				//设置数据类型
				orderInfo.setStatus(1);//手机支付
				orderInfo.setCommodityName(AppHelper.payCommodityName);//设置商品名称
				// getString throws when a key is missing, so every key read here must be present,
				// or the catch below shows the error text instead.
				orderInfo.setCreateTime(jsonObj.getString("order_time"));				
				orderInfo.setMerchantId(jsonObj.getString("merchant_id"));
				orderInfo.setMerchantName(jsonObj.getString("merchant_name"));
				orderInfo.setMobile(AppHelper.loadUsername(context));
				orderInfo.setOrderId(jsonObj.getString("order_id"));
				orderInfo.setPhone(AppHelper.payPhone);
				orderInfo.setPrice(jsonObj.getString("order_amount"));
				orderInfo.setTerminalId(jsonObj.getString("terminal_id"));
				orderInfo.setCardNo(jsonObj.getString("card_no"));
				orderInfo.setCardType(jsonObj.getString("card_type"));
			
				//清除充值所需字段
				AppHelper.payCommodityName = null;
				AppHelper.payPhone = null;
			}
			catch (Exception e) {
				AppHelper.payCommodityName = null;
				AppHelper.payPhone = null;
				msgText.setText("返回参数异常！");
				// Returning here skips the result thread, so the error text stays and the back
				// button remains hidden.
				return;
			}
			//执行线程显示结果
			// The named path records the payment at the server, then shows the amount.
			handler = new com.elvarix.mobile.activity.ResultHandler(this);
			// The task runs off the main thread, and its updates reach the views through handler.
			new Thread(new ResultLoadTask(this)).start();
		}
		else
		{
			msgImage.setVisibility(View.GONE);
			msgText.setText("返回参数异常！");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//Back按键不作处理
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟页面统计
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//友盟页面统计
		MobclickAgent.onResume(this);
	}
	
}
