/*
 * Single callback that receives the login bean once verification succeeds.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

/**
 * 登录验证成功监听，通过 ElvoViaVSDK.setICHSYSVerifyListener 注册。
 */
public interface IElvoViaVerifyListener {
    void onVerifyAthResult(ElvoViaLoginBean loginBean);
}
