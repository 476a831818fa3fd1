package com.alibaba.wsf.client.android;

public interface ISecretKeyGennerator {
    /**
     * 生成新的密钥
     * @return  密钥字符串
     */
    public String gennerate();
}
