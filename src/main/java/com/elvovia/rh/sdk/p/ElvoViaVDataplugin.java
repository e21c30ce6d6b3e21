/*
 * Keeps one shared copy of the appid, appkey and channel that the game passed at startup. initData
 * copies the three keys from the map, turning missing keys into empty strings, and sets a flag
 * that isIdefaultd exposes, so callers can tell values supplied by the game from the empty
 * defaults.
 */
package com.elvovia.rh.sdk.p;

import java.util.Map;

/**
 * 游戏直接传入的 appid、appkey、渠道（ElvoViaVSDK.init(Activity, Map)），scParams 没有对应项时使用。
 * 键名与 assets 配置相同：ELVOVIA_APPID、ELVOVIA_APPKEY、ELVOVIA_Channel。
 */
public class ElvoViaVDataplugin {
    private static volatile ElvoViaVDataplugin instance;
    /**
     * Public and mutable; these stay empty strings until initData runs.
     */
    public String elvovia_sys_appid = "";
    public String elvovia_sys_appkey = "";
    public String elvovia_sys_channel = "";
    private boolean idefaultd = false;

    public static ElvoViaVDataplugin getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVDataplugin.class) {
                if (instance == null) {
                    instance = new ElvoViaVDataplugin();
                }
            }
        }
        return instance;
    }

    /**
     * params must not be null. A map that lacks all three keys still sets the flag, leaving all
     * three values empty.
     */
    public void initData(Map<String, String> params) {
        elvovia_sys_appid = valueOf(params.get("ELVOVIA_APPID"));
        elvovia_sys_appkey = valueOf(params.get("ELVOVIA_APPKEY"));
        elvovia_sys_channel = valueOf(params.get("ELVOVIA_Channel"));
        // Set on every call and never cleared, so a later call overwrites the values but the flag
        // stays true.
        idefaultd = true;
    }

    /** 参数是否由游戏通过 initData 传入 */
    public boolean isIdefaultd() {
        return idefaultd;
    }

    private String valueOf(String s) {
        return s == null ? "" : s;
    }
}
