/*
 * Supplies a value for a key the cache lacks; Cache treats a null return as not found.
 */
package com.alibaba.wsf.client.android.cache;

public interface ICacheLoader {
	<K, V> V get(K key);
}
