/*
 * Base callback with an empty onResult for subclasses to override, plus a static table that maps
 * listener result codes to callback codes.
 */
package com.meizu.lifekit.connection.message;

public class ResultCallback {

	private static final int[] retMap = {
		0, 1, 5, 3
	};
	static{
		// Class loading fails with an Error if the table no longer has 4 entries.
		if( retMap.length != 4 )
			throw new Error("ActResult: msgProc_2_actRetMap.length must be same to MsgProcCB.MAX_MSG_PROC_RET");
	}

	public static int mapResult( final int ret ) {
		// Example: mapResult(2) returns 5, while -1 and 9 both fall back to index 3 and return 3.
		return retMap[ ret >= 0 && ret < retMap.length ? ret : 3 ];
	}

	public void onResult( int ret ){}//仅仅为开发者提供接口
}
