/*
 * Server base and store page strings; the horoscope.server system property overrides the server
 * default.
 */
package app.shop;

public class UrlConstants {
    public static final String SERVER_URL = System.getProperty("horoscope.server", "http://203.0.113.10:8080/horoscope_android/");
    public static final String STORE_URL = "http://sj.qq.com/myapp/detail.htm?apkName=com.example.tarot";
}
