/*
 * Holds a recipe's id, name and thumbnail image, and can convert itself into a Recipe.
 */
package valrara.cms.base.models;

public class RecipeListItemSTC {

    public String recipe_id;
    public String recipe_name;
    public String image_thumbnail;

    public RecipeListItemSTC(String recipe_id, String recipe_name, String image_thumbnail) {
        this.recipe_id = recipe_id;
        this.recipe_name = recipe_name;
        this.image_thumbnail = image_thumbnail;
    }

    /**
     * Uses the three-argument Recipe constructor, so the thumbnail becomes Image and every other
     * Recipe field, both lists included, stays null.
     */
    public static Recipe convertToRecipe(RecipeListItemSTC recipeListItemSTCDB) {
        return new Recipe(
                recipeListItemSTCDB.recipe_id,
                recipeListItemSTCDB.recipe_name,
                recipeListItemSTCDB.image_thumbnail);
    }
}
