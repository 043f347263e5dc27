/*
 * Lazily created singleton that forwards string put, get-with-default and remove calls to the
 * utilcode CacheDiskUtils default instance, which it fetches once in the constructor.
 */
package com.eltalin.yvliao.utils;

/**
 * 磁盘缓存,交给 com.blankj.utilcode.util.CacheDiskUtils
 */
public class CacheDiskUtils {
    private static CacheDiskUtils instance;
    private final com.blankj.utilcode.util.CacheDiskUtils cache;

    private CacheDiskUtils() {
        cache = com.blankj.utilcode.util.CacheDiskUtils.getInstance();
    }

    /**
     * Being synchronized, concurrent first calls still create only one wrapper instance.
     */
    public static synchronized CacheDiskUtils getInstance() {
        if (instance == null) {
            instance = new CacheDiskUtils();
        }
        return instance;
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return cache.getString(key, defaultValue);
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
