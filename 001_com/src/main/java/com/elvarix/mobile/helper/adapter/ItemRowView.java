/*
 * Builds one list row in code: a horizontal LinearLayout that holds the item's name and value as
 * two black TextViews, each 200 px wide with 10 px margins.
 */
package com.elvarix.mobile.helper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ItemAdapter 中每一行的视图，显示一个 ListItem
 */
final class ItemRowView extends LinearLayout {
  /**
   * 所属的适配器
   */
  final ItemAdapter adapter;

  /**
   * 根据上下文和数据项创建一行视图
   */
  public ItemRowView(ItemAdapter adapter, Context context, ListItem item) {
    super(context);
    this.adapter = adapter;

    // 水平线性布局
    this.setOrientation(LinearLayout.HORIZONTAL);

    // 名称视图的布局参数
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        200, LayoutParams.WRAP_CONTENT);

    // 每个视图周围的间隔
    layoutParams.setMargins(10, 10, 10, 10);

    // 名称
    TextView nameText = new TextView(context);
    nameText.setText(item.getName());
    nameText.setTextColor(Color.BLACK);
    this.addView(nameText, layoutParams);

    // value
    layoutParams = new LinearLayout.LayoutParams(200, LayoutParams.WRAP_CONTENT);
    // 每个视图周围的间隔
    layoutParams.setMargins(10, 10, 10, 10);
    TextView valueText = new TextView(context);
    valueText.setText(item.getValue());
    valueText.setTextColor(Color.BLACK);
    this.addView(valueText, layoutParams);
    // 隐藏
    valueText.setVisibility(View.GONE);
  }
}
