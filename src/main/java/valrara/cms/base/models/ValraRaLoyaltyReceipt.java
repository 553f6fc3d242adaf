/*
 * Holds one loyalty receipt's amount, city, transaction date text and receipt text, plus a Date,
 * and can be written to and rebuilt from an Android Parcel. It declares only the Parcel
 * constructor.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ValraRaLoyaltyReceipt implements Parcelable
{
	public String Amount;
	public String City;
	public String TransactionDate;
	public String ReceiptTextData;
	public Date ReceiptDate;

	protected ValraRaLoyaltyReceipt(Parcel in)
	{
		Amount = in.readString();
		City = in.readString();
		TransactionDate = in.readString();
		ReceiptTextData = in.readString();
		// Reads the milliseconds written last by writeToParcel, where -1 marks a missing date.
		long tmpReceiptDate = in.readLong();
		ReceiptDate = tmpReceiptDate != -1 ? new Date(tmpReceiptDate) : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(Amount);
		dest.writeString(City);
		dest.writeString(TransactionDate);
		dest.writeString(ReceiptTextData);
		// ReceiptDate is sent as epoch milliseconds, with -1 standing for null so the reader can
		// restore a missing date.
		dest.writeLong(ReceiptDate != null ? ReceiptDate.getTime() : -1L);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<ValraRaLoyaltyReceipt> CREATOR = new Creator<ValraRaLoyaltyReceipt>()
	{
		@Override
		public ValraRaLoyaltyReceipt createFromParcel(Parcel in)
		{
			return new ValraRaLoyaltyReceipt(in);
		}

		@Override
		public ValraRaLoyaltyReceipt[] newArray(int size)
		{
			return new ValraRaLoyaltyReceipt[size];
		}
	};
}
