package com.telrorix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**断点续传记录：每个线程一行*/
final class DownloadDao {

	final SQLiteOpenHelper openHelper;

	DownloadDao(Context context) {
		openHelper = new SQLiteOpenHelper(context, "telrorix_download.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table downloadfile (id integer primary key autoincrement, downpath text,"
						+ " threadcount integer, length integer, threadid integer, startpos integer,"
						+ " blocklength integer, downloaded integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/*data: 线程序号 -> {线程id, 起始位置, 长度, 已下载}*/
	void saveDownloadInfo(String url, int threadCount, int fileSize, Map<Integer, Integer[]> data) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("downloadfile", "downpath=?", new String[]{url});
			for (Integer[] d : data.values()) {
				ContentValues values = new ContentValues();
				values.put("downpath", url);
				values.put("threadcount", threadCount);
				values.put("length", fileSize);
				values.put("threadid", d[0]);
				values.put("startpos", d[1]);
				values.put("blocklength", d[2]);
				values.put("downloaded", d[3]);
				db.insert("downloadfile", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	Map<Integer, Integer[]> queryThreadInfo(String url) {
		Map<Integer, Integer[]> data = new LinkedHashMap<Integer, Integer[]>();
		Cursor cursor = openHelper.getReadableDatabase().rawQuery(
				"select threadid, startpos, blocklength, downloaded from downloadfile where downpath=? order by threadid",
				new String[]{url});
		while (cursor.moveToNext()) {
			data.put(cursor.getInt(0), new Integer[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3)});
		}
		cursor.close();
		return data;
	}

	void deleteDownloadInfo(String url) {
		openHelper.getWritableDatabase().delete("downloadfile", "downpath=?", new String[]{url});
	}
}
