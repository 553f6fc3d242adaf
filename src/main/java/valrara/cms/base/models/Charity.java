/*
 * Pairs a numeric charity id with its description; toString returns the description, so the object
 * shows as its name.
 */
package valrara.cms.base.models;

public class Charity
{
    public int CharityID;
    public String CharityDescription;

    public Charity(int charityID, String CharityDesc)
    {
        this.CharityID = charityID;
        this.CharityDescription = CharityDesc;
    }

    @Override
    public String toString()
    {
        return CharityDescription;
    }

}
