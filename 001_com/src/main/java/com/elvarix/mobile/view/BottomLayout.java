/*
 * Custom bottom navigation bar with five tabs, each made of a layout, an icon and a label found in
 * the inflated R.layout.bottom. The constructor wires one click listener per tab. The listeners of
 * the first four tabs call selectTab with their tab number and then start that tab's activity
 * through the package-visible context field. selectTab first restores every tab to its normal look
 * and then highlights just the requested one, so one tab, or none, appears selected.
 */
package com.elvarix.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvarix.mobile.R;

public class BottomLayout extends LinearLayout {

  /**
   * Package-private so the tab listeners in this package can start activities from it.
   */
  Context context;
  private LinearLayout appLayout;
  private LinearLayout transLayout;
  private LinearLayout payLayout;
  private LinearLayout tixianLayout;
  private LinearLayout settingsLayout;
  private ImageView appImage;
  private ImageView transImage;
  private ImageView payImage;
  private ImageView tixianImage;
  private ImageView settingsImage;
  private TextView appText;
  private TextView transText;
  private TextView payText;
  private TextView tixianText;
  private TextView settingsText;

  /**
   * This two-argument constructor is the one layout inflation calls when the bar is declared in
   * XML.
   */
  public BottomLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // The layout is inflated with no parent, so the XML root's layout params are dropped; addView
    // below supplies full width and wrapped height instead.
    View view = LayoutInflater.from(context).inflate(R.layout.bottom, null);

    appLayout = (LinearLayout) view.findViewById(R.id.bottom_appLayout);
    transLayout = (LinearLayout) view.findViewById(R.id.bottom_transLayout);
    payLayout = (LinearLayout) view.findViewById(R.id.bottom_payLayout);
    tixianLayout = (LinearLayout) view.findViewById(R.id.bottom_tixianLayout);
    settingsLayout = (LinearLayout) view.findViewById(R.id.bottom_setLayout);
    appImage = (ImageView) view.findViewById(R.id.bottom_appImage);
    transImage = (ImageView) view.findViewById(R.id.bottom_transImage);
    payImage = (ImageView) view.findViewById(R.id.bottom_payImage);
    tixianImage = (ImageView) view.findViewById(R.id.bottom_tixianImage);
    settingsImage = (ImageView) view.findViewById(R.id.bottom_setImage);

    appText = (TextView) view.findViewById(R.id.bottom_appText);
    transText = (TextView) view.findViewById(R.id.bottom_transText);
    payText = (TextView) view.findViewById(R.id.bottom_payText);
    tixianText = (TextView) view.findViewById(R.id.bottom_tixianText);
    settingsText = (TextView) view.findViewById(R.id.bottom_setText);

    // The listeners use tab numbers 1 app, 2 trans, 3 pay and 4 tixian, and the settings tab uses
    // TabLauncherClickListener.
    appLayout.setOnClickListener(new AppTabClickListener(this));
    transLayout.setOnClickListener(new TransTabClickListener(this));
    payLayout.setOnClickListener(new PayTabClickListener(this));
    tixianLayout.setOnClickListener(new TixianTabClickListener(this));
    settingsLayout.setOnClickListener(new TabLauncherClickListener(this));

    addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT));
  }

  /**
   * Accepts 1 to 5 in bar order, and any other value just resets all tabs. Example: selectTab(3)
   * resets all five, then gives the pay tab the pressed background, the checked icon and white
   * text.
   */
  public final void selectTab(int tab) {
    // 重置所有标签的背景
    appLayout.setBackgroundResource(R.drawable.main_activity_bottom);
    transLayout.setBackgroundResource(R.drawable.main_activity_bottom);
    payLayout.setBackgroundResource(R.drawable.main_activity_bottom);
    tixianLayout.setBackgroundResource(R.drawable.main_activity_bottom);
    settingsLayout.setBackgroundResource(R.drawable.main_activity_bottom);

    // 对bottom里面的图标进行UI的整理
    appImage.setImageResource(R.drawable.main_activity_goods_button);
    transImage.setImageResource(R.drawable.main_activity_trade_button);
    payImage.setImageResource(R.drawable.main_activity_collect_button);
    tixianImage.setImageResource(R.drawable.main_activity_withdraw_cash_button);
    settingsImage.setImageResource(R.drawable.main_activity_setting_button);

    // 对bottom里面的文字进行UI的整理
    appText.setTextColor(getResources().getColorStateList(R.color.bottom_text));
    transText.setTextColor(getResources().getColorStateList(R.color.bottom_text));
    payText.setTextColor(getResources().getColorStateList(R.color.bottom_text));
    tixianText
        .setTextColor(getResources().getColorStateList(R.color.bottom_text));
    settingsText.setTextColor(getResources().getColorStateList(
        R.color.bottom_text));

    switch (tab) {
    case 1:
      appLayout.setBackgroundResource(R.drawable.main_activity_bottom_press);
      appImage.setImageResource(R.drawable.main_activity_goods_button_checked);
      appText.setTextColor(Color.WHITE);
      break;
    case 2:
      transLayout.setBackgroundResource(R.drawable.main_activity_bottom_press);
      transImage.setImageResource(R.drawable.main_activity_trade_button_checked);
      transText.setTextColor(Color.WHITE);
      break;
    case 3:
      payLayout.setBackgroundResource(R.drawable.main_activity_bottom_press);
      payImage.setImageResource(R.drawable.main_activity_collect_button_checked);
      payText.setTextColor(Color.WHITE);
      break;
    case 4:
      tixianLayout.setBackgroundResource(R.drawable.main_activity_bottom_press);
      tixianImage
          .setImageResource(R.drawable.main_activity_withdraw_cash_button_checked);
      tixianText.setTextColor(Color.WHITE);
      break;
    case 5:
      settingsLayout.setBackgroundResource(R.drawable.main_activity_bottom_press);
      settingsImage
          .setImageResource(R.drawable.main_activity_setting_button_checked);
      settingsText.setTextColor(Color.WHITE);
      break;
    }
  }

}
