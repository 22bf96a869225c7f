package com.iflytek.business.speech;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side Binder proxy: each callback is sent one-way to the remote listener under its own
 * transaction code, 1 to 5.
 */
class SynthesizerListener$Stub$Proxy
  implements SynthesizerListener
{
  private IBinder mRemote;

  /**
   * The binder is stored as given; every call goes through it.
   */
  SynthesizerListener$Stub$Proxy(IBinder paramIBinder)
  {
    this.mRemote = paramIBinder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.mRemote;
  }

  public String getInterfaceDescriptor()
  {
    return "com.iflytek.business.speech.SynthesizerListener";
  }

  @Override
  public void onInit()
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      localParcel.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
      // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply parcel is used.
      this.mRemote.transact(5, localParcel, null, 1);
      return;
    }
    finally
    {
      // The parcel is recycled even if transact throws, so the pooled parcel is never leaked.
      localParcel.recycle();
    }
  }

  @Override
  public void onInterruptedCallback()
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      localParcel.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
      this.mRemote.transact(4, localParcel, null, 1);
      return;
    }
    finally
    {
      localParcel.recycle();
    }
  }

  @Override
  public void onPlayBeginCallBack()
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      localParcel.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
      this.mRemote.transact(2, localParcel, null, 1);
      return;
    }
    finally
    {
      localParcel.recycle();
    }
  }

  @Override
  public void onPlayCompletedCallBack(int paramInt)
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      localParcel.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
      // The int must follow the interface token; the receiving side reads them in that order.
      localParcel.writeInt(paramInt);
      this.mRemote.transact(3, localParcel, null, 1);
      return;
    }
    finally
    {
      localParcel.recycle();
    }
  }

  @Override
  public void onProgressCallBack(int paramInt)
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      localParcel.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
      localParcel.writeInt(paramInt);
      this.mRemote.transact(1, localParcel, null, 1);
      return;
    }
    finally
    {
      localParcel.recycle();
    }
  }
}
