package valrara.cms.base;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "valrara.cms.base.foodbazaar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "foodbazaar";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "1.5.5";
}
