package jp.wasabeef.richeditor;

/** Build configuration. */
public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "jp.wasabeef.richeditor";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 19;
	public static final String VERSION_NAME = "1.2.1";
}
