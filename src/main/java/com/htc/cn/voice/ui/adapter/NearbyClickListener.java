/*
 * Turns a tap on a nearby row into a call chosen by the item's type, each taking the context and
 * the package name. Type 2 calls AppControlEntity.launchTarget, type 3 calls
 * AppControlEntity.uninstallApp, and type 5 calls PhoneFeatureUtil.closeApp, which also takes the
 * label as a string. Any other type does nothing. The item is read at tap time, so the stored
 * position must still be valid.
 */
package com.htc.cn.voice.ui.adapter;

import android.view.View;

import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.model.NearbyItem;
import com.htc.cn.voice.ui.entity.AppControlEntity;

final class NearbyClickListener implements View.OnClickListener {
    final NearbyAdapter adapter;

    private final int position;

    NearbyClickListener(NearbyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        NearbyItem item = (NearbyItem) this.adapter.items.get(this.position);
        switch (item.getType()) {
        case 2:
            AppControlEntity.launchTarget(this.adapter.context, item.getPackageName());
            break;
        case 3:
            AppControlEntity.uninstallApp(this.adapter.context, item.getPackageName());
            break;
        case 5:
            PhoneFeatureUtil.closeApp(this.adapter.context, item.getPackageName(), item.getLabel()
                    .toString());
            break;
        default:
            break;
        }
    }
}
