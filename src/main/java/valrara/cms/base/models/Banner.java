/*
 * Holds one banner record as plain strings: image names, a date range, default and deleted flags,
 * an order number and optional redirect data. Both constructors copy their arguments straight into
 * the public fields without parsing or checking. Any conversion of dates, flags or order numbers
 * therefore happens in the code that reads them. Getters cover only some fields; the rest are read
 * directly.
 */
package valrara.cms.base.models;

public class Banner {
    public String BannerID;
    public String Image;
    public String FromDate;
    public String ToDate;
    public String IsDefault;
    public String Deleted;
    public String SplashImage;
    /**
     * Kept as text, so sorting banners on this field as strings puts "10" before "2" unless the
     * caller converts it to a number first.
     */
    public String OrderNum;
    public String Redirect;
    public String RedirectUrl;
    public String Description;

    /**
     * This overload stores redirect and redirectUrl; Description stays null.
     */
    public Banner(String bannerID, String image, String fromDate, String toDate, String isDefault, String deleted, String splashImage, String orderNum, String redirect, String redirectUrl){
        BannerID = bannerID;
        Image = image;
        FromDate = fromDate;
        ToDate = toDate;
        IsDefault = isDefault;
        Deleted = deleted;
        SplashImage = splashImage;
        OrderNum = orderNum;
        Redirect = redirect;
        RedirectUrl = redirectUrl;
    }

    /**
     * Full overload; the only constructor that sets Description.
     */
    public Banner(String bannerID, String image, String fromDate, String toDate, String isDefault, String deleted, String splashImage, String orderNum, String redirect, String redirectUrl, String description){
        BannerID = bannerID;
        Image = image;
        FromDate = fromDate;
        ToDate = toDate;
        IsDefault = isDefault;
        Deleted = deleted;
        SplashImage = splashImage;
        OrderNum = orderNum;
        Redirect = redirect;
        RedirectUrl = redirectUrl;
        Description = description;
    }

    public String getBannerID() {
        return BannerID;
    }

    public String getImage() {
        return Image;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    /**
     * Returns the flag text unparsed; the caller decides which values count as true.
     */
    public String getIsDefault() {
        return IsDefault;
    }

    public String getDeleted() {
        return Deleted;
    }

    public String getSplashImage() {
        return SplashImage;
    }
}
