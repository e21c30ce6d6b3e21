/*
 * Ad service stand-in: the ad SDK's AdInfo, the ad's data as the landing-page browser and the web
 * dialog read it. Parcelable, since it travels in Intent extras and fragment arguments.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdInfo implements Parcelable {

    public List<String> innerH5OpenFailedMonitorUrls = new ArrayList<>();
    public List<String> innerBrowserMonitorUrls = new ArrayList<>();
    /** Text of the ad's action button; null when the ad has no button. */
    public String btnInteractionInfo;
    public AppInfo appInfo;
    public String trackId;
    public int sampleRatioComplianceOpen;
    /** 1: the ad's own banner handles downloads in the browser. */
    public int innerWebViewIsSelf;
    /** 0 follows the sensor, 1 portrait, other values landscape. */
    public int innerWebViewScreenOrientation;
    public List<DynamicHeader> landingHeaderList = new ArrayList<>();
    public boolean enableSdkLog;

    public AdInfo() {
    }

    protected AdInfo(Parcel in) {
        in.readStringList(innerH5OpenFailedMonitorUrls);
        in.readStringList(innerBrowserMonitorUrls);
        btnInteractionInfo = in.readString();
        String packageName = in.readString();
        if (packageName != null) {
            appInfo = new AppInfo();
            appInfo.packageName = packageName;
        }
        trackId = in.readString();
        sampleRatioComplianceOpen = in.readInt();
        innerWebViewIsSelf = in.readInt();
        innerWebViewScreenOrientation = in.readInt();
        in.readTypedList(landingHeaderList, DynamicHeader.CREATOR);
        enableSdkLog = in.readInt() == 1;
    }

    public int getInnerWebViewIsSelf() {
        return innerWebViewIsSelf;
    }

    public List<DynamicHeader> getLandingHeaderListWrapper() {
        return landingHeaderList;
    }

    public int getInnerWebViewScreenOrientation() {
        return innerWebViewScreenOrientation;
    }

    public boolean isEnableSdkLog() {
        return enableSdkLog;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(innerH5OpenFailedMonitorUrls);
        dest.writeStringList(innerBrowserMonitorUrls);
        dest.writeString(btnInteractionInfo);
        dest.writeString(appInfo == null ? null : appInfo.packageName);
        dest.writeString(trackId);
        dest.writeInt(sampleRatioComplianceOpen);
        dest.writeInt(innerWebViewIsSelf);
        dest.writeInt(innerWebViewScreenOrientation);
        dest.writeTypedList(landingHeaderList);
        dest.writeInt(enableSdkLog ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    /** The advertised app. */
    public static class AppInfo {
        public String packageName;
    }
}
