/*
 * Describes where a product sits in a store as aisle, section, shelf and position strings, all set
 * by the constructor.
 */
package valrara.cms.base.models;

public class LocationInfo {
    public String Aisle;
    public String Section;
    public String Shelf;
    public String Position;

    public LocationInfo(String aisle,
                        String section,
                        String shelf,
                        String position)
    {
        this.Aisle = aisle;
        this.Section = section;
        this.Shelf = shelf;
        this.Position = position;
    }
}
