package cn.evlera.android.sdk.cache.entry;

/**
 * 缓存的实体信息
 */
public abstract class CacheEntry {
}
