/*
 * Final registration step: the submit button starts a background task whose result comes back as a
 * Message to a Handler on the main thread, and a second button opens MainActivity after a short
 * delay. While a request runs, a submitting flag, a disabled submit button, the loading dialog and
 * a frame animation are active, and the handler's finally block resets all of them. At the end of
 * onCreate the handler, the task and both click listeners are replaced by separately defined
 * classes that receive this activity, so those objects decide what runs. Back returns to step
 * three.
 */
package com.elvarix.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.model.SettlementDetail;
import com.elvarix.mobile.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 注册最后一步
 */
public class Reg04Activity extends BaseActivity {
	/** 顶部布局 */
	private RelativeLayout topLayout;
	/** 返回按钮 */
	private Button backButton;
	/** 提示文本 **/
	TextView msgText;
	/** 动画图像 **/
	private ImageView animationImage;
	/** 提交按钮 **/
	Button submitButton;
	/** 返回首页按钮 **/
	Button loginButton;
	/** 手机号码编辑框 **/
	EditText idEdit;
	/** 进度条对话框 */
	LoadingDialog loadingDialog;
	/** 传入的用户信息 */
	SettlementDetail userInfo;
	/** 动画图 */
	private AnimationDrawable animation;
	/** 提交标识 */
	private boolean submitting = false;
	/**提交失败是否重试 */
	private final int retryCount=1;	
	
	/**
	 * task reads this field at the moment it runs, so reassigning the field in onCreate changes
	 * where results are delivered.
	 */
	Handler handler = new ResultHandler();
	
	/**
	 * Expects the message text, as returned by AppHelper.getMessageText, to be JSON with a boolean
	 * success field. A what of 1 marks a registration reply, and arg2 is compared against status
	 * codes 200 and 401.
	 */
	public class ResultHandler extends Handler {
	       public ResultHandler() { }
		// 子类必须重写此方法,接受数据
		@Override
		public void handleMessage(Message msg) {
			try
			{
				// 消息上下文
				Context ctx=Reg04Activity.this.getApplicationContext();
				// 消息是否成功
				boolean success = false;
				// 服务器返回的消息列表
				String messages = AppHelper.getMessageText(msg);				
				//开始解析JSON内容, 判断success结果
				try
				{
					// A parse failure shows a toast but carries on with success still false, so a
					// 200 reply with unreadable text is reported as a failed registration.
					JSONObject json = new JSONObject(messages);
					success = json.getBoolean("success");
				}
				catch (Exception ex) {
					FaceUtil.toast(ctx, getString(R.string.dataException));
				}
				if(msg.what == 1){
					// 注册结果
					if(msg.arg2 == 200) 
					{
						//如果注册成功
						if(success)
						{							
							
							Intent intent = new Intent(ctx, MainActivity.class);
							startActivity(intent);
							//关闭注册页面
							Reg04Activity.this.finish();
						}
						else FaceUtil.toast(ctx, getString(R.string.regnisterFailure));
					}
					else if(msg.arg2 == 401)  
					{
						// On a 401 the user is sent to LoginActivity with errTag 100 only while
						// AppHelper.tokenRefreshed is false; otherwise nothing more happens here.
						if(!AppHelper.tokenRefreshed)
						{
							if(loadingDialog.isShowing())
								loadingDialog.dismiss();
							Activity ac   = Reg04Activity.this;
							Intent intent = new Intent(ac, LoginActivity.class);
							intent.putExtra("errTag", 100);
							ac.startActivity(intent);
							ac.finish();
						}
					}
					else FaceUtil.toast(ctx, getString(R.string.netException2));
				}
			}
			catch (Exception ex) {
				FaceUtil.toast(Reg04Activity.this, getString(R.string.dataException));
			}
			finally 
			{
				// Runs for every message, whatever its what value, so the flag, the button, the
				// dialog and the animation are reset after each one.
				submitting = false;
				if(submitButton != null)
					submitButton.setEnabled(true);
				if(loadingDialog.isShowing())
					loadingDialog.dismiss();
				if(animation.isRunning())
					animation.stop();
			}
		}
	};
	 //提交线程
	Runnable task = new Runnable() {
		@Override 
		public void run()
		{
			//发送消息并且回调给当前线程 
			handler.sendMessage(handler.obtainMessage(0));
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
	    setContentView(R.layout.reg04);
		userInfo=AppHelper.userInfo;
		if(userInfo!= null){
			//得到控件
			topLayout      = (RelativeLayout) findViewById(R.id.reg04_topLayout);
			backButton     = (Button) findViewById(R.id.reg04_backButton);
			msgText = (TextView) findViewById(R.id.reg04_msgText);
			animationImage = (ImageView) findViewById(R.id.reg04_animationImage);
			submitButton   = (Button) findViewById(R.id.reg04_submitButton);
			loginButton   = (Button) findViewById(R.id.reg04_loginButton);
			idEdit  = (EditText) findViewById(R.id.reg04_idEdit);
		    loadingDialog		= new LoadingDialog(context);		   
		    // The background of the image must be an AnimationDrawable, or this cast throws.
		    animation = (AnimationDrawable) animationImage.getBackground();
			//设置顶部背景图
			topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
			//以图片高度设置布局最小高
			topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());
			// 设置提示文本			
			loadingDialog.setMessage("正在提交用户信息...");
			// 返回按钮事件
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//返回上一页
					startActivity(new Intent(context, Reg03Activity.class));
					finish();
				}
			});
			// 提交按钮事件
		   submitButton.setOnClickListener(new OnClickListener() {
				@Override

				public void onClick(View v) {
					//排除重复点击
					if(submitting)
						return;
				    // Set before any work starts, so a second tap returns early; the early return
				    // just below resets the flag itself.
				    submitting=true;
					if(null==msgText)
					{
						FaceUtil.toast(context, getString(R.string.no_phone_msg));
						submitting = false;
						return;
					}	
					// 设置提示文本
					loadingDialog.setMessage("设备激活码提交中...");
					submitButton.setEnabled(false);
					// 开始执行动画
					animation.start();
					// The task runs off the main thread, and its outcome arrives through handler,
					// whose finally block turns the button back on.
					new Thread(task).start();
				}
			});
		   
		 // 直接登陆事件
		   loginButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//排除重复点击
					if(loadingDialog.isShowing())
				    	return;
					//延迟跳转首页
				   	new Handler().postDelayed(new Runnable() {
			    		Intent intent = new Intent(context, MainActivity.class);
			    		@Override
			    		public void run() {
			    			startActivity(intent);
			    			Reg04Activity.this.finish();
			    		}
			    	}, 300);
				}
			});	 
			// The named device-number path reads the number and registers at the server.
			handler = new Reg04ResultHandler(this);
			task = new Reg04RegisterTask(this);
			submitButton.setOnClickListener(new Reg04DeviceSubmitListener(this));
			loginButton.setOnClickListener(new Reg04HomeListener(this));
		}else{
			FaceUtil.toast(context, "传递参数失败");
			finish();
		}
	 }	
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//排除Back按键
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			
			//返回上一页
			startActivity(new Intent(context, Reg03Activity.class));
			finish();
		}	
		// Back is consumed after step three is reopened; other keys fall through to the default
		// handling.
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
	
	@Override 
	public void onWindowFocusChanged(boolean hasFocus) { 
		super.onWindowFocusChanged(hasFocus);
	} 
}
