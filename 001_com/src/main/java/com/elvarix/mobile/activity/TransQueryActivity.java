/*
 * Date-range picker screen that fills a start-date and an end-date text field. Both fields share
 * one year/month/day triple and one DatePickerDialog with id 0x01. onCreate sets the triple to
 * today. onCreateDialog builds the picker once with those values, and onPrepareDialog resets it to
 * the current triple before each showing. showStartDate and showEndDate write the triple into the
 * matching text as yyyy-MM-dd. The pick and submit listeners, TransQueryDateListener and
 * TransQueryHandler each receive this activity and work through its package-visible fields.
 */
package com.elvarix.mobile.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class TransQueryActivity extends BaseActivity {
	
	private RelativeLayout topLayout;
	private Button backButton;
	TextView startTimeText;
	TextView endTimeText;
	private Button submitButton;
	int year;
	int month;
	int day;
	/**
	 * Id passed for the date dialog. It must match the 0x01 case in onCreateDialog and
	 * onPrepareDialog, or the dialog will not be built or updated.
	 */
	int dialogId = 0x01;
	private DatePickerDialog.OnDateSetListener dateSetListener = new TransQueryDateListener(this);
	Handler handler = new TransQueryHandler(this);

	// 以 yyyy-MM-dd 形式显示所选日期为开始时间
	static void showStartDate(TransQueryActivity activity) {
		// Calendar months start at 0, so one is added before display. Month field 0 becomes "01",
		// month field 11 becomes "12", day 9 becomes "09", and day 12 stays "12".
		activity.startTimeText.setText(new StringBuilder().append(activity.year).append("-")
				.append(activity.month + 1 < 10 ? (Object) ("0" + (activity.month + 1))
						: (Object) Integer.valueOf(activity.month + 1)).append("-")
				.append(activity.day < 10 ? (Object) ("0" + activity.day) : (Object) Integer.valueOf(activity.day)));
	}

	// 以 yyyy-MM-dd 形式显示所选日期为结束时间
	static void showEndDate(TransQueryActivity activity) {
		// Uses the same padding as showStartDate, but writes the shared year/month/day into the
		// end-date text instead.
		activity.endTimeText.setText(new StringBuilder().append(activity.year).append("-")
				.append(activity.month + 1 < 10 ? (Object) ("0" + (activity.month + 1))
						: (Object) Integer.valueOf(activity.month + 1)).append("-")
				.append(activity.day < 10 ? (Object) ("0" + activity.day) : (Object) Integer.valueOf(activity.day)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.trans_query);
		
		this.topLayout = (RelativeLayout)findViewById(R.id.transQuery_topLayout);
		this.backButton = (Button)findViewById(R.id.transQuery_backButton);
		this.startTimeText = (TextView)findViewById(R.id.transQuery_startTime);
		this.endTimeText = (TextView)findViewById(R.id.transQuery_endTime);
		this.submitButton = (Button)findViewById(R.id.transQuery_submitButton);
		
		this.topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		this.topLayout.setMinimumHeight(getResources()
				.getDrawable(R.drawable.zxb_topbar_bgcell)
				.getIntrinsicHeight());
		
		this.backButton.setOnClickListener(new TransQueryCloseListener(this));
		this.submitButton.setOnClickListener(new TransQuerySubmitListener(this));
		// The start and end texts each get their own listener instance, and both hold this
		// activity.
		this.startTimeText.setOnClickListener(new TransQueryDayPickListener(this));
		this.endTimeText.setOnClickListener(new TransQueryMonthPickListener(this));
		
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		Calendar c1 = Calendar.getInstance();
		// This second Calendar read replaces the values just set. Either way the triple starts at
		// today's date, which the picker shows first.
		year = c1.get(Calendar.YEAR);
		month = c1.get(Calendar.MONTH);
		day = c1.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than 0x01 falls through and returns null.
		Dialog d = null;
		switch(id) {
			case 0x01:
				// 用指定的值初始化
				d = new DatePickerDialog(this, dateSetListener, year, month, day);
				break;
		}
		
		return d;
	}
	
	// 在调用onCreateDialog(int)与dialog.show()中间调用，每次显示的时候设置上次选择的值
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
			case 0x01:
				((DatePickerDialog)dialog).updateDate(year, month, day);
				break;
		}
	}
}
