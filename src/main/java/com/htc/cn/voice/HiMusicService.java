/*
 * Bound service that lets clients control the main screen's music panel. onCreate looks up a
 * running MainActivity in the application's activity stack and copies that activity's panel into a
 * static field. onBind returns a binder whose calls forward to that panel.
 */
package com.htc.cn.voice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.music.MusicPanel;
import com.htc.cn.voice.music.ServicePlayerStub;
import com.htc.cn.voice.ui.BaseActivity;

public class HiMusicService extends Service {
    public boolean started = false;
    ServicePlayerStub binder = new MusicServiceBinder(this);
    public static MusicPanel musicPanel;

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        BaseActivity baseActivity = ((VoiceApplication) this.getApplication()).getActivityStack()
                .findActivity(MainActivity.class);
        // When no MainActivity is in the stack, the static panel keeps its earlier value, which
        // may be null; the binder then does nothing.
        if (baseActivity != null) {
            musicPanel = ((MainActivity) baseActivity).musicPanel;
        }
        LogUtil.verbose("maple", "creat musicManger" + musicPanel);
    }
}
