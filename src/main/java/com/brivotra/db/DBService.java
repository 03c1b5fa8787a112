/*
 * Stores download records and per-fid passwords in the tables DBHelper creates, converting between
 * DownBean objects and rows. Most methods validate the input, then, while holding this service's
 * DBHelper as a lock, fetch a handle through getWriteDB or getReadDB, run one DBHelper wrapper,
 * and close the handle in a finally block, so the next call reopens it. Exceptions are printed and
 * turned into false, null or an empty list rather than thrown. down_GetWell and down_GetBad also
 * prune rows whose file path no longer exists, through down_del.
 */
package com.brivotra.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivotra.entity.DownBean;
import com.brivotra.utils.ContentData;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DBService {

	private final String TAG = "DBService_xmf";

	private String pettern = "yyyy-MM-dd HH:mm:ss";
	
	private SimpleDateFormat sdf;

	private DBHelper dbHelper;
	
	private Context context;

	/**
	 * Cached handles; closeWriteDB and closeReadDB close them without clearing the field, and the
	 * isOpen check in the getters is what reopens them.
	 */
	private SQLiteDatabase writeDB = null;

	private SQLiteDatabase readDB = null;

	@SuppressLint("SimpleDateFormat")
	public DBService(Context mContext) {
		context = mContext;
		sdf = new SimpleDateFormat(pettern);
		if (dbHelper == null) {
			dbHelper = new DBHelper(mContext);
		}
	}

	// ----------------------------------数据库的常规方法------------------------------
	public SQLiteDatabase getWriteDB() {
		// Reopens when the cached handle was closed by an earlier call's finally block, so every
		// method can start with a usable database.
		if (writeDB == null || !writeDB.isOpen()) {
			writeDB = dbHelper.getWritableDatabase();
		}
		return writeDB;
	}

	public SQLiteDatabase getReadDB() {
		if (readDB == null || !readDB.isOpen()) {
			readDB = dbHelper.getReadableDatabase();
		}
		return readDB;
	}

	public void closeWriteDB() {
		if (writeDB != null) {
			writeDB.close();
		}
	}

	public void closeReadDB() {
		if (readDB != null) {
			readDB.close();
		}
	}

	public boolean down_Insert(DownBean downbean) {
		if (downbean == null) {
			return false;
		}
		// The lock is this service's own DBHelper, so it serialises calls through one DBService;
		// separate DBService instances each have their own lock.
		synchronized (dbHelper) {
			boolean addflag = false;
			try {
				ContentValues cv = new ContentValues();
				// An empty _id gets a generated one; a supplied _id that already exists makes the
				// insert fail and return false, since _id is the primary key.
				if (StringUtils.isEmpty(downbean.get_id())) {
					cv.put("_id", ContentData.uuid32len());
				} else {
					cv.put("_id", downbean.get_id());
				}
				cv.put("taid", downbean.getTaid());
				cv.put("downname", downbean.getDownname());
				cv.put("downurl", downbean.getDownurl());
				cv.put("sdname", downbean.getSdname());
				cv.put("allsize", downbean.getAllsize());
				cv.put("nowsieze", downbean.getNowsieze());
				cv.put("shownum", downbean.getShownum());
				addflag = dbHelper.insert(getWriteDB(), cv,
						DBHelper.DOWN_TBL);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing here, even after a failed insert, means the next call's getWriteDB opens
				// a fresh handle.
				closeWriteDB();
			}
			return addflag;
		}
	}

	public boolean down_Udpate(DownBean downbean) {
		if (downbean == null) {
			return false;
		}
		synchronized (dbHelper) {

			boolean addflag = false;
			try {
				ContentValues cv = new ContentValues();
				// Only the nowsieze and shownum columns change; rows are matched by taid, which
				// the schema does not make unique, so every row sharing the taid is updated and
				// one changed row is enough for true.
				cv.put("nowsieze", downbean.getNowsieze());
				cv.put("shownum", downbean.getShownum());

				addflag = dbHelper
						.update(getWriteDB(), cv, "taid=?", new String[] {
								downbean.getTaid(), }, DBHelper.DOWN_TBL);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeWriteDB();
			}
			return addflag;
		}
	}

	public boolean down_del(String taid) {
		if (StringUtils.isEmpty(taid)) {
			return false;
		}
		synchronized (dbHelper) {
			boolean flag = false;
			try {
				flag = dbHelper.delete(getWriteDB(), " taid=?",
						new String[] { taid }, DBHelper.DOWN_TBL);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeWriteDB();
			}
			return flag;
		}
	}

	public boolean down_Query(String taid) {
		if (StringUtils.isEmpty(taid)) {
			return false;
		}
		synchronized (dbHelper) {
			Cursor cs = null;
			try {
				cs = dbHelper.query(getReadDB(), null, "taid=?",
						new String[] { taid }, null, DBHelper.DOWN_TBL);
				// A row exists if the cursor has a first row; the finally block still closes the
				// cursor and handle after either return.
				if (cs.moveToNext()) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (cs != null) {
					cs.close();
				}
				closeReadDB();
			}
		}
	}

	public DownBean down_Query_Bean(String taid) {
		if (StringUtils.isEmpty(taid)) {
			return null;
		}
		synchronized (dbHelper) {
			DownBean bean = null;
			Cursor cs = null;
			try {
				cs = dbHelper.query(getReadDB(), null, "taid=?",
						new String[] { taid }, null, DBHelper.DOWN_TBL);
				// Only the first matching row is read; no match or an exception yields null.
				if (cs.moveToNext()) {
					int id = cs.getColumnIndex("_id");
					int taids = cs.getColumnIndex("taid");
					int downname = cs.getColumnIndex("downname");
					int downurl = cs.getColumnIndex("downurl");
					int sdname = cs.getColumnIndex("sdname");
					int allsize = cs.getColumnIndex("allsize");
					int nowsieze = cs.getColumnIndex("nowsieze");
					int shownum = cs.getColumnIndex("shownum");
					bean = new DownBean();
					bean.set_id(cs.getString(id));
					bean.setTaid(cs.getString(taids));
					bean.setDownname(cs.getString(downname));
					bean.setDownurl(cs.getString(downurl));
					bean.setSdname(cs.getString(sdname));
					bean.setAllsize(cs.getString(allsize));
					bean.setNowsieze(cs.getString(nowsieze));
					bean.setShownum(cs.getInt(shownum));
				} else {
					bean = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				bean = null;
			} finally {
				if (cs != null) {
					cs.close();
				}
				closeReadDB();
			}
			return bean;
		}
	}

	/**
	 * Not synchronized, unlike the single-row methods. Rows whose file is gone are deleted only
	 * after the cursor is closed, because down_del closes the shared database.
	 */
	public List<DownBean> down_GetWell() {
		List<DownBean> dataList = new ArrayList<DownBean>();
		List<String> goneTaids = new ArrayList<String>();
		Cursor cs = null;
		try {
			// The bound text "100" is compared numerically because shownum has integer affinity,
			// so a row with shownum 100 is listed here and one with 45 in down_GetBad; a value
			// above 100 appears in neither.
			cs = dbHelper.query(getReadDB(), null, "shownum = ?",
					new String[] { "100" }, null, DBHelper.DOWN_TBL);
			while (cs.moveToNext()) {
				int id = cs.getColumnIndex("_id");
				int taids = cs.getColumnIndex("taid");
				int downname = cs.getColumnIndex("downname");
				int downurl = cs.getColumnIndex("downurl");
				int sdname = cs.getColumnIndex("sdname");
				int allsize = cs.getColumnIndex("allsize");
				int nowsieze = cs.getColumnIndex("nowsieze");
				int shownum = cs.getColumnIndex("shownum");
				DownBean bean = new DownBean();
				bean.set_id(cs.getString(id));
				bean.setTaid(cs.getString(taids));
				bean.setDownname(cs.getString(downname));
				bean.setDownurl(cs.getString(downurl));
				bean.setSdname(cs.getString(sdname));
				bean.setAllsize(cs.getString(allsize));
				bean.setNowsieze(cs.getString(nowsieze));
				bean.setShownum(cs.getInt(shownum));
				// A row whose sdname path no longer exists is not returned; its taid is queued for
				// deletion. An exception inside the loop, such as new File rejecting a null
				// sdname, ends the scan with the rows collected so far.
				if (new File(bean.getSdname()).exists()) {
					dataList.add(bean);
				} else {
					goneTaids.add(bean.getTaid());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
			closeReadDB();
		}
		for (String taid : goneTaids) {
			down_del(taid);
		}
		return dataList;
	}

	public List<DownBean> down_GetBad() {
		List<DownBean> dataList = new ArrayList<DownBean>();
		List<String> goneTaids = new ArrayList<String>();
		Cursor cs = null;
		try {
			// Same scan as down_GetWell but for shownum below 100, with the same pruning of rows
			// whose file is gone once the cursor is closed.
			cs = dbHelper.query(getReadDB(), null, "shownum < ?",
					new String[] { "100" }, null, DBHelper.DOWN_TBL);
			while (cs.moveToNext()) {
				int id = cs.getColumnIndex("_id");
				int taids = cs.getColumnIndex("taid");
				int downname = cs.getColumnIndex("downname");
				int downurl = cs.getColumnIndex("downurl");
				int sdname = cs.getColumnIndex("sdname");
				int allsize = cs.getColumnIndex("allsize");
				int nowsieze = cs.getColumnIndex("nowsieze");
				int shownum = cs.getColumnIndex("shownum");
				DownBean bean = new DownBean();
				bean.set_id(cs.getString(id));
				bean.setTaid(cs.getString(taids));
				bean.setDownname(cs.getString(downname));
				bean.setDownurl(cs.getString(downurl));
				bean.setSdname(cs.getString(sdname));
				bean.setAllsize(cs.getString(allsize));
				bean.setNowsieze(cs.getString(nowsieze));
				bean.setShownum(cs.getInt(shownum));
				if (new File(bean.getSdname()).exists()) {
					dataList.add(bean);
				} else {
					goneTaids.add(bean.getTaid());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
			closeReadDB();
		}
		// Each down_del takes the lock and opens and closes its own write handle, one per missing
		// file.
		for (String taid : goneTaids) {
			down_del(taid);
		}
		return dataList;
	}

	public boolean bbsp_Insert(int fid, String password) {
		if (fid <= 0) {
			LogTools.printLog(TAG, "erromsg -----fid is 0");
			return false;
		}
		if (StringUtils.isEmpty(password)) {
			LogTools.printLog(TAG, "erromsg -----password is null");
			return false;
		}
		// Acts as an upsert: an existing row for fid gets its password replaced, otherwise a new
		// row with a generated _id is inserted.
		if (bbsp_Check(fid)) {
			return bbsp_Udpate(fid, password);
		}
		synchronized (dbHelper) {
			boolean addflag = false;
			try {
				ContentValues cv = new ContentValues();
				cv.put("_id", ContentData.uuid32len());
				cv.put("fid", fid);
				cv.put("password", password);
				addflag = dbHelper.insert(getWriteDB(), cv,
						DBHelper.BBS_PASSWORD_TBL);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeWriteDB();
			}
			return addflag;
		}
	}

	public boolean bbsp_del(int fid) {
		if (fid <= 0) {
			LogTools.printLog(TAG, "erromsg -----fid is 0");
			return false;
		}
		synchronized (dbHelper) {
			boolean addflag = false;
			try {
				// Removes every password row for fid; the int is bound as text and matched
				// numerically against the integer fid column.
				addflag = dbHelper.delete(getWriteDB(), " fid=?",
						new String[] { fid+"" }, DBHelper.BBS_PASSWORD_TBL);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeWriteDB();
			}
			return addflag;
		}
	}

	public boolean bbsp_Udpate(int fid, String password) {
		if (fid <= 0) {
			LogTools.printLog(TAG, "erromsg -----fid is 0");
			return false;
		}
		if (StringUtils.isEmpty(password)) {
			LogTools.printLog(TAG, "erromsg -----password is null");
			return false;
		}
		synchronized (dbHelper) {
			boolean addflag = false;
			try {
				ContentValues cv = new ContentValues();
				cv.put("password", password);
				// Returns false when no row exists for fid, since nothing is updated; bbsp_Insert
				// is the call that creates the row.
				addflag = dbHelper
						.update(getWriteDB(), cv, "fid=?", new String[] {
								fid+"", }, DBHelper.BBS_PASSWORD_TBL);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeWriteDB();
			}
			return addflag;
		}
	}

	public boolean bbsp_Check(int fid) {
		if (fid <= 0) {
			LogTools.printLog(TAG, "erromsg -----fid is 0");
			return false;
		}
		synchronized (dbHelper) {
			Cursor cs = null;
			try {
				cs = dbHelper.query(getReadDB(), null, "fid=?",
						new String[] { fid +"" }, null, DBHelper.BBS_PASSWORD_TBL);
				if (cs.moveToNext()) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cs != null) {
					cs.close();
				}
				closeReadDB();
			}
			// Reached only when the query throws; the returns inside try leave after the finally
			// block runs, so errors read as an absent row.
			return false;
		}
	}

	/**
	 * Three outcomes: "" when fid is not positive or the stored password is empty, null when no
	 * row matches or the query fails, otherwise the stored password; for example fid 0 gives "",
	 * an unknown fid 9 gives null.
	 */
	public String bbsp_Query_Bean(int fid) {
		String password = "";
		if (fid <= 0) {
			LogTools.printLog(TAG, "erromsg -----fid is 0");
			return password;
		}
		synchronized (dbHelper) {
			Cursor cs = null;
			try {
				cs = dbHelper.query(getReadDB(), null, "fid=?",
						new String[] { fid+"" }, null, DBHelper.BBS_PASSWORD_TBL);
				if (cs.moveToNext()) {
					password = cs.getString(cs.getColumnIndex("password"));
					if (StringUtils.isEmpty(password)) {
						password = "";
					}
				} else {
					password = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				password = null;
			} finally {
				if (cs != null) {
					cs.close();
				}
				closeReadDB();
			}
		}
		return password;
	}

}
