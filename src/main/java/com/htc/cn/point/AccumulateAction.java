/*
 * Accumulate step run by PointActionTask. It returns null without a remote call when no service is
 * bound or the stored amount is zero; otherwise it adds manager.amount points of
 * manager.pointType.
 */
package com.htc.cn.point;

import android.os.RemoteException;
import com.htc.cn.voice.logging.LogUtil;

final class AccumulateAction extends PointAction {
	AccumulateAction(PointManager manager) {
		super(manager);
	}

	@Override
	public TransactionResult execute() throws RemoteException {
		LogUtil.error("PointManager.accumulate",
				"mPointManager:" + manager.service);
		TransactionResult transactionResult = null;
		if ((manager.service != null) && (manager.amount != 0)) {
			transactionResult = manager.service.accumulatePoints(
					manager.pointType, manager.amount);
		}
		return transactionResult;
	}
}
