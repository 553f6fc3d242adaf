/*
 * Holds a redeemed reward's name, description, image, PLU and point value as text, plus the time
 * it was redeemed, and can be written to and rebuilt from an Android Parcel.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CouponRewardObject implements Parcelable
{
	public String name;
	public String desc;
	public String image;
	public String PLU;
	public String pointValue;
	public Date timeRedeemed;

	public CouponRewardObject(String name, String desc, String pointValue, String image, String PLU, Date timeRedeemed)
	{
		this.name = name;
		this.desc = desc;
		this.pointValue = pointValue;
		this.image = image;
		this.PLU = PLU;
		this.timeRedeemed = timeRedeemed;
	}

	/**
	 * Reads name, desc, pointValue, image and PLU in the order writeToParcel writes them, then the
	 * time.
	 */
	protected CouponRewardObject(Parcel in)
	{
		name = in.readString();
		desc = in.readString();
		pointValue = in.readString();
		image = in.readString();
		PLU = in.readString();
		// Reads the epoch milliseconds written by writeToParcel, where -1 marks a missing time.
		long tmpTimeRedeemed = in.readLong();
		timeRedeemed = tmpTimeRedeemed != -1 ? new Date(tmpTimeRedeemed) : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeString(pointValue);
		dest.writeString(image);
		dest.writeString(PLU);
		// A Date is sent as epoch milliseconds, and -1 stands for null, so a null timeRedeemed
		// comes back as null.
		dest.writeLong(timeRedeemed != null ? timeRedeemed.getTime() : -1L);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<CouponRewardObject> CREATOR = new Creator<CouponRewardObject>()
	{
		@Override
		public CouponRewardObject createFromParcel(Parcel in)
		{
			return new CouponRewardObject(in);
		}

		@Override
		public CouponRewardObject[] newArray(int size)
		{
			return new CouponRewardObject[size];
		}
	};
}
