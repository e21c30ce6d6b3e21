/*
 * Supplies SDK configuration strings from three places: the parameter bundle returned by
 * ElvoViaVSDK.getInstance().getCHSYSParams(), the app's manifest meta-data, and properties files
 * in the assets folder. The bundle getters each look up one key, while the asset getters reopen
 * and reparse the properties file on every call, so a caller needing several values pays for
 * several reads. getAssetPropConfig turns any assets properties file into a map of trimmed
 * strings.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 取得Properties中的参数
 * 
 *
 */
public class SCC_GameCofigUtil {
	public static String getSCJH_JIANKANG(Context context) {
		return ElvoViaVSDK.getInstance().getCHSYSParams().getString("bsVersions");
	}

	public static String get_ELVOVIA_TAP_WEB(Context context) {
		return ElvoViaVSDK.getInstance().getCHSYSParams().getString("tapUrl");
	}

	public static String get_ELVOVIA_TAP_APPID(Context context) {
		return ElvoViaVSDK.getInstance().getCHSYSParams().getString("tapId");
	}

	public static String get_Elvovia_LOGIN_TYPE(Context context) {
		return ElvoViaVSDK.getInstance().getCHSYSParams().getString("loginPageType");
	}

	public static String get_Elvovia_BindPhone(Context context) {
		return ElvoViaVSDK.getInstance().getCHSYSParams().getString("bindPhone");
	}

	public static String get_elvovia_toutiao(Context context) {

		// Both values must be non-null; the result is "1" only when both are non-empty, so an id
		// with an empty channel gives "0".
		String toutiaoAppId = ElvoViaVSDK.getInstance().getCHSYSParams().getString("toutiaoAppId");
		String toutiaoChannel = ElvoViaVSDK.getInstance().getCHSYSParams().getString("toutiaoChannel");
		if (!toutiaoAppId.isEmpty() && !toutiaoChannel.isEmpty()) {

			return "1";
		} else {
			return "0";
		}

	}
	
	//获取子渠道号
	public static String getELVOVIA_channelsonId(Context context) {
		return ElvoViaVSDK.getInstance().getCHSYSParams().getString("channelSonId");
	}


	public static String get_Elvovia_GONE_ZHUCE(Context context) {
		return ElvoViaVSDK.getInstance().getCHSYSParams().getString("regButton");
	}

	public static String getshunchen_PERMISSIONS(Context context) {
		return ElvoViaVSDK.getInstance().getCHSYSParams().getString("permissions");
	}
	
    /**
     * 读取Assets对应的key，value配置文件
     * @param context
     * @param assetsPropertiesFile
     * @return Map<String, String>
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
    	Properties properties;
    	try {
    		properties = new Properties();
    		// Reads the file as UTF-8, unlike the single-key getters below, which use
    		// Properties.load(InputStream) and so read ISO-8859-1. Any failure, including a
    		// missing file, returns null rather than an empty map.
    		InputStreamReader inputStream = new InputStreamReader(context.getAssets().open(assetsPropertiesFile),"UTF-8");
    		properties.load(inputStream);
    		inputStream.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    	
        Map<String, String> keyValue = new HashMap<String, String>();
        Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
        Iterator<Map.Entry<Object, Object>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<Object, Object> entry = it.next();
            String key = entry.getKey().toString().trim();
            String value = entry.getValue().toString().trim();
            // When two keys become equal after trimming, only the one the iterator meets first is
            // kept; Properties iteration order is not the order in the file.
            if (!keyValue.containsKey(key)) {
            	keyValue.put(key, value);
            }
        }
        return keyValue;
    }
    
    public static String getMateDate(String key,Context context){
    	try
    	{//取得mete-data的节点内容中可能有错误
    		ApplicationInfo aInfo = context.getPackageManager().getApplicationInfo(
    				context.getPackageName(), PackageManager.GET_META_DATA);
    		// A missing key returns null; metaData itself is null when the app declares no
    		// meta-data, and the resulting NullPointerException is not caught here. Only
    		// NameNotFoundException is caught, which yields "".
    		return aInfo.metaData.getString(key);
    	}
    	catch(PackageManager.NameNotFoundException e){
    		e.printStackTrace();
    	}
    	return "";
    }

    public static String getElvoviaGameActvity(Context context) {
		String elvovia_Game_actvity = "";
		Properties prop = new Properties();
		try {
			// The same asset file backs all four single-key getters in this class.
			InputStream inputStream = context.getAssets().open("developer_configs_elvovia1.properties");
			prop.load(inputStream);
			inputStream.close();
			// getProperty returns null when the key is absent, so the result is null in that case
			// and "" only if the file could not be read; the log fires only for a key present with
			// an empty value.
			elvovia_Game_actvity = prop.getProperty("elvovia_Game_actvity");
			if ("".equals(elvovia_Game_actvity)) {
				SCCLogger.i("参数配置错误,appsecret获取失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return elvovia_Game_actvity;
	}

	public static String get_ELVOVIA_APPID(Context context) {
		String ELVOVIA_APPID = "";
		Properties prop = new Properties();
		try {
			// Same pattern as getElvoviaGameActvity, reading the ELVOVIA_APPID key.
			InputStream inputStream = context.getAssets().open("developer_configs_elvovia1.properties");
			prop.load(inputStream);
			inputStream.close();
			ELVOVIA_APPID = prop.getProperty("ELVOVIA_APPID");
			if ("".equals(ELVOVIA_APPID)) {
				SCCLogger.i("参数配置错误,appsecret获取失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ELVOVIA_APPID;
	}

	public static String get_ELVOVIA_Channel(Context context) {
		String ELVOVIA_Channel = "";
		Properties prop = new Properties();
		try {
			// Same pattern, reading the ELVOVIA_Channel key.
			InputStream inputStream = context.getAssets().open("developer_configs_elvovia1.properties");
			prop.load(inputStream);
			inputStream.close();
			ELVOVIA_Channel = prop.getProperty("ELVOVIA_Channel");
			if ("".equals(ELVOVIA_Channel)) {
				SCCLogger.i("参数配置错误,appsecret获取失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ELVOVIA_Channel;
	}

	public static String getshunchen_SCREEN(Context context) {
		String elvovia_SCREEN = "";
		Properties prop = new Properties();
		try {
			// Same pattern, reading the elvovia_SCREEN key.
			InputStream inputStream = context.getAssets().open("developer_configs_elvovia1.properties");
			prop.load(inputStream);
			inputStream.close();
			elvovia_SCREEN = prop.getProperty("elvovia_SCREEN");
			if ("".equals(elvovia_SCREEN)) {
				SCCLogger.i("参数配置错误,appsecret获取失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return elvovia_SCREEN;
	}

}
