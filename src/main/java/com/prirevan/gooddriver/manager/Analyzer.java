package com.prirevan.gooddriver.manager;

/**
 * Base for analyzers bound to a DrivingEngine; start runs analyze once on a new minimum-priority
 * thread.
 */
abstract class Analyzer {
	
	final DrivingEngine engine;

	Analyzer(DrivingEngine engine) {
		this.engine = engine;
	}

	abstract void analyze();

	final void start() {
		Thread AnalyzeThread = new AnalyzeThread(this);
		AnalyzeThread.setPriority(Thread.MIN_PRIORITY);
		AnalyzeThread.start();
	}
}
