/*
 * Tracks whether the phone is ringing or off-hook and reports each call state change to the
 * supplied handler, as message 4103 while in a call and 4104 when idle.
 */
package com.htc.cn.voice.common;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class CallStateListener extends PhoneStateListener {
	public boolean inCall;
	Handler handler;

	public CallStateListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		// A state value matching no case leaves inCall unchanged, so the previous message kind is
		// sent again; exceptions are swallowed so the superclass callback still runs.
		try {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				inCall = false;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// 最好能获得电话类型
				inCall = true;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				inCall = true;
			}
			if (inCall)
				handler.sendEmptyMessage(4103);
			else {
				handler.sendEmptyMessage(4104);
			}

		} catch (Exception ex) {
		}
		super.onCallStateChanged(state, incomingNumber);
	}

}
