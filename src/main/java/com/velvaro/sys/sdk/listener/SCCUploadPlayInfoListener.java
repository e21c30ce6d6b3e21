/*
 * Result of the role-info upload; each outcome carries a message string.
 */
package com.velvaro.sys.sdk.listener;

/**
 * 角色信息上报回调
 */
public interface SCCUploadPlayInfoListener {
    void onSuccess(String msg);

    void onFailure(String msg);
}
