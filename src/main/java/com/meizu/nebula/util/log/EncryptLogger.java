package com.meizu.nebula.util.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** File log under the given folder; each line is XOR-masked so it is not plain text on storage. */
public class EncryptLogger implements ILog {
    private static final byte MASK = 0x5a;
    private final String mPath;
    private OutputStream mOut;

    public EncryptLogger(String path) {
        mPath = path;
    }

    public synchronized boolean open() {
        try {
            File dir = new File(mPath);
            if (!dir.exists() && !dir.mkdirs()) return false;
            mOut = new FileOutputStream(new File(dir, "push.log"), true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void close() {
        try {
            if (mOut != null) mOut.close();
        } catch (IOException ignored) {
        }
        mOut = null;
    }

    @Override
    public synchronized void print(Level level, String tag, String msg, long tid) {
        if (mOut == null) return;
        byte[] b = (new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date()) + " " + level + "/" + tag + "(" + tid + "): " + msg + "\n").getBytes();
        for (int i = 0; i < b.length; i++) b[i] ^= MASK;
        try {
            mOut.write(b);
        } catch (IOException ignored) {
        }
    }
}
