/*
 * Holds a category's id, name, group number and two image file names, and can map itself to a
 * RecipeCategory.
 */
package valrara.cms.base.models;

public class RecipeCategorySTC {
    public String category_id;
    public String category_name;
    public String group_num;
    public String image_file_name;
    String image_file_name_210;

    public RecipeCategorySTC(
            String category_id, String category_name, String group_num, String image_file_name, String image_file_name_210) {

        this.category_id = category_id;
        this.category_name = category_name;
        this.group_num = group_num;
        this.image_file_name = image_file_name;
        this.image_file_name_210 = image_file_name_210;
    }

    /**
     * Copies only the id and the name and drops the group number and image names. Values is null,
     * so a parcel of the result carries a zero marker and no list.
     */
    public static RecipeCategory convertToRecipeCategory(RecipeCategorySTC recipeCategorySTCDB) {
        return new RecipeCategory(recipeCategorySTCDB.category_id,
                recipeCategorySTCDB.category_name,
                null);
    }
}
