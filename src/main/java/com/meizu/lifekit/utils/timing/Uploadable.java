/*
 * Contract for records whose upload flag is set after upload, exposing a MAC string.
 */
package com.meizu.lifekit.utils.timing;

/**
 * 上传状态变化接口，上传完成后调用{@link Uploadable#setUploaded(int)}
 * 
 */
public interface Uploadable {

  // 数据上传后，更新上传完成标识
  void setUploaded(int hasUploaded);

  String getMac();

  // 数据是否需要多次上传
  boolean isReUploadable();
}
