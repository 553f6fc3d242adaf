/*
 * Holds a single transaction receipt that can be shown in the reward list and passed as a Parcel.
 * Its associated date comes from parsing TransactionDate. The Parcel constructor and writeToParcel
 * carry all seven string fields in the same order, so the two methods must be changed together.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccelitecReceipt implements AFSRewardListObject, Parcelable {
    public String Amount, PointValue, SiteName, Address1, City, TransactionDate, ReceiptTextData;

    /**
     * Uses the same year-month-day 'T' hour:minute:second pattern as the promotions, in the
     * default time zone. A TransactionDate that does not match is logged, and null is returned.
     */
    @Override
    public Date getAssociatedDate() {
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = df.parse(TransactionDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Field order must match writeToParcel exactly, because Parcel strings are read back by
     * position.
     */
    protected AccelitecReceipt(Parcel in) {
        Amount = in.readString();
        PointValue = in.readString();
        SiteName = in.readString();
        Address1 = in.readString();
        City = in.readString();
        TransactionDate = in.readString();
        ReceiptTextData = in.readString();
    }

    public static final Creator<AccelitecReceipt> CREATOR = new Creator<AccelitecReceipt>() {
        @Override
        public AccelitecReceipt createFromParcel(Parcel in) {
            return new AccelitecReceipt(in);
        }

        @Override
        public AccelitecReceipt[] newArray(int size) {
            return new AccelitecReceipt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Amount);
        dest.writeString(PointValue);
        dest.writeString(SiteName);
        dest.writeString(Address1);
        dest.writeString(City);
        dest.writeString(TransactionDate);
        dest.writeString(ReceiptTextData);
    }
}
