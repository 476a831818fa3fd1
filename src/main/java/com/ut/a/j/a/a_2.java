/*
 * Handles only message 65536, the single id a() lists. Its Map payload is turned into a string,
 * and that string is passed on only when non-empty.
 */
package com.ut.a.j.a;

import java.util.Map;

public class a_2 extends com.ut.a.j.a_2 {

	// Reports the log map carried by message 65536 with level "3"
	@Override
	public void a(int msgID, Object object) {
		Map<String, String> transParams;
		if (65536 == msgID && object instanceof Map) {

			try {
				transParams = (Map) object;
				String logStr;

				logStr = com.ut.a.e.d.c_2.b(transParams);

				if (null != logStr && logStr.length() > 0) {
					com.ut.a.e.b_2.a().a(logStr, "3");
				}
			} catch (Exception e) {
				// Exceptions are printed and swallowed, so the caller's dispatch continues.
				e.printStackTrace();
			}

		}
	}

	@Override
	public int[] a() {
		return new int[] { 65536 };
	}

}
