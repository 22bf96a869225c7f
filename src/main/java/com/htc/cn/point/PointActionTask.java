package com.htc.cn.point;

import android.os.AsyncTask;
import android.os.RemoteException;

/**
 * Runs one PointAction off the UI thread, with the progress dialog shown for the whole run.
 */
public final class PointActionTask extends AsyncTask<Object, Void, TransactionResult> {
    private PointAction action;
    final PointManager manager;
    private final int pendingAction;

    public PointActionTask(PointManager manager, PointAction action) {
        this.manager = manager;
        this.action = action;
        this.pendingAction = manager.pendingAction;
    }

    @Override
    protected void onPreExecute() {
        manager.showProgress();
    }

    @Override
    protected TransactionResult doInBackground(Object... args) {
        return runAction();
    }

    private TransactionResult runAction() {
        TransactionResult transactionResult = null;
        // A RemoteException is turned into a null result, so the UI receives null instead of an
        // error.
        try {
            transactionResult = action.execute();
        } catch (RemoteException e) {
            // a failed remote call yields a null result
        }

        return transactionResult;
    }

    @Override
    protected void onPostExecute(TransactionResult result) {

        // Routing uses pendingAction as it was when the task was made, so a newer request cannot
        // change where the result goes. Balance results go out as 12001 and accumulate results as
        // 12003; other actions send nothing from here.
        switch (pendingAction) {
            case 5: // query balance
                if (manager.uiHandler != null) {
                    manager.uiHandler.obtainMessage(
                            12001, result).sendToTarget();
                }
                break;
            case 0: // accumulation
                if (manager.uiHandler != null) {
                    manager.uiHandler.obtainMessage(
                            12003, result).sendToTarget();
                }
                break;
            default:
                break;
        }
        manager.dismissProgress();
    }

    @Override
    protected void onCancelled() {
        manager.dismissProgress();
    }
}
