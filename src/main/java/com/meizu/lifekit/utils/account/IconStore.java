/*
 * Loads and saves a user's avatar as a PNG named after the Flyme id inside AppConfig.USER_DIR;
 * both methods build the same path, e.g. id "u1" maps to USER_DIR/u1.png.
 */
package com.meizu.lifekit.utils.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IconStore {

    public static Bitmap loadIconBitmap(String flymeId) {
        Log.d("FlymeUtil", "getIconBitMap");
        Bitmap bitmap = null;
        final String dir = AppConfig.USER_DIR + "/" + flymeId + ".png";
        try {
            FileInputStream is = new FileInputStream(dir);
            // decodeStream returns null for data it cannot decode, so a null result covers a
            // missing file, a read error and an unreadable image alike.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (FileNotFoundException e) {
            // no icon saved for this id
            bitmap = null;
        } catch (IOException e) {
            bitmap = null;
        }

        return bitmap;
    }

    public static boolean saveIconBitmap(Bitmap bitmap, String flymeId){
        boolean succ = false;
        Log.d("FlymeUtil", "saveIconBitMap");
        if(FileUtils.ensureDirectory(new File(AppConfig.USER_DIR))){
            FileOutputStream out = null;
            File file = new File(AppConfig.USER_DIR, flymeId+".png");
            try {
                // createNewFile returns false when the file already exists, so an existing icon is
                // never overwritten; the method then returns false, and a caller must delete the
                // old file first.
                if(file.createNewFile()){
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    succ = true;
                } else {
                    Log.e("FlymeUtil", "file.createNewFile() == false");
                }
            } catch (FileNotFoundException e) {
                Log.e("FlymeUtil", e.getMessage());
            } catch (IOException e) {
                Log.e("FlymeUtil", e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e("FlymeUtil", e.getMessage());
                    }
                }
            }

        } else {
            Log.e("FlymeUtil", "FileUtil.makeParentDirForDir(dir) == false");
        }

        return succ;
    }
}
