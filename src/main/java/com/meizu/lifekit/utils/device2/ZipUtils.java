/*
 * Extracts zip archives into a directory, copying each entry through a 4096-byte buffer into its
 * own file. Both entry points resolve every entry name against the destination and pass it to
 * ensureInside first, so an entry whose path leaves the destination stops extraction and returns
 * false. unzip writes entries straight under destDir and creates no directories, while
 * unzipWithDirs creates destDir and directory entries as it meets them. Files written before a
 * failure stay on disk.
 */
package com.meizu.lifekit.utils.device2;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip Util
 */
public class ZipUtils {

    private static final String TAG = ZipUtils.class.getSimpleName();

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first; the target may equal
     * the base or lie below it. The separator is appended so that base /data/out does not accept
     * /data/outside. Example: entry "../x" under /data/out resolves to /data/x, fails both tests
     * and throws.
     */
    private static void ensureInside(File baseDir, File target, String entryName) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
    }

    /**
     * 解压
     * @param srcFile src file
     * @param destDir destination directory
     * @return true if all entries were extracted
     */
    public static boolean unzip(File srcFile, String destDir){
        try {
            FileInputStream fis = new FileInputStream(srcFile);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            FileOutputStream fos = null;
            // FileNotFoundException is an IOException, so a failure to open an entry's output file
            // lands in this inner catch; the outer catch only sees a failure to open srcFile.
            try {
                while ((ze = zis.getNextEntry()) != null) {
                    Log.i(TAG, ze.toString());

                    byte[] buffer = new byte[4096];

                    String targetFileName = ze.getName();

                    File targetFile = new File(destDir + "/" + targetFileName);
                    // The check runs before the output stream is opened, so nothing is created for
                    // a rejected entry.
                    ensureInside(new File(destDir + "/"), targetFile, targetFileName);
                    fos = new FileOutputStream(targetFile);

                    BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);

                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each loop copies exactly one entry.
                    while ((len = zis.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, len);
                    }

                    bos.flush();
                    bos.close();
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return false;
            } finally {
                try {
                    zis.close();
                    fis.close();
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Extracts into destDir, creating it and any directory entries.
     */
    public static boolean unzipWithDirs(File srcFile, String destDir){
        try {
            FileInputStream fis = new FileInputStream(srcFile);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            FileOutputStream fos = null;
            try {
                // Created up front so top-level files have a parent directory.
                File destDirFile = new File(destDir);
                if(!destDirFile.exists()){
                    destDirFile.mkdirs();
                }
                while ((ze = zis.getNextEntry()) != null) {
                    Log.i(TAG, ze.toString());

                    byte[] buffer = new byte[4096];

                    String targetFileName = ze.getName();

                    // Directory entries only create folders; a file inside a subfolder relies on
                    // that folder already existing when its entry is reached.
                    if(ze.isDirectory()) {
                        File subFile = new File(destDirFile, targetFileName);
                        ensureInside(new File(destDirFile, ""), subFile, targetFileName);
                        if(!subFile.exists()){
                            subFile.mkdirs();
                        }
                    } else {
                        File targetFile = new File(destDirFile, targetFileName);
                        ensureInside(new File(destDirFile, ""), targetFile, targetFileName);
                        fos = new FileOutputStream(targetFile);

                        BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);

                        int len;
                        while ((len = zis.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, len);
                        }

                        bos.flush();
                        bos.close();
                        fos.close();
                    }
                }

                return true;

            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return false;
            } finally {
                // Runs after success, failure and return alike, so the streams are closed on every
                // path.
                try {
                    if(zis != null) zis.close();
                    if(fis != null) fis.close();
                    if(fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }
}
