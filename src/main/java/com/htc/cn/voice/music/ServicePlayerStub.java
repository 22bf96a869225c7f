/*
 * Dispatches incoming Binder transactions to the subclass's playback methods. Codes 1 to 6 each
 * check the caller's interface token, call one method and write a no-exception header, and codes 4
 * and 5 also write an int result. Code 7 reads and discards an int and replies 0. Unknown codes
 * fall through to Binder's default handling.
 */
package com.htc.cn.voice.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 本地Binder实现
 */

public abstract class ServicePlayerStub extends Binder implements ServicePlayer {
	// 起实际的通信作用，消息的解析
	public ServicePlayerStub() {
		// Registering under this descriptor lets queryLocalInterface return this object to
		// same-process callers without parceling.
		this.attachInterface(this, "com.htc.cn.voice.music.IServicePlayer");
	}

	// 直接返回该实例
	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// 解析消息格式
		switch (code) {
		case 1:
			data.enforceInterface("com.htc.cn.voice.music.IServicePlayer");
			play();

			reply.writeNoException();
			return true;
		case 2:
			data.enforceInterface("com.htc.cn.voice.music.IServicePlayer");
			this.pause();
			reply.writeNoException();
			return true;
		case 3:
			data.enforceInterface("com.htc.cn.voice.music.IServicePlayer");
			this.stop();
			reply.writeNoException();
			return true;
		case 4:
			data.enforceInterface("com.htc.cn.voice.music.IServicePlayer");
			int position = this.getPosition();
			reply.writeNoException();
			reply.writeInt(position);
			return true;
		case 5:
			data.enforceInterface("com.htc.cn.voice.music.IServicePlayer");
			int duration = this.getDuration();
			reply.writeNoException();
			reply.writeInt(duration);
			return true;
		case 6:
			data.enforceInterface("com.htc.cn.voice.music.IServicePlayer");
			// The seek target is read after the token, so the caller must write the int in that
			// order.
			int to = data.readInt();
			this.seekTo(to);
			reply.writeNoException();
			return true;
	     case 7:{
	    	 data.enforceInterface("com.htc.cn.voice.music.IServicePlayer");
	    	 data.readInt();
	    	 reply.writeNoException();
	    	 reply.writeInt(0);
	      }
	    	 return true;
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("com.htc.cn.voice.music.IServicePlayer");
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

	

}
