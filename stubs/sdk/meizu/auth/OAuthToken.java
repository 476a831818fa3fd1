/* Stand-in for the Flyme sign-in SDK's OAuth token (sign-in service). a() gives the access token. */
package sdk.meizu.auth;

public class OAuthToken {
    private final String accessToken;

    public OAuthToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String a() {
        return accessToken;
    }
}
