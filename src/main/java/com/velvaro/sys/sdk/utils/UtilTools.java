/*
 * Keeps a record of saved accounts in a JSON file on external storage, and adds small helpers for
 * the app's name and version, the clipboard, dp conversion and toasts. Every account read parses
 * the whole file again through readUsers, so nothing is cached between calls. Every save reads the
 * file, changes one map or the name list, and rewrites the whole file through writeUsers. A
 * missing or unreadable file reads as an empty object, while a failed write becomes a
 * RuntimeException that the caller sees.
 */
package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilTools {

    /**
     * 外部存储上的账号记录，卸载重装后仍可读取：{"names":[...],"token":{name:token},"psw":{name:""}}。
     * 安卓10以上可能无权访问，读取失败时按空处理，写入失败时抛出。
     */
    private static File getUserFile() {
        return new File(Environment.getExternalStorageDirectory(), "scc_sdk/users.json");
    }

    private static JSONObject readUsers() {
        File file = getUserFile();
        if (!file.exists()) {
            return new JSONObject();
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file length up front. The loop below keeps filling it
            // because a single read may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            in.close();
            // Only the off bytes actually read are decoded. If the file shrank during the read,
            // the text that did arrive is still parsed.
            return new JSONObject(new String(data, 0, off, "UTF-8"));
        } catch (IOException | JSONException e) {
            SCCLogger.e("读取外部存储账号失败：" + e.getMessage());
            // Any read or parse error gives an empty object, so callers see no names and empty
            // tokens instead of an exception.
            return new JSONObject();
        }
    }

    private static void writeUsers(JSONObject users) {
        File file = getUserFile();
        try {
            // Creates the scc_sdk folder on the first write. FileOutputStream then truncates the
            // file and writes the whole JSON again.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(users.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            throw new RuntimeException("外部存储写入失败", e);
        }
    }

    public static List<String> getUserNameList() {
        List<String> names = new ArrayList<>();
        JSONArray array = readUsers().optJSONArray("names");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                names.add(array.optString(i));
            }
        }
        return names;
    }

    public static String getTokenByUserName(String userName) {
        JSONObject tokens = readUsers().optJSONObject("token");
        // A missing token map and a missing name both give an empty string, never null.
        return tokens == null ? "" : tokens.optString(userName, "");
    }

    public static String getPSWByUserName(String userName) {
        JSONObject psws = readUsers().optJSONObject("psw");
        return psws == null ? "" : psws.optString(userName, "");
    }

    /**
     * 账号名不在列表中时追加
     */
    public static void updateUserNameList(String userName) {
        // The list is parsed here and the file is read again below, so each add reads the file
        // twice. Duplicates are skipped: adding player01 twice leaves one entry.
        if (getUserNameList().contains(userName)) {
            return;
        }
        JSONObject users = readUsers();
        JSONArray array = users.optJSONArray("names");
        if (array == null) {
            array = new JSONArray();
        }
        array.put(userName);
        try {
            users.put("names", array);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        writeUsers(users);
    }

    public static void saveUserToken(String userName, String token) {
        saveValue("token", userName, token);
    }

    /**
     * 密码不落盘：只留空位，存档账号用 token 登录
     */
    public static void saveUserPSW(String userName, String psw) {
        saveValue("psw", userName, "");
    }

    /**
     * Shared by the token and psw maps. It creates the named map when it is absent and overwrites
     * any earlier value for the user. Null is stored as an empty string, so saveUserToken("a",
     * null) writes {"token":{"a":""}}.
     */
    private static void saveValue(String key, String userName, String value) {
        JSONObject users = readUsers();
        try {
            JSONObject map = users.optJSONObject(key);
            if (map == null) {
                map = new JSONObject();
                users.put(key, map);
            }
            map.put(userName, value == null ? "" : value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        writeUsers(users);
    }

    public static String getVersionName(Activity activity) {
        return PhoneInfoUtil.getPhoneGameVersion(activity);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text, String label) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
        // Confirms with a short toast whose text is the label followed by a fixed suffix.
        Toast.makeText(context, label + "已复制", Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(String msg) {
        // Takes its context from ElvoViaCenterSDK.getContext() instead of a parameter.
        Toast.makeText(ElvoViaCenterSDK.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
