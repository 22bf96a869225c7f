package com.htc.cn.point;

import android.os.RemoteException;

/**
 * Uses the manager's current type, amount and tag.
 */
final class ConsumeWithTagAction extends PointAction {
    final PointManager manager6;

    ConsumeWithTagAction(PointManager manager6) {
        super(manager6);
        this.manager6 = manager6;
    }

    @Override
    public TransactionResult execute() throws RemoteException {
        TransactionResult r = manager6.service.consumePointsWithTag(manager6.pointType,
                manager6.amount,
                manager6.tag);
        return r;
    }
}
