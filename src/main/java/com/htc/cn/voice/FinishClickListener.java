/*
 * Cancel handler for the entry tips screen: a click calls finish on the activity it was built
 * with, closing that screen.
 */
package com.htc.cn.voice;

import android.view.View;

/**
 * Click listener of Cancel button in EntryTipsActivity.
 *
 */
final class FinishClickListener implements View.OnClickListener {

    final EntryTipsActivity activity;

    FinishClickListener(EntryTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
