package com.htc.cn.point;

final class QueryBalanceAction extends PointAction {
	final PointManager manager4;

	QueryBalanceAction(PointManager manager4) {
		super(manager4);
		this.manager4 = manager4;
	}

	/**
	 * All exceptions are logged and swallowed, so a failure returns a null result.
	 */
	@Override
	public TransactionResult execute() {
		TransactionResult transactionResult = null;
		try {
			transactionResult = manager4.service
					.queryPoints(manager4.pointType);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return transactionResult;
	}
}
