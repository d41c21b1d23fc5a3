package com.elvarix.mobile.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class TransQueryDateListener implements DatePickerDialog.OnDateSetListener {
	final TransQueryActivity owner;
	
	TransQueryDateListener(TransQueryActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month,
			int day) {
		owner.year = year;
		owner.month = month;
		owner.day = day;
		// dialogId records which field opened the picker: 1 shows the date as the start time and
		// 2 as the end time. Any other value only stores the date.
		if (owner.dialogId == 1) {
			TransQueryActivity.showStartDate(owner);
		} else if (owner.dialogId == 2) {
			TransQueryActivity.showEndDate(owner);
		}
	}

}
