/*
 * Enumerates ten numeric result codes, 0 through 9, with a reverse lookup from a number to its
 * constant.
 */
package com.alibaba.wsf.common;

/**
 * 返回码
 */
public enum ResultCode
{
    /**
     * 请求成功
     */
    right(0),
    /**
     * 登录成功
     */
    loginSuccess(1),
    /**
     * 登录错误
     */
    loginError(2),
    /**
     * 登陆地址错误
     */
    urlError(3),
    /**
     * 网络错误
     */
    netError(4),
    /**
     * 服务名不存在
     */
    classNameError(5),
    /**
     * 服务内部异常
     */
    serverError(6),
    /**
     * 请求类型错误
     */
    messageTypeError(7),
    /**
     * sessionId不存在，未注册
     */
    sessionInvalid(8),
    /**
     * 服务器忙，无法连接
     */
    serverBusy(9);

    private int code;

    ResultCode(int code)
    {
        this.code = code;
    }

    /**
     * Scans values() linearly and returns null for any number without a constant, such as 10 or
     * -1.
     */
    public static ResultCode getResultCode(int code)
    {
        for (ResultCode variable : values())
        {
            if (variable.code == code)
            {
                return variable;
            }
        }
        return null;
    }

    public int getCode()
    {
        return code;
    }

}
