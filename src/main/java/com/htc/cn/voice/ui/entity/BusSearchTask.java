/*
 * Runs one bus search off the UI thread and reports the outcome back to the entity's
 * searchHandler.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Message;

import com.amap.api.search.busline.BusSearch;
import com.amap.api.search.core.AMapException;

final class BusSearchTask implements Runnable {
    final BusLineEntity owner;
    BusSearch search;
    int what;

    public BusSearchTask(BusLineEntity owner, BusSearch busSearch, int what) {
        this.owner = owner;
        this.search = busSearch;
        this.what = what;
    }

    @Override
    public final void run() {
        try {
            // The result is stored before the message is sent, so the handler finds it when it
            // processes what.
            owner.result = search.searchBusLine();
            // 搜索完成。
            owner.searchHandler.sendEmptyMessage(what);
        } catch (AMapException e) {
            e.printStackTrace();
            Message msg = owner.searchHandler.obtainMessage();
            // Failures always post 6002, whatever what was given, with the error text as obj.
            msg.what = 6002;
            msg.obj = e.getErrorMessage();
            owner.searchHandler.sendMessage(msg);
            
        }
    }
}
