package com.meizu.lifekit.utils.timing;

import android.content.Context;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.utils.AppConfig;

public class SessionHolder {
    private static volatile SessionHolder instance;
    private String token;
    private String secret;
    private SessionHolder(){
        loadCredentials(LifeKitApplication.getContext());
    }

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
        String t = AppConfig.getAccessToken(context);
        String s = AppConfig.getCookie(context);
        this.setToken(t);
        this.setSecret(s);
    }

    public void setToken(String t){
        this.token = t;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String s) {
        this.secret = s;
    }

}
