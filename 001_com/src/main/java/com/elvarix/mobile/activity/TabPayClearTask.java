/*
 * Delayed reset of the pay form: it restores the default product name and empties the price and
 * phone fields.
 */
package com.elvarix.mobile.activity;

final class TabPayClearTask implements Runnable 
{
	final TabPayClickListener parent;
	
	TabPayClearTask(TabPayClickListener parent) 
	{
		this.parent = parent;
	}

	public final void run() 
	{
		parent.activity.nameEdit.setText("一般消费");
		parent.activity.priceEdit.setText("");
		parent.activity.phoneEdit.setText("");
	}
	
}
