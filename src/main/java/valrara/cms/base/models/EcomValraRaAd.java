/*
 * Carries an ad record across Android components as a Parcelable: an id, a date range, a
 * description, an XML string and an optional JSON image object. The JSON object is flattened to
 * its string form when written and parsed back when read. A presence byte comes before it in the
 * parcel.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class EcomValraRaAd implements Parcelable {
    String AdID;
    public String FromDate;
    public String ToDate;
    public String Description;
    public String ECommXML;
    public JSONObject Image;

    public EcomValraRaAd(String adID,
                        String fromDate,
                        String toDate,
                        String description,
                        String eCommXML,
                        JSONObject image)
    {
        this.AdID = adID;
        this.FromDate = fromDate;
        this.ToDate = toDate;
        this.Description = description;
        this.ECommXML = eCommXML;
        this.Image = image;
    }

    /**
     * Mirrors writeToParcel field for field, and a zero byte means there is no image. If the image
     * text fails to parse, the error is printed and Image stays null while the other fields keep
     * their values.
     */
    protected EcomValraRaAd(Parcel in) {
        AdID = in.readString();
        FromDate = in.readString();
        ToDate = in.readString();
        Description = in.readString();
        ECommXML = in.readString();
        try {
            Image = in.readByte() == 0 ? null : new JSONObject(in.readString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static final Creator<EcomValraRaAd> CREATOR = new Creator<EcomValraRaAd>() {
        @Override
        public EcomValraRaAd createFromParcel(Parcel in) {
            return new EcomValraRaAd(in);
        }

        @Override
        public EcomValraRaAd[] newArray(int size) {
            return new EcomValraRaAd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the five strings first, then the presence byte, then the image text; the reading
        // constructor depends on this exact order.
        parcel.writeString(AdID);
        parcel.writeString(FromDate);
        parcel.writeString(ToDate);
        parcel.writeString(Description);
        parcel.writeString(ECommXML);
        if (Image == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(Image.toString());
        }
    }
}
