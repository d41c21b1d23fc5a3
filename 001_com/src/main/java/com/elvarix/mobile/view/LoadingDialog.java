/*
 * Shows a centered, non-dimming dialog built from the loadingdialog layout, whose only changeable
 * part is one text label that setMessage sets; callers show and dismiss it as they would any
 * Dialog. The constructor inflates the layout and applies the window attributes before returning,
 * so the dialog is ready to show as soon as it is built.
 */
package com.elvarix.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvarix.mobile.R;

/**
 * 加载提示对话框
 *
 */
public final class LoadingDialog extends Dialog{
	
	/**
	 * 本控件的上下文环境
	 */
	private Context context;
	
	/**
	 * 窗口参数
	 */
	private WindowManager.LayoutParams windowParams;
	
	/**
	 * 加载对话框的文本标签
	 */
	private TextView loadingText;
	
	/**
	 * 布局填充类
	 */
	private LayoutInflater inflater;
	
	/**
	 * 构造方法
	 * @param context 上下文环境
	 */
	public LoadingDialog(Context context){
		super(context,R.style.Dialog);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loadingdialog, null);
		loadingText = (TextView) view.findViewById(R.id.loading_text);
		// loadingText is looked up in the inflated view before the view becomes the content view;
		// setMessage relies on that reference.
		setContentView(view);
		// 创建窗口参数
		windowParams = this.getWindow().getAttributes();
		// 设置窗口居中
		windowParams.gravity = Gravity.CENTER;
		// 设置窗口背景不变暗
		windowParams.dimAmount = 0.0f;
		// An alpha of 1 keeps the dialog fully opaque, while the dimAmount of 0 above leaves the
		// screen behind it undimmed.
		windowParams.alpha = 1f;
		// 添加对话框参数到窗口上
		this.getWindow().setAttributes(windowParams);
	}
	
	/**
	 * 设置加载提示文字
	 * @param message 提示文字
	 */
	public final void setMessage(String message){
		loadingText.setText(message);
	}
	
	/**
	 * 触摸事件
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Returning false skips Dialog's default touch handling, so a tap outside the dialog does
		// not cancel it.
		return false;
	}	

}
