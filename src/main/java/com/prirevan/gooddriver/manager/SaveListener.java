/*
 * Notified once the save task has closed its database and stopped.
 */
package com.prirevan.gooddriver.manager;

interface SaveListener
{
	void onSaveDone();
}
