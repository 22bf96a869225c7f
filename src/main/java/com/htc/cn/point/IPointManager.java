/*
 * Binder contract for the remote point service. Five calls take a point type, some with an amount
 * and a tag, and return a TransactionResult; getPointDescription returns a PointDescription.
 * PointManagerStub serves the contract and PointManagerProxy forwards it across processes, and any
 * call may throw RemoteException.
 */
package com.htc.cn.point;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IPointManager extends IInterface {
	/**
	 * 点数累积
	 */
	public abstract TransactionResult accumulatePoints(String pointType,
			int amount) throws RemoteException;

	/**
	 * 点数累积
	 */
	public abstract TransactionResult accumulatePointsWithTag(
			String pointType, int amount, String bizTag) throws RemoteException;

	/**
	 * 上缴点数
	 */
	public abstract TransactionResult consumePoints(String pointType,
			int amount) throws RemoteException;

	/**
	 * 点数兑换
	 */
	public abstract TransactionResult consumePointsWithTag(String pointType,
			int amount, String bizTag) throws RemoteException;

	/**
	 * 取积分说明
	 */
	public abstract PointDescription getPointDescription(String pointType)
			throws RemoteException;

	/**
	 * 积分查询
	 */
	public abstract TransactionResult queryPoints(String pointType)
			throws RemoteException;
}
