/*
 * Holds the category id, description, rating, image and reference id of a featured recipe entry.
 * All are strings, set once in the constructor and exposed as public fields.
 */
package valrara.cms.base.models;

public class FeaturedRecipe {
    public String RecipeCategoryID;
    public String Description;
    public String Rating;
    public String Image;
    public String ReferenceID;

    public FeaturedRecipe(String recipeCategoryID,
                          String description,
                          String rating,
                          String image,
                          String referenceID) {
        this.RecipeCategoryID = recipeCategoryID;
        this.Description = description;
        this.Rating = rating;
        this.Image = image;
        this.ReferenceID = referenceID;
    }
}
