/*
 * Gives the ALink SDK its login details through ITaoLoginAdaptor, read from static fields. Values
 * set through the static setters are therefore shared by every instance.
 */
package com.meizu.lifekit.entity.alink;

import com.aliyun.alink.business.login.ITaoLoginAdaptor;

public class CustomLoginBusiness implements ITaoLoginAdaptor {

    private static String sid = "";
    private static String nick;
    private static String userId = "";

    public static void setTaobaoNick(String nick) {
        CustomLoginBusiness.nick = nick;
    }

    public static void setTaobaoSid(String sid) {
        CustomLoginBusiness.sid = sid;
    }


    public static void setTaobaoUserId(String userId) {
        CustomLoginBusiness.userId = userId;
    }

    @Override
    public String getTaobaoNick() {
        return nick;
    }

    @Override
    public String getTaobaoSID() {
        return sid;
    }

    @Override
    public String getTaobaoUserID() {
        return userId;
    }

    @Override
    public boolean isLogin() {
        // Login depends only on the session id being non-null and non-blank. A missing nick or
        // user id does not count.
        return ((sid != null) && sid.trim().length() > 0);
    }

    /**
     * Refresh requests are ignored. The stored values change only through the static setters.
     */
    @Override
    public void needRefreshLoginInfo() {

    }

}
