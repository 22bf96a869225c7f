/*
 * On a tap, copies the name and id of the Track at the stored position onto the adapter's
 * callback. Only when the list holds more than one contact does it then call showDetail with that
 * name and the Track's local path. With a single contact, name and id are still stored but
 * showDetail is not called.
 */
package com.htc.cn.voice.ui.adapter;

import android.view.View;

import com.htc.cn.voice.model.Track;

final class MicroMessageClickListener implements View.OnClickListener {
    final MicroMessageAdapter adapter;

    private final int position;

    MicroMessageClickListener(MicroMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String name = ((Track) this.adapter.contacts.get(this.position)).getTitle();
        String openId = ((Track) this.adapter.contacts.get(this.position)).getId();
        String msgId = ((Track) this.adapter.contacts.get(position)).getLocalPath();
        if (msgId == null) {
            // A null msgId is replaced with an empty string before it is passed to showDetail.
            msgId = "";
        }
        this.adapter.callback.name = name;
        this.adapter.callback.openId = openId;
        if (adapter.contacts.size() > 1) {
            this.adapter.callback.showDetail(name, msgId);
        }
    }
}
