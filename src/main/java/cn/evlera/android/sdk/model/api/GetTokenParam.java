package cn.evlera.android.sdk.model.api;

/** Parameters that exchange an authorization code for a token. */
public class GetTokenParam extends BaseParam {
    public String client_id;
    public String client_secret;
    public String code;
    public String redirect_uri;
    private String grant_type = "authorization_code";

    public GetTokenParam(String client_id, String client_secret, String code) {
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.code = code;
    }
}
