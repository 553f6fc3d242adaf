/*
 * Full recipe record: id, name, main and featured images, an image credit, and lists of
 * ingredients, instruction lines, header and nutrition name/value pairs, and wine pairings.
 */
package valrara.cms.base.models;

import java.util.List;

public class RecipeSTC {

    public String id;
    public String name;
    public String image;
    public String image_featured;
    public List<IngredientSTC> ingredients;
    public List<InstructionSTC> instructions;
    public List<NutritionSTC> header;
    public List<NutritionSTC> nutrition;
    public List<String> wine_pairings;
    public String image_credit;

    /**
     * The parameter order differs from the field order: image_credit comes before wine_pairings
     * and nutrition is last, so callers must follow this signature. The lists are stored as given,
     * not copied.
     */
    public RecipeSTC(String id,
                     String name,
                     String image,
                     String image_featured,
                     List<IngredientSTC> ingredients,
                     List<InstructionSTC> instructions,
                     List<NutritionSTC> header,
                     String image_credit, List<String> wine_pairings,
                     List<NutritionSTC> nutrition) {

        this.id = id;
        this.name = name;
        this.image = image;
        this.ingredients = ingredients;
        this.instructions = instructions;
        this.header = header;
        this.nutrition = nutrition;
        this.wine_pairings = wine_pairings;
        this.image_credit = image_credit;
        this.image_featured = image_featured;
    }
}
