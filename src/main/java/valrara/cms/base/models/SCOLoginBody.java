/*
 * Holds a login name, a password and an email to authorize as public string fields.
 */
package valrara.cms.base.models;

public class SCOLoginBody {
    public String externalProviderLogin;
    public String externalProviderPassword;
    public String userToAuthEmail;
}
