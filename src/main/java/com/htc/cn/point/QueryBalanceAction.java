package com.htc.cn.point;

final class QueryBalanceAction extends PointAction {
	QueryBalanceAction(PointManager manager) {
		super(manager);
	}

	/**
	 * All exceptions are logged and swallowed, so a failure returns a null result.
	 */
	@Override
	public TransactionResult execute() {
		TransactionResult transactionResult = null;
		try {
			transactionResult = manager.service
					.queryPoints(manager.pointType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return transactionResult;
	}
}
