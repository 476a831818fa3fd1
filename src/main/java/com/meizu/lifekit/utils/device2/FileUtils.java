/*
 * Creates a directory and any missing ancestors by recursing up to the first existing parent, then
 * calling mkdir on the way back down.
 */
package com.meizu.lifekit.utils.device2;

import android.util.Log;

import java.io.File;

public class FileUtils {
    private static final String tag=FileUtils.class.getSimpleName();
    public static boolean ensureDirectory(File audioFileDir) {
        if (audioFileDir.getParentFile().exists()) {
            if (!audioFileDir.mkdir()) {
                Log.w(tag,
                        "if mkdir failed!dir=" + audioFileDir.getAbsolutePath() + " ,maybe the file is exists");
            }
        } else {
            ensureDirectory(audioFileDir.getParentFile());
            if (!audioFileDir.mkdir()) {
                Log.w(tag,
                        "else mkdir failed!dir=" + audioFileDir.getAbsolutePath() + " ,maybe the file is exists");
            };
        }
        // Always returns true; a failed mkdir, including one where the directory already exists,
        // is only logged.
        return true;
    }
}
