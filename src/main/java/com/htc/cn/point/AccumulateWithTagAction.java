/*
 * Adds manager.amount points of manager.pointType under manager.tag. Unlike the untagged
 * accumulate step, it checks neither a null service nor a zero amount.
 */
package com.htc.cn.point;

import android.os.RemoteException;

final class AccumulateWithTagAction extends PointAction {
    AccumulateWithTagAction(PointManager manager) {
        super(manager);
    }

    @Override
    public TransactionResult execute() throws RemoteException {
        return manager.service.accumulatePointsWithTag(manager.pointType,
                manager.amount,
                manager.tag);
    }
}
