/*
 * Recipe model with name, image, times, servings and rating strings plus optional ingredient and
 * instruction lists, passable between Android components as a Parcelable. Three constructors fill
 * progressively more fields, and the rest stay null. In the parcel the eight strings come first,
 * then each list behind a marker byte, and the reading constructor must consume them in that same
 * order.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Recipe implements Parcelable {
    public String RecipeID;
    public String Description; // Recipe Name
    public String Image;

    public String PrepTime;
    public String CookTime;
    public String Servings;
    public String ServingInstructions;

    public String Rating;

    public List<Instruction> Instructions;
    public List<Ingredient> Ingredients;

    /**
     * Leaves every field null, for code that assigns the fields afterwards.
     */
    public Recipe() {}

    /**
     * Sets only the id, name and image; the times, servings, rating and both lists stay null, and
     * the parcel then records both lists as absent.
     */
    public Recipe(String recipeID,
                  String description,
                  String image) {
        this.RecipeID = recipeID;
        this.Description = description;
        this.Image = image;
    }

    public Recipe(String recipeID,
                  String description,
                  String image,
                  String prepTime,
                  String cookTime,
                  String servings,
                  String servingInstructions,
                  String rating) {
        this.RecipeID = recipeID;
        this.Description = description;
        this.Image = image;
        this.PrepTime = prepTime;
        this.CookTime = cookTime;
        this.Servings = servings;
        this.ServingInstructions = servingInstructions;
        this.Rating = rating;
    }

    /**
     * Stores the given list references as they are, so later changes the caller makes to those
     * lists show up here.
     */
    public Recipe(String recipeID,
                  String description,
                  String image,
                  String prepTime,
                  String cookTime,
                  String servings,
                  String servingInstructions,
                  String rating,
                  List<Ingredient> ingredients,
                  List<Instruction> instructions) {
        this.RecipeID = recipeID;
        this.Description = description;
        this.Image = image;
        this.PrepTime = prepTime;
        this.CookTime = cookTime;
        this.Servings = servings;
        this.ServingInstructions = servingInstructions;
        this.Rating = rating;
        this.Ingredients = ingredients;
        this.Instructions = instructions;
    }

    /**
     * Searches the recipe name for a substring, ignoring case, so "chick" matches "Chicken Soup";
     * a null name gives false.
     */
    public boolean contains(CharSequence seq)
    {
        String lowercaseNeedle = seq.toString().toLowerCase();
        if (Description != null) {
            return (Description.toLowerCase()).contains(lowercaseNeedle);
        }
        return false;
    }

    // Parcelable Stuff
    protected Recipe(Parcel in) {
        RecipeID = in.readString();
        Description = in.readString();
        Image = in.readString();
        PrepTime = in.readString();
        CookTime = in.readString();
        Servings = in.readString();
        ServingInstructions = in.readString();
        Rating = in.readString();
        // Only the byte 0x01 means a list follows; any other value leaves the list null and reads
        // nothing more for it.
        if (in.readByte() == 0x01) {
            Ingredients = new ArrayList<Ingredient>();
            // Fills the new list from the parcel; the class loader lets the Ingredient entries,
            // written as Serializable values, be restored.
            in.readList(Ingredients, Ingredient.class.getClassLoader());
        } else {
            Ingredients = null;
        }
        if (in.readByte() == 0x01) {
            Instructions = new ArrayList<Instruction>();
            // Restores the instructions the same way as the ingredients, with Instruction entries.
            in.readList(Instructions, Instruction.class.getClassLoader());
        } else {
            Instructions = null;
        }
    }

    public static final Creator<Recipe> CREATOR = new Creator<Recipe>() {
        @Override
        public Recipe createFromParcel(Parcel in) {
            return new Recipe(in);
        }

        @Override
        public Recipe[] newArray(int size) {
            return new Recipe[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keeps the field order of the reading constructor exactly; a mismatch would shift every
        // later field.
        dest.writeString(RecipeID);
        dest.writeString(Description);
        dest.writeString(Image);
        dest.writeString(PrepTime);
        dest.writeString(CookTime);
        dest.writeString(Servings);
        dest.writeString(ServingInstructions);
        dest.writeString(Rating);
        // Each list is preceded by a marker byte: one when the list is present, zero when null.
        if (Ingredients == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(Ingredients);
        }
        if (Instructions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(Instructions);
        }
    }
}
