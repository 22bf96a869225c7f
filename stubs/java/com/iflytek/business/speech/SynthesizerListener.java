// Stand-in for the iFlytek speech service's AIDL interface SynthesizerListener (callbacks of a local reading).
package com.iflytek.business.speech;

import android.os.IInterface;
import android.os.RemoteException;

public interface SynthesizerListener extends IInterface {
	void onInit() throws RemoteException;

	void onInterruptedCallback() throws RemoteException;

	void onPlayBeginCallBack() throws RemoteException;

	void onPlayCompletedCallBack(int errcode) throws RemoteException;

	void onProgressCallBack(int progress) throws RemoteException;
}
