package com.htc.cn.voice.ui.entity;

import android.text.Editable;
import android.text.TextWatcher;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;

/**
 * Stores typed text in messageText and enables send only for a non-empty length within the limit.
 * Going over the limit disables send even though the text is still stored.
 */
final class InputWatcher implements TextWatcher {
	
	final ContextEntity owner;
	
	InputWatcher(ContextEntity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			owner.sendButton.setClickable(true);
			owner.messageText = s.toString();
		}
		// A getMaxLength() of -1 or 0 means no limit.
		if (owner.getMaxLength() > 0 && s.length() > owner.getMaxLength()) {
			owner.sendButton.setClickable(false);
			UIHelper.showToast(owner.context, String
					.format(owner.context.getString(R.string.ContextEntity_textlengthlimit),
							owner.getMaxLength()));
		}
		if (s.length() == 0) {
			owner.sendButton.setClickable(false);
			UIHelper.showToast(owner.context,
					owner.context.getString(R.string.ContextEntity_textlengthminlimit));

		}
	}
}
