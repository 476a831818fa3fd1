package com.prirevan.gooddriver.manager;

/**
 * Thread whose run simply calls its Analyzer's analyze once.
 */
final class AnalyzeThread extends Thread {

	final Analyzer task;

	AnalyzeThread(Analyzer task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.analyze();
	}

}
