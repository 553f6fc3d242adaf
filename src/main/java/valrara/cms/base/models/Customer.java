/*
 * Holds a customer's contact details, address, birth date, preferred store, gender and points
 * total as text. It is filled from JSON through Gson and passed between Android components as a
 * Parcel. The SerializedName annotations let Gson fill Zip, DateOfBirth and StoreNum from either
 * of two JSON key names. The two-argument constructor sets only the first and last name and leaves
 * every other field null.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Customer implements Parcelable
{
	public String CustomerNum;
	public String FirstName;
	public String MiddleInitial;
	public String LastName;
	public String PhoneNumber;
	public String EmailAddress;
	public String Address1;
	public String Address2;
	public String City;
	public String State;
	/**
	 * Gson fills this from "Zip" or from "ZipCode", but writes only "Zip" on output; the two
	 * fields below follow the same rule.
	 */
	@SerializedName(alternate = {"ZipCode"}, value = "Zip")
	public String Zip;

	@SerializedName(alternate = {"Birthdate"}, value = "DateOfBirth")
	public String DateOfBirth;

	@SerializedName(alternate = {"MyStore"}, value = "StoreNum")
	public String StoreNum;


	public String Gender;
	public String PointsTotal;

	public Customer(String first, String last)
	{
		this.FirstName = first;
		this.LastName = last;
	}

	/**
	 * Reads the fifteen strings in the order writeToParcel writes them, so a change to one list
	 * must be made to the other.
	 */
	protected Customer(Parcel in)
	{
		CustomerNum = in.readString();
		FirstName = in.readString();
		MiddleInitial = in.readString();
		LastName = in.readString();
		PhoneNumber = in.readString();
		EmailAddress = in.readString();
		Address1 = in.readString();
		Address2 = in.readString();
		City = in.readString();
		State = in.readString();
		Zip = in.readString();
		DateOfBirth = in.readString();
		StoreNum = in.readString();
		Gender = in.readString();
		PointsTotal = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(CustomerNum);
		dest.writeString(FirstName);
		dest.writeString(MiddleInitial);
		dest.writeString(LastName);
		dest.writeString(PhoneNumber);
		dest.writeString(EmailAddress);
		dest.writeString(Address1);
		dest.writeString(Address2);
		dest.writeString(City);
		dest.writeString(State);
		dest.writeString(Zip);
		dest.writeString(DateOfBirth);
		dest.writeString(StoreNum);
		dest.writeString(Gender);
		dest.writeString(PointsTotal);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<Customer> CREATOR = new Creator<Customer>()
	{
		@Override
		public Customer createFromParcel(Parcel in)
		{
			return new Customer(in);
		}

		@Override
		public Customer[] newArray(int size)
		{
			return new Customer[size];
		}
	};

}
