package com.talririo.jfglibrary.entity;

/**
 * 回调集合的同步锁
 */
public final class JfgLock {
    private JfgLock() {
    }
}
