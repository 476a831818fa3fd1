/*
 * Reads an input stream to its end into memory and closes it, returning the data as raw bytes or
 * as text decoded with the platform default charset.
 */
package com.yunos.commons.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    /**
     * Copies 10240-byte chunks until read returns -1, so an empty stream yields a zero-length
     * array; the stream is closed in finally whenever it is non-null, and close errors are
     * ignored.
     */
    public static byte[] readBytes(InputStream is) throws IOException {
    
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[10240];
        int len = 0;
        
        try {
            while((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            
            return baos.toByteArray();
        }
        catch(Exception e) {
            // Read failures are printed and then rethrown unchanged.
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (baos != null) {
                    baos.close();
                }                
                if (is != null) {
                    is.close();
                }
            } catch (Exception ee) {
                //   Ignore                
            }
        }
    }
    
    public static String readString(InputStream is) throws IOException {
        return new String(readBytes(is));
    }
}
