package com.prirevan.gooddriver.manager;

/**
 * Base for analyzers bound to a DrivingTrip; start runs analyze once on a new minimum-priority
 * thread.
 */
abstract class Analyzer {
	
	final DrivingTrip engine;
	final DrivingTrip trip;

	Analyzer(DrivingTrip engine) {
		this.engine = engine;
		this.trip = engine;
	}

	abstract void analyze();

	final void start() {
		Thread AnalyzeThread = new AnalyzeThread(this);
		AnalyzeThread.setPriority(Thread.MIN_PRIORITY);
		AnalyzeThread.start();
	}
}
