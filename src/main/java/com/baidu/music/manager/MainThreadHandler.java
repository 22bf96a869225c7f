/*
 * Main-looper handler that calls onComplete for jobs posted with what 1, the code JobRunner uses.
 * All other codes are ignored.
 */
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {

	MainThreadHandler(Looper mainLooper) {
		super(mainLooper);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1: {
			Job job = (Job)msg.obj;
			job.onComplete();
			break;
		}
		default:
			break;
		}
	}

}
