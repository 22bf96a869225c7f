package com.htc.cn.point;

import android.os.RemoteException;
import com.htc.cn.voice.logging.LogUtil;

final class AccumulateAction extends PointAction {
	final PointManager manager2;

	AccumulateAction(PointManager manager) {
		super(manager);
		this.manager2 = manager;
	}

	@Override
	public TransactionResult execute() throws RemoteException {
		LogUtil.error("PointManager.accumulate",
				"mPointManager:" + manager2.service);
		TransactionResult transactionResult = null;
		// A zero amount skips the remote call, and the task then receives a null result.
		if ((manager2.service != null) && (manager2.amount != 0)) {
			transactionResult = manager2.service.accumulatePoints(
					manager2.pointType, manager2.amount);
		}
		return transactionResult;
	}
}
