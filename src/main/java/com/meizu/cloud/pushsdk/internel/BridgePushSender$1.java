/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meizu.cloud.pushsdk.internel;

class BridgePushSender$1 {
}
