package com.htc.cn.point;

import android.os.RemoteException;

final class GetDescriptionAction extends PointAction {
    final PointManager manager7;

    GetDescriptionAction(PointManager manager7) {
        super(manager7);
        this.manager7 = manager7;
    }

    /**
     * The description goes to the UI handler as message 12002 from the background thread; the
     * method itself always returns null.
     */
    @Override
    public TransactionResult execute() throws RemoteException {
        PointDescription desc = manager7.service.getPointDescription(manager7.pointType);
        PointManager.uiHandler.obtainMessage(12002, desc).sendToTarget();
        return null;
    }
}
