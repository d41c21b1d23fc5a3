/*
 * Handles taps on BottomLayout's first tab: it highlights tab 1 through selectTab, then starts
 * MainActivity from the bar's own context field.
 */
package com.elvarix.mobile.view;

import android.content.Intent;
import android.view.View;

import com.elvarix.mobile.activity.MainActivity;

/**
 * 这是对首页的界面操作，当用户点击首页的时候需要做出相应的UI修改
 */
final class AppTabClickListener implements View.OnClickListener {

  final BottomLayout layout;

  AppTabClickListener(BottomLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view) {
    layout.selectTab(1);
    Intent intent = new Intent(this.layout.context, MainActivity.class);
    this.layout.context.startActivity(intent);
  }
}
