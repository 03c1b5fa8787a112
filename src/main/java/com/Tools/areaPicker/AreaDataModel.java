/*
 * Serves region lists from a SQLite file in the app's files directory, copying it from the bundled
 * raw resource region_data the first time that file is missing. One shared instance comes from
 * getInstance with the application context, and freeInstance closes its database and drops it.
 * Each of the three query methods opens the database lazily on first use. Each reads id, name and
 * path from enabled rows of the regions table at one grade and fills AreaItem objects. Levels two
 * and three narrow the rows to those whose path starts with the parent's path.
 */
package com.Tools.areaPicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cyvimex.xjjbbs.R;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 负责获取地区数据的模块
 * 
 */
public class AreaDataModel {
	/**
	 * Shared instance; created by getInstance on first call and cleared by freeInstance.
	 */
	private static AreaDataModel areaDataModel;
	/**
	 * Null until openDatabase runs, and null again after a failed open; every query checks it
	 * before use.
	 */
	private SQLiteDatabase database;
	/** 上下文 */
	private Context context;

	/** 定义每次数据库写入的最大字节数 */
	private final int BUFFER_SIZE = 400000;

	/** 数据库存放路径 */
	public static final String DB_PATH = AppApplication.getMyContext()
			.getFilesDir().getAbsolutePath();

	/** 数据库的包名 */
	public static final String PACKAGE_NAME = "com.pridania";

	/** 数据库的名字 */
	public static final String DB_NAME = "data.sqlite";

	public AreaDataModel(Context context) {
		super();
		this.context = context;
	}

	public static AreaDataModel getInstance() {
		if (areaDataModel == null) {
			areaDataModel = new AreaDataModel(AppApplication.getMyContext());
		}
		return areaDataModel;
	}

	/**
	 * Closes the database and drops the instance, so the next getInstance opens it again.
	 */
	public static void freeInstance() {
		if (areaDataModel != null) {
			areaDataModel.closeDatabase();
			areaDataModel = null;
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * 打开数据库
	 */
	public void openDatabase() {
		System.out.println(DB_PATH + "/" + DB_NAME);
		this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
	}

	/**
	 * 按指定的路径打开数据库
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase db = null;
		try {
			// An existing file is kept as it is, so a changed raw resource reaches the device only
			// after that file has been removed.
			if (!(new File(dbfile).exists())) {
				// 欲导入的数据库
				InputStream is = this.context.getResources().openRawResource(
						R.raw.region_data);
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// InputStream.read returns -1 at end of stream, which ends the loop; each pass
				// writes only the count bytes actually read.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		} catch (FileNotFoundException e) {
			XYLog.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			XYLog.e("Database", "IO exception");
			e.printStackTrace();
			// A copy broken off leaves part of a file; drop it so the next open copies again.
			new File(dbfile).delete();
		}
		// Returns null when the copy or open throws an I/O error; the query methods then give an
		// empty list.
		return db;
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		// Skips closing when the database was never opened or is already closed. The field keeps
		// its reference after close, so a later query on this same instance finds it non-null and
		// does not reopen it; freeInstance avoids this by dropping the instance.
		if (this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}

	/**
	 * 获取第1级地区
	 */
	public ArrayList<AreaItem> getLevel1Area() {

		ArrayList<AreaItem> areaItems = new ArrayList<AreaItem>();

		// Top-level rows have no parent and grade 1; enabled is compared with the text 'true', not
		// with a number.
		String sql = "select " + "id, path, name " + "FROM regions "
				+ "WHERE parent IS NULL AND grade = 1 AND enabled = 'true'";

		// Lazy open; the second check catches a failed open so rawQuery is never called on null.
		if (this.database == null) {
			this.openDatabase();
		}
		if (this.database == null) {
			return areaItems;
		}
		Cursor cursor = this.database.rawQuery(sql, null);
		// An empty result leaves the list empty; column indexes are looked up by name for every
		// row.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				AreaItem areaItem = new AreaItem();
				areaItem.setAreaID(cursor.getInt(cursor.getColumnIndex("id")));
				areaItem.setAreaName(cursor.getString(cursor
						.getColumnIndex("name")));
				areaItem.setAreaPath(cursor.getString(cursor
						.getColumnIndex("path")));
				areaItems.add(areaItem);
			}
		}
		cursor.close();

		return areaItems;
	}

	/**
	 * 获取第2级地区
	 */
	public ArrayList<AreaItem> getLevel2Area(String superiorPath) {

		ArrayList<AreaItem> areaItems = new ArrayList<AreaItem>();

		// The parent path plus '%' forms a prefix match: a parent path P matches every grade 2 row
		// whose path starts with P. A % or _ inside P also acts as a wildcard, and a null P
		// becomes the text null%.
		String sql = "select " + "id, path, name " + "FROM regions "
				+ "WHERE path LIKE ?"
				+ " AND grade = 2 AND enabled = 'true'";

		if (this.database == null) {
			this.openDatabase();
		}
		if (this.database == null) {
			return areaItems;
		}
		Cursor cursor = this.database.rawQuery(sql,
				new String[] { superiorPath + "%" });

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				AreaItem areaItem = new AreaItem();
				areaItem.setAreaID(cursor.getInt(cursor.getColumnIndex("id")));
				areaItem.setAreaName(cursor.getString(cursor
						.getColumnIndex("name")));
				areaItem.setAreaPath(cursor.getString(cursor
						.getColumnIndex("path")));
				areaItems.add(areaItem);
			}
		}
		cursor.close();

		return areaItems;
	}

	/**
	 * 获取第3级地区
	 */
	public ArrayList<AreaItem> getLevel3Area(String superiorPath) {

		ArrayList<AreaItem> areaItems = new ArrayList<AreaItem>();

		// Same prefix match as getLevel2Area, restricted to grade 3 rows.
		String sql = "select " + "id, path, name " + "FROM regions "
				+ "WHERE path LIKE ?"
				+ " AND grade = 3 AND enabled = 'true'";

		if (this.database == null) {
			this.openDatabase();
		}
		if (this.database == null) {
			return areaItems;
		}
		Cursor cursor = this.database.rawQuery(sql,
				new String[] { superiorPath + "%" });

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				AreaItem areaItem = new AreaItem();
				areaItem.setAreaID(cursor.getInt(cursor.getColumnIndex("id")));
				areaItem.setAreaName(cursor.getString(cursor
						.getColumnIndex("name")));
				areaItem.setAreaPath(cursor.getString(cursor
						.getColumnIndex("path")));
				areaItems.add(areaItem);
			}
		}
		cursor.close();

		return areaItems;
	}

}
