/*
 * Resolves the directories that plugins are stored in: web under the app cache directory and lib
 * under the app files directory, each created on first use. Download targets take the MD5-based
 * name that Md5FileNameGenerator builds from the URL, so one URL always maps to one file in its
 * directory.
 */
package com.meizu.lifekit.utils.plugin;

import com.meizu.lifekit.LifeKitApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class PluginPaths {

    private static Md5FileNameGenerator fileNameEncoder = new Md5FileNameGenerator();

    public static File getWebDir() {
        File dir = new File(StorageUtils.getCacheDirectory(LifeKitApplication.getContext()), "web");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Uses the name as given, without hashing.
     */
    public static File getWebFileNamed(String name) {
        File dir = getWebDir();
        return new File(dir, name);
    }

    public static File getWebFile(String url) {
        File dir = getWebDir();
        String fileName = fileNameEncoder.generate(url);
        return new File(dir, fileName);
    }

    public static File getFilesRoot() {
        File root = LifeKitApplication.getContext().getFilesDir();
        // Fall back to the default app files path when the context gives none
        if (root == null) {
            String rootDir = "/data/data/" + LifeKitApplication.getContext().getPackageName()
                    + "/files/";
            root = new File(rootDir);
        }
        root.setExecutable(true);
        root.setReadable(true);
        return root;
    }

    /**
     * JNILIB plugins are unzipped here, and PluginLoadActivity looks up installed plugins here
     * whatever their type.
     */
    public static File getLibDir() {
        File root = getFilesRoot();
        File libDir = new File(root, "lib");
        libDir.setExecutable(true);
        libDir.setReadable(true);
        if (!libDir.exists()) {
            libDir.mkdirs();
        }
        return libDir;
    }

    public static File getLibFile(String url) {
        File dir = getLibDir();
        String fileName = fileNameEncoder.generate(url);
        return new File(dir, fileName);
    }


}
