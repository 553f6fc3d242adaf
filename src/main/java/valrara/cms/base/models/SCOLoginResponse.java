/*
 * Holds an id, an auth token and its expiresIn value, all as strings.
 */
package valrara.cms.base.models;

public class SCOLoginResponse {
    public String id;
    public String authToken;
    public String expiresIn;
}
