/*
 * Holds the OAuth and data endpoint URLs as mutable statics, all built from one host string.
 */
package cn.evlera.android.sdk.config;

/**
 * 配置URL
 */
public final class ApiConfig {
    public static String authorizeUrl;
    public static String tokenUrl;
    public static String refreshTokenUrl;
    public static String macUrl;
    public static String uploadUrl;

    static {
        // Starts on the same host Environment gives for Product; calling setHostUrl later rewrites
        // all five endpoints at once, and token and refresh share one path.
        setHostUrl("https://open.api-host.example");
    }


    /**
     * 设置对应环境的host
     */
    public static void setHostUrl(String hostUrl) {
        authorizeUrl = hostUrl + "/oauth/authorize";
        tokenUrl = hostUrl + "/oauth/token";
        refreshTokenUrl = hostUrl + "/oauth/token";
        macUrl = hostUrl + "/1/bongInfo/mac";
        uploadUrl = hostUrl + "/1/pipeline/data/upload";
    }

}
