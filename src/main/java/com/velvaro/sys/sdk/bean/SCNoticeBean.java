/*
 * Plain record of a notice's id, nav id and time held in public fields.
 */
package com.velvaro.sys.sdk.bean;

/**
 * 公告条目（用于记录已读状态）
 */
public class SCNoticeBean {
    public String id;
    public String navId;
    public String time;
}
