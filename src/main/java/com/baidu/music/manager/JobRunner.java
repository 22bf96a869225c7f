/*
 * Runs a job on a worker thread and marks it finished. It then posts the job to the main-thread
 * handler for onComplete and, if the job has a dispatcher, removes it there.
 */
package com.baidu.music.manager;

import com.baidu.device.LogUtil;

final class JobRunner implements Runnable{

	final Job job ;

	JobRunner(Job job){
		this.job = job;
	}

	@Override
	public final void run() {
		job.runInBackground();
		job.finished = true;
		Job.mainHandler.sendMessage(Job.mainHandler.obtainMessage(1, job));
		LogUtil.debug("Job", job.name+" finished, bye!");
		if(job.dispatcher != null){
			job.dispatcher.cancel(job);
		}
	}
}
