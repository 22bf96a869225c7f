/*
 * Shows a two-item list dialog whose positions 0 and 1 map to the copy and search cases in
 * CopySearchClickListener.
 */
package com.htc.cn.voice.common;

import android.app.AlertDialog;
import android.content.Context;

public final class CopySearchDialog {
    static public void show(Context context, String res) {
        final String[] actionList = {("复制"), ("用百度搜索")};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(actionList, new CopySearchClickListener(context, res))
            .create();
        builder.show();
    }
}
