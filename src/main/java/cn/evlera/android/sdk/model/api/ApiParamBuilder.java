/*
 * Lets a parameter field supply its own query value: BaseParam calls the annotated buildValue on
 * any field value that implements this interface.
 */
package cn.evlera.android.sdk.model.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要自定义URL组装的API需要重写此方法
 */
public interface ApiParamBuilder {
    @CustomValueBuilder
    public CharSequence buildValue();

    /**
     * 标记用于生成自定义参数值的方法
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface CustomValueBuilder {
    }
}
