package cn.evlera.android.sdk.model;

/**
 * 模型基类
 */
public interface IBaseModel {

}
