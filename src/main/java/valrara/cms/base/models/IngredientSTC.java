/*
 * Holds an ingredient name and a can_add string flag, both set in the constructor.
 */
package valrara.cms.base.models;

public class IngredientSTC {
    public String can_add;
    public String name;

    public IngredientSTC(String can_add, String name) {
        this.can_add = can_add;
        this.name = name;
    }
}
