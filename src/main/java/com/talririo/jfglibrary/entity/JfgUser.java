package com.talririo.jfglibrary.entity;

public class JfgUser {
    private String account;
    private String pwd;
    private String session;

    public static JfgUser Builder(String account, String pwd, String session) {
        return new JfgUser().setAccount(account).setPwd(pwd).setSession(session);
    }

    public String getAccount() {
        return account;
    }

    public JfgUser setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getPwd() {
        return pwd;
    }

    public JfgUser setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public String getSession() {
        return session;
    }

    public JfgUser setSession(String session) {
        this.session = session;
        return this;
    }
}
