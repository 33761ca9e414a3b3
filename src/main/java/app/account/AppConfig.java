/*
 * Compile-time constants for this build: application id, build type, flavor, version code and
 * name, and the debug and logging switches.
 */
package app.account;

public final class AppConfig {
	public static final String APPLICATION_ID = "com.example.horoscope";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "ali";
	public static final int VERSION_CODE = 9;
	public static final String VERSION_NAME = "1.5.0";
	public static final boolean DEBUG = false;
	public static final boolean LOG_ENABLED = false;
}
