/*
 * Run by InputLock's timer: it unlocks input and cancels that timer, so the repeating schedule
 * fires only once.
 */
package com.htc.cn.voice.music;

import com.htc.cn.voice.logging.LogUtil;

import java.util.TimerTask;

final class UnlockTask extends TimerTask{

    @Override
    public void run() {
        InputLock.unlock();
        LogUtil.verbose("robin", "解除锁定！");
        
        if(InputLock.lockTimer != null){
            InputLock.lockTimer.cancel();
        }
        
    }

}
