/*
 * Declares an empty package-private class with no members.
 */
package com.alibaba.wsf.client.android.http;

class ResourceCacheHttpClient$1 {
}
