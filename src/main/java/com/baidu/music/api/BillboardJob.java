/*
 * Background job that fetches one page of a billboard list by type. runInBackground stores the
 * MusicList in result on a worker thread, and onComplete later passes that same object to the
 * listener.
 */
package com.baidu.music.api;

import android.content.Context;

import com.baidu.music.manager.Job;
import com.baidu.music.model.MusicList;

final class BillboardJob extends Job {

	private final String type;
	private final int pageNo;
	private final int pageSize;
	private final Context context;
	private final BillboardListener listener;

	MusicList result;
	final BillboardManager owner;

	BillboardJob(BillboardManager owner, Context context, String type, BillboardListener listener){
		this.owner = owner;
		this.context = context;
		this.type = type;
		// Always requests page 1 with 10 entries; callers cannot change paging through this job.
		this.pageNo = 1;
		this.pageSize = 10;
		this.listener = listener;
	}

	@Override
	protected final void onComplete(){
		if(null != listener){
			listener.onBillboard(result);
		}
	}

	@Override
	protected final void runInBackground() {
		result = BillboardManager.fetchBillboard(context, type, pageNo, pageSize);
	}


}
