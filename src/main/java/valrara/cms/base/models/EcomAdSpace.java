/*
 * Holds one ad space on an ad page: brand, UPC, date range, size and offset as text, a category, a
 * list of EcomItem entries and a set of stored display strings. It can be carried in an Android
 * Parcel. Both constructors start with an empty item list; only the first sets the stored strings
 * and only the second sets AdSpaceID. getBrandName and getCategory return "No Brand" and
 * "Miscellaneous" for a null or empty value. The Parcel constructor must match writeToParcel field
 * for field, including the flag byte before the item list.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EcomAdSpace implements Parcelable, ListObject
{
	String BrandName;
	String AdSpaceID;
	public String UPC;

	/**
	 * Callers fill this after construction; it is null only after unparcelling a space that was
	 * written with a null list.
	 */
	public List<EcomItem> itemList;
	// Bounds of the ad space
	public String minX, minY, maxX, maxY;
	String Category;
	public String storedBrand, storedTitle, storedPriceDesc, storedCustomText, storedSize;

	public String StartDate;
	public String EndDate;
	public String Height;
	public String Width;
	public String OffsetX;
	public String OffsetY;

	public EcomAdSpace(String brandname, String upc, String start, String end, String height, String width, String offsetX, String offsetY, String category, String storedBrand1, String storedTitle1, String storedPriceDesc1, String storedCustomText1, String storedSize1)
	{
		BrandName = brandname;
		UPC = upc;
		StartDate = start;
		EndDate = end;
		Height = height;
		Width = width;
		OffsetX = offsetX;
		OffsetY = offsetY;
		itemList = new ArrayList<EcomItem>();
		Category = category;

		storedBrand = storedBrand1;
		storedTitle = storedTitle1;
		storedPriceDesc = storedPriceDesc1;
		storedCustomText = storedCustomText1;
		storedSize = storedSize1;
	}

	public EcomAdSpace(String brandName, String adSpaceID, String upc, String start, String end, String height, String width, String offsetX, String offsetY, String category)
	{
		this.BrandName = brandName;
		this.AdSpaceID = adSpaceID;
		this.UPC = upc;
		this.StartDate = start;
		this.EndDate = end;
		this.Height = height;
		this.Width = width;
		this.OffsetX = offsetX;
		this.OffsetY = offsetY;
		itemList = new ArrayList<EcomItem>();
		this.Category = category;
	}

	protected EcomAdSpace(Parcel in)
	{
		BrandName = in.readString();
		AdSpaceID = in.readString();
		UPC = in.readString();
		StartDate = in.readString();
		EndDate = in.readString();
		Height = in.readString();
		Width = in.readString();
		OffsetX = in.readString();
		OffsetY = in.readString();
		// One flag byte says whether a list follows: 0x01 means a list was written, and any other
		// value leaves itemList null, matching the null case in writeToParcel.
		if (in.readByte() == 0x01)
		{
			itemList = new ArrayList<EcomItem>();
			// readList needs EcomItem's class loader to rebuild the list entries.
			in.readList(itemList, EcomItem.class.getClassLoader());
		} else
		{
			itemList = null;
		}
		minX = in.readString();
		minY = in.readString();
		maxX = in.readString();
		maxY = in.readString();
		Category = in.readString();
		storedBrand = in.readString();
		storedTitle = in.readString();
		storedPriceDesc = in.readString();
		storedCustomText = in.readString();
		storedSize = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(BrandName);
		dest.writeString(AdSpaceID);
		dest.writeString(UPC);
		dest.writeString(StartDate);
		dest.writeString(EndDate);
		dest.writeString(Height);
		dest.writeString(Width);
		dest.writeString(OffsetX);
		dest.writeString(OffsetY);
		if (itemList == null)
		{
			dest.writeByte((byte) (0x00));
		} else
		{
			dest.writeByte((byte) (0x01));
			dest.writeList(itemList);
		}
		dest.writeString(minX);
		dest.writeString(minY);
		dest.writeString(maxX);
		dest.writeString(maxY);
		dest.writeString(Category);
		dest.writeString(storedBrand);
		dest.writeString(storedTitle);
		dest.writeString(storedPriceDesc);
		dest.writeString(storedCustomText);
		dest.writeString(storedSize);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<EcomAdSpace> CREATOR = new Creator<EcomAdSpace>()
	{
		@Override
		public EcomAdSpace createFromParcel(Parcel in)
		{
			return new EcomAdSpace(in);
		}

		@Override
		public EcomAdSpace[] newArray(int size)
		{
			return new EcomAdSpace[size];
		}
	};

	/**
	 * Case-sensitive, unlike the other models, and matches against the displayed brand name.
	 */
	public boolean contains(CharSequence seq)
	{
		// getBrandName never returns null, so a space with no brand is matched through the "No
		// Brand" text, for example by the query "No".
		return getBrandName().contains(seq);
	}

	public String getBrandName()
	{
		if (BrandName == null || BrandName.equals(""))
			return "No Brand";
		return BrandName;
	}

	@Override
	public String getCategory()
	{
		if (Category == null || Category.equals(""))
			return "Miscellaneous";
		else
			return Category;
	}

	@Override
	public void setCategory(String category)
	{
		this.Category = category;
	}
}
