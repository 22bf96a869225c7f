/*
 * Tracks the binding to the point service. On connect it sets the shared connected flag, wraps the
 * binder as IPointManager, and posts pendingAction so the request that started the binding runs; a
 * -1 code is ignored. On disconnect it clears both the flag and the service.
 */
package com.htc.cn.point;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PointServiceConnection implements ServiceConnection {
	final PointManager manager;

	PointServiceConnection(PointManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		PointManager.connected = false;
		manager.service = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		PointManager.connected = true;
		manager.service = PointManagerStub.asInterface(service);
		manager.handler.obtainMessage(manager.pendingAction).sendToTarget();
	}
}
