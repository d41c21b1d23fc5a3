package com.elvarix.mobile.model;

/**
 * A home-grid item: its position, its icon (a drawable id) and its label.
 */
public class PageInfo {

	private int position;
	private int icon;
	private String label;

	public void setPosition(int position) {
		this.position = position;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
