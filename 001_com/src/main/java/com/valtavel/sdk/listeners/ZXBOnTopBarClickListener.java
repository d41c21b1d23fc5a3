package com.valtavel.sdk.listeners;

/**
 * A tap on the top bar's left button.
 */
public interface ZXBOnTopBarClickListener {
	public void onClick();
}
