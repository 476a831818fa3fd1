/*
 * Lazily created singleton that holds the access token and cookie read from AppConfig. It reads
 * them once, when getInstance is first called, using the application context. Later changes reach
 * it only through setToken and setSecret.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.utils.AppConfig;

public class SessionHolder {
    private static volatile SessionHolder instance;
    private String token;
    /**
     * Holds the cookie value, not a separate secret.
     */
    private String secret;
    private SessionHolder(){
        // Uses the application context because no caller context is available at first access.
        loadCredentials(LifeKitApplication.getContext());
    }

    /**
     * Double-checked locking over the volatile instance, so the credentials are read only once.
     */
    public static SessionHolder getInstance(){

        if(instance == null){
            synchronized(SessionHolder.class){
                if(instance == null){
                    instance = new SessionHolder();
                }
            }
        }

        return instance;
    }

    private void loadCredentials(final Context context){
        String token = AppConfig.getAccessToken(context);
        String cookie = AppConfig.getCookie(context);
        this.setToken(token);
        this.setSecret(cookie);
    }

    public void setToken(String token){
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

}
