/*
 * Hashes strings with MessageDigest into lowercase hex and signs them with HMAC-SHA1 into Base64,
 * encoding all text as UTF-8. md5 and sha1 both go through digest, which rejects blank input and
 * returns null if the algorithm or charset is unavailable. hmacSha1 returns "" on such failures.
 */
package com.meizu.lifekit.utils.device2;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class HashUtils {

    public static String md5(String input) {
        return digest(input, "md5");
    }


    public static String hmacSha1(String value, String key) {
        try{
            // The key is URL-encoded before its bytes are taken, so keys with spaces or reserved
            // characters sign with their encoded form; for example, a space becomes +.
            key = URLEncoder.encode(key, "UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HMACSHA1");
            Mac mac = Mac.getInstance("HMACSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
            return new String(Base64.encodeBase64(rawHmac));
        }catch (NoSuchAlgorithmException e){
            Log.e("HMACSHA1", e.getMessage());
            return "";
        } catch (InvalidKeyException e) {
            Log.e("HMACSHA1", e.getMessage());
            return "";
        } catch (UnsupportedEncodingException e) {
            Log.e("HMACSHA1", e.getMessage());
            return "";
        }
    }


    private static String bytesToHex(byte[] hash) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // ORing with 0x100 always yields three hex digits and substring(1, 3) keeps the last
            // two, so byte 0x0A gives "10a" and then "0a".
            buf.append(Integer.toHexString(0x100 | (hash[i] & 0xFF)).substring(1, 3));
        }
        return buf.toString();
    }

    public static String sha1(String input){
        return digest(input, "sha-1");
    }

    private static String digest(String input, String algorithm) {
        if (input == null || "".equals(input.trim())) {
            // Null, empty or whitespace-only input throws IllegalArgumentException instead of
            // being hashed.
            throw new IllegalArgumentException("请输入要加密的内容");
        }
        if (algorithm == null || "".equals(algorithm.trim())) {
            algorithm = "md5";
        }
        String result = null;
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(input.getBytes("UTF8"));

            result = bytesToHex(messageDigest.digest());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
