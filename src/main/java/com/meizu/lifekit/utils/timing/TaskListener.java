/*
 * Two no-argument hooks, onStart and onStop, that an implementer supplies.
 */
package com.meizu.lifekit.utils.timing;

public abstract interface TaskListener
{
	public abstract void onStart();

	public abstract void onStop();
}
