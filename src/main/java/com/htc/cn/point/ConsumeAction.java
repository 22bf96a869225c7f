package com.htc.cn.point;

import android.os.RemoteException;

/**
 * Unlike AccumulateAction, this does not check for a missing service before calling it.
 */
final class ConsumeAction extends PointAction {
	final PointManager manager3;

	ConsumeAction(PointManager manager3) {
		super(manager3);
		this.manager3 = manager3;
	}

	@Override
	public TransactionResult execute() throws RemoteException {
		TransactionResult transactionResult = manager3.service
				.consumePoints(manager3.pointType, manager3.amount);
		return transactionResult;
	}
}
