package com.elvarix.mobile.helper.adapter;

/**
 * 列表项的数据
 */
public final class ListItem {

  /**
   * 项目的名称
   */
  private String name;

  /**
   * 项目的值
   */
  private String value;

  /**
   * 返回项目的名称
   */
  public final String getName() {
    // Both fields stay null until their setters are called.
    return name;
  }

  /**
   * 设置项目的名称
   * 
   * @param itemId
   *          项目的名称
   */
  public final void setName(String itemId) {
    this.name = itemId;
  }

  /**
   * 返回项目的值
   */
  public final String getValue() {
    return value;
  }

  /**
   * 设置项目的值
   * 
   * @param itemId
   *          项目的值
   */
  public final void setValue(String itemId) {
    this.value = itemId;
  }

}
