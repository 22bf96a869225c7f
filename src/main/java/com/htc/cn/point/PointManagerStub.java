/*
 * Service-side base for the point interface: a subclass supplies the six IPointManager methods.
 * onTransact decodes each code, checks the token, reads arguments in the proxy's write order and
 * calls the method. It then writes a no-exception header, a presence flag and the result.
 * asInterface returns an in-process object directly and wraps any other binder in
 * PointManagerProxy.
 */
package com.htc.cn.point;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class PointManagerStub extends Binder implements IPointManager {

	/**
	 * The proxy writes this token and enforceInterface checks it; INTERFACE_TRANSACTION also
	 * returns it.
	 */
	static final String DESCRIPTOR = "com.htc.cn.point.IPointManager";

	/**
	 * These codes are shared with the proxy; a change on one side only would route calls to the
	 * wrong method.
	 */
	static final int TRANSACTION_accumulatePoints = 1;
	static final int TRANSACTION_consumePoints = 2;
	static final int TRANSACTION_queryPoints = 3;
	static final int TRANSACTION_accumulatePointsTagged = 4;
	static final int TRANSACTION_consumePointsTagged = 5;
	static final int TRANSACTION_getPointDescription = 6;

	public static IPointManager asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// A non-null local interface that implements IPointManager is used directly; any other
		// result of the lookup leads to a proxy.
		if ((iin != null) && ((iin instanceof IPointManager))) {
			return (IPointManager) iin;
		}
		return new PointManagerProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		TransactionResult _result;

		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_queryPoints:
			data.enforceInterface(DESCRIPTOR);
			_result = queryPoints(data.readString());
			reply.writeNoException();
			// Writes 0 for a null result, or 1 followed by the object, which is the flag the proxy
			// tests before reading.
			if (_result == null) {
				reply.writeInt(0);
			} else {
				reply.writeInt(1);
				_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			return true;
		case TRANSACTION_accumulatePoints:
			data.enforceInterface(DESCRIPTOR);
			_result = accumulatePoints(data.readString(), data.readInt());
			reply.writeNoException();
			if (_result == null) {
				reply.writeInt(0);
			} else {
				reply.writeInt(1);
				_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			return true;
		case TRANSACTION_consumePoints:
			data.enforceInterface(DESCRIPTOR);
			_result = consumePoints(data.readString(), data.readInt());
			reply.writeNoException();
			if (_result == null) {
				reply.writeInt(0);
			} else {
				reply.writeInt(1);
				_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			return true;
		case TRANSACTION_getPointDescription:
			data.enforceInterface(DESCRIPTOR);
			PointDescription _description = getPointDescription(data.readString());
			reply.writeNoException();
			if (_description == null) {
				reply.writeInt(0);
			} else {
				reply.writeInt(1);
				_description.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			return true;
		case TRANSACTION_consumePointsTagged:
			data.enforceInterface(DESCRIPTOR);
			// Java evaluates the arguments left to right, so the reads run as string, int, string,
			// matching the proxy's writes.
			_result = consumePointsWithTag(data.readString(), data.readInt(),
					data.readString());
			reply.writeNoException();
			if (_result == null) {
				reply.writeInt(0);
			} else {
				reply.writeInt(1);
				_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			return true;
		case TRANSACTION_accumulatePointsTagged:
			data.enforceInterface(DESCRIPTOR);
			_result = accumulatePointsWithTag(data.readString(), data.readInt(),
					data.readString());
			reply.writeNoException();
			if (_result == null) {
				reply.writeInt(0);
			} else {
				reply.writeInt(1);
				_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			return true;
		}
		// Codes not handled above fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
