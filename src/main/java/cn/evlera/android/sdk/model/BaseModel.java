/*
 * Empty serializable base that ties the model classes to IBaseModel.
 */
package cn.evlera.android.sdk.model;

import java.io.Serializable;

public abstract class BaseModel implements IBaseModel, Serializable {


}
