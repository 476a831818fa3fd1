package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.ObdCommand;

/**
 * Receives forwarded commands, error codes (1 retry, 2 failure) and a stop notice.
 */
interface AnalyzeListener {
	void onStopped();

	void onError(int code);

	void onCommand(ObdCommand cmdTV);
}
