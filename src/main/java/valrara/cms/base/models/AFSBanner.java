/*
 * Turns a feature banner record into a Banner for display, or into nothing when it has no usable
 * vertical image. convertToBanner reads only the vertical photo, the link, the file and the
 * headline. It fills in image and file URL prefixes from string resources. The start, end and both
 * photo fields come from the constructors, while the headline and file fields must be assigned
 * directly before conversion.
 */
package valrara.cms.base.models;

import android.content.Context;

import valrara.cms.base.R;

public class AFSBanner {
    public String feature_start, feature_end, feature_photoHor, feature_photoVert, feature_headline, feature_file;
    public String feature_link;

    /**
     * Leaves feature_link null, so a banner built this way can only get an action from
     * feature_file.
     */
    public AFSBanner(String feature_start, String feature_end, String feature_photoHor, String feature_photoVert) {
        this.feature_start = feature_start;
        this.feature_photoHor = feature_photoHor;
        this.feature_end = feature_end;
        this.feature_photoVert = feature_photoVert;
    }

    public AFSBanner(String feature_start, String feature_end, String feature_photoHor, String feature_photoVert, String feature_link) {
        this.feature_start = feature_start;
        this.feature_photoHor = feature_photoHor;
        this.feature_end = feature_end;
        this.feature_photoVert = feature_photoVert;
        this.feature_link = feature_link;
    }

    /**
     * Returns null when the vertical photo is null, empty or contains "noImage", so callers must
     * handle a missing banner.
     */
    public Banner convertToBanner(Context context, String bannerID)
    {
        String imagePath = null;
        String linkType = "0";
        String action = "";
        String title = "";

        if (feature_photoVert == null || feature_photoVert.equals("") || feature_photoVert.contains("noImage"))
            return null;

        imagePath = feature_photoVert;
        if (!imagePath.contains("http"))
            imagePath = context.getString(R.string.afs_banner_image_url) + feature_photoVert;

        // A non-empty feature_link takes precedence over feature_file; the file is used only when
        // the afs_file_url resource is also non-empty, and both branches set link type "7". With
        // neither, the type stays "0" and the action stays "".
        if (feature_link != null && !feature_link.equals(""))
        {
            linkType = "7"; //url
            action = feature_link;
        }
        else if (feature_file != null && !feature_file.equals("") && !context.getString(R.string.afs_file_url).equals(""))
        {
            linkType = "7";
            action = context.getString(R.string.afs_file_url) + feature_file;
        }

        if (feature_headline != null && !feature_headline.equals(""))
        {
            title = feature_headline;
        }

        return new Banner(bannerID, imagePath, feature_start, feature_end, "False", "False", null, "0", linkType, action, title);
    }
}
