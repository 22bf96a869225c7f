/*
 * Spends manager.amount points of manager.pointType and returns the service's result, with no null
 * or zero check.
 */
package com.htc.cn.point;

import android.os.RemoteException;

final class ConsumeAction extends PointAction {
	ConsumeAction(PointManager manager) {
		super(manager);
	}

	@Override
	public TransactionResult execute() throws RemoteException {
		return manager.service
				.consumePoints(manager.pointType, manager.amount);
	}
}
