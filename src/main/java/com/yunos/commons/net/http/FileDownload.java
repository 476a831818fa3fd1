/*
 * Downloads a URL over HTTP GET into a file, deleting any existing file and creating missing
 * parent directories. It reports progress to an optional listener. The listener is called first
 * with a message and the total size, then with the running byte count after each chunk, and
 * finally with no arguments on success.
 */
package com.yunos.commons.net.http;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownload {

	public static boolean download(String url, String filepath) {
		return download(url, filepath, null);
	}

	public static boolean download(String url, String filepath,
			FileDowningListener listener) {
		// download
		BufferedInputStream is = null;
		FileOutputStream fos = null;

		Request mRequest = null;

		try {
			mRequest = new Request(HttpMethod.Get, url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Response response = mRequest.execute();
			is = response.getBufferedInputStream();

			// 写文件
			File file = new File(filepath);
			if (file.exists()) {
				file.delete();
			}

			File parentFile = file.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}

			file.createNewFile();

			fos = new FileOutputStream(file);
			// 文件长度
			int fileSize = (int) response.getContentLength();
			if (listener != null) {
				listener.downing("正在下载安装程序", fileSize);// 设置进度条的最大值
			}

			byte b[] = new byte[10000];
			int redCount = 0;
			int totalCount = 0;
			while ((redCount = is.read(b)) != -1) {
				fos.write(b, 0, redCount);
				totalCount += redCount;
				if (listener != null) {
					listener.downing(totalCount);
				}
			}
			// A declared length of 5000 with only 3000 bytes read fails here. An unknown length
			// arrives as -1, so in that case this check never fires.
			if (totalCount < fileSize) {
				throw new IOException("下载未完成");
			}
			fos.flush();

			if (listener != null) {
				listener.downing();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// 下载失败：删除不完整的文件
			if (fos != null) {
				new File(filepath).delete();
			}
			return false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public interface FileDowningListener {

		public void downing(Object... args);

	}

}
