/*
 * Animates a refreshable list's header height toward a target by posting messages through
 * list.handler. A what of 0 aims at list.refreshThreshold and any other value aims at 0, while
 * arg1 carries the current height.
 */
package com.elvarix.mobile.view;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新Handler
 *
 */
final class RefreshableListHandler extends Handler {

    /**
     * 所属的刷新列表
     */
    final RefreshableListView list;

    /**
     * 构造时，获得所属的刷新列表
     *
     * @param parentList 所属的刷新列表
     */
    RefreshableListHandler(RefreshableListView parentList) {
        super();
        list = parentList;
    }

    /**
     * 处理消息
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        int target = 0;

        switch (msg.what) {
            case 0:
                target = list.refreshThreshold;

                break;

            case 1:
                target = 0;

                break;

            default:
                target = 0;

                break;
        }

        // While arg1 is at or above the target, the height is set and another message is queued
        // that is a tenth of the remaining distance lower, or 1 lower once that tenth rounds to 0.
        // For example, with target 0: 45 goes to 41, then 37, and so on to 9, then 8 and down to
        // 0. At 0 the next message carries -1, which is below the target, so the chain stops with
        // the header left at the target.
        if (msg.arg1 >= target) {
            list.setHeaderHeight(msg.arg1);

            int delta = (msg.arg1 - target) / 10;

            if (delta == 0) {
                list.handler.sendMessage(list.handler.obtainMessage(msg.what, msg.arg1 - 1, 0));
            } else {
                list.handler.sendMessage(list.handler.obtainMessage(msg.what, msg.arg1 - delta, 0));
            }
        }
    }

}
