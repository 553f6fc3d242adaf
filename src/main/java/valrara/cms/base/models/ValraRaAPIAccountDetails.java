/*
 * Holds account profile data returned with an error code, including subscriptions and the chosen
 * store.
 */
package valrara.cms.base.models;

import java.util.List;

import org.json.JSONObject;

public class ValraRaAPIAccountDetails {
    public String errCode, FrqShopperNo, Address1, Address2, City, State, ZipCode, Phone, SecondaryPhone, Email, FirstName, LastName, Birthday, AvailablePoints;
    public Boolean OptOutEmail;
    public JSONObject MyStore;
    public List<EmailProgram> UserEmailSubscriptions;
    public List<RewardSubscription> RewardSubscriptions;

    /**
     * Sets every profile string except AvailablePoints to "", so those fields are non-null.
     * AvailablePoints, OptOutEmail, MyStore and both lists stay null.
     */
    public ValraRaAPIAccountDetails(String errCode) {
        this.errCode = errCode;
        FrqShopperNo = "";
        Email = "";
        Address1 = "";
        Address2 = "";
        City = "";
        State = "";
        ZipCode = "";
        Phone = "";
        SecondaryPhone = "";
        FirstName = "";
        LastName = "";
        Birthday = "";
    }
}
