/*
 * device2.FileUtils under the names the callers use.
 */
package com.meizu.lifekit.utils.common;

import java.io.File;

public class FileUtils extends com.meizu.lifekit.utils.device2.FileUtils {

    public static boolean makeDirs(File dir) {
        return ensureDirectory(dir);
    }

    public static boolean createDirs(File dir) {
        return ensureDirectory(dir);
    }

    public static boolean createDirectory(File dir) {
        return ensureDirectory(dir);
    }
}
