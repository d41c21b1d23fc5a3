package com.elvarix.mobile.model;

import java.io.Serializable;

/**
 * A notice row: type is its id, name its title, code its summary, description its time, quantity its read flag (isopen), remark its page URL.
 */
public class TransactionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String name;
	private String code;
	private String description;
	private int quantity;
	private String remark;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
