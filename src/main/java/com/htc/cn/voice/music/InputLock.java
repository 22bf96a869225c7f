package com.htc.cn.voice.music;

import com.htc.cn.voice.logging.LogUtil;

import java.util.Timer;

public final class InputLock {

    /**
     * lock sets this flag to false and unlock sets it to true; isUnlocked returns it as it stands.
     */
    static boolean unlocked = true;
    static Timer lockTimer;
    
    public static void unlock(){
        unlocked = true;
    }
    
    public static boolean isUnlocked(){
        return unlocked;
    }
    
    /**
     * Replaces any pending timer, so each call restarts the 2000 ms countdown before the flag is
     * set back.
     */
    public static void lock(){
        unlocked = false;
        LogUtil.verbose("robin", "开始锁定！");
        if(lockTimer != null){
            lockTimer.cancel();
            lockTimer = null;
        }
        lockTimer = new Timer();
        lockTimer.schedule(new UnlockTask(), 2000L,2000L);
    }
}
