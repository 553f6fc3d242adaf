/*
 * Holds a single ad with its date range and description, plus its ad groups and a cached string
 * form of that list.
 */
package valrara.cms.base.models;

import java.util.List;

public class Ads {

    public String AdID, AdFromDate, AdToDate, AdDescription;
    public String AdGroupsString;
    public List<AdGroup> AdGroups;

    public Ads() {
    }

    public Ads(String adID, String adFromDate, String adToDate, String adDescription) {
        AdID = adID;
        AdFromDate = adFromDate;
        AdToDate = adToDate;
        AdDescription = adDescription;
    }

    public Ads(String adID, String adFromDate, String adToDate, String adDescription, List<AdGroup> adGroups) {
        AdID = adID;
        AdFromDate = adFromDate;
        AdToDate = adToDate;
        AdDescription = adDescription;
        AdGroups = adGroups;
    }

    public String getAdID() {
        return AdID;
    }

    public String getAdFromDate() {
        return AdFromDate;
    }

    public String getAdToDate() {
        return AdToDate;
    }

    public String getAdDescription() {
        return AdDescription;
    }

    public List<AdGroup> getAdGroups() {
        return AdGroups;
    }

    public String getAdGroupsString() {
        return AdGroupsString;
    }

    /**
     * Stores a snapshot of AdGroups.toString(), or null when there is no list. The value is not
     * refreshed on its own, so it must be called again after AdGroups changes.
     */
    public void populateAdGroupsString() {
        if (AdGroups == null) {
            AdGroupsString = null;
            return;
        }

        AdGroupsString = AdGroups.toString();
    }
}
