/* Stand-in for the outside BLE helper library's logger (not served): com.lib.util.log.Log. */
package com.core.ble.util;

public class BleLog extends com.lib.util.log.Log {
}
