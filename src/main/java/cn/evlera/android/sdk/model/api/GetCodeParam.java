/*
 * Query parameters for requesting an authorization code; response_type is private but is still
 * sent, because BaseParam reads every field by reflection.
 */
package cn.evlera.android.sdk.model.api;

/**
 * 获取Code的参数
 */
public class GetCodeParam extends BaseParam {

    public GetCodeParam(String client_id) {
        this.client_id = client_id;
    }

    public String redirect_uri;//授权回调地址
    public String state;//用于保持请求和回调的状态,uuid
    private String response_type = "code";//固定值
    public String client_id;//分配给应用的API KEY
}
