package com.htc.cn.voice.common;

/**
 * Callback for completion and results.
 * 
 */
public interface ResultCallback {

    /**
     * Signals the end of an operation, separately from any result.
     */
    public void onComplete();
	
	public void onResult(final String result);
}
