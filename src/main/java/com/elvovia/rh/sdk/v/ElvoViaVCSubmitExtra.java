/*
 * Sends a game role's extra data (server, role, level, currency and more) to a reporting endpoint
 * and returns whether the reply counts as success. Every public entry point passes through one of
 * three private senders. All three build the same form through getExtraParams and differ only in
 * transport and in how they read the reply: a GET judged by an exact "success" body, a POST judged
 * the same way, or a POST whose JSON "state" must be "0". Request failures are logged through
 * LogUtils rather than rethrown, so callers see them only as false.
 */
package com.elvovia.rh.sdk.v;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报角色扩展数据
 *
 */
public class ElvoViaVCSubmitExtra {
  /**
   * Sends the form by GET to a fixed address. str stays null if the request throws, so the check
   * below treats an exception like any reply other than the exact text "success": both log and
   * return false.
   */
  private static boolean submitExtra(int type, ElvoViaUserExtraBean extraData) {
    String str = null;
    try {
      str = SCTrustHttp.httpGet("https://sdk.gamesdk.example/log/levelFlow.html",
          getExtraParams(type, extraData));
    } catch (Exception e) {
      LogUtils.getInstance().e("上报失败");
      LogUtils.getInstance().setTestString(4, "上报失败"+e.getMessage());
    }
    if ("success".equals(str)) {
    	LogUtils.getInstance().setTestString(3, "上报数据成功：success");
    	LogUtils.getInstance().d("上报数据成功：success");
      return true;

    } else {
    	LogUtils.getInstance().setTestString(4, "上报数据失败");
    	LogUtils.getInstance().e("上报数据失败");
      return false;
    }
  }
  
  /**
   * Same as the GET sender but posts to the caller's url. Success again needs the body to equal
   * "success" exactly, with case and whitespace counting.
   */
  private static boolean submitExtra(int type, ElvoViaUserExtraBean extraData,String url) {
    String str = null;
    try {
      str = SCTrustHttp.httpPost(url,
          getExtraParams(type, extraData));
    } catch (Exception e) {
      LogUtils.getInstance().e("上报失败，某数据为空或其它错误");
      LogUtils.getInstance().setTestString(4, "上报失败"+e.getMessage());
    }
    if ("success".equals(str)) {
    	LogUtils.getInstance().setTestString(3, "上报数据成功：success");
    	LogUtils.getInstance().d("上报数据成功：success");
      return true;

    } else {
    	LogUtils.getInstance().setTestString(4, "上报数据失败");
    	LogUtils.getInstance().e("上报数据失败");
      return false;
    }
  }
  
  /**
   * Posts to url using the bean's own data type and judges success from a JSON reply instead of
   * plain text: the body must parse and its "state" must equal "0". flag starts false and is set
   * only on that path, so a parse error or a missing "state" both return false.
   */
  private static boolean submitExtraByState(ElvoViaUserExtraBean extraData,String url) {
	    boolean flag = false;
	    String str = null;
	    try {
	      str = SCTrustHttp.httpPost(url,
	          getExtraParams(extraData.getDataType(), extraData));
	    } catch (Exception e) {
	      LogUtils.getInstance().e("上报失败，某数据为空或其它错误");
	      LogUtils.getInstance().setTestString(4, "上报失败"+e.getMessage());
	    }
	    // A null str means the request threw; parsing is skipped and false is returned.
	    if(str!=null){
	    	try {
				JSONObject jo = new JSONObject(str);
				if(jo.getString("state").equals("0")){
					LogUtils.getInstance().setTestString(3, "上报数据成功：success");
			    	LogUtils.getInstance().d("上报数据成功：success");
			    	flag = true;	
				}else{
					LogUtils.getInstance().setTestString(4, "上报数据失败");
			    	LogUtils.getInstance().e("上报数据失败");
				}
			} catch (JSONException e) {
				LogUtils.getInstance().e("-->上报解析出错，赶紧联系管理员");
				LogUtils.getInstance().setTestString(4, "-->上报解析出错，赶紧联系管理员");
			}
	    }


	    
	      return flag;
  }

