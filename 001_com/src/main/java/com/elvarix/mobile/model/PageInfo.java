package com.elvarix.mobile.model;

/**
 * A home-grid item: its position, its icon (count holds the drawable id) and its label.
 */
public class PageInfo {

	private int offset;
	private int count;
	private String label;

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
