/*
 * Base of each remote point step; subclasses read their inputs from PointManager's shared fields
 * when execute runs.
 */
package com.htc.cn.point;

import android.os.RemoteException;

public abstract class PointAction
{
    final PointManager manager;
    
    public PointAction(PointManager manager)
    {
        this.manager = manager;
    }
    
    public abstract TransactionResult execute() throws RemoteException;
}
