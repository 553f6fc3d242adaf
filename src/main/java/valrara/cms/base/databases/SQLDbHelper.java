/*
 * Stores the app's local copy of stores, ads and ad groups, coupons, banners, recipes, store
 * flags, images, rewards and the user's shopping list in one SQLite database, and rebuilds model
 * objects from its rows. Callers share one instance from getDbHelper. SQLiteOpenHelper runs
 * onCreate for a new file and onUpgrade when DATABASE_VERSION rises. Write methods copy a model's
 * fields into ContentValues and insert, update or delete; many print a failed insert's
 * SQLException instead of throwing it. The List table stores only an entry type, the record's id
 * and a checked flag, and getListContents resolves each row through the per-type getters. Several
 * of those getters also purge expired or deleted records as they read. Readers map cursor columns
 * by position, so the column order in the CREATE statements has to match the model constructors.
 */
package valrara.cms.base.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import valrara.cms.base.R;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.Ads;
import valrara.cms.base.models.Banner;
import valrara.cms.base.models.Category;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.CouponRewardObject;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.EcomAdSpace;
import valrara.cms.base.models.Ingredient;
import valrara.cms.base.models.Instruction;
import valrara.cms.base.models.Item;
import valrara.cms.base.models.ListObject;
import valrara.cms.base.models.LocationInfo;
import valrara.cms.base.models.MiscImage;
import valrara.cms.base.models.ShopToCookItem;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.Stores;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends SQLiteOpenHelper, which opens the database file on the first getReadableDatabase or
 * getWritableDatabase call and runs onCreate or onUpgrade at that moment, before returning the
 * connection.
 */
public class SQLDbHelper extends SQLiteOpenHelper {

	/**
	 * File name handed to SQLiteOpenHelper; both onCreate and onUpgrade act on this one database.
	 */
	private static final String DATABASE_NAME                   = "CMSDB";
	private static final String TABLE_LOGIN                     = "Login";
	private static final String TABLE_STORES                    = "Stores";
	private static final String TABLE_LAST_UPDATE_DATE          = "LastUpdatedTable";
	private static final String TABLE_ITEM                      = "Item";
	private static final String TABLE_CUSTOM_ITEM               = "CustomItem";
	private static final String TABLE_LIST                      = "List";
	private static final String TABLE_ADS                       = "Ads";
	private static final String TABLE_ADG                       = "AdGroups";
	private static final String TABLE_COUPON                    = "Coupons";
	private static final String TABLE_CATEGORY        			= "Category";
	private static final String TABLE_RECIPE                    = "Recipe";
	private static final String TABLE_INSTRUCTIONS              = "Instructions";
	private static final String TABLE_INGREDIENTS               = "Ingredients";
	private static final String TABLE_BANNER                    = "Banners";
	private static final String TABLE_STORE_FLAGS               = "StoreFlags";
	private static final String TABLE_PDF                       = "PDF";
	private static final String TABLE_MISC                      = "MiscImages";
	private static final String TABLE_ECOM                      = "Ecom";
	/**
	 * Columns of LastUpdatedTable, which is keyed by table name, so it can hold at most one
	 * timestamp row per table name.
	 */
	private static final String TABLE_NAME_COL 					= "TableName";
	private static final String LAST_UPDATED_COL				= "LastUpdated";
	private static final String ITEM_UPC_COL 			        = "UPC";
	private static final String ITEM_DESC_COL 			        = "Description";
	private static final String ITEM_QUANT  			        = "Quantity";
	private static final String ITEM_CAT  			            = "Category";
	private static final String CUST_ITEM_ID_COL 		        = "ItemID";
	private static final String CUST_ITEM_DESC_COL 		        = "Description";
	private static final String CUST_ITEM_QUANT 		        = "Quantity";
	private static final String CUST_ITEM_CAT 					= "Category";
	private static final String LIST_ID_COL 	                = "ListID";
	/**
	 * Entry type text written by addToList and matched by getListContents, checkIfOnList,
	 * toggleChecked and checkListCheckedStatus: "Coupon", "AdGroup", "CustomItem", "Item",
	 * "ShopToCookItem" or "EcomAdSpace".
	 */
	private static final String LIST_TYPE_COL 	                = "EntryType";
	/**
	 * Holds, as text, the id of the listed record in its own table: coupon id, ad group id, custom
	 * item row id, UPC, ad item id or ecom UPC.
	 */
	private static final String LIST_ITEM_ID_COL                = "ListEntryID";
	/**
	 * Integer flag, 1 for checked and 0 for unchecked; getListContents moves checked entries into
	 * the "Checked Items" category.
	 */
	private static final String LIST_CHECKED                    = "Checked";
	private static final String COUPON_ID_COL      		        = "CouponID";
	private static final String COUPON_TITLE_COL   		        = "Title"; 
	private static final String COUPON_DESC_COL   		        = "Description"; 
	private static final String COUPON_IMG_COL    		        = "Image"; 
	private static final String COUPON_SDATE_COL  		        = "StartDate"; 
	private static final String COUPON_EDATE_COL  		        = "EndDate"; 
	private static final String COUPON_PLU_COL  		        = "CouponPLU";
	private static final String COUPON_CAT_COL                  = "Category";
	private static final String COUPON_HEADER_COL               = "Header";
	private static final String COUPON_TYPE_COL                 = "Type";
	private static final String COUPON_GS1_COL 					= "GS1";
	private static final String COUPON_PRICE_COL 				= "PriceDesc";
	

	private static final String BANNER_ID_COL					= "BannerID";
	private static final String BANNER_IMAGE					= "Image";
	private static final String BANNER_FROMD					= "FromDate";
	private static final String BANNER_TOD						= "ToDate";
	private static final String BANNER_DEFAULT					= "IsDefault";
	private static final String BANNER_DELETE					= "Deleted";
	private static final String BANNER_SPLASH					= "Splash_Image";
	private static final String BANNER_ORDER 					= "OrderNum";
	private static final String BANNER_REDIRECT 				= "Redirect";
	private static final String BANNER_REDIRECT_URL 			= "RedirectURL";
	
	private static final String AD_ID_COL         		        = "AdID";
	private static final String AD_GROUP_ID_COL         		= "AdGroupID";
	private static final String AD_FROM_COL       		        = "AdFromDate";
	private static final String AD_GROUP_FROM_COL 		        = "AdGroupFromDate";
	private static final String AD_TO_DATE_COL    		        = "AdToDate";
	private static final String AD_GROUP_TO_COL   		        = "AdGroupToDate"; 
	private static final String AD_DESC_COL       		        = "AdDescription"; 
	private static final String AD_GROUP_TITLE_COL   	        = "AdGroupTitle"; 
	private static final String AD_GROUP_DESC_COL   	        = "AdGroupDescription";
	private static final String AD_GROUP_PINFO_COL              = "PriceInfo"; 
	private static final String AD_GROUP_IMAGE                  = "Image"; 
	private static final String AD_GROUP_DELETE  		        = "Deleted";
	/**
	 * Ads keep their group references in this single text column, filled from getAdGroupsString.
	 */
	private static final String AD_GROUPS_COL       	        = "AdGroups"; 
	private static final String AD_GROUP_CATEGORY               = "Category";
	private static final String AD_GROUP_SPEC_HEAD              = "SpecialHeader";
	private static final String AD_GROUP_DETAILS                = "AdGroupDetails";

	private static final String RECIPE_ID_COL  	                = "RecipeID";
	private static final String RECIPE_DESC_COL  	            = "Description";
	private static final String RECIPE_IMG       	            = "Image";
	private static final String RECIPE_PREP   	 	            = "PrepTime"; 
	private static final String RECIPE_COOK    		            = "CookTime"; 
	private static final String RECIPE_SERVINGS     	        = "Servings"; 
	private static final String RECIPE_INGREDIENTS 		        = "Ingredients"; 
	private static final String RECIPE_INSTRUCTIONS             = "Instructions";
	private static final String RECIPE_SERVING_INST 	        = "ServingInstructions";
	private static final String RECIPE_RATING 	                = "Rating";
	
	private static final String INST_ID            	            = "InstructionID";
	private static final String INST_RECIPE_ID                  = "RecipeID"; 
	private static final String INST_INST          	            = "Instruction"; 
	private static final String INST_STEP          	            = "InstructionStep"; 
	private static final String INST_DELETED                    = "Deleted"; 
	
	private static final String ING_RECIPE_ID       	        = "RecipeID";
	private static final String ING_ING                 	    = "Ingredient"; 
	private static final String ING_ID                         = "IngredientID"; 
	private static final String ING_DELETED                    	= "Deleted"; 
	private static final String ING_AMOUNT                  	= "Amount"; 
	
	private static final String CATEGORY_ID_COL                	= "CategoryID";
	private static final String CAT_DESC_COL                   	= "Description";
	private static final String CAT_DELETED                    	= "Deleted";
	
	private static final String DESC_COL            	        = "Description";
	private static final String FRQ_SHOPPER_COL     	        = "FrqShopper";
	private static final String STORE_ID_COL        	        = "StoreID";
	private static final String ADD1_COL            	        = "Address1";
	private static final String ADD2_COL            	        = "Address2";
	private static final String CITY_COL            	        = "City";
	private static final String STATE_COL           	        = "State";
	private static final String ZIP_COL             	        = "Zip";
	private static final String PHO_COL             	        = "Phone";
	private static final String FLAG_COL            	        = "Flags";
	private static final String LAT_COL            	            = "Latitude";
	private static final String LONG_COL   	                    = "Longitude";
	private static final String S_IMG_COL                       = "Image";
	private static final String S_URL_COL                       = "URL";
	private static final String HOME_COL                        = "HomeStore";
	
	private static final String STORE_FLAG_ID					= "FlagID";
	private static final String STORE_FLAG_NAME					= "FlagName";
	private static final String STORE_FLAG_IMG					= "Image";
	private static final String STORE_FLAG_DEL					= "Deleted";
	
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade with
	 * the old value when it is higher. Raising it needs a matching block in onUpgrade.
	 */
	private static final int DATABASE_VERSION                   = 19;
	/**
	 * onCreate creates neither Flipp nor RSA. These names appear in DROP statements in onUpgrade
	 * and onUpgrade18, and rsaLogout deletes from RSA.
	 */
	private static final String TABLE_FLIPP                     = "Flipp";
	private static final String TABLE_RSA                       = "RSA";
	
	private static final String ECOM_BRANDNAME					= "brandName";
	private static final String ECOM_CAT                        = "Category";
	private static final String ECOM_UPC 			            = "UPC";
	private static final String ECOM_SDATE  			        = "StartDate";
	private static final String ECOM_EDATE  			        = "EndDate";
	private static final String ECOM_HEIGHT  			        = "Height";
	private static final String ECOM_WIDTH  			        = "Width";
	private static final String ECOM_OFFSETX  			        = "OffsetX";
	private static final String ECOM_OFFSETY  			        = "OffsetY";
	private static final String ECOM_SBRAND						= "StoredBrand";
	private static final String ECOM_TITLE						= "Title";
	private static final String ECOM_PDESC						= "PriceDesc";
	private static final String ECOM_CTEXT						= "CustomText";
	private static final String ECOM_SIZE						= "Size";
	
	private static final String PDF_ID       					= "PDFID";
	private static final String PDF_PATH    					= "PDFPath";
	private static final String PDF_FROM_DATE					= "FromDate";
	private static final String PDF_TO_DATE						= "ToDate";
	private static final String PDF_DELETED						= "Deleted";
	
	private static final String MISC_ID							= "MiscImagesID";
	private static final String MISC_FROM_DATE					= "FromDate";
	private static final String MISC_TO_DATE					= "ToDate";
	private static final String MISC_DESCRIPTION				= "Description";
	private static final String MISC_URL						= "ImgUrl";
	
