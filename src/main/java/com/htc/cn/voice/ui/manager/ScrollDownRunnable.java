/*
 * Scrolls the bubble scroll view to the top of the last bubble and, while the scroll position has
 * not yet reached that point, posts itself again on the activity handler after a delay. A retry
 * count kept in the instance limits those repeats.
 */
package com.htc.cn.voice.ui.manager;

import android.os.Handler;
import android.widget.LinearLayout;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.ui.entity.BaseBubble;
import com.htc.cn.voice.ui.view.ParentScrollView;

import java.util.ArrayList;

public final class ScrollDownRunnable implements Runnable {

    MainActivity activity;
    ArrayList entries;
    LinearLayout container;
    ParentScrollView scrollView;
    Handler handler;

    /**
     * The count lives in the instance, so it accumulates across the runs of one posted runnable.
     */
    int retryCount = 0;
    int maxRetries = 3;
    int delayMs = 800;

    /**
     * The short form uses 3 retries at 800 ms apart.
     */
    public ScrollDownRunnable(MainActivity activity) {
        this(activity, 3, 800);
    }

    public ScrollDownRunnable(MainActivity activity, int retries, int delay) {
        this.activity = activity;
        entries = activity.bubbleList;
        container = activity.bubbleContainer;
        scrollView = activity.bubbleScrollView;
        handler = activity.handler;
        maxRetries = retries;
        delayMs = delay;
    }

    @Override
    public final void run() {
        LogUtil.debug("thread.ScrollDownDelayRunnable.run",
                Thread.currentThread().getId() + " | times: " + retryCount);

        // With fewer than three bubbles the run does nothing and posts no retry.
        if (entries.size() >= 3) {
            final int y = ((BaseBubble) entries.get(entries.size() - 1))
                    .getView().getTop();
            scrollView.smoothScrollTo(0, y);
            // smoothScrollTo animates, so the position read straight after the call can still
            // differ from the target, which triggers another try.
            if (scrollView.getScrollY() != y) {
                if (retryCount < maxRetries)
                    handler.postDelayed(this, delayMs);
                // The count grows even when no repost is made, so a runnable runs at most
                // maxRetries plus one times; with 1 retry it runs once, reposts, and then stops.
                retryCount++;
            }
        }
    }

}
