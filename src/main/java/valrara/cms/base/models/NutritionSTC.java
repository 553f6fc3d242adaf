/*
 * Pairs a nutrition display name with its display value text, the element type of RecipeSTC's
 * header and nutrition lists.
 */
package valrara.cms.base.models;

public class NutritionSTC {
    public String display_name;
    public String display_value;

    public NutritionSTC(String display_name, String display_value) {
        this.display_name = display_name;
        this.display_value = display_value;
    }
}
