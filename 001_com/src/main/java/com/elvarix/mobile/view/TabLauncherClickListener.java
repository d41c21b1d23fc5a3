/*
 * Handles a click on a BottomLayout's tab-settings launcher by calling selectTab(5) on that layout
 * and then starting TabSetActivity from the layout's context.
 */
package com.elvarix.mobile.view;

import android.content.Intent;
import android.view.View;

import com.elvarix.mobile.activity.TabSetActivity;

/**
 * 为Tab设置启动按钮的点击事件
 *
 */
final class TabLauncherClickListener implements View.OnClickListener {

    /**
     * 所属的Tab控件
     */
    final BottomLayout layout;

    /**
     * 构造时传入所属的Tab控件
     * @param parentLayout Tab控件，为TabLauncherClickListener所属的
     */
    TabLauncherClickListener(BottomLayout parentLayout){
        layout = parentLayout;
    }

    /**
     * 重写点击事件，以打开Tab设置页面
     */
    @Override
    public final void onClick(View v) {

        layout.selectTab(5);

        // 创建Tab设置页面的Intent
        Intent intent = new Intent(layout.context, TabSetActivity.class);

        // 启动Tab设置页面
        layout.context.startActivity(intent);
    }

}
