/*
 * Holds one page of an ad: its page number and section as text, and the image name, the only
 * public field.
 */
package valrara.cms.base.models;

public class EcomAdPage {
    String PageNumber;
    String Section;
    public String ImageName;

    public EcomAdPage(String pageNumber, String section, String imageName) {
        PageNumber = pageNumber;
        Section = section;
        ImageName = imageName;
    }
}
