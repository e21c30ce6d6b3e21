/*
 * Ad service stand-in: one HTTP header the ad asks its pages to be loaded with. Parcelable, since
 * it travels in fragment arguments and inside AdInfo.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicHeader implements Parcelable {

    public String key;
    public String value;

    public DynamicHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    protected DynamicHeader(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicHeader> CREATOR = new Creator<DynamicHeader>() {
        @Override
        public DynamicHeader createFromParcel(Parcel in) {
            return new DynamicHeader(in);
        }

        @Override
        public DynamicHeader[] newArray(int size) {
            return new DynamicHeader[size];
        }
    };
}
