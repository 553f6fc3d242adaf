/*
 * Holds one coupon with its descriptions, brand, category, dates and flags as strings, plus a
 * nullable clipped state. The getters turn missing text into "" and a missing clip state into
 * false, and contains runs a case-insensitive search across the text fields.
 */
package valrara.cms.base.models;

public class YoutechCoupon {
    private String short_description;
    private String brand;
    private String long_description;
    public String category;
    private Boolean clipped;
    public String expiration_date;
    public String display_start_date;
    public String display_end_date;
    public String coupon_id;
    public String requirement_description;
    public String image_url;
    public String featured;
    public String enabled;
    public String subcategory;

    public void setClipped(Boolean clipped) {
        this.clipped = clipped;
    }

    /**
     * A clip state that was never set reads as false.
     */
    public Boolean isClipped(){
        return clipped != null ? clipped : false;
    }
    public String getBrand(){
        return brand != null ? brand: "";
    }
    public String getShort_description(){
        return short_description != null ? short_description: "";
    }
    public String getLong_description(){
        return long_description != null ? long_description: "";
    }


    /**
     * Lowercases both sides and checks the short description, brand, long description, category
     * and requirement text in that order, returning on the first match and skipping null fields.
     * For example, "CEREAL" matches a brand of "Cereal Co".
     */
    public Boolean contains(CharSequence term) {
        String query = term.toString().toLowerCase();
        if(short_description != null && short_description.toLowerCase().contains(query))
            return true;
        if(brand != null && brand.toLowerCase().contains(query))
            return true;
        if(long_description != null && long_description.toLowerCase().contains(query))
            return true;
        if(category != null && category.toLowerCase().contains(query))
            return true;
        if(requirement_description != null)
            return requirement_description.toLowerCase().contains(query);
        return false;

    }
}
