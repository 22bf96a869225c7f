/*
 * A Parcelable pair of result code and balance, written as two ints and read back in the same
 * order by the Parcel constructor.
 */
package com.htc.cn.point;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a points transaction: a result code (0 = done) and the balance after it.
 */
public class TransactionResult implements Parcelable {
	public static final Parcelable.Creator<TransactionResult> CREATOR = new TransactionResultCreator();
	public int resultCode;
	public int balance;

	public TransactionResult(int resultCode, int balance) {
		this.resultCode = resultCode;
		this.balance = balance;
	}

	TransactionResult(Parcel source) {
		// The reads must follow the write order in writeToParcel, resultCode then balance, or the
		// two values swap.
		resultCode = source.readInt();
		balance = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(resultCode);
		dest.writeInt(balance);
	}
}
