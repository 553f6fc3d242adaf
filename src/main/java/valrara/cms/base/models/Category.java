/*
 * Holds a category's id, description and a deleted flag stored as text, and toString returns the
 * description so the object shows as its name wherever it is turned into text.
 */
package valrara.cms.base.models;

public class Category {
    public String CategoryID;
    public String Description;
    public String Deleted;

    // For categories known only by their description
    public Category(String description) {
        Description = description;
        Deleted = "False";
    }

    public Category(String categoryID, String description, String deleted) {
        this.CategoryID = categoryID;
        Description = description;
        Deleted = deleted;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public String getDescription() {
        return Description;
    }

    public Boolean isDeleted() {
        // Anything but exactly "False" counts as deleted, including null, "false" and "0".
        return Deleted == null || !Deleted.equals("False");
    }

    @Override
    public String toString() {
        return Description;
    }
}
