// Stand-in for the iFlytek MSC SDK's SpeechUser: the voice-platform login, kept in this process only.
package com.iflytek.speech;

import android.content.Context;

import com.iflytek.msc.engine.MscClient;

public class SpeechUser {
	public enum Login_State {
		Unlogin, Logined
	}

	private static SpeechUser user;
	private Login_State state = Login_State.Unlogin;

	public static synchronized SpeechUser getUser() {
		if (user == null) {
			user = new SpeechUser();
		}
		return user;
	}

	public Login_State getLoginState() {
		return state;
	}

	/**
	 * Never fails here, unlike the SDK's server login, which can.
	 */
	public boolean login(Context ctx, String name, String password, String params, SpeechListener listener) {
		new MscClient().init(ctx, params);
		state = Login_State.Logined;
		if (listener != null) {
			listener.onEnd(null);
		}
		return true;
	}
}
