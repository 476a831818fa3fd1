/*
 * Keeps one string value under the key "id" in a properties file at rootPath/name. The constructor
 * loads it once, and the whole file is rewritten whenever save or clear changes it. The field
 * property mirrors the "id" entry of properties, and the two are updated together before store
 * writes the file, so get returns the last loaded or saved value without touching disk. An I/O
 * failure while loading is logged and rethrown as IllegalStateException, while failures in save
 * and clear reach the caller as IOException.
 */
package com.alibaba.wsf.client.android.util;

import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class PropertyHolder {

    private static Logger logger = LoggerFactory.getInstance(PropertyHolder.class);

    private String name;

    private String property;

    private Properties properties;

    private String propertyStorePath;

    /**
     * 初始化:从 rootPath/name 读取 properties 文件,文件为空时创建目录和文件
     */
    public PropertyHolder(String rootPath, String name) {
        this.name = name;
        propertyStorePath = rootPath + "/" + name;
        File rootFile = new File(rootPath);
        File propertyFile = new File(propertyStorePath);
        FileInputStream fileReadStream = null;
        try {
            // A missing file reports length 0, the same as an empty one, so both cases take this
            // branch and leave property null.
            if (propertyFile.length() <= 0) {
                // If rootPath names an existing plain file, it is deleted so that a directory can
                // be created in its place.
                if (rootFile.isFile()) {
                    rootFile.delete();
                }
                if (!rootFile.isDirectory()) {
                    rootFile.mkdirs();
                }
                propertyFile.createNewFile();
                properties = new Properties();
                // Loading the newly created empty file gives an empty Properties, so both branches
                // end with properties loaded from the file.
                fileReadStream = new FileInputStream(propertyFile);
                properties.load(fileReadStream);
            } else {
                fileReadStream = new FileInputStream(propertyFile);
                properties = new Properties();
                properties.load(fileReadStream);
                Object propertyValue = properties.get("id");
                property = propertyValue != null ? String.valueOf(propertyValue) : null;
            }
        } catch (IOException e) {
            String msg = "init " + name + " holder failed." + "Path is " + propertyStorePath;
            logger.error(msg, e);
            throw new IllegalStateException(msg, e);
        } finally {
            // The stream is closed whether or not loading succeeded; a failure to close is ignored
            // because the data has already been read.
            if (fileReadStream != null) {
                try {
                    fileReadStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 把更改(清除)写到文件里
     *
     * @throws IOException
     */
    private void store() throws IOException {
        FileWriter writer = null;
        try {
            // FileWriter truncates the file and every entry in properties is written back, not
            // only "id".
            writer = new FileWriter(propertyStorePath);
            properties.store(writer, null);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    logger.error("close write failed!", e);
                }
            }
        }
    }

    /**
     * 清空property
     *
     * @throws IOException
     */
    public synchronized void clear() throws IOException {
        logger.info("clear {} holder.", name);
        property = null;
        // With the key removed before store, the file no longer holds "id", so a later constructor
        // on the same path leaves property null.
        properties.remove("id");
        store();
    }

    public String get() {
        return this.property;
    }

    /**
     * 值发生变化时保存到文件
     *
     * @return 是否发生了变化
     * @throws IOException
     */
    public synchronized boolean save(String sessionId) throws IOException {
        boolean changed = false;
        // A null value is never stored, and an equal value skips the write; for example, saving
        // "abc" twice writes the file once, and the second call returns false.
        if (sessionId != null && !sessionId.equals(property)) {
            logger.info("property {} changed.New value is {}.", name, sessionId);
            property = sessionId;
            properties.setProperty("id", sessionId);
            store();
            changed = true;
        }
        return changed;
    }
}
