/*
 * A serializable bean for one notice row, with a getter and a setter for each field. id and isOpen
 * are ints; title, summary, addTime and url are strings.
 */
package com.elvarix.mobile.model;

import java.io.Serializable;

/**
 * A notice row: its id, title, summary, time, read flag (isopen: 0 unread, 1 read) and page URL.
 */
public class TransactionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String summary;
	private String addTime;
	/**
	 * 0 means unread and 1 means read; a new item defaults to 0 and so shows as unread.
	 */
	private int isOpen;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
