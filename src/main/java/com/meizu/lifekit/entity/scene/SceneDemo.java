/*
 * Provides a static initData method whose body is empty, so calling it changes nothing.
 */
package com.meizu.lifekit.entity.scene;

public class SceneDemo {

    public static void initData() {
    }
}
