/* Switches of the Xlight connection stack, and the light path's continue time in seconds. */
package com.meizu.lifekit.connection.xlight;

public class ConnectionConfig {
    public static boolean asyncConnect = false;
    public static boolean autoConnect = true;
    public static boolean checkReachable = false;
    public static boolean colorCompensation = false;
    public static boolean debug = false;
    public static boolean prepareOnScan = true;
    public static boolean useContinueTime = false;

    public double continueTime = 0.0;
}
