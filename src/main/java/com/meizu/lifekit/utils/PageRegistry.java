/*
 * Records which page classes have been shown, in the order they were first registered.
 */
package com.meizu.lifekit.utils;

import java.util.LinkedHashSet;
import java.util.Set;

public class PageRegistry {
    private static final PageRegistry instance = new PageRegistry();

    private final Set<Class<?>> pages = new LinkedHashSet<>();

    public static PageRegistry getInstance() {
        return instance;
    }

    public synchronized void register(Class<?> page) {
        pages.add(page);
    }
}
