/*
 * Handles a tap on a message row. It stores the recipient's name on the adapter's callback, then
 * sends the item's title text to the item's album number through the adapter. The name is set
 * first, so it is already in place when sendSms runs.
 */
package com.htc.cn.voice.ui.adapter;

import android.view.View;

import com.htc.cn.voice.model.PlayInfo;

final class MessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    private final int position;

    MessageClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String name = ((PlayInfo) this.adapter.items.get(this.position)).getArtist();
        this.adapter.callback.name = name;
        this.adapter
                .sendMessage(((PlayInfo) this.adapter.items.get(this.position)).getAlbum(),
                        ((PlayInfo) this.adapter.items.get(this.position)).getTitle());
    }
}
