/*
 * Feeds a ListView from a raw List whose elements must be ListItem objects, because getView casts
 * each one. Row ids equal positions, and getView ignores convertView, so every row request builds
 * a fresh ItemRowView.
 */
package com.elvarix.mobile.helper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListItem 列表的适配器
 */
public final class ItemAdapter extends BaseAdapter {
  /**
   * 列表数据
   */
  private List items;

  /**
   * 上下文
   */
  private Context context;

  /**
   * 设置 ItemAdapter 的上下文和项目
   */
  public ItemAdapter(Context context, List items) {
    this.context = context;
    this.items = items;
  }

  /**
   * 以位置作为 item 的 id
   */
  @Override
  public final long getItemId(int position) {
    return position;
  }

  /**
   * 获取数据项的数量
   */
  @Override
  public final int getCount() {
    return items.size();
  }

  /**
   * 获取指定位置的数据项
   */
  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  /**
   * 每一行生成一个新的 ItemRowView
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // An element that is not a ListItem throws ClassCastException here.
    ListItem item = (ListItem) items.get(position);

    return new ItemRowView(this, context, item);
  }
}
