/*
 * Plain holder for an email subscription's id, its program name and a Boolean opt-out flag that
 * may be null.
 */
package valrara.cms.base.models;

public class EmailProgram {
    public String EmailSubscriptionID;
    public String EmailSubscriptionProgram;
    public Boolean optoutemail;
}
