/*
 * Rebuilds a TransactionResult through its Parcel constructor, and newArray allocates a
 * null-filled typed array of the requested size.
 */
package com.htc.cn.point;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionResultCreator implements Parcelable.Creator<TransactionResult>
{
	@Override
	public TransactionResult createFromParcel(Parcel source)
	{
		return new TransactionResult(source);
	}

	@Override
	public TransactionResult[] newArray(int size)
	{
		return new TransactionResult[size];
	}
}
