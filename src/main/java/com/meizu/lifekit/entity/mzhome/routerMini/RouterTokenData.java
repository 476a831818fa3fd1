package com.meizu.lifekit.entity.mzhome.routerMini;

/**
 * The data part of the router's token answer.
 */
public class RouterTokenData {

    private String token;
    private String user;
    private String secret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
