/*
 * Stores per-user notice read state in a local SQLite table opened through NoticeHelper, with rows
 * scoped to the app id captured when the DAO is built. add inserts a row as unread (status "0"),
 * updateStatus flips rows to "1", and the query overloads either count unread rows or check
 * whether a given notice row already exists. Every method opens its own database handle and closes
 * it before returning, so no connection is held between calls.
 */
package com.velvaro.sys.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;

/**
 * 公告数据
 * 
 */
public class NoticeDao {

	private NoticeHelper helper;
	/**
	 * App id read once in the constructor and added to every filtered insert, query, update and
	 * delete, so rows written under another app id are invisible here except to delAll and
	 * getCount.
	 */
	private String mGameId;

	public NoticeDao(Context context) {
		helper = new NoticeHelper(context);
		mGameId = String.valueOf(ElvoViaCenterSDK.getAppId());
	}

	/**
	 * 添加公告信息
	 * @param userName
	 *            用户名
	 * @param noticeId
	 *            公告id
	 * @param time
	 *            游戏公告版本号
	 * @param navId
	 *            tab_id，用于标识tab与公告内容的对应关系
	 * @return flag true|false 插入成功返回true, 插入失败返回false
	 *
	 */
	public boolean add(String userName, String noticeId, String navId, String time) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userName", userName);
		values.put("gameId", mGameId);
		values.put("noticeId", noticeId);
		values.put("time", time);
		values.put("navId", navId);
		values.put("status", "0");
		// insert returns -1 when the row cannot be written; the table has no key, so calling add
		// twice with the same values creates a second row rather than failing.
		long rowId = db.insert("notice_data", null, values);
		db.close();
		if (rowId == -1) {
			return false;
		}
		return true;
	}

	/**
	 * 更新公告为已查看状态
	 * @param userName
	 * @param navId
	 *
	 */
	public boolean updateStatus(String userName, String navId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("status", "1");
		// Marks every row for this user and tab as read, whatever its noticeId or time.
		String whereClause = "userName=? and navId=? and gameId=?";
		String whereArgs[] = {userName, navId, mGameId};
		long rows = db.update("notice_data", cv, whereClause, whereArgs);
		db.close();
		if (rows == -1) {
			return false;
		}
		return true;
	}

	/**
	 * 根据用户名和部分返回公告未读数量
	 * @param userName
	 * @param tab
	 *
	 */
	public int query(String userName, String tab) {
		int count = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = null;
		// A null tab skips the query, leaving the cursor null and the count at 0.
		if(tab != null){
			c = db.query("notice_data", null, "userName=? and navId=? and status=? and gameId=?", new String[] {
                    userName, tab, "0",mGameId }, null, null, null);	
		}
		if (null != c) {
			count = c.getCount();
			c.close();
		}
		db.close();
		return count;
	}

	/**
	 * 根据用户名返回公告未读数量
	 * @param userName
	 *
	 */
	public int query(String userName) {
		SQLiteDatabase db = helper.getReadableDatabase();
		int num = 0;
		Cursor c = db.query("notice_data", null, "userName=? and status=? and gameId=?", new String[] { userName,
                "0",mGameId}, null, null, null);
		if (null != c) {
			num = c.getCount();
			c.close();
		}
		db.close();
		return num;
	}

	/**
	 * 判断数据是否存在
	 * @param userName
	 * @param navId
	 * @param noticeid
	 * @param date
	 */
	public int query(String userName, String navId, String noticeid, String date) {
		SQLiteDatabase db = helper.getReadableDatabase();
		int count = 0;
		// Matches the full tuple regardless of status, so a notice already read still counts; a
		// result above 0 means the row exists.
		Cursor c = db.query("notice_data", null, "userName=? and navId=? and noticeId=? and time=? and gameId=?", new String[] {
                userName, navId, noticeid, date,mGameId }, null, null, null);
		if(c != null){
			count = c.getCount();
			c.close();
		}
		db.close();
		return count;
	}

	/**
	 * 删除某个本地公告数据
	 * @param userName
	 * @param noticeId
	 * @param navId
	 * @param time
	 *
	 */
	public void delete(String userName, String noticeId, String navId, String time) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String whereClause = "userName=? and noticeId=? and navId=? and time=? and status=? and gameId=?";
		// Only unread rows match, so a notice already marked "1" survives this delete.
		String whereArgs[] = {userName, noticeId, navId, time, "0",mGameId};
		db.delete("notice_data", whereClause, whereArgs);
		db.close();
	}
	
	public int delAll(){
		SQLiteDatabase db = helper.getWritableDatabase();
		// With no where clause this clears rows of every user and app id, and returns the number
		// removed.
		int del = db.delete("notice_data", null, null);
		db.close();
		return del;
	}
	
	public int getCount(){
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from notice_data", null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
}
