/*
 * Serializable ingredient row of a recipe, holding its ids, text, amount and a deleted flag
 * string. Being Serializable lets Recipe put lists of it into a parcel with writeList.
 */
package valrara.cms.base.models;

import java.io.Serializable;

public class Ingredient implements Serializable {
    public String RecipeID;
    public String IngredientID;
    public String Ingredient;
    public String Deleted;
    public String Amount;

    public Ingredient(String recipeID,
                      String ingredientID,
                      String ingredient,
                      String deleted,
                      String amount)
    {
        this.RecipeID = recipeID;
        this.IngredientID = ingredientID;
        this.Ingredient = ingredient;
        this.Deleted = deleted;
        this.Amount = amount;
    }
}
