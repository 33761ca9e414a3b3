/*
 * Holds a key and charset pair but never uses them, because decrypt throws
 * GeneralSecurityException for every input.
 */
package app.helper;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the app's asset cipher. This build ships its assets as plain text and carries no
 * decoder: decrypt always refuses, so AssetTextLoader.loadText returns the asset as stored.
 */
public class StringCipher {

	public final String key;
	public final String charset;

	public StringCipher(String key, String charset) {
		this.key = key;
		this.charset = charset;
	}

	/**
	 * The data argument is never read; the throw comes before anything else, so callers always
	 * land in their failure handling.
	 */
	public String decrypt(String data) throws GeneralSecurityException {
		throw new GeneralSecurityException("no asset cipher in this build");
	}
}
