/*
 * Handles taps on BottomLayout's trans tab: it highlights tab 2 through selectTab, then starts
 * TabTransActivity from the bar's context field.
 */
package com.elvarix.mobile.view;

import android.content.Intent;
import android.view.View;

import com.elvarix.mobile.activity.TabTransActivity;

/**
 * 用户点击交易按钮的处理
 */
final class TransTabClickListener implements View.OnClickListener {
  final BottomLayout layout;

  TransTabClickListener(BottomLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view) {
    layout.selectTab(2);
    Intent intent = new Intent(this.layout.context, TabTransActivity.class);
    this.layout.context.startActivity(intent);
  }
}
