package com.htc.cn.point;

import android.os.RemoteException;

/**
 * Sends pointType, amount and tag as stored on the manager at the time this runs.
 */
final class AccumulateWithTagAction extends PointAction {
    final PointManager manager5;

    AccumulateWithTagAction(PointManager manager5) {
        super(manager5);
        this.manager5 = manager5;
    }

    @Override
    public TransactionResult execute() throws RemoteException {
        TransactionResult r = manager5.service.accumulatePointsWithTag(manager5.pointType,
                manager5.amount,
                manager5.tag);
        return r;
    }
}
