package valrara.cms.base.models;

/**
 * Pairs a title and a type with an expanded flag. Two headers count as equal when their title and
 * type match, whatever their expanded state.
 */
public class Header {

    String Title;
    String Type;
    Boolean isExpanded;

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public Header(String title,
                  String type,
                  Boolean isExpanded)
    {
        this.Title = title;
        this.Type  = type;
        this.isExpanded = isExpanded;
    }

    @Override
    public boolean equals(Object obj) {

        // The instanceof test also makes a null argument return false before any field is read.
        if(!(obj instanceof Header)) {
            return false;
        }
        if(obj == this) {
            return true;
        }

        Header rhs = (Header)obj;

        // Check if the titles match
        if (!rhs.getTitle().equals(this.getTitle())) return false;

        // Check if the types match
        if (!rhs.getType().equals(this.getType())) return false;

        return true;
    }
}
