/*
 * Handles taps on BottomLayout's pay tab: it highlights tab 3 through selectTab, then starts
 * TabPayActivity from the bar's context field.
 */
package com.elvarix.mobile.view;

import android.content.Intent;
import android.view.View;

import com.elvarix.mobile.activity.TabPayActivity;

/**
 * 用户点击支付时界面UI处理
 */
final class PayTabClickListener implements View.OnClickListener {
  final BottomLayout layout;

  PayTabClickListener(BottomLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view) {
    layout.selectTab(3);
    Intent intent = new Intent(this.layout.context, TabPayActivity.class);
    this.layout.context.startActivity(intent);
  }
}
