/*
 * Records the bank picked in the dialog. The index selects the same position in the parallel names
 * and ids arrays, and the name and numeric id are stored in userInfo while the name is shown.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;

final class Reg03BankChoiceListener implements DialogInterface.OnClickListener 
{
	final Reg03BankPickListener parent;
	private final String[] names;
	private final String[] ids;
	
	Reg03BankChoiceListener(Reg03BankPickListener parent, String[] names, String[] ids) 
	{
		this.parent = parent;
		this.names = names;
		this.ids = ids;
	}
	
	/**
	 * 方法说明 : 选择了开户行后在文本框显示选择的开户行
	 */
	public final void onClick(DialogInterface dialog, int which) 
	{
		parent.activity.userInfo.setBankName(names[which]);
		// Integer.parseInt throws NumberFormatException if an id entry is not a whole number.
		parent.activity.userInfo.setBankId(Integer.parseInt(ids[which]));
		parent.activity.openBankText.setText(names[which]);
		dialog.dismiss();
	}
}
