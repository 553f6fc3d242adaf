/*
 * Holds one loyalty premium with its code, description, charge department, unit limits, value,
 * image and end date, and can be carried in an Android Parcel. getAssociatedDate turns the EndDate
 * text into a Date for the AFSRewardListObject interface.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ValraRaLoyaltyPremium implements Parcelable, AFSRewardListObject {
	String Premium;
	String Description;
	String ChargeDept;
	Integer MinUnits;
	Integer MaxUnits;
	String Value;
	public String ImageUrl;
	String ValueType;
	public String EndDate;
	public String Notes;
	String Limit;
	Float AmtPurchased;
	Float AmtNeeded;
	String Expires;

	protected ValraRaLoyaltyPremium(Parcel in)
	{
		Premium = in.readString();
		Description = in.readString();
		ChargeDept = in.readString();
		// Each nullable Integer is sent as a presence byte followed by the int only when the byte
		// is non-zero. A null MinUnits writes just 0x00 and reads back as null, so the reads must
		// keep this order.
		MinUnits = in.readByte() == 0x00 ? null : in.readInt();
		MaxUnits = in.readByte() == 0x00 ? null : in.readInt();
		Value = in.readString();
		ValueType = in.readString();
		ImageUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(Premium);
		dest.writeString(Description);
		dest.writeString(ChargeDept);
		if (MinUnits == null)
			dest.writeByte((byte) (0x00));
		else
		{
			dest.writeByte((byte) (0x01));
			dest.writeInt(MinUnits);
		}
		if (MaxUnits == null)
			dest.writeByte((byte) (0x00));
		else
		{
			dest.writeByte((byte) (0x01));
			dest.writeInt(MaxUnits);
		}
		dest.writeString(Value);
		dest.writeString(ValueType);
		dest.writeString(ImageUrl);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<ValraRaLoyaltyPremium> CREATOR = new Creator<ValraRaLoyaltyPremium>()
	{
		@Override
		public ValraRaLoyaltyPremium createFromParcel(Parcel in)
		{
			return new ValraRaLoyaltyPremium(in);
		}

		@Override
		public ValraRaLoyaltyPremium[] newArray(int size)
		{
			return new ValraRaLoyaltyPremium[size];
		}
	};

	@Override
	public Date getAssociatedDate()
	{
		// Starts as the current time, so a null or unparseable EndDate yields now instead of null;
		// a valid "yyyy-MM-dd" value gives midnight of that day.
		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try
		{
			date = format.parse(EndDate);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return date;
	}
}
