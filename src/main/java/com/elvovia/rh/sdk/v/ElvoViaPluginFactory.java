/*
 * Caches plugin configuration in one shared instance. loadPluginInfo reads the assets properties
 * file into ElvoViaVCParams and the Application meta-data, replacing earlier values. Both getters
 * ignore their context argument and return the cached values, which stay null until loadPluginInfo
 * has run.
 */
package com.elvovia.rh.sdk.v;

import android.content.Context;
import android.os.Bundle;

import com.elvovia.rh.sdk.u.LogUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;

/**
 * 读取插件配置：assets 中的 developer_configs_elvovia1.properties（ElvoViaVCParams）和 Application 的 meta-data。
 */
public class ElvoViaPluginFactory {
    private static final String CONFIG_FILE = "developer_configs_elvovia1.properties";
    private static volatile ElvoViaPluginFactory instance;
    /**
     * Replaced wholesale by each loadPluginInfo call.
     */
    private ElvoViaVCParams params;
    private Bundle metaData;

    public static ElvoViaPluginFactory getInstance() {
        if (instance == null) {
            synchronized (ElvoViaPluginFactory.class) {
                if (instance == null) {
                    instance = new ElvoViaPluginFactory();
                }
            }
        }
        return instance;
    }

    /** 每次调用都重新读取配置；读不到时为空配置 */
    public void loadPluginInfo(Context context) {
        params = new ElvoViaVCParams(SCC_GameCofigUtil.getAssetPropConfig(context, CONFIG_FILE));
        // Meta-data is read in the same call, so both caches come from one context.
        metaData = ElvoViaVCTools.getMetaData(context);
        LogUtils.getInstance().d("插件配置：" + params);
    }

    public ElvoViaVCParams getCHSYSParams(Context context) {
        // context is unused, so a different context does not trigger a reload.
        return params;
    }

    public Bundle getMetaData(Context context) {
        return metaData;
    }
}
