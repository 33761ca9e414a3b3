/*
 * Loads text from the app's assets, where a string resource holds the asset path. loadText and
 * loadDecrypted pass the text read through StringCipher with the class key, while loadPlain
 * returns it exactly as read.
 */
package app.helper;

import android.content.res.Resources;

import com.galvofen.horoscope.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetTextLoader {
	
	public static final String cipherKey = "YOUR_CIPHER_KEY";
	
	public static final String loadText(int resourceId){
		return loadDecrypted(resourceId);
	}
	
	/**
	 * If building the cipher or decrypting throws, the error is printed and the raw asset text is
	 * returned instead, so callers cannot tell a failed decrypt from plain content.
	 */
	public static final String loadDecrypted(int resourceId){
		String encryptedData = readAsset(resourceId);
		String plainData = encryptedData;
		try {
			StringCipher cipher = new StringCipher(cipherKey,"utf-8");
			plainData = cipher.decrypt(encryptedData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return plainData;
	}
	
	public static final String loadPlain(int resourceId){
		return readAsset(resourceId);		
	}
	
	/**
	 * Resolves resourceId to a string, opens the asset at that path and reads it as UTF-8 in
	 * 4096-char blocks. A missing resource or an I/O error is printed, and whatever was read so
	 * far, possibly an empty string, is returned.
	 */
	public static String readAsset(int resourceId){
		StringBuffer sb = new StringBuffer();
		try (InputStream is = MainApplication.getInstance().getResources().getAssets().open(MainApplication.getInstance().getResources().getString(resourceId))) {
			InputStreamReader isr = new InputStreamReader(is,"UTF-8");
			char buffer[] = new char[4096];
			int len;
			while((len=isr.read(buffer))!=-1){
				sb.append(buffer, 0, len);
			}
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return sb.toString();
	}
	
	/**
	 * Same lookup and fallback as readAsset, but reads raw 4096-byte blocks and decodes them
	 * together, so a character split between two blocks stays whole.
	 */
	public static final String readAssetBytes(int resourceId){
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream is = MainApplication.getInstance().getResources().getAssets().open(MainApplication.getInstance().getResources().getString(resourceId))) {
			byte buffer[] = new byte[4096];
			int len;
			while((len=is.read(buffer))!=-1){
				bytes.write(buffer,0,len);
			}
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
