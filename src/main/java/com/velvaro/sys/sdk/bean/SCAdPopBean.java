/*
 * Holder for a pop-up ad's id, title, subtitle, link and title icon, filled one field at a time
 * through setters and passed to SCCADShowListener.onSucess.
 */
package com.velvaro.sys.sdk.bean;

/**
 * 弹窗广告信息
 */
public class SCAdPopBean {
    private String id;
    private String title;
    private String subTitle;
    private String url;
    private String titleIcon;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }
}
