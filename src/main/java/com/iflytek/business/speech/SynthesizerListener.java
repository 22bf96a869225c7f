// The iFlytek speech service's AIDL interface SynthesizerListener (callbacks of a local reading), with its
// Binder Stub (the listener's local side) and the Stub's client Proxy.
package com.iflytek.business.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks for speech playback; every method may throw RemoteException because the call can cross
 * processes through Binder.
 */
public interface SynthesizerListener extends IInterface
{
  void onInit() throws RemoteException;

  void onInterruptedCallback() throws RemoteException;

  void onPlayBeginCallBack() throws RemoteException;

  void onPlayCompletedCallBack(int errcode) throws RemoteException;

  void onProgressCallBack(int progress) throws RemoteException;

  /**
   * Base class for a listener that lives in this process: a subclass supplies the callbacks, and
   * the Stub itself is the IBinder that is handed out.
   */
  abstract class Stub extends Binder implements SynthesizerListener
  {
    public Stub()
    {
      // Registers this object under the descriptor, so queryLocalInterface with the same string
      // returns it directly without a transaction.
      attachInterface(this, "com.iflytek.business.speech.SynthesizerListener");
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Client side for a listener in another process: each callback becomes a transaction on
     * mRemote, carrying the same descriptor the Stub registers.
     */
    static class Proxy
      implements SynthesizerListener
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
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
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
          // With FLAG_ONEWAY and a null reply parcel, transact returns without waiting, and no
          // result or remote exception comes back. Codes 1 to 5 each belong to one callback and
          // must match what the receiving side decodes.
          this.mRemote.transact(5, data, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          // recycle sits in finally so the parcel goes back to the pool even when transact throws.
          data.recycle();
        }
      }

      @Override
      public void onInterruptedCallback()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
          this.mRemote.transact(4, data, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void onPlayBeginCallBack()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
          this.mRemote.transact(2, data, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void onPlayCompletedCallBack(int errcode)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
          // The argument follows the token, and the receiver must read them in that order.
          data.writeInt(errcode);
          this.mRemote.transact(3, data, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void onProgressCallBack(int progress)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
          data.writeInt(progress);
          this.mRemote.transact(1, data, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }
}
