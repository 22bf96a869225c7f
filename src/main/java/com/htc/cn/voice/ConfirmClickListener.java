/*
 * Stores the user's agreement as the boolean preference "agree" and opens MainActivity. It then
 * finishes the tips activity so that going back does not return to it.
 */
package com.htc.cn.voice;

import android.content.Intent;
import android.view.View;

import com.htc.cn.voice.common.SharedPrefsUtil;

/**
 * Click listener of Confirm button in EntryTipsActivity.
 *
 */
final class ConfirmClickListener implements View.OnClickListener {

    final EntryTipsActivity activity;

    ConfirmClickListener(EntryTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedPrefsUtil.putBooleanPref(activity, "agree", true);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
