/*
 * Helpers for sending the user to a store page and for usage reporting. The openStore methods mark
 * the app as rated, send a "Rate" event tagged with the build channel from manifest meta-data,
 * then launch a link chosen by marketUrl. reportEvent adds device model, language and version to
 * each event it sends through MobclickAgent. The rest cover MD5 hex hashing, the locale check and
 * the channel check.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.galvofen.horoscope.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StoreUtil {
	
	public static String marketUrl(Activity activity){
		String pname = activity.getApplicationInfo().packageName;
		PackageManager packageManager = activity.getApplicationContext().getPackageManager();
		Uri uri = Uri.parse("market://details?id="+pname);
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
	    boolean marketLaunched = (marketIntent.resolveActivity(packageManager) != null);
	    
	    String url =  marketLaunched?("market://details?id="+pname):("https://play.google.com/store/apps/details?id="+pname);
	    return url;
	}
	
	/**
	 * The rated flag and the event are recorded before the launch is attempted, so they are kept
	 * even when startActivity throws and the long toast is shown instead.
	 */
	public static final void openStore(Activity activity){
		try{
			MainApplication.getInstance().setRated();
			reportEvent("Rate","rate",getChannel());
			PackageManager packageManager = activity.getApplicationContext().getPackageManager();
			Uri uri = Uri.parse(marketUrl(activity));
		    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri); 
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			activity.startActivity(goToMarket);
		}catch(Exception e){
			e.printStackTrace();
			
			Toast.makeText(activity, "无法打开Google Play", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The check ignores case and handles null: a missing channel value counts as not Google.
	 */
	public static boolean isGoogleChannel(){
		String channel = StoreUtil.getChannel();
		if(channel!=null && channel.equalsIgnoreCase("google")){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Makes the same choice as marketUrl(Activity) but for any package name, such as another app's
	 * id.
	 */
	public static String marketUrl(Activity activity,String pname){
		PackageManager packageManager = activity.getApplicationContext().getPackageManager();
		Uri uri = Uri.parse("market://details?id="+pname);
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
	    boolean marketLaunched = (marketIntent.resolveActivity(packageManager) != null);
	    
	    String url =  marketLaunched?("market://details?id="+pname):("https://play.google.com/store/apps/details?id="+pname);
	    return url;
	}
	
	public static void openStore(Activity activity,String pname){
		try{
			MainApplication.getInstance().setRated();
			reportEvent("Rate","rate",getChannel());
			PackageManager packageManager = activity.getApplicationContext().getPackageManager();
			Uri uri = Uri.parse(marketUrl(activity,pname));
		    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri); 
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			activity.startActivity(goToMarket);
		}catch(Exception e){
			e.printStackTrace();
			
			Toast.makeText(activity, "无法打开Google Play", Toast.LENGTH_LONG).show();
		}
	}
	
	public static final String getAppString(int resourceId){
		return MainApplication.getInstance().getString(resourceId);
	}
	
	/**
	 * Hashes the string's bytes in the platform default charset and writes each digest byte as two
	 * lowercase hex digits. The zero-padding turns 0x0a into "0a", so the result has 32
	 * characters. Returns null if MD5 is unavailable.
	 */
	static public String md5(String value) {  
		try {
			final MessageDigest mdEnc = MessageDigest.getInstance("MD5");
			mdEnc.update(value.getBytes());
            
			StringBuffer sb = new StringBuffer();  
            
			for (byte btBuf : mdEnc.digest()) {  
                int bt = btBuf & 0xFF;  
                String temp = Integer.toHexString(bt);  
                if (temp.length() == 1)  
                    sb.append(0);  
                sb.append(temp);  
			}  
			return sb.toString();  
		} catch (NoSuchAlgorithmException e) {  
			e.printStackTrace();  
		}  
		
		return null;  
    }  
	
	public static void reportEvent(String event){
		Map<String,String> map = new HashMap<String,String>();
		map.put("SystemModel", DeviceInfo.getModel());
		map.put("SystemLanhuage", DeviceInfo.getLanguage());
		map.put("Version", DeviceInfo.getVersion());
		
		MobclickAgent.onEvent(MainApplication.getInstance(),event,map);
	}
	
	public static boolean isChinese(){
		Locale loc = Locale.getDefault();
		if(loc.getLanguage().startsWith("zh")){
			return true;
		}
		
		return false;
	}
	
	/**
	 * The caller's key goes in first, so if it equals SystemModel, SystemLanhuage or Version, its
	 * value is replaced by the device value.
	 */
	public static void reportEvent(String event,String key,String value){
		Map<String,String> map = new HashMap<String,String>();
		map.put(key, value);
		map.put("SystemModel", DeviceInfo.getModel());
		map.put("SystemLanhuage", DeviceInfo.getLanguage());
		map.put("Version", DeviceInfo.getVersion());
		
		MobclickAgent.onEvent(MainApplication.getInstance(),event,map);
	}
	
	/**
	 * Reads the UMENG_CHANNEL meta-data entry. Any failure, including absent meta-data, yields an
	 * empty string, while meta-data that lacks that key yields null.
	 */
	public static String getChannel() {
		ApplicationInfo ai;
		String chn = "";
		try {
			ai = MainApplication.getInstance().getPackageManager()
						.getApplicationInfo(MainApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			chn = bundle.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			
		}
		
		return chn;
	}

}
