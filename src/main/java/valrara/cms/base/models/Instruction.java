/*
 * Serializable instruction step of a recipe, holding recipe and instruction ids, the step number
 * and text as strings, and a deleted flag. Being Serializable lets Recipe write lists of it to a
 * parcel.
 */
package valrara.cms.base.models;

import java.io.Serializable;

public class Instruction implements Serializable {
    public String RecipeID;
    public String InstructionID;
    public String InstructionStep;
    public String Instruction;
    public String Deleted;

    public Instruction(String recipeID,
                       String instructionID,
                       String instructionStep,
                       String instruction,
                       String deleted)
    {
        this.RecipeID = recipeID;
        this.InstructionID = instructionID;
        this.InstructionStep = instructionStep;
        this.Instruction = instruction;
        this.Deleted = deleted;
    }
}
