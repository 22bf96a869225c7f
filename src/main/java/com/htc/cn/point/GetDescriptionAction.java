/*
 * Fetches the description for manager.pointType and posts it to the UI handler as message 12002.
 * It returns null because PointActionTask sends nothing for pendingAction 2.
 */
package com.htc.cn.point;

import android.os.RemoteException;

final class GetDescriptionAction extends PointAction {
    GetDescriptionAction(PointManager manager) {
        super(manager);
    }

    @Override
    public TransactionResult execute() throws RemoteException {
        PointDescription desc = manager.service.getPointDescription(manager.pointType);
        PointManager.uiHandler.obtainMessage(12002, desc).sendToTarget();
        return null;
    }
}