	private static final String TABLE_STC						= "STCItems";
	private static final String STC_ITEM_ID						= "AdItemID";
	private static final String STC_ITEM_IMAGE					= "ItemImage";
	private static final String STC_ITEM_NAME					= "Name";
	private static final String STC_ITEM_PRICE					= "Price";
	private static final String STC_DEAL_DETAILS				= "DealDetails";
	private static final String STC_DEPT						= "DepartmentID";
	private static final String STC_RID							= "RecipeID";
	private static final String STC_RECIPE_NAME					= "RecipeName";
	private static final String STC_RECIPE_MORE					= "RecipeMore";
	private static final String STC_RECIPE_IMG					= "RecipeImage";
	private static final String STC_X							= "X";
	private static final String STC_Y							= "Y";
	private static final String STC_WIDTH						= "Width";
	private static final String STC_HEIGHT						= "Height";
	private static final String STC_FROM						= "FromDate";
	private static final String STC_TO							= "ToDate";
	
	private static final String TABLE_REWARDS_REDEEMED			= "RewardsRedeemed";
	private static final String REW_ID							= "ID";
	private static final String REW_NAME						= "Name";
	private static final String REW_DESC						= "Description";
	private static final String REW_POINTV						= "PointValue";
	private static final String REW_IMG							= "Image";
	private static final String REW_PLU							= "PLU";
	/**
	 * Holds the redemption time as "MM/dd/yyyy HH:mm:ss" text. getValidRedeemedRewards parses it
	 * back, and deleteRedeemedReward matches rows on this exact string.
	 */
	private static final String REW_TIMER						= "TimeRedeeemed";
	
	/**
	 * ItemLocations holds one aisle, section, shelf and position per UPC and store pair, keyed on
	 * the two together.
	 */
	private static final String TABLE_LOC						= "ItemLocations";
	private static final String LOC_STORE						= "Store";
	private static final String LOC_AISLE						= "Aisle";
	private static final String LOC_SECT						= "Section";
	private static final String LOC_SHELF						= "Shelf";
	private static final String LOC_POS							= "Position";
	private static final String LOC_UPC							= "UPC";
	
	
	/**
	 * Lazily created shared instance returned by getDbHelper; it lives as long as the process.
	 */
	private static SQLDbHelper sqlDbHelper = null;
	
	/**
	 * Context held for reading string resources: R.string.added_items in addItem and
	 * R.string.app_id in onUpgrade.
	 */
	private Context mCxt;

