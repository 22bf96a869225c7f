// Stand-in for the AIDL SynthesizerListener.Stub (kept as a top-level name): the local Binder side of the listener.
package com.iflytek.business.speech;

import android.os.Binder;
import android.os.IBinder;

public abstract class SynthesizerListener$Stub extends Binder implements SynthesizerListener {
	public SynthesizerListener$Stub() {
		attachInterface(this, "com.iflytek.business.speech.SynthesizerListener");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
