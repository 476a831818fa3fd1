/* Stand-in for the Flyme sign-in SDK's OAuth error (sign-in service). a() gives the error text. */
package sdk.meizu.auth;

public class OAuthError {
    private final String error;

    public OAuthError(String error) {
        this.error = error;
    }

    public String a() {
        return error;
    }
}
