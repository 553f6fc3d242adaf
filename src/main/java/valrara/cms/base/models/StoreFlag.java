/*
 * Describes a flag attached to a store by ID, name and image. Only the four-argument constructor
 * sets the deletion marker; StoreID and ifMiss are set by neither constructor.
 */
package valrara.cms.base.models;

public class StoreFlag {

    public String FlagID;
    public String FlagName;
    public String StoreID;
    public String FlagImage;
    public String Deleted;
    public String ifMiss;

    public StoreFlag(String FlagID, String FlagName, String FlagImage) {
        this.FlagID = FlagID;
        this.FlagName = FlagName;
        this.FlagImage = FlagImage;
    }

    public StoreFlag(String FlagID, String FlagName, String FlagImage, String deleted) {
        this.FlagID = FlagID;
        this.FlagName = FlagName;
        this.FlagImage = FlagImage;
        this.Deleted = deleted;
    }


    public String getFlagID() {
        return FlagID;
    }

    public String getFlagName() {
        return FlagName;
    }

    public String getFlagImage() {
        return FlagImage;
    }

    /**
     * Only the exact, case-sensitive string "True" counts as deleted; null, "true" or any other
     * value gives false.
     */
    public Boolean isDeleted() {
        if (Deleted == null)
            return false;
        else
            return Deleted.equals("True");
    }

}
