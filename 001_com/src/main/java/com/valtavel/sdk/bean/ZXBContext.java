/*
 * Keeps one shared pair of a source Context and a target Class, reused across all calls to
 * getInstence.
 */
package com.valtavel.sdk.bean;

import android.content.Context;

import java.io.Serializable;

/***
 * 上下文实体类
 */
public class ZXBContext implements Serializable {
	private static final long serialVersionUID = 1L;
	private static ZXBContext zxbContext;
	/**
	 * Transient, so serialization skips the Context and a deserialized copy has it as null; only
	 * the Class is written.
	 */
	private transient Context fromContext;
	private Class toContext;

	private ZXBContext(Context from, Class to) {
		this.fromContext = from;
		this.toContext = to;
	}

	public static ZXBContext getInstence(Context from, Class to) {
		// Later calls overwrite both fields of the existing object, so any caller still holding it
		// sees the newest pair.
		if (zxbContext == null) {
			zxbContext = new ZXBContext(from, to);
		} else {
			zxbContext.setFromContext(from);
			zxbContext.setToContext(to);
		}
		return zxbContext;
	}

	public Context getFromContext() {
		return fromContext;
	}

	public Class getToContext() {
		return toContext;
	}

	public void setFromContext(Context fromContext) {
		this.fromContext = fromContext;
	}

	public void setToContext(Class toContext) {
		this.toContext = toContext;
	}
}
