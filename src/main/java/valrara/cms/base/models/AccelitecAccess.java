/*
 * Plain holder for an access token string, its token type and a long expires_in value.
 */
package valrara.cms.base.models;

public class AccelitecAccess {
    public String access_token, token_type;
    public long expires_in;
}
