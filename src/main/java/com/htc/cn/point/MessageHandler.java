/*
 * Replays a request once the service connects: PointServiceConnection posts pendingAction as
 * msg.what, and codes 0 to 5 call the matching PointManager method again. Other codes, such as the
 * initial -1, do nothing.
 */
package com.htc.cn.point;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final PointManager manager;

	MessageHandler(PointManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			manager.accumulate(manager.amount);
			break;
		case 1:
			manager.consume();
			break;
		case 2:
			manager.getDescription();
			break;
		case 3:
			manager.accumulateWithTag();
			break;
		case 4:
			manager.consumeWithTag();
			break;
		case 5:
			manager.queryBalance();
			break;
		}
	}
}
