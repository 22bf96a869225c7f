/*
 * Builds one shared list of TextValue entries from VoiceSamples.categories when the class is
 * loaded and hands that same list to each HelpAdapter created here.
 */
package com.htc.cn.voice.ui.manager;

import android.content.Context;

import com.htc.cn.voice.samples.VoiceSamples;
import com.htc.cn.voice.ui.adapter.HelpAdapter;
import com.htc.cn.voice.ui.entity.TextValue;

import java.util.ArrayList;

public final class EntryAdapterFactory {

    public static final ArrayList defaultItems = new ArrayList();

    static {
        for (int i = 0, n = VoiceSamples.categories.length; i < n; i++) {
            defaultItems.add(new TextValue(VoiceSamples.categories[i]));
        }
    }

    public static HelpAdapter createAdapter(Context context) {
        // Every adapter gets the one static list, and the application context rather than the
        // caller's context.
        return new HelpAdapter(context.getApplicationContext(), defaultItems);
    }
}
