/*
 * Lays out the bar's four children in code on a RelativeLayout: a centered title and three buttons
 * made by one helper. Each button stays hidden until its setter shows it. The setters are the only
 * way to show a button, and setPaperVisibility can later hide the first left button or show it
 * again.
 */
package com.valtavel.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.sdk.listeners.ZXBOnTopBarClickListener;
import com.valtavel.sdk.utils.ZXBResourceUtil;

/**
 * The payment SDK's top bar: a title, a left button, a second left button and a right button
 * ("确定"), built in code on the top-bar tile.
 */
public class ZXBTopBar extends RelativeLayout {

	private final TextView titleText;
	private final Button leftButton;
	private final Button leftExpandButton;
	private final Button rightButton;

	public ZXBTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "zxb_topbar_bgcell"));
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(18);
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(0, 12, 0, 12);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleText, titleParams);

		leftButton = button(context, ALIGN_PARENT_LEFT);
		leftExpandButton = button(context, ALIGN_PARENT_LEFT);
		((LayoutParams) leftExpandButton.getLayoutParams()).leftMargin = 200;
		rightButton = button(context, ALIGN_PARENT_RIGHT);
		rightButton.setText("确定");
	}

	/**
	 * The params passed to addView here are the ones getLayoutParams returns afterwards, which
	 * lets the constructor change the second left button's margin.
	 */
	private Button button(Context context, int side) {
		Button button = new Button(context);
		button.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(side);
		params.addRule(CENTER_VERTICAL);
		addView(button, params);
		return button;
	}

	public void setText(String text) {
		titleText.setText(text);
	}

	public void setLeftText(String text, final ZXBOnTopBarClickListener listener) {
		leftButton.setText(text);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener leaves the button visible but does nothing on a tap.
				if (listener != null) {
					listener.onClick();
				}
			}
		});
	}

	public void setLeftExpandBtnText(String text, View.OnClickListener listener) {
		leftExpandButton.setText(text);
		leftExpandButton.setVisibility(View.VISIBLE);
		leftExpandButton.setOnClickListener(listener);
	}

	/** Shows the right button with this listener. */
	public void setRightText(View.OnClickListener listener) {
		// The right button keeps the text given to it in the constructor.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(listener);
	}

	/** Shows or hides the left (back) button. */
	public void setPaperVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}
}
