/*
 * Hands out the per-feature managers and, when first constructed, starts log reporting. The static
 * getters only forward to each manager's own singleton, so they work whether or not getInstance
 * has run.
 */
package com.baidu.music.api;

import android.content.Context;

import com.baidu.music.log.LogManager;

public class ApiFacade {

	private static ApiFacade instance;

	private ApiFacade(Context context){
		LogManager logManager = LogManager.getInstance(context);
		LogManager.reportInstall();
		logManager.startReporting();
	}

	/**
	 * Lazy creation with a double check. Only the first caller's Context reaches LogManager, so
	 * reporting is set up once and later arguments are ignored.
	 */
	public static ApiFacade getInstance(Context context){
		if(null== instance){
			synchronized (ApiFacade.class) {
				if(null== instance){
					instance = new ApiFacade(context);
				}
			}
		}
		return instance;
	}


	public static SearchManager getSearchManager(Context context){
		return SearchManager.getInstance(context);
	}

	public static SongInfoManager getSongInfoManager(Context context){
		return SongInfoManager.getInstance(context);
	}

	public static BillboardManager getBillboardManager(){
		return BillboardManager.getInstance();
	}

	public static TagSongListManager getTagSongListManager(){
		return TagSongListManager.getInstance();
	}
}
