/*
 * Groups string and int constants for account data with a bean of five account strings. The
 * column-name array and the MZ_ indexes are meant to be used together, since each MZ_ value is the
 * position of its name in the array. The bean getters and setters only store and return values.
 */
package com.meizu.lifekit.entity.flyme;

/**
 * 用户信息model类，定义不同sp值的标识位值以及其他静态变量
 */
public class FlymeAccount {
    public static final String PREFERENCES_FLYME_NAME = "com_meizu_apps_lifekit_user_flyme";
    /**
     * Index 0 is userId and index 5 is flyme_token, matching MZ_USER_ID and MZ_FLYME_TOKEN.
     * Reordering the array would break any lookup by these indexes.
     */
    public static final String[] FLYME_CLOLUMN_NAME = new String[]{"userId", "flyme", "phone", "nickname", "icon", "flyme_token"};
    // 用户信息索引标识位，index顺序
    public static final int MZ_USER_ID = 0;
    public static final int MZ_FLYME = 1;
    public static final int MZ_PHONE = 2;
    public static final int MZ_NICKNAME = 3;
    public static final int MZ_ICON = 4;
    public static final int MZ_FLYME_TOKEN = 5;

    //处理返回值处理标志
    public static final int RESULT_CODE_LOGIN_SUCCESS = 0x457;//登陆成功
    public static final int RESULT_CODE_LOGIN_FAIL = 0x456;//登陆失败

    private String userId;//flyme userId
    private String flymeAccountName;//flyme账号
    private String nickName;//flyme昵称
    private String accountIconUrl;//flyme头像
    private String phone;//flyme手机号
    // Manager获取用户sp值时的标识位
    public static final int MANAGER_KEY_INTENT = 0;
    public static final int MANAGER_KEY_TOKEN = 1;
    public static final int MANAGER_KEY_ERROR_MESSAGE = 2;
    //FlymeManager获取用户sp值时的标识位
    public static final int GET_USERID = 3;
    public static final int GET_PHONE = 5;
    public static final int GET_NICKNAME = 6;
    public static final int GET_ICON_URL = 7;
    public static final int GET_ICON_BITMAP = 8;
    public static final int GET_ACCOUNTNAME = 4;

    public String getAccountIconUrl() {
        return accountIconUrl;
    }

    public String getFlymeAccountName() {
        return flymeAccountName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountIconUrl(String accountIconUrl) {
        this.accountIconUrl = accountIconUrl;
    }

    public void setFlymeAccountName(String flymeAccountName) {
        this.flymeAccountName = flymeAccountName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
