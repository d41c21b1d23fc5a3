/*
 * Bank button listener: it loads the bank names and ids from two string resources and lists the
 * names in a dialog whose choice listener receives both arrays.
 */
package com.elvarix.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.elvarix.mobile.R;

/**
 * 开户行按钮的onCLick监听器
 * 
 */
final class Reg03BankPickListener implements View.OnClickListener 
{
	final Reg03Activity activity;
	
	Reg03BankPickListener(Reg03Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		String[] bankNames = activity.getResources().getStringArray(R.array.selectBankName);
        // Both arrays must have the same length and order, because the choice listener reads ids
        // at the position of the chosen name.
        String[] bankIds = activity.getResources().getStringArray(R.array.selectBankID);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle(R.string.selectBank).setItems(bankNames, new Reg03BankChoiceListener(this, bankNames, bankIds)).show();
	}
	
}
