/*
 * Verifies a login result with the SDK's auth server and turns the reply into an ElvoViaLoginBean.
 * It also offers a second signed post whose reply goes back to the caller as raw text. Both
 * requests gather device and app values (network IP, IMEI, MAC, model, UDID, channel, game
 * version) from PhoneInfoUtil and ElvoViaVSDK. Each adds an MD5 sign built from the app ID,
 * channel, payload and app key, then posts to getAuthURL. auths copies its flag into the public
 * static field flag, so the last value passed stays readable after the call.
 */
package com.elvovia.rh.sdk.v;

import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.EncryptUtils;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.u.bboaid.Phone2InfoUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安卓SDK后台验证登录
 * 
 */
public class ElvoViaVCSysVerify {
	private static int failCount = 1;

	/**
	 * Verifies with checkUpdate set to "0".
	 */
	public static ElvoViaLoginBean auth(String result) {
		return auths(result, "0");
	}

	/**
	 * Verifies with a caller-chosen checkUpdate value, which also becomes the stored static flag.
	 */
	public static ElvoViaLoginBean auth(String result, String flag) {
		return auths(result, flag);
	}

	/**
	 * Checks a login result with the auth server and returns the parsed bean. Any exception,
	 * including a failed request, yields an empty ElvoViaLoginBean rather than null, so callers
	 * must check its fields.
	 */
	protected static ElvoViaLoginBean auths(String result, String flag) {
		LogUtils.getInstance().i("----post验证信息完整性-----");
		LogUtils.getInstance().setTestString(1, "没有加密的result: " + result);
		try {
			// The form carries device identifiers plus the login result under "extension",
			// URL-encoded with URLEncoder's platform-default charset.
			HashMap map = new HashMap();
			map.put("ip", "" + PhoneInfoUtil.getNetIp());
			map.put("appID", ElvoViaVSDK.getInstance().getAppID());
			map.put("imei",
					PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
			map.put("oaid", Phone2InfoUtils.mOAID);
			map.put("mac",
					PhoneInfoUtil
							.getMAC(ElvoViaVSDK.getInstance().getActivity()));
			map.put("model", PhoneInfoUtil.getPhoneModel());
			map.put("udid",
					PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance()
							.getActivity()));
			map.put("channelID", ""
					+ ElvoViaVSDK.getInstance().getCurrChannel());
		    map.put("channelSYID", ""+PhoneInfoUtil.getFromAssets("DEVELOPER_SCSYS_CONFIGS.ini"));
			map.put("extension", URLEncoder.encode(result));
			map.put("sdkVersionCode", ElvoViaVSDK.getInstance().getSDKVersionCode());
			// 获取游戏对应的版本号
			String gameVersionCode = PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity());
			map.put("gameVersionCode", gameVersionCode);
			
			map.put("checkUpdate", flag);
			// Putting oaid again reads Phone2InfoUtils.mOAID a second time; the map keeps this
			// later value.
			map.put("oaid", Phone2InfoUtils.mOAID);
			
			// Records the flag in the static field before the request is sent, so it is kept even
			// if the request below then fails.
			ElvoViaVCSysVerify.flag = flag;
			
			LogUtils.getInstance().setTestString(1, "--The tokenInfo.getAppID(): " + ElvoViaVSDK.getInstance().getAppID());
			LogUtils.getInstance().setTestString(1, "The tokenInfo.getCurrChannel(): " + ElvoViaVSDK.getInstance().getCurrChannel());
			LogUtils.getInstance().setTestString(1, "The tokenInfo.result(): " + URLEncoder.encode(result));
			LogUtils.getInstance().setTestString(1, "The tokenInfo.getSDKVersionCode(): " + ElvoViaVSDK.getInstance().getSDKVersionCode());
			
			// The sign is the lowercase MD5 of labels and values joined with no separators, using
			// the raw result rather than the encoded one, with the app key last. For app ID 12,
			// channel ab, result xy and key K, the input is appID=12channelID=abextension=xyK.
			StringBuilder builder = new StringBuilder("appID=");
			builder.append("" + ElvoViaVSDK.getInstance().getAppID());
			builder.append("channelID=");
			builder.append(ElvoViaVSDK.getInstance().getCurrChannel());
			builder.append("extension=");
			builder.append(result);
			builder.append(ElvoViaVSDK.getInstance().getAppKey());
			String str = EncryptUtils.md5(
					builder.toString()).toLowerCase();
			map.put("sign", str);
			LogUtils.getInstance().i("通过验证");
			// The request goes to the auth URL from ElvoViaVSDK; an exception here is caught below
			// and yields an empty bean.
			String authResult = SCTrustHttp.httpPost(
					ElvoViaVSDK.getInstance().getAuthURL(), map);
			LogUtils.getInstance().setTestString(1, "The tokenInfo.sign: " + str.toString());
			// Any "token" string value in the reply is masked as *** before the reply is logged.
			LogUtils.getInstance().setTestString(1, " The auth result is "+String.valueOf(authResult).replaceAll("\"token\":\"[^\"]*\"", "\"token\":\"***\""));
			
			return parseAuthResult(authResult);
		} catch (Exception e) {
			LogUtils.getInstance().e(
					"---验证失败---The message exception: "
							+ e.getMessage());

		}
		return new ElvoViaLoginBean();

	}

	/**
	 * Returns an empty bean for a null or empty reply, a state other than 1, or JSON that fails to
	 * parse. getJSONObject throws when "data" is missing or is not an object; that lands in the
	 * catch and also gives an empty bean.
	 */
	private static ElvoViaLoginBean parseAuthResult(String authResult) {
		if ((authResult == null) || (TextUtils.isEmpty(authResult))) {
			return new ElvoViaLoginBean();
		} else {
			try {
				JSONObject object = new JSONObject(authResult);
				// optInt gives 0 when "state" is absent or not numeric, so only a state of 1
				// counts as success. ElvoViaVCSubmitExtra uses the opposite rule, "0".
				int state = object.optInt("state");
				if (state != 1) {
					LogUtils.getInstance().i("auth failed. the state is "+ state);
					return new ElvoViaLoginBean();
				} else {
					JSONObject jsonData = object.getJSONObject("data");
					
					if(jsonData!=null){
						// 只记录字段名，令牌不写进日志
						LogUtils.getInstance().e(
								"parseAuthResult==========jsonData=== "+ jsonData.names());
						LogUtils.getInstance().e(
								"parseAuthResult==========userID=== "+ jsonData.optInt("userID"));
						LogUtils.getInstance().e(
								"parseAuthResult==========sdkUserID=== "+ jsonData.optString("sdkUserID"));
						LogUtils.getInstance().e(
								"parseAuthResult==========username=== "+ jsonData.optString("username"));
						LogUtils.getInstance().e(
								"parseAuthResult==========sdkUserName=== "+ jsonData.optString("sdkUserName"));
						// 不输出令牌原文
						LogUtils.getInstance().e(
								"parseAuthResult==========token=== "+ (TextUtils.isEmpty(jsonData.optString("token")) ? "" : "***"));
						LogUtils.getInstance().e(
								"parseAuthResult==========extension=== "+ jsonData.optString("extension"));
						LogUtils.getInstance().e(
								"parseAuthResult==========suid=== "+ jsonData.optString("suid"));
					}else{
						LogUtils.getInstance().e("parseAuthResult==========jsonData=== "+null);
					}

					// Missing fields in data become 0 for userID and "" for the string fields,
					// through optInt and optString.
					ElvoViaLoginBean bean = new ElvoViaLoginBean(
							jsonData.optInt("userID"),
							jsonData.optString("sdkUserID"),
							jsonData.optString("username"),
							jsonData.optString("sdkUserName"),
							jsonData.optString("token"),
							jsonData.optString("extension"),
							jsonData.optString("suid"));
					// isBindCard and statusIDC default to 0 when absent and are set on the bean
					// after construction.
					int isBindCard = jsonData.optInt("isBindCard", 0);
					int statusIDC = jsonData.optInt("statusIDC", 0);
					bean.setIsBindCard(isBindCard);
					bean.setStatusIDC(statusIDC);
					return bean;
				}
			} catch (JSONException e) {
				LogUtils.getInstance().e(
						"---验证失败---The message exception: "
								+ e.getMessage());
				return new ElvoViaLoginBean();
			}
		}
	}

	/**
	 * Posts result under the key the caller chooses in resultKey. Returns the raw response body, or
	 * "" when an exception occurs.
	 */
	public static String new_friend(String resultKey, String result) {
		String s1 = "";
		LogUtils.getInstance().setTestString(1, "new flag: " + result);
		try {
			HashMap map = new HashMap();

			// Unlike auths, this form has no oaid, channelSYID, sdkVersionCode or checkUpdate, and
			// result is put unencoded under resultKey.
			map.put("ip", "" + PhoneInfoUtil.getNetIp());
			map.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
			map.put("imei",
					PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance()
							.getActivity()));
			map.put("mac",
					PhoneInfoUtil
							.getMAC(ElvoViaVSDK.getInstance().getActivity()));
			map.put("model", PhoneInfoUtil.getPhoneModel());
			map.put("udid",
					PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance()
							.getActivity()));
			map.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
			String gameVersionCode = PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK
					.getInstance().getActivity());
			map.put("gameVersionCode", gameVersionCode);
			map.put(resultKey, result);
			String AppID = "" + ElvoViaVSDK.getInstance().getAppID();
			String Channel = ElvoViaVSDK.getInstance().getCurrChannel();
			String AppKey = ElvoViaVSDK.getInstance().getAppKey();

			// This sign uses other labels, appends ".to" after the key, and signs result whatever
			// resultKey is. For app ID 12, channel ab, result xy and key K, the input is
			// ba=12ma=absb=xyK.to.
			StringBuilder sb = new StringBuilder();
			sb.append("ba=" + AppID + "ma=" + Channel + "sb=" + result
					+ AppKey + ".to");
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();

			map.put("sign", sign);
			LogUtils.getInstance().setTestString(1, "new flag: " + result);
			s1 = SCTrustHttp.httpPost(ElvoViaVSDK.getInstance().getAuthURL(),
					map);

		} catch (Exception e) {
			LogUtils.getInstance().e(
					"---验证失败---The message exception: "
							+ e.getMessage());

		}
		return s1;

	}

	/**
	 * Holds the last flag passed to auths. It starts as "0" and is overwritten by auths once its
	 * form has been built.
	 */
	public static String flag = "0";
}
