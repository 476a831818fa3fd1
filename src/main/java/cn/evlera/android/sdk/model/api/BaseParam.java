/*
 * Builds a request URL from a base url plus query pairs read by reflection from the instance's
 * fields and its superclasses' fields. Text, number, boolean and character values are sent through
 * toString, ApiParamBuilder values are sent through their buildValue result, and other values are
 * skipped. Names and values are URL-encoded as UTF-8. Subclasses add parameters just by declaring
 * fields, as ApiBaseParam does with access_token and uid.
 */
package cn.evlera.android.sdk.model.api;

import cn.evlera.android.sdk.model.BaseModel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 定义API参数类
 */
public class BaseParam extends BaseModel {
    private static final String charSet = "UTF-8";
    private static final String EQUALS = "=";
    private static final String AND = "&";

    /**********
     * 建议用于优先使用@pathSuffix来组装URL，路径更灵活，
     * 因为可能会出现有一些API的路径参数形式是纯数字或者路径类似于
     * EMAIL/xxxx等其中的/出现在URL时会由于被自动编码可能会导致无法正常
     * 访问服务
     **********/
    private String url;
    private String pathSuffix;//URL路径后缀

    public BaseParam() {
    }

    public BaseParam(String url) {
        this.url = url;
    }

    /**
     * 递归遍历出所有的父类属性
     */
    protected ArrayList<Field> getAllDeclaredFields(Class<?> clz) {
        ArrayList<Field> fields = new ArrayList<Field>();
        Class<?> current = clz;
        while (current != null && current != Object.class) {
            Field[] declaredFields = current.getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                Field field = declaredFields[i];
                if (!isInvalidField(field)) {
                    fields.add(field);
                }
            }
            //获取父类属性
            current = current.getSuperclass();
        }
        return fields;
    }

    /**
     * 获取组装后的URL
     */
    public String getParamedUrl() {
        // Uses the url given at construction, which is null after the no-arg constructor.
        return getParamedUrl(url);
    }

    /**
     * 获取组装后的URL
     */
    public String getParamedUrl(String url) {
        // Example: url "base", pathSuffix "/5" and one field uid = "7" give "base/5?uid=7&", and
        // the trailing & is kept.
        StringBuilder builder = new StringBuilder();
        try {
            // With a null url only the name=value pairs are produced, with no ? in front and no
            // suffix.
            if (url != null) {
                builder.append(url);
                // A url ending in ? gets nothing added, and one already holding a query gets &; in
                // both cases pathSuffix is ignored.
                if (!url.endsWith("?")) {
                    if (!url.contains("?")) {
                        if (pathSuffix != null) {
                            builder.append(pathSuffix);
                        }
                        builder.append("?");
                    } else {
                        builder.append(AND);
                    }
                }
            }
            ArrayList<Field> fields = getAllDeclaredFields(getClass());
            int count = fields.size();
            for (int i = 0; i < count; i++) {
                Field field = fields.get(i);
                // Needed so that private fields, such as response_type in GetCodeParam, can be
                // read and sent.
                field.setAccessible(true);
                String fieldName = field.getName();
                Object v = field.get(this);
                // url and pathSuffix are fields of this class, so without this check they would be
                // sent as query pairs.
                if (!"url".equals(fieldName)
                        && !"pathSuffix".equals(fieldName)
                        && v != null) {//当属性不为url或pathSuffix，且值不为null
                    if (isPrimitive(v)) {//基本类型
                        builder.append(URLEncoder.encode(fieldName, charSet)).append(EQUALS)
                                .append(URLEncoder.encode(v.toString(), charSet)).append(AND);
                        continue;
                    } else if (v instanceof ApiParamBuilder) {//ApiParamBuilder类型
                        // Looks the method up on the interface rather than on v's class, so the
                        // annotation is found there, and invoke still runs v's own implementation.
                        Method[] mds = ApiParamBuilder.class.getDeclaredMethods();
                        for (Method md : mds) {
                            if (md.getAnnotation(ApiParamBuilder.CustomValueBuilder.class) != null) {//找到ApiParamBuilder中的需要自定义拼接URL的方法
                                md.setAccessible(true);

                                v = md.invoke(v);
                                if (v != null) {
                                    builder.append(URLEncoder.encode(fieldName, charSet)).append(EQUALS)
                                            .append(URLEncoder.encode(v.toString(), charSet)).append(AND);
                                }
                                // Only the first annotated method is used, and a null result adds
                                // no pair.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any encoding or reflection failure, the partly built string is returned, so the
            // query may be cut short.
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * 获取路径后缀
     */
    public String getPathSuffix() {
        return pathSuffix;
    }

    /**
     * 显示创建对象时构造的url，没有经过拼接参数
     */
    public String getRawUrl() {
        return url;
    }

    /**
     * 静态常量和编译器生成的属性不参与拼接
     */
    protected boolean isInvalidField(Field field) {
        // Static final constants such as charSet and serialVersionUID, and synthetic fields, are
        // left out; a static field that is not final would still be sent.
        return (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()))
                || field.isSynthetic();
    }

    /**
     * Values that are neither of these types nor an ApiParamBuilder, such as arrays, never reach
     * the URL.
     */
    protected boolean isPrimitive(Object value) {
        return (value instanceof CharSequence
                || value instanceof Number
                || value instanceof Boolean
                || value instanceof Character);
    }

    /**
     * 设置url路径后缀
     */
    public void setPathSuffix(String pathSuffix) {
        this.pathSuffix = pathSuffix;
    }
}
