/*
 * Creates the single-table database "pjsdk_notices.db" at version 1 that NoticeDao reads and
 * writes; because onUpgrade does nothing, raising the version leaves the existing table unchanged.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticeHelper extends SQLiteOpenHelper {

    public NoticeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
    }

    public NoticeHelper(Context context) {
        super(context, "pjsdk_notices.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All six columns are text, with no primary key or unique constraint; SQLite does not
        // enforce the varchar lengths.
        String sql = "create table notice_data(userName varchar(25),gameId varchar(50),noticeId"
                + " varchar(20),time varchar(20),navId varchar(10),status varchar(2))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
