/*
 * Names three server environments and maps each one to the host URL the API should use.
 */
package cn.evlera.android.sdk.config;

/**
 * 定义运行环境
 */
public enum Environment {
    Daily, //内测环境
    PreDeploy, //预发布环境
    Product; //正式环境

    public final String getHostUrl() {
        String hostUrl;
        // Daily gets its own plain-http test host, PreDeploy and Product return the same https
        // host, and the default branch repeats that host.
        switch (this) {
            case Daily:
                hostUrl = "http://open-test.api-host.example";
                break;
            case PreDeploy:
                hostUrl = "https://open.api-host.example";
                break;
            case Product:
                hostUrl = "https://open.api-host.example";
                break;
            default:
                hostUrl = "https://open.api-host.example";
                break;
        }
        return hostUrl;
    }
}
