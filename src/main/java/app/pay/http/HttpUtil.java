/*
 * One blocking form POST over OkHttp, with a new client built for each call.
 */
package app.pay.http;

import app.common.helper.DebugClass;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

	public static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

	/**
	 * Posts the form text and returns the answer's body; blocks, so callers run it off the UI
	 * thread. A network failure returns "".
	 */
	public static String post(String url, String content) {
		// With the form media type, content is sent exactly as given, so callers must pass it
		// already URL-encoded.
		Request request = new Request.Builder().url(url).post(RequestBody.create(FORM, content)).build();
		// try-with-resources closes the response and releases its connection. A non-2xx status
		// still returns its body here; only an IOException gives "".
		try (Response response = new OkHttpClient().newCall(request).execute()) {
			return response.body().string();
		} catch (IOException e) {
			DebugClass.discard("Post failed : " + url + " " + e);
			return "";
		}
	}
}
