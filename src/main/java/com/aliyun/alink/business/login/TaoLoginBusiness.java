/*
 * Holds one adaptor in a static field and forwards every static call to it, so login state is
 * shared across the process. The field starts null, so init must run before any getter or refresh
 * call, or that call throws NullPointerException.
 */
package com.aliyun.alink.business.login;

/**
 * 淘宝登录模块
 * </p>
 * 如果需要使用其各自方法，必须先初始化
 * @see #init(ITaoLoginAdaptor)
 */
public class TaoLoginBusiness {
    private static ITaoLoginAdaptor adaptor = null;

    private TaoLoginBusiness() {
    }

    public static String getTaobaoNick() {
        return adaptor.getTaobaoNick();
    }

    public static String getTaobaoSID() {
        return adaptor.getTaobaoSID();
    }

    public static String getTaobaoUserID() {
        return adaptor.getTaobaoUserID();
    }

    public static void init(ITaoLoginAdaptor adapter) {
        // A null adaptor is rejected, while a second valid call replaces the adaptor set earlier.
        if (adapter == null) {
            throw new IllegalArgumentException("adapter is null");
        }
        TaoLoginBusiness.adaptor = adapter;
    }

    public static boolean isLogin() {
        return adaptor.isLogin();
    }

    public static void needRefreshLoginInfo() {
        adaptor.needRefreshLoginInfo();
    }

}
