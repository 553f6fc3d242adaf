package valrara.cms.base.networks;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the CMS web-service calls with Basic authentication from the app's API client id and
 * password. The client is shared by every service, so a call that already carries its own
 * Authorization header (the loyalty and coupon calls send a Bearer token) keeps it.
 */
public class AuthenticationInterceptor implements Interceptor {

    private final String authToken;

    public AuthenticationInterceptor(String username, String password) {
        // Credentials.basic Base64-encodes "username:password" into a "Basic ..." value once. New
        // credentials need a new interceptor.
        this.authToken = Credentials.basic(username, password);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // A header already set wins. Overwriting it would drop the Bearer token of the loyalty and
        // coupon calls.
        if (original.header("Authorization") != null) {
            return chain.proceed(original);
        }
        return chain.proceed(original.newBuilder().header("Authorization", authToken).build());
    }
}
