/*
 * On a tap, passes the context and the album value of the PlayInfo at the stored position to
 * PhoneCallEntity.callContact; that album value is the number PhoneCallAdapter shows for the row.
 */
package com.htc.cn.voice.ui.adapter;

import android.view.View;

import com.htc.cn.voice.model.PlayInfo;
import com.htc.cn.voice.ui.entity.PhoneCallEntity;

/**
 * 打电话事件触发
 */
final class PhoneCallClickListener implements View.OnClickListener {
   
    final PhoneCallAdapter adapter;

    private final int position;

    PhoneCallClickListener(PhoneCallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PhoneCallEntity.callContact(this.adapter.context,
                ((PlayInfo) this.adapter.items.get(this.position))
                        .getAlbum()); 
    }
}
