/*
 * Holds a user's profile: name, contact and address details, birthday, password, security question
 * and answer, charity choice, and loyalty level and points. Every field is a string except the
 * integer CharityID.
 */
package valrara.cms.base.models;

public class UserDetail {
    public String FirstName;
    public String LastName;
    public String Email;
    public String Birthday;
    public String Phone;
    public String Password;
    public int CharityID;
    public String Address1;
    public String Address2;
    public String City;
    public String State;
    public String Zip;
    public String Question;
    public String Answer;
    public String LoyaltyLevel;
    public String availablePoints;

}
