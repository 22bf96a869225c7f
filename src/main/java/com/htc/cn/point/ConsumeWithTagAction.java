/*
 * Spends manager.amount points of manager.pointType under manager.tag and returns the service's
 * result; manager.service must be set before execute runs.
 */
package com.htc.cn.point;

import android.os.RemoteException;

final class ConsumeWithTagAction extends PointAction {
    ConsumeWithTagAction(PointManager manager) {
        super(manager);
    }

    @Override
    public TransactionResult execute() throws RemoteException {
        return manager.service.consumePointsWithTag(manager.pointType,
                manager.amount,
                manager.tag);
    }
}
