/*
 * Builds signed request URLs. buildUrl draws a nine-digit numeric nonce and a whole-second
 * timestamp, then generateSign sorts token, timestamp and nonce, joins them and hashes the result
 * with SHA-1, which bytes2Hex turns into lowercase hex. The nested MD5 class gives two hex MD5
 * digests that differ in letter case and in how the input is turned into bytes. Every method is
 * static and no mutable state is shared. Digest methods return null instead of throwing when the
 * algorithm is unavailable.
 */
package com.fenvatia.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 计算Sign 用于API调用校验，评论，发微博，评论回复，等操作时校验签名。<br>
 * 具体方法：<br>
 * 1、将Token，timestamp，nonce三个参数进行字典排序<br>
 * 2、将三个参数字符串拼接成一个字符串进行sha1加密<br>
 * 3、开发者获得加密后的字符串sha1Str与signature对比，标识该请求来源于微博
 * 
 */
public class SignUtil {

	final static String NONCE_BASE = "0123456789";
	/**
	 * The nonce is NONCE_LEN characters drawn from NONCE_BASE. The first character is never '0',
	 * so the value is always a nine-digit number from 100000000 to 999999999.
	 */
	final static int NONCE_LEN = 9;
	final static int NONCE_BASE_LEN = NONCE_BASE.length();
	
	/**
	 * @brief  构造url．
	 * 
	 * @param url 
	 * @param token
	 * @param echostr
	 * 
	 * @return url
	 */
	public static String buildUrl(String url, String token, String echostr) {
		String nonce = generateNonce();
		String time = getTime();
		String signature = generateSign(token, time, nonce);

		StringBuilder sb = new StringBuilder(128);

		// The separator depends on whether url already has a query: "/api" becomes
		// "/api?nonce=..." and "/api?a=1" becomes "/api?a=1&nonce=...". nonce, signature and
		// timestamp are always added.
		sb.append(url).append(url.contains("?") ? "&" : "?").append("nonce=").append(nonce)
				.append("&signature=").append(signature).append("&timestamp=").append(time);
		// echostr is added only when it is neither null nor empty.
		if (echostr != null && echostr.length() != 0) {
			sb.append("&echostr=").append(echostr);
		}

		return sb.toString();
	}

	/**
	 * Masking with 0xFF turns negative bytes into 128..255. One-digit results are padded, so byte
	 * -1 gives "ff" and byte 10 gives "0a". The output is always twice as long as the input array.
	 */
	public static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}

	/**
	 * @brief 随机生成nonce．
	 * 
	 * @return nonce
	 */
	private static String generateNonce() {
		StringBuffer nonce = new StringBuffer();
		Random rand = new Random();
		int randNo;
		int i = 0;
		while (i < NONCE_LEN) {
			randNo = rand.nextInt(NONCE_BASE_LEN);
			// A zero on the first draw is thrown away without advancing i, so the loop draws again
			// until the leading digit is 1-9.
			if (i == 0 && randNo == 0) {
				continue;
			}
			nonce.append(NONCE_BASE.charAt(randNo));
			++i;
		}
		return nonce.toString();
	}

	/**
	 * @brief 计算Sign
	 * 
	 * @param token
	 * @param timestamp
	 * @param nonce
	 * 
	 * @return sha1str
	 */
	private static String generateSign(String token, String timestamp, String nonce) {
		List<String> sortParm = new ArrayList<String>(3);
		sortParm.add(token);
		sortParm.add(timestamp);
		sortParm.add(nonce);
		// Sorting uses natural String order, so the signature does not depend on argument order.
		// For example, "abc", "1441679040" and "123456789" sort to "123456789", "1441679040",
		// "abc", because '2' comes before '4' and digits come before lowercase letters.
		Collections.sort(sortParm);
		StringBuilder sb = new StringBuilder();
		for (String str : sortParm) {
			sb.append(str);
		}
		// When SHA-1 is unavailable, sha1 returns null and buildUrl's StringBuilder appends it as
		// the text "null".
		return SHA.sha1(sb.toString());
	}

	/**
	 * @brief 获取客户端当前时间,单位是秒
	 * 
	 * @return timestamp
	 */
	private static String getTime() {
		// Integer division drops the milliseconds, so 1441679040123 ms becomes the string
		// "1441679040".
		long ret = System.currentTimeMillis() / 1000;
		return String.valueOf(ret);
	}

	public static class MD5 {
		/**
		 * MD5加密(32 bytes, lowercase)
		 * 
		 * @param source
		 *            字符串
		 * @return 加密后的字符串
		 */
		public static String md5LowerCase(String source) {
			String ret = null;
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				// getBytes() uses the platform default charset. For non-ASCII input the result can
				// differ from md5UpperCase, which always encodes as UTF-8.
				md.update(source.getBytes());
				byte b[] = md.digest();

				int i;
				StringBuffer buf = new StringBuffer("");
				for (int offset = 0; offset < b.length; offset++) {
					// Adding 256 maps a signed byte to 0..255, so -1 becomes 255 and prints as
					// "ff". Values below 16 get a leading zero.
					i = b[offset];
					if (i < 0)
						i += 256;
					if (i < 16)
						buf.append("0");
					buf.append(Integer.toHexString(i));
				}
				ret = buf.toString();
			} catch (NoSuchAlgorithmException e) {

			}
			return ret;
		}

		/**
		 * MD5加密(32 bytes, UPPERCASE)
		 * 
		 * @param passwd
		 *            字符串
		 * @return 加密后的字符串
		 */
		public static String md5UpperCase(String passwd) {
			String ret = null;
			try {
				byte byteArray[] = MessageDigest.getInstance("MD5").digest(passwd.getBytes("utf-8"));
				StringBuffer sb = new StringBuffer();
				for (int iIndex = 0; iIndex < byteArray.length; iIndex++) {
					// OR with 0x100 forces three hex digits, and substring(1, 3) keeps the last
					// two. For example, byte 0x0A becomes 0x10A, which gives "10A" and then "0A".
					sb.append(Integer.toHexString((byteArray[iIndex] & 0x0FF) | 0x100).toUpperCase()
							.substring(1, 3));
				}
				ret = sb.toString();
			} catch (Exception e) {

			}

			return ret;
		}
	}

	/**
	 *SHA Utility class
	 */
	public static class SHA {
		/**
		 * sha-1 utility method
		 * 
		 * @param srcStr 待计算的字符串
		 * 
		 * @return 十六进制摘要，算法不可用时为null
		 */
		public static String sha1(String srcStr) {
			String ret = null;
			// Uses the platform default charset, so non-ASCII input hashes according to the
			// platform's encoding.
			byte[] bts = srcStr.getBytes();
			try {
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(bts);
				byte[] encodestr = md.digest();
				ret = SignUtil.bytes2Hex(encodestr);
			} catch (NoSuchAlgorithmException e) {

			}
			return ret;
		}
	}
}
