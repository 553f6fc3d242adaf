/*
 * Holds a grouped offer's price text, image, title and a date range kept as "yyyy-MM-dd" strings,
 * and isValid checks whether today falls inside that range.
 */
package valrara.cms.base.models;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Detail {
    String GroupID;
    String PriceInfo;
    String FromDate;
    String ToDate;
    String Image;
    String Title;

    public Detail() {
    }

    public Detail(String groupID, String priceInfo, String fromDate, String toDate, String image, String title) {
        GroupID = groupID;
        PriceInfo = priceInfo;
        FromDate = fromDate;
        ToDate = toDate;
        Image = image;
        Title = title;
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getPriceInfo() {
        return PriceInfo;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getImage() {
        return Image;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * True when today lies between FromDate and ToDate, both days included. An unparseable date
     * makes the detail invalid.
     */
    public boolean isValid() {
        // Locale.US keeps parsing of the numeric pattern independent of the device locale.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date currentdate = new Date();
        Date fromdate = null;
        Date todate = null;

        try {
            fromdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(FromDate);
            todate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ToDate);
            // Formatting today and parsing it back drops the time of day, so today compares as
            // midnight. If FromDate and ToDate are both today's date, midnight equals both bounds
            // and the detail is valid. A ToDate of yesterday makes it invalid.
            currentdate = format.parse(format.format(currentdate));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        format.format(currentdate);

        return (currentdate.compareTo(fromdate) >= 0 && currentdate.compareTo(todate) <= 0);
    }
}