  /**
   * Builds the flat string form shared by every sender. Most values are prefixed with "", so a
   * null field is sent as the text "null" rather than dropped; a missing role name, for example,
   * gives roleName=null. imei, mac and model are put as returned, without that prefix. The switch
   * on type only logs which event is reported; any other type value logs nothing but is still sent
   * as dataType.
   */
  private static Map<String, String> getExtraParams(int type,
      ElvoViaUserExtraBean extraData) {
    HashMap map = null;
    try {
    	LogUtils.getInstance().d("----提交扩展数据-----当前渠道："+ElvoViaVSDK.getInstance().getCurrChannel());
    	LogUtils.getInstance().setTestString(3, "----提交扩展数据-----当前渠道："+ElvoViaVSDK.getInstance().getCurrChannel());
      map = new HashMap();
      map.put("ip", "" + PhoneInfoUtil.getNetIp());
      map.put("uid", "" + ElvoViaVSDK.getInstance().getLoginBean().getUserID());
      map.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
      map.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
      map.put("dataType", "" + type);
      map.put("serverID", "" + extraData.getServerID());
      map.put("serverName", "" + extraData.getServerName());
      map.put("roleID", "" + extraData.getRoleID());
      map.put("roleLevel", "" + extraData.getRoleLevel());
      map.put("roleName", "" + extraData.getRoleName());
      map.put("roleGameName", "" + extraData.getRoleGameName());
      map.put("moneyNum", "" + extraData.getMoneyNum());
      map.put("gameName", "" + extraData.getGameName());
      map.put("others", "" + extraData.getOthers());
      map.put("systemType", "0");
      
      // channelSYID is a value read from a file bundled in the app's assets.
      map.put("channelSYID", "" + PhoneInfoUtil.getFromAssets("DEVELOPER_SCSYS_CONFIGS.ini"));
      
      map.put("imei", PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
      map.put("mac", PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
      map.put("model", PhoneInfoUtil.getPhoneModel());
      switch (type) {
      case 5:// 退出游戏上报日志
    	  LogUtils.getInstance().setTestString(3, "上报数据：退出游戏的时候");
    	  LogUtils.getInstance().d("上报数据：退出游戏的时候");
    	  break;
      case 1: // 选择服务器上报日志
        LogUtils.getInstance().setTestString(3, "上报数据：选择服务器的时候");
        LogUtils.getInstance().d("上报数据：选择服务器的时候");
        break;
      case 2: // 创建角色上报日志
        LogUtils.getInstance().setTestString(3, "上报数据：创建角色的时候");
        LogUtils.getInstance().d("上报数据：创建角色的时候");
        break;
      case 3: // 进入游戏上报日志
        LogUtils.getInstance().setTestString(3, "上报数据：进入游戏的时候");
        LogUtils.getInstance().d("上报数据：进入游戏的时候");
        break;
      case 4: // 等级提升上报日志
        LogUtils.getInstance().setTestString(3, "上报数据：等级提升的时候");
        LogUtils.getInstance().d("上报数据：等级提升的时候");
        break;

      }
      
      LogUtils.getInstance().setTestString(3, "--The submitExtra getCurrChannel: "+ElvoViaVSDK.getInstance().getCurrChannel());
      LogUtils.getInstance().setTestString(3, "--The submitExtra roleID: "+extraData.getRoleID());
      LogUtils.getInstance().setTestString(3, "--The submitExtra roleLevel: "+extraData.getRoleLevel());     

      LogUtils.getInstance().d("--The submitExtra getCurrChannel: "+ElvoViaVSDK.getInstance().getCurrChannel());
      LogUtils.getInstance().d("--The submitExtra roleID: "+extraData.getRoleID());
      LogUtils.getInstance().d("--The submitExtra roleLevel: "+extraData.getRoleLevel());
      
    } catch (Exception e) {
    	// Any exception while gathering values is only logged, so values put before it remain in
    	// the map and later ones are absent.
    	LogUtils.getInstance().e("上报失败--某数据为空或其它错误");
    	LogUtils.getInstance().setTestString(4, "上报失败"+e.getMessage());
    }
    LogUtils.getInstance().d(">>>"+map.toString());
    return map;
  }

  /**
   * Public entry for the GET sender with an explicit event type.
   */
  public static boolean getSubmitExtraY(int type, ElvoViaUserExtraBean extraData) {
    return submitExtra(type, extraData);
  }
  
  /**
   * Public POST entry that takes the event type from the bean instead of a parameter. extraData
   * must not be null here, since getDataType is called outside any catch.
   */
  public static boolean getSubmitExtraY(ElvoViaUserExtraBean extraData,String url) {
    return submitExtra(extraData.getDataType(), extraData, url);
  }
  
  /**
   * Public entry for the POST sender that reads a JSON "state" from the reply.
   */
  public static boolean getSubmitExtraByState(ElvoViaUserExtraBean extraData,String url) {
	    return submitExtraByState(extraData, url);
	  }


  /**
   * Reports by GET and, if the first attempt returns false, tries exactly once more. The result of
   * the second attempt is discarded, so the caller gets no signal either way.
   */
  public static void submitExtraY(int type, ElvoViaUserExtraBean extraData) {
    if (submitExtra(type, extraData))
      return;

    submitExtra(type, extraData);
  }
}
