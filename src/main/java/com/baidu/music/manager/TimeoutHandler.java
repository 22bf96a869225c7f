/*
 * Receives the delayed what-1 message that JobDispatcher.schedule posts for each job with a
 * timeout. A job that has not finished is logged and Job.onTimeout is called. The job is cancelled
 * in both cases.
 */
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.device.LogUtil;

final class TimeoutHandler extends Handler {

	TimeoutHandler(Looper mainLooper) {
		super(mainLooper);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		{
			Job job = (Job) msg.obj;
			if (job != null) {
				if (!job.isFinished()) {
					LogUtil.debug("ThreadPool", job.getName() + " time out!");
					Job.onTimeout();
				}
				job.cancel();
			}
			break;
		}
		default:
			break;
		}
	}

}
