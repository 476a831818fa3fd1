/*
 * Contract for the login source that TaoLoginBusiness forwards every static query and refresh call
 * to.
 */
package com.aliyun.alink.business.login;

/**
 * 淘宝登录模块adaptor，需要在初始化登录模块时注入实现实例
 * @see com.aliyun.alink.business.login.TaoLoginBusiness
 */
public interface ITaoLoginAdaptor {

    String getTaobaoNick();

    String getTaobaoSID();

    String getTaobaoUserID();

    boolean isLogin();

    void needRefreshLoginInfo();

}
