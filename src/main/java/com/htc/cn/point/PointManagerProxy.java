/*
 * Client side of the point service binder. Each method writes the interface token and its
 * arguments into a pooled Parcel and makes a two-way transact with the matching code from
 * PointManagerStub. readException then rethrows any exception the service reported, and an int
 * flag tells whether a result object follows. The argument order must mirror the reads in
 * PointManagerStub.onTransact. Both parcels are recycled in finally, so they return to the pool
 * even when the call throws.
 */
package com.htc.cn.point;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PointManagerProxy implements IPointManager {

	/**
	 * Every call goes through this binder, and asBinder returns it unchanged.
	 */
	private IBinder binder;

	PointManagerProxy(IBinder remote) {
		this.binder = remote;
	}

	public IBinder asBinder() {
		return binder;
	}

	public TransactionResult accumulatePoints(String pointType, int amount)
			throws RemoteException {
		 Parcel data = Parcel.obtain();
	     Parcel reply = Parcel.obtain();
	     TransactionResult result = null;
	     try {
	         // The token lets the stub's enforceInterface reject a parcel meant for another
	         // interface.
	         data.writeInterfaceToken(PointManagerStub.DESCRIPTOR);
	         data.writeString(pointType);
	         data.writeInt(amount);
	         // Flags 0 make the calling thread wait for the reply; the actions here call it from
	         // PointActionTask's background work.
	         binder.transact(PointManagerStub.TRANSACTION_accumulatePoints, data, reply, 0);
	         reply.readException();
	         // A flag of 0 means the service returned null, so result stays null. A flag of 1
	         // means the object's fields follow and TransactionResult.CREATOR reads them.
	         if (0 != reply.readInt()) {
	             result = TransactionResult.CREATOR.createFromParcel(reply);
	         }
	     } finally {
	         reply.recycle();
	         data.recycle();
	     }
	     return result;
	}

	public TransactionResult consumePoints(String pointType, int amount)
			throws RemoteException {
		Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    TransactionResult result = null;
	    try {
	        data.writeInterfaceToken(PointManagerStub.DESCRIPTOR);
	        data.writeString(pointType);
	        data.writeInt(amount);
	        binder.transact(PointManagerStub.TRANSACTION_consumePoints, data, reply, 0);
	        reply.readException();
	        if (0 != reply.readInt()) {
	            result = TransactionResult.CREATOR.createFromParcel(reply);
	        }
	    } finally {
	        reply.recycle();
	        data.recycle();
	    }
	    return result;
	}

	public TransactionResult queryPoints(String pointType) throws RemoteException {
		Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    TransactionResult result = null;
	    try {
	        data.writeInterfaceToken(PointManagerStub.DESCRIPTOR);
	        data.writeString(pointType);
	        // Only the type is sent, matching the single readString the stub does for this code.
	        binder.transact(PointManagerStub.TRANSACTION_queryPoints, data, reply, 0);
	        reply.readException();
	        if (0 != reply.readInt()) {
	            result = TransactionResult.CREATOR.createFromParcel(reply);
	        }
	    } finally {
	        reply.recycle();
	        data.recycle();
	    }
	    return result;
	}
	
	public TransactionResult accumulatePointsWithTag(String pointType, int amount, String bizTag)
			throws RemoteException {
		   Parcel data = Parcel.obtain();
	       Parcel reply = Parcel.obtain();
	       TransactionResult result = null;
	       try {
	           data.writeInterfaceToken(PointManagerStub.DESCRIPTOR);
	           data.writeString(pointType);
	           data.writeInt(amount);
	           // The tag goes last to match the stub's read order of string, int, string; a null
	           // tag travels as a null string.
	           data.writeString(bizTag);
	           binder.transact(PointManagerStub.TRANSACTION_accumulatePointsTagged, data, reply, 0);
	           reply.readException();
	           if (0 != reply.readInt()) {
	               result = TransactionResult.CREATOR.createFromParcel(reply);
	           }
	       } finally {
	           reply.recycle();
	           data.recycle();
	       }
	       return result;
	}

	public TransactionResult consumePointsWithTag(String pointType, int amount, String bizTag)
			throws RemoteException {
		  Parcel data = Parcel.obtain();
	      Parcel reply = Parcel.obtain();
	      TransactionResult result = null;
	      try {
	          data.writeInterfaceToken(PointManagerStub.DESCRIPTOR);
	          data.writeString(pointType);
	          data.writeInt(amount);
	          data.writeString(bizTag);
	          // The tagged consume code 5 differs from the untagged code 2, so the stub performs
	          // the three-argument read.
	          binder.transact(PointManagerStub.TRANSACTION_consumePointsTagged, data, reply, 0);
	          reply.readException();
	          if (0 != reply.readInt()) {
	              result = TransactionResult.CREATOR.createFromParcel(reply);
	          }
	      } finally {
	          reply.recycle();
	          data.recycle();
	      }
	      return result;
	}

	public PointDescription getPointDescription(String pointType)
			throws RemoteException {
		 Parcel data = Parcel.obtain();
	     Parcel reply = Parcel.obtain();
	     PointDescription description = null;
	     try {
	         data.writeInterfaceToken(PointManagerStub.DESCRIPTOR);
	         data.writeString(pointType);
	         binder.transact(PointManagerStub.TRANSACTION_getPointDescription, data, reply, 0);
	         reply.readException();
	         if (0 != reply.readInt()) {
	             // Description replies use the same presence flag but are read with
	             // PointDescription.CREATOR.
	             description = PointDescription.CREATOR.createFromParcel(reply);
	         }
	     } finally {
	         reply.recycle();
	         data.recycle();
	     }
	     return description;
	}

}
