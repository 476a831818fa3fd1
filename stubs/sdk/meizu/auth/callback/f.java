/* Stand-in for the Flyme sign-in SDK's implicit-grant callback: a(OAuthError) on failure, a(OAuthToken) on success. */
package sdk.meizu.auth.callback;

import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.OAuthToken;

public abstract class f {
    public abstract void a(OAuthError error);

    public abstract void a(OAuthToken token);
}