	/**
	 * Private, so instances come only from getDbHelper; the name and version tell SQLiteOpenHelper
	 * which file to open and whether to upgrade it.
	 */
	private SQLDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mCxt = context;
	}

	/**
	 * Returns the shared helper and builds it on first call. Storing the application context keeps
	 * the static instance from holding on to the caller's activity or other short-lived context.
	 */
	public static SQLDbHelper getDbHelper(Context context) {
		if(sqlDbHelper == null) {
			sqlDbHelper = new SQLDbHelper(context.getApplicationContext());
		}
		
		return sqlDbHelper;
	}
	
	// Creating Tables

	@Override
	public void onCreate(SQLiteDatabase sqldb) {

		// create table stores
        String CREATE_STORES_TABLE = "CREATE TABLE " + TABLE_STORES
                + " ( " + STORE_ID_COL + " TEXT" + " PRIMARY KEY NOT NULL, " + DESC_COL
                + " TEXT, " + ADD1_COL + " TEXT, " + ADD2_COL
                + " TEXT, " + CITY_COL + " TEXT, " + STATE_COL + " TEXT, "
                + ZIP_COL + " TEXT, " + PHO_COL + " TEXT, " + FLAG_COL + " TEXT, " + LAT_COL
                + " TEXT, " + LONG_COL + " TEXT, " + HOME_COL + " INTEGER, " + S_IMG_COL
                + " TEXT, " + S_URL_COL +" TEXT)";

        // SQLiteOpenHelper calls onCreate once, when the file has no schema yet. Stores are keyed
        // by StoreID, and Latitude and Longitude are TEXT here. The column order, up to URL at
        // position 13, is the order getStore and getAllStores pass to the Stores constructor.
        sqldb.execSQL(CREATE_STORES_TABLE);

		// create table ads
        String CREATE_ADS_TABLE = "CREATE TABLE " + TABLE_ADS
                + " ( " + AD_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                + AD_FROM_COL + " TEXT, " + AD_TO_DATE_COL + " TEXT, "
                + AD_DESC_COL + " TEXT, " + AD_GROUPS_COL + " TEXT)";
		
        // AdID is the primary key, so addAd's insertOrThrow fails for an id already present and
        // the old row stays.
        sqldb.execSQL(CREATE_ADS_TABLE);
        
        // getValidAdGroups and fetchAdGroup pass columns 0 to 9, AdGroupID through AdGroupDetails,
        // to the AdGroup constructor. Adding a column before Deleted would shift those positions.
        String CREATE_ADGROUPS_TABLE = "CREATE TABLE " + TABLE_ADG 
        		+ " ( " + AD_GROUP_ID_COL + " TEXT PRIMARY KEY NOT NULL, " 
        		+ AD_GROUP_FROM_COL + " TEXT, " + AD_GROUP_TO_COL + " TEXT, " 
        		+ AD_GROUP_TITLE_COL + " TEXT, " + AD_GROUP_DESC_COL + " TEXT, " 
        		+ AD_GROUP_PINFO_COL + " TEXT, " + AD_GROUP_IMAGE + " TEXT, "
        		+ AD_GROUP_CATEGORY + " TEXT, " + AD_GROUP_SPEC_HEAD + " TEXT, "
        		+ AD_GROUP_DETAILS + " TEXT, " + AD_GROUP_DELETE + " TEXT)";        

        sqldb.execSQL(CREATE_ADGROUPS_TABLE);

		// Keyed by table name, so a second insert for the same name fails instead of adding a row.
		String CREATE_LAST_UPDATED_TABLE = "CREATE TABLE " + TABLE_LAST_UPDATE_DATE
                + " ( " + TABLE_NAME_COL + " TEXT PRIMARY KEY NOT NULL, "
                + LAST_UPDATED_COL + " TEXT)";

		sqldb.execSQL(CREATE_LAST_UPDATED_TABLE);

		// PriceDesc sits at position 3, before Image. getValidCoupons and getCoupon pass all
		// twelve columns to the Coupon constructor in this order.
		String CREATE_COUPONS_TABLE = "CREATE TABLE " + TABLE_COUPON
				+ " ( " + COUPON_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
				+ COUPON_TITLE_COL + " TEXT, " + COUPON_DESC_COL + " TEXT, "
				+ COUPON_PRICE_COL + " TEXT, " + COUPON_IMG_COL + " TEXT, "
				+ COUPON_SDATE_COL + " TEXT, " + COUPON_EDATE_COL + " TEXT, "
				+ COUPON_PLU_COL + " TEXT, " + COUPON_CAT_COL + " TEXT, "
				+ COUPON_HEADER_COL + " TEXT, " + COUPON_TYPE_COL + " TEXT, "
				+ COUPON_GS1_COL + " TEXT)";

		sqldb.execSQL(CREATE_COUPONS_TABLE);
		
		// Login has no key and no id column; the frequent shopper number is column 0, which
		// getFrqShopperNum reads.
		String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_LOGIN
                + " ( " + FRQ_SHOPPER_COL + " TEXT NOT NULL) ";

		sqldb.execSQL(CREATE_LOGIN_TABLE);
		
		// create table banners
		String CREATE_BANNERS_TABLE = "CREATE TABLE " + TABLE_BANNER
                + " ( " + BANNER_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                + BANNER_IMAGE + " TEXT, " + BANNER_FROMD + " TEXT, " + BANNER_TOD
                + " TEXT, " + BANNER_DEFAULT + " TEXT, " + BANNER_DELETE + " TEXT, "
                + BANNER_SPLASH + " TEXT, " + BANNER_ORDER + " TEXT, "
                + BANNER_REDIRECT + " TEXT, " + BANNER_REDIRECT_URL + " TEXT)";

		// Banners has ten columns, the same layout the last Banners block in onUpgrade builds.
		sqldb.execSQL(CREATE_BANNERS_TABLE);
		
		// create table item
		String CREATE_ITEM_TABLE = "CREATE TABLE " + TABLE_ITEM
                + " ( " + ITEM_UPC_COL + " TEXT PRIMARY KEY NOT NULL, "
                + ITEM_DESC_COL + " TEXT, " + ITEM_QUANT + " TEXT, "
                + ITEM_CAT + " TEXT)";

		// Item is keyed by UPC, so addItem with a UPC already stored fails and leaves the existing
		// description and category in place.
		sqldb.execSQL(CREATE_ITEM_TABLE);
		
		// create table custom item
		String CREATE_CUSTOM_ITEM_TABLE = "CREATE TABLE " + TABLE_CUSTOM_ITEM
                + " ( " + CUST_ITEM_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CUST_ITEM_DESC_COL + " TEXT, " + CUST_ITEM_QUANT + " TEXT, "
                + CUST_ITEM_CAT + " TEXT)"; 

		// ItemID is assigned by SQLite on insert; addCustomItem returns it and addToList stores it
		// as the list entry id.
		sqldb.execSQL(CREATE_CUSTOM_ITEM_TABLE);
		
		// List table
		String CREATE_LIST_TABLE = "CREATE TABLE " + TABLE_LIST
                + " ( " + LIST_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + LIST_ITEM_ID_COL + " TEXT, " + LIST_TYPE_COL + " TEXT, " + LIST_CHECKED + " INTEGER)";

		// Positions are ListID 0, ListEntryID 1, EntryType 2 and Checked 3, which getListContents
		// and checkListCheckedStatus read by index. Only ListID is unique, so the same record can
		// be listed more than once.
		sqldb.execSQL(CREATE_LIST_TABLE);
		
		// Create Category Table
		String CREATE_CATEGORY_TABLE = "CREATE TABLE " + TABLE_CATEGORY
                + " ( " + CATEGORY_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                + CAT_DESC_COL + " TEXT, " + CAT_DELETED + " TEXT)";

		sqldb.execSQL(CREATE_CATEGORY_TABLE);
		
		// Create recipe Table
		String CREATE_RECIPE_TABLE = "CREATE TABLE " + TABLE_RECIPE
                + " ( " + RECIPE_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                + RECIPE_DESC_COL + " TEXT, " + RECIPE_IMG + " TEXT, "
                + RECIPE_PREP + " TEXT, " + RECIPE_COOK
                + " TEXT, " + RECIPE_SERVINGS + " TEXT, " + RECIPE_SERVING_INST
                + " TEXT, " + RECIPE_RATING + " TEXT, " + RECIPE_INGREDIENTS + " TEXT, " + RECIPE_INSTRUCTIONS + " TEXT)";

		sqldb.execSQL(CREATE_RECIPE_TABLE);
		
		// Create Instructions Table
		String CREATE_INST_TABLE = "CREATE TABLE " + TABLE_INSTRUCTIONS
				+ " ( " + INST_RECIPE_ID + " TEXT NOT NULL, "
				+ INST_ID + " TEXT NOT NULL, " + INST_STEP + " TEXT, "
				+ INST_INST + " TEXT, " + INST_DELETED + " TEXT, "
				+ "PRIMARY KEY (" + INST_RECIPE_ID + ", " + INST_ID + "));";

		// The key is RecipeID plus InstructionID, so the same instruction id may appear under
		// different recipes but only once per recipe.
		sqldb.execSQL(CREATE_INST_TABLE);

		// Create Ingredients Table
		String CREATE_ING_TABLE = "CREATE TABLE " + TABLE_INGREDIENTS
				+ " ( " + ING_RECIPE_ID + " TEXT NOT NULL, "
				+ ING_ID + " TEXT NOT NULL, " + ING_ING + " TEXT, "
				+ ING_DELETED + " TEXT, " + ING_AMOUNT + " TEXT, "
				+ "PRIMARY KEY (" + ING_RECIPE_ID + ", " + ING_ID + "));";

		// Same composite key as Instructions: one row per ingredient id within a recipe.
		sqldb.execSQL(CREATE_ING_TABLE);
		
		String CREATE_FLAG_TABLE = "CREATE TABLE " + TABLE_STORE_FLAGS
                + " ( " + STORE_FLAG_ID + " TEXT PRIMARY KEY NOT NULL, "
                + STORE_FLAG_NAME + " TEXT, "
                + STORE_FLAG_IMG + " TEXT, " + STORE_FLAG_DEL + " TEXT)";

		// FlagID is the key that addStoreFlag relies on to detect an existing flag when its insert
		// fails.
		sqldb.execSQL(CREATE_FLAG_TABLE);
		
		String CREATE_PDF_TABLE = "CREATE TABLE " + TABLE_PDF
                + " ( " + PDF_ID + " TEXT PRIMARY KEY NOT NULL, "
                + PDF_PATH + " TEXT, "
                + PDF_FROM_DATE + " TEXT, "
                + PDF_TO_DATE + " TEXT, "
                + PDF_DELETED + " TEXT)";
		
		sqldb.execSQL(CREATE_PDF_TABLE);
				
		String CREATE_MISC_IMAGES_TABLE = "CREATE TABLE " + TABLE_MISC
                + " ( " + MISC_ID + " INTEGER PRIMARY KEY NOT NULL, "
                + MISC_FROM_DATE + " TEXT, "
                + MISC_TO_DATE + " TEXT, "
                + MISC_DESCRIPTION + " TEXT, "
                + MISC_URL + " TEXT)";
		
		// MiscImagesID is an INTEGER key, read back with getInt(0) in getValidMiscImages and
		// deleteAllMiscImages.
		sqldb.execSQL(CREATE_MISC_IMAGES_TABLE);
		
		String CREATE_STC_TABLE = "CREATE TABLE " + TABLE_STC 
				+ " ( " + STC_ITEM_ID + " TEXT PRIMARY KEY NOT NULL, " 
				+ STC_ITEM_IMAGE + " TEXT, " + STC_ITEM_NAME + " TEXT, " 
				+ STC_ITEM_PRICE + " TEXT, " + STC_DEAL_DETAILS + " TEXT, " 
				+ STC_DEPT + " TEXT, " + STC_RID + " TEXT, " + STC_RECIPE_NAME + " TEXT, "
				+ STC_RECIPE_MORE + " TEXT, " + STC_RECIPE_IMG + " TEXT, " 
				+ STC_X + " TEXT, " + STC_Y + " TEXT, "
				+ STC_WIDTH + " TEXT, " + STC_HEIGHT + " TEXT, " 
				+ STC_FROM + " TEXT, " + STC_TO + " TEXT)";
		
		// STCItems has sixteen TEXT columns, and getShopToCookItem passes all of them to the
		// ShopToCookItem constructor in this order.
		sqldb.execSQL(CREATE_STC_TABLE);
		
		String CREATE_ECOM_TABLE = "CREATE TABLE " + TABLE_ECOM
                + " ( " + ECOM_BRANDNAME + " TEXT, " + ECOM_UPC + " TEXT PRIMARY KEY NOT NULL, "
                + ECOM_SDATE + " TEXT, " + ECOM_EDATE + " TEXT, "
                + ECOM_HEIGHT + " TEXT, " + ECOM_WIDTH + " TEXT, "
                + ECOM_OFFSETX + " TEXT, " + ECOM_OFFSETY + " TEXT, " + ECOM_CAT + " TEXT, "
                + ECOM_SBRAND + " TEXT, " + ECOM_TITLE + " TEXT, " + ECOM_PDESC + " TEXT, " 
                + ECOM_CTEXT + " TEXT, " + ECOM_SIZE + " TEXT)";
		
		// brandName is column 0 and the UPC key is column 1; getEcomAdSpace passes all fourteen
		// columns by position.
		sqldb.execSQL(CREATE_ECOM_TABLE);
		
		String CREATE_REWARDS_TABLE = "CREATE TABLE " + TABLE_REWARDS_REDEEMED
                + " ( " + REW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ REW_NAME + " TEXT, " + REW_DESC + " TEXT, " + REW_POINTV + " TEXT, "
				+ REW_IMG + " TEXT, " + REW_PLU + " TEXT, " + REW_TIMER + " TEXT)"; 
		
		// ID is assigned by SQLite and sits at position 0. getValidRedeemedRewards skips it,
		// reading columns 1 to 5 and the time at 6.
		sqldb.execSQL(CREATE_REWARDS_TABLE);
		
		String CREATE_ITEM_LOCATIONS_TABLE = "CREATE TABLE " + TABLE_LOC 
				+ " ( " + LOC_UPC + " TEXT, " + LOC_STORE + " TEXT, "
				+ LOC_AISLE + " TEXT, " + LOC_SECT + " TEXT, "
				+ LOC_SHELF + " TEXT, " + LOC_POS + " TEXT, "
				+ "PRIMARY KEY (" + LOC_UPC + ", " + LOC_STORE + "))";
		
		// With UPC and Store as the key, addItemLocation can store one location per product per
		// store; a second add for the same pair fails and the first location stays.
		sqldb.execSQL(CREATE_ITEM_LOCATIONS_TABLE);
	}


	

	/**
	 * Runs when the stored version is below DATABASE_VERSION. The blocks are cumulative: an old
	 * database runs every block whose bound it meets, in order, so a table rebuilt in several
	 * blocks ends with the last one's layout. A version 3 file rebuilds Banners in the ≤3, ≤5, ≤8
	 * and ≤12 blocks and finishes with RedirectURL. Each DROP discards that table's stored rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This Banners layout has no OrderNum or redirect columns; the ≤5, ≤8 and ≤12 blocks
		// replace it for any database that reaches them.
		if (oldVersion <= 3) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);

            String CREATE_BANNERS_TABLE = "CREATE TABLE " + TABLE_BANNER
                    + " ( " + BANNER_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                    + BANNER_IMAGE + " TEXT, " + BANNER_FROMD + " TEXT, "
                    + BANNER_TOD + " TEXT, " + BANNER_DEFAULT + " TEXT, "
                    + BANNER_DELETE + " TEXT, " + BANNER_SPLASH + " TEXT)";

            db.execSQL(CREATE_BANNERS_TABLE);
        }
		
		// Rebuilds Coupons with the same twelve columns onCreate uses, then drops RSA.
		if (oldVersion <= 4) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUPON);

            String CREATE_COUPONS_TABLE = "CREATE TABLE " + TABLE_COUPON
                    + " ( " + COUPON_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                    + COUPON_TITLE_COL + " TEXT, " + COUPON_DESC_COL + " TEXT, "
                    + COUPON_PRICE_COL + " TEXT, " + COUPON_IMG_COL + " TEXT, "
                    + COUPON_SDATE_COL + " TEXT, " + COUPON_EDATE_COL + " TEXT, "
                    + COUPON_PLU_COL + " TEXT, " + COUPON_CAT_COL + " TEXT, "
                    + COUPON_HEADER_COL + " TEXT, " + COUPON_TYPE_COL + " TEXT, "
                    + COUPON_GS1_COL + " TEXT)";

			String DROP_RSA_TABLE = "DROP TABLE IF EXISTS " + TABLE_RSA;
            db.execSQL(CREATE_COUPONS_TABLE);
            db.execSQL(DROP_RSA_TABLE);
        }
		
		// Adds OrderNum to Banners by dropping and recreating the table.
		if (oldVersion <= 5) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);

            String CREATE_BANNERS_TABLE = "CREATE TABLE " + TABLE_BANNER
                    + " ( " + BANNER_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                    + BANNER_IMAGE + " TEXT, " + BANNER_FROMD + " TEXT, "
                    + BANNER_TOD + " TEXT, " + BANNER_DEFAULT + " TEXT, "
                    + BANNER_DELETE + " TEXT, " + BANNER_SPLASH + " TEXT, "
                    + BANNER_ORDER + " TEXT)";

			db.execSQL(CREATE_BANNERS_TABLE);
        }
		
		// PDF is dropped before creation, so the block runs whether or not an earlier version had
		// the table.
		if (oldVersion <= 6) {
            String CREATE_PDF_TABLE = "CREATE TABLE " + TABLE_PDF
                    + " ( " + PDF_ID + " TEXT PRIMARY KEY NOT NULL, "
                    + PDF_PATH + " TEXT, "
                    + PDF_FROM_DATE + " TEXT, "
                    + PDF_TO_DATE + " TEXT, "
                    + PDF_DELETED + " TEXT)";

			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PDF);
			db.execSQL(CREATE_PDF_TABLE);

		}

		// Rebuilds MiscImages with the INTEGER key the readers depend on.
		if (oldVersion <= 7) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MISC);
            String CREATE_MISC_IMAGES_TABLE = "CREATE TABLE " + TABLE_MISC
                    + " ( " + MISC_ID + " INTEGER PRIMARY KEY NOT NULL, "
                    + MISC_FROM_DATE + " TEXT, "
                    + MISC_TO_DATE + " TEXT, "
                    + MISC_DESCRIPTION + " TEXT, "
                    + MISC_URL + " TEXT)";

			db.execSQL(CREATE_MISC_IMAGES_TABLE);
		}
		
		// Adds Redirect; RedirectURL comes later in the ≤12 block.
		if (oldVersion <= 8) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);
            String CREATE_BANNERS_TABLE = "CREATE TABLE " + TABLE_BANNER
                    + " ( " + BANNER_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                    + BANNER_IMAGE + " TEXT, " + BANNER_FROMD + " TEXT, " + BANNER_TOD
                    + " TEXT, " + BANNER_DEFAULT + " TEXT, " + BANNER_DELETE + " TEXT, "
                    + BANNER_SPLASH + " TEXT, " + BANNER_ORDER + " TEXT, "
                    + BANNER_REDIRECT + " TEXT)";

            db.execSQL(CREATE_BANNERS_TABLE);
        }
		
		// Gives Ingredients the composite RecipeID and IngredientID key used by onCreate.
		if (oldVersion <= 9) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_INGREDIENTS);
			db.execSQL("CREATE TABLE " + TABLE_INGREDIENTS
                    + " ( " + ING_RECIPE_ID + " TEXT NOT NULL, "
                    + ING_ID + " TEXT NOT NULL, " + ING_ING + " TEXT, "
                    + ING_DELETED + " TEXT, " + ING_AMOUNT + " TEXT, "
                    + "PRIMARY KEY (" + ING_RECIPE_ID + ", " + ING_ID + "));");
		}
		
		// This Stores layout stores Latitude and Longitude as REAL. Databases older than version
		// 14 run the ≤13 block next, which rebuilds the table with TEXT columns.
		if (oldVersion <= 10)
		{
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORES);

            String CREATE_STORES_TABLE = "CREATE TABLE " + TABLE_STORES
                    + " ( " + STORE_ID_COL + " TEXT" + " PRIMARY KEY NOT NULL, " + DESC_COL
                    + " TEXT, " + ADD1_COL + " TEXT, " + ADD2_COL
                    + " TEXT, " + CITY_COL + " TEXT, " + STATE_COL + " TEXT, "
                    + ZIP_COL + " TEXT, " + PHO_COL + " TEXT, " + FLAG_COL + " TEXT, " + LAT_COL
                    + " REAL, " + LONG_COL + " REAL, " + HOME_COL + " INTEGER, " + S_IMG_COL
                    + " TEXT, " + S_URL_COL + " TEXT)";

			db.execSQL(CREATE_STORES_TABLE);
		}

		// Creates STCItems with the same sixteen columns as onCreate.
		if (oldVersion <= 11) {
            String CREATE_STC_TABLE = "CREATE TABLE " + TABLE_STC
                    + " ( " + STC_ITEM_ID + " TEXT PRIMARY KEY NOT NULL, "
                    + STC_ITEM_IMAGE + " TEXT, " + STC_ITEM_NAME + " TEXT, "
                    + STC_ITEM_PRICE + " TEXT, " + STC_DEAL_DETAILS + " TEXT, "
                    + STC_DEPT + " TEXT, " + STC_RID + " TEXT, " + STC_RECIPE_NAME + " TEXT, "
                    + STC_RECIPE_MORE + " TEXT, " + STC_RECIPE_IMG + " TEXT, "
                    + STC_X + " TEXT, " + STC_Y + " TEXT, "
                    + STC_WIDTH + " TEXT, " + STC_HEIGHT + " TEXT, "
                    + STC_FROM + " TEXT, " + STC_TO + " TEXT)";

			db.execSQL(CREATE_STC_TABLE);
		}
		
		// Final Banners layout, matching onCreate with RedirectURL added.
		if (oldVersion <= 12) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);

            String CREATE_BANNERS_TABLE = "CREATE TABLE " + TABLE_BANNER
                    + " ( " + BANNER_ID_COL + " TEXT PRIMARY KEY NOT NULL, "
                    + BANNER_IMAGE + " TEXT, " + BANNER_FROMD + " TEXT, " + BANNER_TOD
                    + " TEXT, " + BANNER_DEFAULT + " TEXT, " + BANNER_DELETE + " TEXT, "
                    + BANNER_SPLASH + " TEXT, " + BANNER_ORDER + " TEXT, "
                    + BANNER_REDIRECT + " TEXT, " + BANNER_REDIRECT_URL + " TEXT)";

            db.execSQL(CREATE_BANNERS_TABLE);
        }
		
		// Rebuilds Stores with TEXT coordinates, the layout onCreate uses.
		if (oldVersion <= 13) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORES);

            String CREATE_STORES_TABLE = "CREATE TABLE " + TABLE_STORES
                    + " ( " + STORE_ID_COL + " TEXT" + " PRIMARY KEY NOT NULL, " + DESC_COL
                    + " TEXT, " + ADD1_COL + " TEXT, " + ADD2_COL
                    + " TEXT, " + CITY_COL + " TEXT, " + STATE_COL + " TEXT, "
                    + ZIP_COL + " TEXT, " + PHO_COL + " TEXT, " + FLAG_COL + " TEXT, " + LAT_COL
                    + " TEXT, " + LONG_COL + " TEXT, " + HOME_COL + " INTEGER, " + S_IMG_COL
                    + " TEXT, " + S_URL_COL + " TEXT)";

			db.execSQL(CREATE_STORES_TABLE);
		}
		
		// This Ecom layout ends at Category. The ≤17 block rebuilds it with the five stored text
		// columns for any database that reaches it.
		if (oldVersion <= 14) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_ECOM);
            String CREATE_ECOM_TABLE = "CREATE TABLE " + TABLE_ECOM
                    + " ( " + ECOM_BRANDNAME + " TEXT, " + ECOM_UPC + " TEXT PRIMARY KEY NOT NULL, "
                    + ECOM_SDATE + " TEXT, " + ECOM_EDATE + " TEXT, "
                    + ECOM_HEIGHT + " TEXT, " + ECOM_WIDTH + " TEXT, "
                    + ECOM_OFFSETX + " TEXT, " + ECOM_OFFSETY + " TEXT, " + ECOM_CAT + " TEXT)";

			db.execSQL(CREATE_ECOM_TABLE);
		}
		
		// Creates RewardsRedeemed fresh; earlier redemption rows, if any, are lost.
		if (oldVersion <= 15)
        {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_REWARDS_REDEEMED);
            String CREATE_REWARDS_TABLE = "CREATE TABLE " + TABLE_REWARDS_REDEEMED
                    + " ( " + REW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + REW_NAME + " TEXT, " + REW_DESC + " TEXT, " + REW_POINTV + " TEXT, "
                    + REW_IMG + " TEXT, " + REW_PLU + " TEXT, " + REW_TIMER + " TEXT)";

            db.execSQL(CREATE_REWARDS_TABLE);
        }
		
		// Creates ItemLocations with its two-column key.
		if (oldVersion <= 16)
        {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOC);
            String CREATE_ITEM_LOCATIONS_TABLE = "CREATE TABLE " + TABLE_LOC
                    + " ( " + LOC_UPC + " TEXT, " + LOC_STORE + " TEXT, "
                    + LOC_AISLE + " TEXT, " + LOC_SECT + " TEXT, "
                    + LOC_SHELF + " TEXT, " + LOC_POS + " TEXT, "
                    + "PRIMARY KEY (" + LOC_UPC + ", " + LOC_STORE + "))";

            db.execSQL(CREATE_ITEM_LOCATIONS_TABLE);
        }

		// Final Ecom layout, the same fourteen columns as onCreate.
		if(oldVersion <= 17) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_ECOM);
			String CREATE_ECOM_TABLE = "CREATE TABLE " + TABLE_ECOM
					+ " ( " + ECOM_BRANDNAME + " TEXT, " + ECOM_UPC + " TEXT PRIMARY KEY NOT NULL, "
					+ ECOM_SDATE + " TEXT, " + ECOM_EDATE + " TEXT, "
					+ ECOM_HEIGHT + " TEXT, " + ECOM_WIDTH + " TEXT, "
					+ ECOM_OFFSETX + " TEXT, " + ECOM_OFFSETY + " TEXT, " + ECOM_CAT + " TEXT, "
					+ ECOM_SBRAND + " TEXT, " + ECOM_TITLE + " TEXT, " + ECOM_PDESC + " TEXT, " 
	                + ECOM_CTEXT + " TEXT, " + ECOM_SIZE + " TEXT)";

			db.execSQL(CREATE_ECOM_TABLE);
		}

		// The app id comes from a string resource read through mCxt, so the same code can rebuild
		// Stores for one build and leave it alone for others.
		if (oldVersion <= 18) {
            // Only app id 8 gets its Stores table recreated
            if (mCxt.getString(R.string.app_id).equals("8")) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORES);

                String CREATE_STORES_TABLE = "CREATE TABLE " + TABLE_STORES
                        + " ( " + STORE_ID_COL + " TEXT"
                        + " PRIMARY KEY NOT NULL, "
                        + DESC_COL + " TEXT, " + ADD1_COL + " TEXT, "
                        + ADD2_COL + " TEXT, " + CITY_COL + " TEXT, "
                        + STATE_COL + " TEXT, " + ZIP_COL + " TEXT, "
                        + PHO_COL + " TEXT, " + FLAG_COL + " TEXT, "
                        + LAT_COL + " TEXT, " + LONG_COL + " TEXT, "
                        + HOME_COL + " INTEGER, " + S_IMG_COL + " TEXT, "
                        + S_URL_COL + " TEXT)";

                db.execSQL(CREATE_STORES_TABLE);
            }
		}
		else {
		    // With an old version above 18, every table this class names is dropped and onCreate
		    // then builds the whole current schema.
		    onUpgrade18(db);
		    onCreate(db);
        }
	}

	/**
	 * DROP TABLE IF EXISTS lets each statement succeed whether or not the table exists, including
	 * Flipp and RSA, which onCreate never creates. No foreign keys are declared, so the drop order
	 * does not matter.
	 */
	private void onUpgrade18(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LAST_UPDATE_DATE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUPON);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOM_ITEM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTRUCTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INGREDIENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORE_FLAGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FLIPP);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RSA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PDF);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MISC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ECOM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REWARDS_REDEEMED);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOC);
    }

	// END: Creating tables
	
	
	//////////// START: Database manipulation methods
    // Login Methods

    public boolean isLoggedOn() {
		// Counts Login rows: true when at least one exists, whatever number it holds.
		Cursor checkCursor;
		SQLiteDatabase db = this.getReadableDatabase();
		String checkQuery = "SELECT * FROM " + TABLE_LOGIN;
		checkCursor = db.rawQuery(checkQuery, null);
		
		if(checkCursor.getCount() == 0) {		//Table is empty
			checkCursor.close();
			return false;
		}
		checkCursor.close();
		return true;
	}

	/**
	 * Reads column 0 of the first row the query returns, or returns null when Login is empty.
	 */
	public String getFrqShopperNum() {
		String shopper = null;
		
		Cursor cursor;
		SQLiteDatabase db = this.getReadableDatabase();
		String checkQuery = "SELECT * FROM " + TABLE_LOGIN;
		cursor = db.rawQuery(checkQuery, null);
		
		if(cursor.getCount() != 0) {	// is not empty
			cursor.moveToFirst();
			// With several rows, as repeated login calls can leave, only this first row's number
			// is returned.
			shopper = cursor.getString(0);
		}
		
		cursor.close();
		return shopper;
	}
	
	/**
	 * Login has no key, so a second call adds another row instead of replacing the first; logout
	 * clears them.
	 */
	public void login(String num) {
		// Insert into table
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues value = new ContentValues();
		value.put(FRQ_SHOPPER_COL, num);

		// Add to table
		try {
			db.insertOrThrow(TABLE_LOGIN, null, value);
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every Login row, after which isLoggedOn returns false and getFrqShopperNum returns
	 * null.
	 */
	public void logout() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.delete(TABLE_LOGIN, null, null);
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the RSA table does not exist in this file, delete raises SQLException, which is caught
	 * and printed.
	 */
	public void rsaLogout() {
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			db.delete(TABLE_RSA, null, null);
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	// END: Login methods
	
	// START: Stores Methods
	
	public void addStore(Stores stores) {
		// Inserts a new store only. An existing StoreID makes insertOrThrow fail and the stored
		// row is kept; updateTable(Stores) or deleteAllStores change existing rows.
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// The id is trimmed before storing, and getStore trims it again on read; lookups in
		// getStore compare against this trimmed value.
		values.put(STORE_ID_COL, stores.getStoreID().trim());
		values.put(DESC_COL, stores.getDescription());
		values.put(ADD1_COL, stores.getAddress());
		values.put(ADD2_COL, stores.getAddress2());
		values.put(CITY_COL, stores.getCity());
		values.put(STATE_COL, stores.getState());
		values.put(ZIP_COL, stores.getZip());
		values.put(PHO_COL, stores.getPhone());
		values.put(FLAG_COL, stores.getFlags());
		values.put(LAT_COL, stores.getLatitude());
		values.put(LONG_COL, stores.getLongitude());
		values.put(HOME_COL, stores.getHomeStore());
		values.put(S_IMG_COL, stores.getImage());
		values.put(S_URL_COL, stores.URL);
		
		try {
			db.insertOrThrow(TABLE_STORES, null, values);
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up one store by exact id through a bound parameter and returns null when no row
	 * matches. HomeStore, at column 11, is read with getInt, so a null there becomes 0.
	 */
	public Stores getStore(String id) {
		Stores store = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_STORES, null, STORE_ID_COL + "=?", new String[] { id }, null, null, null, null);
		
		if(cursor != null) {
			cursor.moveToFirst();
			if(cursor.getCount() > 0) {
				// Columns 0 to 13 go to the Stores constructor in table order: id, description,
				// two address lines, city, state, zip, phone, flags, latitude, longitude, home
				// store, image and URL.
				store = new Stores(cursor.getString(0).trim(), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), Integer.valueOf(cursor.getInt(11)), cursor.getString(12), cursor.getString(13));
			}
			cursor.close();
		}
		
		return store;
	}
	
	/**
	 * Builds one Stores object per row in cursor order; an empty table gives an empty list.
	 */
	public List<Stores> getAllStores() {
		List<Stores> stores = new ArrayList<>();
		
		String selectQuery = "SELECT * FROM " + TABLE_STORES;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.moveToFirst()) {
			do {
				Stores store = new Stores(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), Integer.valueOf(cursor.getInt(11)), cursor.getString(12), cursor.getString(13));
				stores.add(store);
			} while(cursor.moveToNext());
			
			cursor.close();
		}
		
		return stores;
	}
	
	/**
	 * Matches stores whose latitude and longitude are both missing or zero. A store with latitude
	 * null but longitude set is not returned, because the two tests are joined with AND.
	 */
	public List<Stores> getStoresWithoutLocation() {
		List<Stores> stores = new ArrayList<>();
		
		String selectQuery = "SELECT * FROM " + TABLE_STORES + " WHERE (" + LAT_COL + " IS NULL OR " + LAT_COL + "= 0.0) AND (" + LONG_COL + " IS NULL  OR " + LONG_COL + "= 0.0)";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.moveToFirst()) {
			do {
				Stores store = new Stores(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), Integer.valueOf(cursor.getInt(11)), cursor.getString(12), cursor.getString(13));
				stores.add(store);
			} while(cursor.moveToNext());
			
			cursor.close();
		}
		
		return stores;
	}
	
	// END: Stores methods
	
	// START: Ads and AdGroups methods
	/// Adding
	public void addAd(Ads ad) {
		// Duplicate AdIDs fail the insert and are printed; the stored ad is not replaced.
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(AD_ID_COL, ad.getAdID());
		values.put(AD_FROM_COL, ad.getAdFromDate());
		values.put(AD_TO_DATE_COL, ad.getAdToDate());
		values.put(AD_DESC_COL, ad.getAdDescription());
		// The ad's group list is flattened to one string by the model before storage.
		values.put(AD_GROUPS_COL, ad.getAdGroupsString());
		
		try {
			db.insertOrThrow(TABLE_ADS, null, values);
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills all twelve coupon columns; Type and GS1 come from public fields on Coupon rather than
	 * getters.
	 */
	public void addCoupon(Coupon coupon) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(COUPON_ID_COL, coupon.getCouponID());
		values.put(COUPON_TITLE_COL, coupon.getTitle());
		values.put(COUPON_DESC_COL, coupon.getDescription());
		values.put(COUPON_PRICE_COL, coupon.getPriceDesc());
		values.put(COUPON_IMG_COL, coupon.getImage());
		values.put(COUPON_SDATE_COL, coupon.getCouponStartDate());
		values.put(COUPON_EDATE_COL, coupon.getCouponEndDate());
		values.put(COUPON_PLU_COL, coupon.getPLU());
		values.put(COUPON_CAT_COL, coupon.getCategory());
		values.put(COUPON_HEADER_COL, coupon.getHeader());
		values.put(COUPON_TYPE_COL, coupon.Type);
		values.put(COUPON_GS1_COL, coupon.GS1);
		
		try {
			db.insertOrThrow(TABLE_COUPON, null, values);
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts a new ad group; an existing AdGroupID fails and is printed.
	 */
	public void addAdGroup(AdGroup adg) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(AD_GROUP_ID_COL, adg.getAdGroupID());
		values.put(AD_GROUP_FROM_COL, adg.getAdGroupFromDate());
		values.put(AD_GROUP_TO_COL, adg.getAdGroupToDate());
		values.put(AD_GROUP_TITLE_COL, adg.getAdGroupTitle());
		values.put(AD_GROUP_DESC_COL, adg.getAdGroupDescription());
		values.put(AD_GROUP_PINFO_COL, adg.getPriceInfo());
		values.put(AD_GROUP_IMAGE, adg.getImage());
		values.put(AD_GROUP_CATEGORY, adg.getCategory());
		values.put(AD_GROUP_SPEC_HEAD, adg.getSpecialHeader());
		// Details and the deleted flag are stored as text. getDeleted returns a Boolean object
		// here, so Deleted holds "true" or "false".
		values.put(AD_GROUP_DETAILS, adg.getAdGroupDetails().toString());
		values.put(AD_GROUP_DELETE, adg.getDeleted().toString());
		
		try {
			db.insertOrThrow(TABLE_ADG, null, values);
		} 
		catch (SQLException e) {
			e.printStackTrace();
		}
		// Closes the connection SQLiteOpenHelper handed out; the next getReadableDatabase or
		// getWritableDatabase call opens a new one.
		db.close();
	}
	
	/**
	 * Copies the sixteen public fields in the order of the STCItems columns. A duplicate ad item
	 * id fails the insert and is printed.
	 */
	public void addSTCItem(ShopToCookItem stcItem) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(STC_ITEM_ID, stcItem.ad_item_id);
		values.put(STC_ITEM_IMAGE, stcItem.item_image);
		values.put(STC_ITEM_NAME, stcItem.item_name);
		values.put(STC_ITEM_PRICE, stcItem.item_price);
		values.put(STC_DEAL_DETAILS, stcItem.deal_details);
		values.put(STC_DEPT, stcItem.department_id);
		values.put(STC_RID, stcItem.recipe_id);
		values.put(STC_RECIPE_NAME, stcItem.recipe_name);
		values.put(STC_RECIPE_MORE, stcItem.recipe_more_keyword);
		values.put(STC_RECIPE_IMG, stcItem.recipe_image);
		values.put(STC_X, stcItem.x);
		
		
		values.put(STC_Y, stcItem.y);
		values.put(STC_WIDTH, stcItem.width);
		values.put(STC_HEIGHT, stcItem.height);
		values.put(STC_FROM, stcItem.fromDate);
		values.put(STC_TO, stcItem.toDate);
		
		try {
			db.insertOrThrow(TABLE_STC, null, values);
		} 
		catch (SQLException e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * Keyed by UPC, so a second ad space with the same UPC is not stored.
	 */
	public void addEcomAdSpace(EcomAdSpace ecomAdSpace) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(ECOM_BRANDNAME, ecomAdSpace.getBrandName());
		values.put(ECOM_UPC, ecomAdSpace.UPC);
		values.put(ECOM_SDATE, ecomAdSpace.StartDate);
		values.put(ECOM_EDATE, ecomAdSpace.EndDate);
		values.put(ECOM_HEIGHT, ecomAdSpace.Height);
		values.put(ECOM_WIDTH, ecomAdSpace.Width);
		values.put(ECOM_OFFSETX, ecomAdSpace.OffsetX);
		values.put(ECOM_OFFSETY, ecomAdSpace.OffsetY);
		values.put(ECOM_CAT, ecomAdSpace.getCategory());
		values.put(ECOM_SBRAND, ecomAdSpace.storedBrand);
		values.put(ECOM_TITLE, ecomAdSpace.storedTitle);
		values.put(ECOM_PDESC, ecomAdSpace.storedPriceDesc);
		values.put(ECOM_CTEXT, ecomAdSpace.storedCustomText);
		values.put(ECOM_SIZE, ecomAdSpace.storedSize);
		
		try {
			db.insertOrThrow(TABLE_ECOM, null, values);
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * Reads every stored coupon and sorts each one three ways: deleted coupons are removed from
	 * the table, coupons past their end date are removed, and the rest are returned with a default
	 * category. List entries that point at removed coupons stay, and getCoupon later returns null
	 * for them.
	 */
	public List<Coupon> getValidCoupons()
	{	
		SQLiteDatabase db = this.getReadableDatabase();
		
		List<Coupon> coupons = new ArrayList<>();

		String selectQuery = "Select * FROM " + TABLE_COUPON;

		Cursor cursor = db.rawQuery(selectQuery, null);

		
		 try
		 {
			 if(cursor.moveToFirst())
			 {
				 // Loop for all coupons
				 do
				 {
					 // All twelve Coupon columns are passed by position, PriceDesc at 3 and GS1 at
					 // 11.
					 Coupon coupon = new Coupon(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11));
					 
					 // A coupon without a category is filed under "Miscellaneous" for grouping.
					 if(coupon.getCategory() == null)
						 coupon.setCategory("Miscellaneous");
					 
					 // Deleted coupons are dropped from the table here and left out of the result.
					 if(coupon.isDeleted())
					 {
						 deleteCoupon(coupon.getCouponID());
					 }
					 else
					 {		
						 // End dates are "MM/dd/yyyy" with no time and parse to midnight, so the
						 // end date is moved to 23:59:59 of that day before comparing.
						 DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
						 Date currentDate = new Date();
						 Date endDate;
						 
						 endDate = df.parse(coupon.getCouponEndDate());
						 endDate.setMinutes(59);
						 endDate.setHours(23);
						 endDate.setSeconds(59);
						
						 // For an end date of some day, parse gives 00:00:00 of that day and the
						 // adjustment makes it 23:59:59. A check at 18:00 that day keeps the
						 // coupon; one at 00:00:01 the next day deletes it.
						 if(endDate.before(currentDate))
							 deleteCoupon(coupon.getCouponID());
						 else
							 coupons.add(coupon);
					 }							 				
				 } while(cursor.moveToNext());
			 }

			 // The try covers the whole loop, so an end date that fails to parse jumps to the
			 // catch, and coupons after it in the cursor are left out of that call's result.
			 cursor.close();
		 } 
		 catch (Exception e)
		 {
			e.printStackTrace();
		 }		
		 
		 return coupons;
	}
	
	/// Deleting
	public void deleteCoupon(String id) {
		// Deletes by exact CouponID through a bound argument. String.valueOf turns a null id into
		// the text "null".
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.delete(TABLE_COUPON,  COUPON_ID_COL + " = ?", new String[] { String.valueOf(id) });
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empties Coupons but leaves List entries that reference them; getListContents skips those
	 * because getCoupon returns null.
	 */
	public void couponClear() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.execSQL("delete from " + TABLE_COUPON);
		}
		catch(Exception e) {
			Log.e("Error", "Couldn't delete Coupon Table");
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes one category by id; a missing id deletes nothing.
	 */
	public void deleteCategory(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.delete(TABLE_CATEGORY,  CATEGORY_ID_COL + " = ?", new String[] { String.valueOf(id) });
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * No try here, so a SQLException from the delete reaches the caller.
	 */
	public void deleteAllStores() {
	    SQLiteDatabase db = this.getWritableDatabase();
	
	    db.delete(TABLE_STORES, null, null);
	}
	
	public void deleteAllStoreFlags() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.delete(TABLE_STORE_FLAGS, null, null);
	}
	
	/**
	 * Removes only the AdGroups row; callers that also need the list entry call deleteFromList, as
	 * getValidAdGroups and fetchAdGroup do.
	 */
	public void deleteAdGroup(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.delete(TABLE_ADG, AD_GROUP_ID_COL + " = ?", new String[] { String.valueOf(id) });
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The row is deleted first, then the id and folder go to MiscImage.deleteMiscImage. If the row
	 * delete throws, that second call is skipped.
	 */
	public void deleteMiscImage(String id, String folder) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.delete(TABLE_MISC, MISC_ID + " = ?", new String[] { String.valueOf(id) });
			MiscImage.deleteMiscImage(id, folder);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Deletes one STCItems row by ad item id.
	 */
	public void deleteSTCItem(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.delete(TABLE_STC, STC_ITEM_ID + " = ?", new String[] { String.valueOf(id) });
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ecom rows are keyed by UPC, so the id passed here is the UPC.
	 */
	public void deleteEcomAdSpace(String id) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.delete(TABLE_ECOM, ECOM_UPC + " = ?", new String[] { String.valueOf(id) });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Empties Ads and AdGroups in separate try blocks, so a failure on Ads still lets AdGroups be
	 * cleared.
	 */
	public void adClear() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.execSQL("delete from " + TABLE_ADS);
		}
		catch(Exception e) {
			Log.e("Error", "Couldn't delete " + TABLE_ADS + " Table");
			e.printStackTrace();
		}
		
		// AdGroups are cleared regardless of how the Ads delete went.
		try {
			db.execSQL("delete from " + TABLE_ADG);
		}
		catch(Exception e) {
			Log.e("Error", "Couldn't delete Ad Groups Table");
			e.printStackTrace();
		}
	}
	
	/**
	 * Mirrors getValidCoupons for ad groups: deleted groups are removed, expired groups are
	 * removed from both the list and the table, and the rest are returned. The parsed date is not
	 * moved to the end of the day, so a group counts as expired once its ToDate's midnight has
	 * passed.
	 */
	public List<AdGroup> getValidAdGroups() {
		SQLiteDatabase db = this.getReadableDatabase();
		
		List<AdGroup> adGroups = new ArrayList<>();
		
		String adGroupQuery = "Select * FROM " + TABLE_ADG; 
		
		
		Cursor adgCursor = db.rawQuery(adGroupQuery, null);
		
		
		try
		{
			if (adgCursor.moveToFirst())
			{
				do
				{
					AdGroup adg = new AdGroup(adgCursor.getString(0), adgCursor.getString(1), adgCursor.getString(2), adgCursor.getString(3), adgCursor.getString(4), adgCursor.getString(5), adgCursor.getString(6), adgCursor.getString(7), adgCursor.getString(8), adgCursor.getString(9));
					
					if(adg.getCategory() == null)
						adg.setCategory("Miscellaneous");
					
					if (adg.getDeleted()) {
						deleteAdGroup(adg.getAdGroupID());
					} 
					
					else
					{
						DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
						Date currentDate = new Date();
						Date endDate;
						
						// DateFormat.parse reads from the start of the text and ignores what
						// follows, so a ToDate with a trailing time still parses, to midnight of
						// its date.
						endDate = df.parse(adg.getAdGroupToDate());
						
						if(endDate.before(currentDate))
						{
							// The list entry goes first; deleteFromList for an AdGroup touches
							// only the List table, and the group row goes next.
							deleteFromList(adg);
							deleteAdGroup(adg.getAdGroupID());
						}
						else
							adGroups.add(adg);
 					}
				} while(adgCursor.moveToNext());
			}
			
			adgCursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return adGroups;
	}

	/**
	 * Deleted categories are skipped rather than inserted. An existing row for that id is not
	 * removed here; deleteCategory does that.
	 */
	public void addCategory(Category category) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
				
		if(!category.isDeleted()) {
			values.put(CATEGORY_ID_COL, category.getCategoryID());
			values.put(CAT_DESC_COL, category.getDescription());
			// Kept categories are stored with the literal "False" in Deleted.
			values.put(CAT_DELETED, "False");
			try
			{
				db.insertOrThrow(TABLE_CATEGORY, null, values);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}			
	}
	
	/**
	 * The UPC and store id come as separate arguments and form the key; the LocationInfo supplies
	 * the four position fields.
	 */
	public void addItemLocation(String UPC, String storeID, LocationInfo loc) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(LOC_UPC, UPC);
		values.put(LOC_STORE, storeID);
		values.put(LOC_AISLE, loc.Aisle);
		values.put(LOC_SECT, loc.Section);
		values.put(LOC_SHELF, loc.Shelf);
		values.put(LOC_POS, loc.Position);
		
		try {
			db.insertOrThrow(TABLE_LOC, null, values);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The recipe id comes from the caller because Ingredient itself is stored without it; a
	 * repeated recipe and ingredient pair fails the insert.
	 */
	public void addIngredient(String recipeID, Ingredient ing) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(ING_RECIPE_ID, recipeID);
		values.put(ING_ID, ing.IngredientID);
		values.put(ING_ING, ing.Ingredient);
		values.put(ING_DELETED, ing.Deleted);
		values.put(ING_AMOUNT, ing.Amount);
		
		try {
			db.insertOrThrow(TABLE_INGREDIENTS, null, values);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as addIngredient, keyed on recipe id and instruction id.
	 */
	public void addInstruction(String recipeID, Instruction ins) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(INST_RECIPE_ID, recipeID);
		values.put(INST_ID, ins.InstructionID);
		values.put(INST_STEP, ins.InstructionStep);
		values.put(INST_INST, ins.Instruction);	
		values.put(INST_DELETED, ins.Deleted);
		
		try {
			db.insertOrThrow(TABLE_INSTRUCTIONS, null, values);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Acts as insert-or-update: a flag not marked deleted is inserted, and if the insert throws
	 * for any reason an update by FlagID follows. A flag marked deleted is removed instead of
	 * stored.
	 */
	public void addStoreFlag(StoreFlag storeFlag) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		if(!storeFlag.isDeleted()) {
			values.put(STORE_FLAG_ID, storeFlag.getFlagID());
			values.put(STORE_FLAG_NAME, storeFlag.getFlagName());
			values.put(STORE_FLAG_IMG, storeFlag.getFlagImage());
			values.put(STORE_FLAG_DEL, "False");
			
			boolean exists = false;
			
			//Attempts to insert a new entry into table, throws exception if it already exists
			try {
				db.insertOrThrow(TABLE_STORE_FLAGS, null, values);
			} catch(SQLException e) {
				e.printStackTrace();
				exists = true;
			}
			
			//Updates the entries if it didnt insert
			if(exists) {
				try {
					db.update(TABLE_STORE_FLAGS, values, STORE_FLAG_ID + "=?", new String[] { String.valueOf(storeFlag.getFlagID()) });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Deleting a flag id that is not present simply affects no rows.
			try {
				db.delete(TABLE_STORE_FLAGS, STORE_FLAG_ID + "=?", new String[] { String.valueOf(storeFlag.getFlagID()) });
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public void addMiscImage(MiscImage mi) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
	
		values.put(MISC_ID, mi.MiscImagesID);
		values.put(MISC_FROM_DATE, mi.FromDate);
		values.put(MISC_TO_DATE, mi.ToDate);
		values.put(MISC_DESCRIPTION, mi.Description);
		values.put(MISC_URL, mi.ImgUrl);
		
		try {
			db.insertOrThrow(TABLE_MISC, null, values);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike most adders here, a repeated BannerID replaces the stored row: the lookup decides
	 * between update and insert.
	 */
	public void addBanner(Banner banner) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(BANNER_ID_COL, banner.getBannerID());
		values.put(BANNER_IMAGE, banner.getImage());
		values.put(BANNER_FROMD, banner.getFromDate());
		values.put(BANNER_TOD, banner.getToDate());
		values.put(BANNER_DEFAULT, banner.getIsDefault());
		values.put(BANNER_DELETE, banner.getDeleted());
		values.put(BANNER_SPLASH, banner.getSplashImage());
		values.put(BANNER_ORDER, banner.OrderNum);
		values.put(BANNER_REDIRECT, banner.Redirect);
		values.put(BANNER_REDIRECT_URL, banner.RedirectUrl);
		
	    // The id is bound as a parameter, so only an exact BannerID match counts as existing.
	    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_BANNER + " WHERE " + BANNER_ID_COL + " = ?", new String[] { String.valueOf(banner.getBannerID()) });
	    if(cursor.moveToFirst()){
	    	try {
				db.update(TABLE_BANNER, values, BANNER_ID_COL + "=?", new String[] { String.valueOf(banner.getBannerID()) });
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }else{

			// insert, unlike insertOrThrow, reports failure by returning -1 rather than throwing.
			db.insert(TABLE_BANNER, null, values);
	    }

	    cursor.close();
	}
	
	/**
	 * The redemption time is stored as second-precision text; the row ID is left for SQLite to
	 * assign.
	 */
	public void addRedeemedReward(CouponRewardObject reward) {
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
		String dateString = df.format(reward.timeRedeemed);

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(REW_NAME, reward.name);
		values.put(REW_DESC, reward.desc);
		values.put(REW_POINTV, reward.pointValue);
		values.put(REW_IMG, reward.image);
		values.put(REW_PLU, reward.PLU);
		values.put(REW_TIMER, dateString);
		
		try {
			db.insertOrThrow(TABLE_REWARDS_REDEEMED, null, values);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every row whose stored time text equals this reward's formatted time, so two rewards
	 * redeemed in the same second are removed together.
	 */
	public void deleteRedeemedReward(CouponRewardObject reward)
	{
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
		String dateString = df.format(reward.timeRedeemed);

		SQLiteDatabase db = this.getWritableDatabase();
		
		db.delete(TABLE_REWARDS_REDEEMED, REW_TIMER + "=" + "'" + dateString + "'", null);
	}
	
	/**
	 * Returns rewards redeemed less than ten minutes ago; older rows stay in the table and are
	 * simply not returned.
	 */
	public List<CouponRewardObject> getValidRedeemedRewards() {
		List<CouponRewardObject> rewards = new ArrayList<>();
		
		String selectQuery = "SELECT * FROM " + TABLE_REWARDS_REDEEMED;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.moveToFirst()) {
			do {
				// Column 6 is the time text; a value that does not parse leaves redeemedDate null,
				// and that reward is left out.
				String dateString = cursor.getString(6);
				DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
				Date redeemedDate;
				
				try {
					redeemedDate = df.parse(dateString);
				} catch (Exception e) {
					Log.e("Reward Redeemed", "Something went wrong with parsing the Reward Redeemed date");
					e.printStackTrace();
					redeemedDate = null;
				}
				
				// Columns 1 to 5 are name, description, point value, image and PLU; the ID at
				// column 0 is not used.
				CouponRewardObject reward = new CouponRewardObject(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), redeemedDate);
				
				// A redeemed reward stays valid for less than ten minutes
				if(redeemedDate != null && (new Date().getTime() - redeemedDate.getTime()) / 1000L / 60L < 10L) {
					rewards.add(reward);
				}
			} while(cursor.moveToNext());
			
			cursor.close();
		}
		
		return rewards;
	}
	
	
	/**
	 * Rewrites a store's fields by id but sets HomeStore to 0 and does not write URL, so URL keeps
	 * its stored value. The match uses the StoreID field as given.
	 */
	public void updateTable(Stores s) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(STORE_ID_COL, s.getStoreID());
		values.put(DESC_COL, s.getDescription());
		values.put(ADD1_COL, s.getAddress());
		values.put(ADD2_COL, s.getAddress2());
		values.put(CITY_COL, s.getCity());
		values.put(STATE_COL, s.getState());
		values.put(ZIP_COL, s.getZip());
		values.put(PHO_COL, s.getPhone());
		values.put(FLAG_COL, s.getFlags());
		values.put(LAT_COL, s.getLatitude());
		values.put(LONG_COL, s.getLongitude());
		// Every updated store loses its home-store mark; HomeStore becomes 0 here whatever the
		// model holds.
		values.put(HOME_COL, 0);
		values.put(S_IMG_COL, s.getImage());
		    
		// If no row has that id, update changes nothing and no error is raised.
		db.update(TABLE_STORES, values, STORE_ID_COL + "=?", new String[] {String.valueOf(s.StoreID)});
	}
	
	/**
	 * Rewrites description, quantity and category for the row with this UPC; an unknown UPC
	 * changes nothing.
	 */
	public void updateTable(Item item) {
	    SQLiteDatabase db = this.getWritableDatabase();
	
	    ContentValues values = new ContentValues();
	    values.put(ITEM_UPC_COL, item.getUPC());
	    values.put(ITEM_DESC_COL, item.getDescription());
	    values.put(ITEM_QUANT, item.getQuantity());
	    values.put(ITEM_CAT, item.getCategory());
	    
	    db.update(TABLE_ITEM, values, ITEM_UPC_COL + "=?", new String[] {String.valueOf(item.getUPC())});   
	}
	
	/**
	 * The string id is matched against the INTEGER ItemID column; SQLite converts a numeric bound
	 * value such as "7" to match row 7.
	 */
	public void updateTable(CustomItem citem) {
	    SQLiteDatabase db = this.getWritableDatabase();
	
	    ContentValues values = new ContentValues();
	    values.put(CUST_ITEM_ID_COL, citem.getItemID());
	    values.put(CUST_ITEM_DESC_COL, citem.getDescription());
	    values.put(CUST_ITEM_QUANT, citem.getQuantity());
	    values.put(CUST_ITEM_CAT, citem.getCategory());
	    
	    db.update(TABLE_CUSTOM_ITEM, values, CUST_ITEM_ID_COL + "=?", new String[] {String.valueOf(citem.getItemID())});   
	}
	
	/**
	 * Leaves ItemID out so SQLite assigns it, and returns that row id, or -1 when the insert
	 * throws.
	 */
	public long addCustomItem(CustomItem cItem) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		long customItemID = -1;
		
		values.put(CUST_ITEM_DESC_COL, cItem.getDescription());
		values.put(CUST_ITEM_QUANT, cItem.getQuantity());
		values.put(CUST_ITEM_CAT, cItem.getCategory());
		
		try {
			customItemID = db.insertOrThrow(TABLE_CUSTOM_ITEM, null, values);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		return customItemID;
	}
	
	/**
	 * Inserts a new item only; an existing UPC fails and is printed, keeping the old row.
	 */
	public void addItem(Item item) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(ITEM_UPC_COL, item.getUPC());
		values.put(ITEM_DESC_COL, item.getDescription());
		values.put(ITEM_QUANT, item.getQuantity());
		
		// A null or empty category is replaced with the added_items string resource so the item
		// still has a group.
		if(item.getCategory() != null && !item.getCategory().equals(""))
			values.put(ITEM_CAT, item.getCategory());
		else
			values.put(ITEM_CAT, mCxt.getString(R.string.added_items));
		
		try {
			db.insertOrThrow(TABLE_ITEM, null, values);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds one List row for a supported model type. CustomItem and Item records are first written
	 * to their own tables; the other types only reference rows stored elsewhere. The instanceof
	 * checks run in order and the first match wins, and an object of any other type adds nothing.
	 * A repeated call adds a second entry; checkIfOnList can be used to test first.
	 */
	public void addToList(Object obj) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
		boolean added = false;
		
		// New entries start unchecked.
		if(obj instanceof Coupon) {
			values.put(LIST_ITEM_ID_COL, ((Coupon) obj).getCouponID());
			values.put(LIST_TYPE_COL, "Coupon");
			values.put(LIST_CHECKED, 0);
			added = true;
			
		}else if(obj instanceof AdGroup) {
			values.put(LIST_ITEM_ID_COL, ((AdGroup) obj).getAdGroupID());
			values.put(LIST_TYPE_COL, "AdGroup");
			values.put(LIST_CHECKED, 0);
			added = true;
			
		} else if(obj instanceof CustomItem) {
			((CustomItem) obj).setItemID(addCustomItem((CustomItem) obj) + "");
			// The id set just above is addCustomItem's row id as text, for example 7 becomes "7";
			// a failed insert gives "-1".
			values.put(LIST_ITEM_ID_COL, ((CustomItem) obj).getItemID());
			values.put(LIST_TYPE_COL, "CustomItem");
			values.put(LIST_CHECKED, 0);
			added = true;
		} else if(obj instanceof ShopToCookItem) {
			values.put(LIST_ITEM_ID_COL, ((ShopToCookItem) obj).ad_item_id + "");
			values.put(LIST_TYPE_COL, "ShopToCookItem");
			values.put(LIST_CHECKED, 0);
			added = true;
			
		} else if(obj instanceof EcomAdSpace) {
			values.put(LIST_ITEM_ID_COL, ((EcomAdSpace) obj).UPC + "");
			values.put(LIST_TYPE_COL, "EcomAdSpace");
			values.put(LIST_CHECKED, 0);
			added = true;
			
		}
		else if(obj instanceof Item) {
			addItem((Item) obj);
			values.put(LIST_ITEM_ID_COL, ((Item) obj).getUPC());
			values.put(LIST_TYPE_COL, "Item");
			values.put(LIST_CHECKED, 0);
			
			added = true;
		}
		
		// added is false only for unsupported types, which then write no List row.
		if(added) {
			try {
				db.insertOrThrow(TABLE_LIST, null, values);
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes List rows by entry id alone, without checking type, so entries of other types that
	 * share the same id text are removed as well. An unsupported type leaves the id empty.
	 */
	public void removeFromList(Object obj) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		String objID = "";
		
		if(obj instanceof Coupon) {
			objID = ((Coupon) obj).getCouponID();
		} else if(obj instanceof AdGroup) {
			objID = ((AdGroup) obj).getAdGroupID();
		} else if(obj instanceof CustomItem) {
			objID = ((CustomItem) obj).getItemID();
		} else if(obj instanceof Item) {
			objID = ((Item) obj).getUPC();
		} else if(obj instanceof ShopToCookItem) {
			objID = ((ShopToCookItem) obj).ad_item_id + "";
		} else if(obj instanceof EcomAdSpace) {
			objID = ((EcomAdSpace) obj).UPC + "";
		}
		
		// The backing Item or CustomItem rows are not deleted here; deleteFromList does that for
		// those types.
		db.delete(TABLE_LIST, LIST_ITEM_ID_COL + "=?", new String[] { String.valueOf(objID) });
	}
	
	/**
	 * Turns List rows into model objects in cursor order, skipping entries whose record is
	 * missing, deleted or expired, and giving checked entries the "Checked Items" category.
	 */
	public List<Object> getListContents() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<Object> list = new ArrayList<>();
		
		String query1 = "Select * FROM " + TABLE_ADG;
		Cursor cursor1 = db.rawQuery(query1, null);
		cursor1.getCount();
		String query2 = "Select * FROM " + TABLE_LIST;
		Cursor cursor2 = db.rawQuery(query2, null);
		cursor2.getCount();
		
		try {
			// Each getter below returns null for a record that is absent or no longer valid, and
			// some of them delete expired records and their list entries as a side effect.
			if (cursor2.moveToFirst()) {
				
				do {
				    // Column 2 is EntryType; an unknown type matches no case and the entry is
				    // skipped.
				    switch (cursor2.getString(2)) {
							case "Coupon":
								Coupon coupon = getCoupon(cursor2.getString(1));
								if (coupon != null) {
									// Column 3 is Checked; a value of 1 changes only the returned
									// object's category, not the stored one.
									if (cursor2.getInt(3) == 1)
										coupon.setCategory("Checked Items");
									list.add(coupon);
								}
								break;
							case "AdGroup":
								AdGroup adc = fetchAdGroup(cursor2.getString(1));
								if (adc != null) {
									if (cursor2.getInt(3) == 1)
										adc.setCategory("Checked Items");
									list.add(adc);
								}
								break;
							case "CustomItem":
								CustomItem customItem = getCustomItem(cursor2.getString(1));
								if (customItem != null) {
									if (cursor2.getInt(3) == 1)
										customItem.setCategory("Checked Items");
									list.add(customItem);
								}
								break;
							case "Item":
								Item item = getItem(cursor2.getString(1));
								if (item != null) {
									if (cursor2.getInt(3) == 1)
										item.setCategory("Checked Items");
									list.add(item);
								}
								break;
							case "ShopToCookItem":
								ShopToCookItem stcItem = getShopToCookItem(cursor2.getString(1));
								if(stcItem != null) {
									if(cursor2.getInt(3) == 1)
										stcItem.setCategory("Checked Items");
									list.add(stcItem);
								}
								break;
							case "EcomAdSpace":
								EcomAdSpace ecomAdSpace = getEcomAdSpace(cursor2.getString(1));
								if(ecomAdSpace != null) {
									if(cursor2.getInt(3) == 1)
										ecomAdSpace.setCategory("Checked Items");
									list.add(ecomAdSpace);
								}
								break;
						}
				} while (cursor2.moveToNext());
			}
			
			cursor2.close();
			cursor1.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Returns the coupon for this id, or null when it is missing, marked deleted, past its end
	 * date or has an end date that fails to parse. An expired coupon is also deleted from Coupons.
	 */
	Coupon getCoupon(String id) {
		Coupon coupon = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(TABLE_COUPON, null, COUPON_ID_COL + "=?", new String[] { id }, null, null, null, null);
		
		if(cursor != null) {
			cursor.moveToFirst();
			if(cursor.getCount() > 0) {
				coupon = new Coupon(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11));
				if(coupon.getCategory() == null)
					coupon.setCategory("Miscellaneous");
			}
			cursor.close();
		}
		
		if(coupon != null) {
			// A coupon marked deleted is hidden here but left in the table.
			if (coupon.isDeleted())
				return null;
			else {
				DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
				Date currentDate = new Date();
				Date endDate;

				try {
					endDate = df.parse(coupon.getCouponEndDate());
					// The end date parses to midnight; the coupon stays valid until 23:59:59.
					endDate.setMinutes(59);
					endDate.setHours(23);
					endDate.setSeconds(59);

					if(endDate.before(currentDate)) {
						deleteCoupon(coupon.getCouponID());
						return null;
					}
					return coupon;
				} catch (ParseException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return coupon;
	}
	
	/**
	 * Returns the ad group for this id, or null when it is missing, deleted, expired or undated in
	 * the expected format. Deleted and expired groups are removed from both AdGroups and List.
	 */
	public AdGroup fetchAdGroup(String id) {
		AdGroup adGroup = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_ADG, null, AD_GROUP_ID_COL + "=?", new String[] { id }, null, null, null, null);
		
		if(cursor != null) {
			cursor.moveToFirst();
			if(cursor.getCount() > 0) {
				adGroup = new AdGroup(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9));
				if(adGroup.getCategory() == null)
					adGroup.setCategory("Miscellaneous");
			}
			cursor.close();
		}
		
		if(adGroup != null) {
			// Both the group row and its list entry are removed before returning null.
			if (adGroup.getDeleted()) {
				deleteAdGroup(id);
				deleteFromList(adGroup);
				return null;
			} else {
				// This reader expects a time with AM/PM after the date; a ToDate holding only
				// "MM/dd/yyyy" fails to parse and the group is returned as null.
				DateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
				Date currentDate = new Date();
				Date endDate;
					
				try {
					endDate = df.parse(adGroup.getAdGroupToDate());
						
					if(endDate.before(currentDate) && endDate.compareTo(currentDate) != 0) {
						deleteFromList(adGroup);
						deleteAdGroup(adGroup.getAdGroupID());
						return null;
					}
					return adGroup;
				} catch (ParseException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the ShopToCook item for this id, or null when missing, expired or with an unparsable
	 * end date. The end date is moved to 23:59:00 of its day, so an item ending on a given day
	 * stays valid until one minute before midnight.
	 */
	public ShopToCookItem getShopToCookItem(String id) {
		ShopToCookItem stcItem = null;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_STC, null, STC_ITEM_ID + "=?", new String[] {id}, null, null, null, null);

		if(cursor != null) {
			cursor.moveToFirst();
			if(cursor.getCount() > 0) {
				stcItem = new ShopToCookItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15));
				if(stcItem.getCategory() == null)
					stcItem.setCategory("Miscellaneous");
			}
			cursor.close();
		}

		if(stcItem != null) {
			// Expired items are removed through deleteFromList and deleteSTCItem before null is
			// returned.
			DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			Date currentDate = new Date();
			Date endDate;

			try {
				endDate = df.parse(stcItem.toDate);
				endDate.setMinutes(59);
				endDate.setHours(23);

				if(endDate.before(currentDate) && endDate.compareTo(currentDate) != 0) {
					deleteFromList(stcItem);
					deleteSTCItem(stcItem.ad_item_id + "");
					return null;
				}
				return stcItem;
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		}

		return stcItem;
	}
	
	/**
	 * Returns the ecom ad space for this UPC, or null when missing, expired or with an unparsable
	 * end date. Like ShopToCook items, the end date counts until 23:59:00 of its day.
	 */
	public EcomAdSpace getEcomAdSpace(String id) {
		EcomAdSpace ecomAdSpace = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_ECOM, null, ECOM_UPC + "=?", new String[] {id}, null, null, null, null);
		
		if(cursor != null) {
			cursor.moveToFirst();
			if(cursor.getCount() > 0) {
				ecomAdSpace = new EcomAdSpace(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
			}
			cursor.close();
		}
		
		// Check to see if the end date has not passed
		if(ecomAdSpace != null) {
			DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			Date currentDate = new Date();
			Date endDate;
			
			try {
				// EndDate is a public field in "MM/dd/yyyy" form; text after the date is ignored
				// by parse.
				endDate = df.parse(ecomAdSpace.EndDate);
				endDate.setMinutes(59);
				endDate.setHours(23);
				
				if(endDate.before(currentDate) && endDate.compareTo(currentDate) != 0) {
					deleteFromList(ecomAdSpace);
					deleteSTCItem(ecomAdSpace.UPC + "");
					return null;
				}
				return ecomAdSpace;
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}		
		}
		return null;
	}

	/**
	 * Plain lookup by UPC with no expiry or deletion check; null when no row matches.
	 */
	public Item getItem(String id) {
		Item item = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_ITEM, null, ITEM_UPC_COL + "=?", new String[] { id }, null, null, null, null);
		
		if(cursor != null) {
			cursor.moveToFirst();
			if(cursor.getCount() > 0) {
				item = new Item(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
			}
			cursor.close();
		}
		
		return item;
	}
	
	/**
	 * Returns the custom item for this id, or null; query errors are caught and printed, and null
	 * is returned.
	 */
	public CustomItem getCustomItem(String id) {
		CustomItem lItem = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			// Columns 0 to 3 are ItemID, Description, Quantity and Category, passed by position.
			Cursor cursor = db.query(TABLE_CUSTOM_ITEM, null, CUST_ITEM_ID_COL + "=?", new String[] { id }, null, null, null, null);
			if(cursor != null) {
				cursor.moveToFirst();
				if(cursor.getCount() > 0) {
					lItem = new CustomItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lItem;
	}

	/**
	 * Returns stored flags that are not marked deleted and deletes those that are. The cursor is
	 * closed in the finally block even if building a StoreFlag throws.
	 */
	public List<StoreFlag> getAllFlags() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<StoreFlag> flags = new ArrayList<>();
		
		try {
			Cursor c = db.rawQuery("Select * FROM " + TABLE_STORE_FLAGS, null);
			try {
				if(c.moveToFirst()) {
					do {
						StoreFlag sf = new StoreFlag(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
						
						// StoreFlag decides deletion from the text in column 3; addStoreFlag
						// writes "False" for flags it keeps.
						if(!sf.isDeleted()) {
							flags.add(sf);
						} else {
							db.delete(TABLE_STORE_FLAGS, STORE_FLAG_ID + " = ?", new String[] { String.valueOf(sf.getFlagID()) });
						}
					} while (c.moveToNext());
				}
			} finally {
				if(c != null) {
					c.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return flags;
	}
	
	/// Retrieves all Categories
	public List<Category> getAllCategories() {
		// Returns every category row, deleted or not, as id, description and deleted text; an
		// empty table gives an empty list.
		List<Category> categories = new ArrayList<>();
		
		String selectQueryCat = "SELECT * FROM " + TABLE_CATEGORY;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQueryCat, null);
		
		if (cursor.moveToFirst()) {
			do {
				Category category = new Category(cursor.getString(0), cursor.getString(1), cursor.getString(2));
				categories.add(category);
			} while(cursor.moveToNext());
			
			cursor.close();
		}
		
		return categories;
	}
	
	/**
	 * Reports whether a List row exists with both this object's type and id. An object of a type
	 * not named here falls through to the Item cast, which throws ClassCastException if it is not
	 * an Item.
	 */
	public boolean checkIfOnList(Object obj) {

		SQLiteDatabase db = this.getWritableDatabase();
		String objType;
		String objID;
		
		if(obj instanceof AdGroup) {
			objID = ((AdGroup) obj).getAdGroupID();
			objType = "AdGroup";
		}
		else if(obj instanceof Coupon) {
			objID = ((Coupon) obj).getCouponID();
			objType = "Coupon";
		} else if(obj instanceof CustomItem) {
			objID = ((CustomItem) obj).getItemID();
			objType = "CustomItem";
		} else if(obj instanceof ShopToCookItem) {
			objID = ShopToCookItem.class.cast(obj).ad_item_id + "";
			objType = "ShopToCookItem";
		} else if(obj instanceof EcomAdSpace) {
			objID = EcomAdSpace.class.cast(obj).UPC + "";
			objType = "EcomAdSpace";
		}
		else {
			// The fallback branch assumes an Item.
			objID = ((Item) obj).getUPC();
			objType = "Item";
		}
		
		// Matching on type and id together means a coupon "12" and a custom item "12" are told
		// apart.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_LIST + " WHERE " + LIST_TYPE_COL + "= ? AND " + LIST_ITEM_ID_COL + "= ?", new String[] { objType, String.valueOf(objID) });
		
		if(cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		
		cursor.close();
		return false;
	}
	
	/**
	 * Removes an object's List rows by entry id. For CustomItem, Item and EcomAdSpace it also
	 * deletes the backing record; for AdGroup and Coupon only the list entry goes.
	 */
	public void deleteFromList(Object obj) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		String objID = null;
		
		if(obj instanceof AdGroup) {
			objID = ((AdGroup) obj).getAdGroupID();
		} else if(obj instanceof Coupon) {
			objID = ((Coupon) obj).getCouponID();
		} else if(obj instanceof CustomItem) {
			objID = ((CustomItem) obj).getItemID();
			deleteCustomItem(objID);
		} else if(obj instanceof Item) {
			objID = ((Item) obj).getUPC();
			deleteItem(objID);
		} else if(obj instanceof EcomAdSpace) {
			objID = "" + ((EcomAdSpace) obj).UPC;
			deleteEcomAdSpace(objID);
		}
		
		try {
			// Like removeFromList, the match uses the entry id without the type.
			db.delete(TABLE_LIST, LIST_ITEM_ID_COL + " = ?", new String[] { String.valueOf(objID) });
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the shopping list without touching the Item or CustomItem rows the entries pointed
	 * to.
	 */
	public void deleteAllFromList() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.delete(TABLE_LIST, null, null);
	}
	
	/**
	 * Removes every ecom ad space; List entries pointing at them remain until getEcomAdSpace
	 * returns null for them.
	 */
	public void deleteAllFromEcom() 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.delete(TABLE_ECOM, null, null);
	}
	
	/**
	 * Deletes an Item row by UPC; List entries for it are left alone.
	 */
	public void deleteItem(String item)
	{ 
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			db.delete(TABLE_ITEM, ITEM_UPC_COL + " = ?", new String[] { String.valueOf(item) });
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes a CustomItem row by its row id text; List entries are left alone.
	 */
	public void deleteCustomItem(String itemID)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			db.delete(TABLE_CUSTOM_ITEM, CUST_ITEM_ID_COL + " = ?", new String[] { String.valueOf(itemID) }); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets or clears Checked on the List rows matching this object's type and id; duplicate
	 * entries of the same object change together. The type checks and Item fallback follow
	 * checkIfOnList.
	 */
	public void toggleChecked(ListObject obj, Boolean checked) {
		ContentValues values = new ContentValues();
		String objType;
		String objID;

		if(obj instanceof AdGroup) {
			objID = ((AdGroup) obj).getAdGroupID();
			objType = "AdGroup";
		}
        else if(obj instanceof ShopToCookItem) {
            objID = ShopToCookItem.class.cast(obj).ad_item_id + "";
            objType = "ShopToCookItem";
        }
        else if(obj instanceof EcomAdSpace) {
            objID = EcomAdSpace.class.cast(obj).UPC + "";
            objType = "EcomAdSpace";
        }
		else if(obj instanceof Coupon) {
			objID = ((Coupon) obj).getCouponID();
			objType = "Coupon";
		} else if(obj instanceof CustomItem) {
			objID = ((CustomItem) obj).getItemID();
			objType = "CustomItem";
		} else {
			objID = ((Item) obj).getUPC();
			objType = "Item";
		}
		
		if(checked) {
			// Check Item
			values.put(LIST_CHECKED, 1);
		} else {
			// Uncheck Item
			values.put(LIST_CHECKED, 0);
		}
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Type and id are written back with the values they are matched on, so the Checked value
		// is the only column that changes.
		values.put(LIST_TYPE_COL, objType);
		values.put(LIST_ITEM_ID_COL, objID);
		
		// If the object is not on the list, no row matches and nothing changes.
		db.update(TABLE_LIST, values, LIST_TYPE_COL + "=? AND " + LIST_ITEM_ID_COL + "=?", new String[] { objType, objID });
	}
	
	/**
	 * Returns true only when the object is on the list and the first matching List row has Checked
	 * set to 1; otherwise it returns false.
	 */
	public boolean checkListCheckedStatus(Object obj) {
		if(checkIfOnList(obj)) {
			String objType;
			String objID;

			if(obj instanceof AdGroup) {
				objID = ((AdGroup) obj).getAdGroupID();
				objType = "AdGroup";
			}
            else if(obj instanceof ShopToCookItem) {
                objID = ShopToCookItem.class.cast(obj).ad_item_id;
                objType = "ShopToCookItem";
            }
            else if(obj instanceof EcomAdSpace) {
                objID = EcomAdSpace.class.cast(obj).UPC;
                objType = "EcomAdSpace";
            }

			else if(obj instanceof Coupon) {
				objID = ((Coupon) obj).getCouponID();
				objType = "Coupon";
			} else if(obj instanceof CustomItem) {
				objID = ((CustomItem) obj).getItemID();
				objType = "CustomItem";
			} else {
				objID = ((Item) obj).getUPC();
				objType = "Item";
			}

			SQLiteDatabase db = this.getWritableDatabase();

			// The same query checkIfOnList just ran is repeated here so column 3 can be read.
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_LIST + " WHERE " + LIST_TYPE_COL + "= ? AND " + LIST_ITEM_ID_COL + "= ?", new String[] { objType, String.valueOf(objID) });

			if(cursor.moveToFirst()) {
				if (cursor.getInt(3) == 1) {
					//checked
					cursor.close();
					return true;
				}
				
				//unchecked
				cursor.close();
				return false;
			}

			cursor.close();
			return false;
		}
		else {
			return false;
		}

	}
	
	/**
	 * True when the List table has no rows; a single entry of any type makes it false.
	 */
	public boolean isListEmpty() {
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_LIST, null);

		if(cursor.moveToFirst()) {
			cursor.close();
			return false;
		}

		cursor.close();
		return true;
	}
	
	/**
	 * Returns a recipe's ingredient rows with no ORDER BY, in the order SQLite yields them,
	 * including rows marked deleted. Columns are RecipeID, IngredientID, Ingredient, Deleted and
	 * Amount.
	 */
	public List<Ingredient> getIngredientsForRecipeID(String recipeID) {
		List<Ingredient> ings = new ArrayList<>();

		String selectQuery = "SELECT * FROM " + TABLE_INGREDIENTS + " WHERE " + ING_RECIPE_ID + " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(recipeID) });

		if (cursor.moveToFirst()) {
			do {
				Ingredient i = new Ingredient(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
				ings.add(i);
			} while (cursor.moveToNext());

			cursor.close();
		}

		return ings;
	}
	
	/**
	 * Returns a recipe's instructions in step order. With steps "2" and "10", text order would
	 * give "10" first; the integer cast puts 2 before 10.
	 */
	public List<Instruction> getInstructionsForRecipeID(String recipeID) {
		List<Instruction> insts = new ArrayList<>();

        // InstructionStep is TEXT, so it is cast to an integer to order steps by number.
        String selectQuery = "SELECT * FROM " + TABLE_INSTRUCTIONS + " WHERE " + INST_RECIPE_ID + " = ? ORDER BY CAST(" + INST_STEP + " AS INTEGER) ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(recipeID) });

        if (cursor.moveToFirst()) {
            do {
                Instruction i = new Instruction(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
                insts.add(i);
            } while (cursor.moveToNext());

            cursor.close();

        }

        return insts;
    }

	/**
	 * Returns misc images whose ToDate has not passed and deletes expired ones, together with
	 * their files through deleteMiscImage.
	 */
	public List<MiscImage> getValidMiscImages(String folder) {
		List<MiscImage> miscImages = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + TABLE_MISC;
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if(cursor.moveToFirst()) {
			do {
				MiscImage mi = new MiscImage(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));

				// Misc image dates use "yyyy-MM-dd'T'HH:mm:ss", unlike the "MM/dd/yyyy" dates
				// elsewhere, and keep their full time of day when compared.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
				Date currentDate = new Date();
				Date endDate;

				try {
					endDate = df.parse(mi.ToDate);

					if(endDate.before(currentDate) && endDate.compareTo(currentDate) != 0) {
						deleteMiscImage(mi.MiscImagesID + "", folder);
					} else {
						miscImages.add(mi);
					}
				} catch (Exception e) {
					// An image whose ToDate fails to parse is neither returned nor deleted.
					e.printStackTrace();
				}
			} while(cursor.moveToNext());

			cursor.close();
		}

		return miscImages;
	}
	
	/**
	 * Rebuilds each row as a MiscImage only to take its id, then calls deleteMiscImage so both the
	 * row and the file in folder are removed.
	 */
	public void deleteAllMiscImages(String folder) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_MISC;
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.moveToFirst()) {
			do {
				MiscImage m = new MiscImage(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
				deleteMiscImage(m.MiscImagesID + "", folder);
			} while(cursor.moveToNext());
			
			cursor.close();
		}
		
	}
}
//////////// END: Database manipulation methods
