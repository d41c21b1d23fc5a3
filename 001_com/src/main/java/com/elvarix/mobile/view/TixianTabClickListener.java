/*
 * Handles taps on BottomLayout's tixian tab: it highlights tab 4 through selectTab, then starts
 * TabTixianActivity from the bar's context field.
 */
package com.elvarix.mobile.view;

import android.content.Intent;
import android.view.View;

import com.elvarix.mobile.activity.TabTixianActivity;

/**
 * 用户点击提现按钮的处理
 */
final class TixianTabClickListener implements View.OnClickListener {
  final BottomLayout layout;

  TixianTabClickListener(BottomLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view) {
    layout.selectTab(4);
    Intent intent = new Intent(this.layout.context, TabTixianActivity.class);
    this.layout.context.startActivity(intent);
  }
}
