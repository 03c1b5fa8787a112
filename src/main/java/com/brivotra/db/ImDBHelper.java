/*
 * Stores chat messages and a per-conversation summary in two SQLite tables, IM_MESSAGE and
 * IM_RECENTLY, keyed by owner and address. When NearUtils.isEncrypt is set, owner, address and
 * message text are AES-encrypted before being written or used as query keys, and decrypted after
 * reading, so lookups match on the encrypted form. Saving a message inserts it and then inserts or
 * updates the owner/address summary row in one transaction, adjusting its unread count. Every
 * public method first calls openDB, which reassigns the shared dbopen field, and the private
 * helpers rely on that field being set.
 */
package com.brivotra.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivotra.near.info.ImMessage;
import com.brivotra.near.info.ImRecently;
import com.brivotra.utils.AES;
import com.brivotra.utils.NearUtils;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

@SuppressLint("NewApi")
public class ImDBHelper {

	/**
	 * Held but not read by any method here; only DBHelper.getInstance uses the context, in the
	 * constructor.
	 */
	private Context context;
	/**
	 * Shared handle reassigned by openDB on each public call; selectRecently and
	 * selectRecentlyMessage use it without opening, so they must run after a caller has called
	 * openDB.
	 */
	private SQLiteDatabase dbopen;
	private DBHelper dbhelp;

	/**
	 * Does not open the database; opening is deferred to openDB in each public method.
	 */
	public ImDBHelper(Context context) {
		super();
		this.context = context;
		this.dbhelp = DBHelper.getInstance(context);

	}

	/**
	 * Both deletes run in one transaction: if either throws, the exception is only printed,
	 * setTransactionSuccessful is skipped and endTransaction rolls both back.
	 */
	public void clearAll() {
		openDB();
		dbopen.beginTransaction();
		try {
			dbopen.execSQL("delete from IM_MESSAGE  where 1=1");
			dbopen.execSQL("delete from IM_RECENTLY  where 1=1");

			dbopen.setTransactionSuccessful();

		} catch (Exception e) {
			NearUtils.printException(e);

		} finally {

			dbopen.endTransaction();

		}
	}

	/**
	 * Synchronized on this helper, unlike clearAll, and empties only the contact table.
	 */
	public synchronized void clearAllContacts() {
		openDB();
		dbopen.beginTransaction();
		try {
			dbopen.execSQL("delete from SAFETALK_CONTACT  where 1=1");

			dbopen.setTransactionSuccessful();

		} catch (Exception e) {
			NearUtils.printException(e);

		} finally {

			dbopen.endTransaction();

		}
	}

	/**
	 * Removes a whole conversation from both tables. Encryption happens inside the try, so a
	 * failure there also ends in rollback rather than a partial delete.
	 */
	public void del(String owner, String address) {
		openDB();

		dbopen.beginTransaction();

		String ownerTemp = owner;
		String addressTemp = address;
		try {

			if (NearUtils.isEncrypt) {
				ownerTemp = AES.encrypt(owner);
				addressTemp = AES.encrypt(address);
			}
			dbopen.execSQL("delete from IM_MESSAGE  where owner=? and address=?", new Object[] { ownerTemp, addressTemp });

			dbopen.execSQL("delete from IM_RECENTLY  where owner=? and address=?", new Object[] { ownerTemp, addressTemp });

			dbopen.setTransactionSuccessful();
		} catch (Exception e) {
			NearUtils.printException(e);
		} finally {

			dbopen.endTransaction();

		}

	}

	/**
	 * Takes plain owner and address. Deletes the given comma-separated message ids, then rebuilds
	 * the summary from the newest remaining message, or drops the summary row if none remain.
	 * These statements run without a transaction.
	 */
	public void delBatch(String ids, String owner, String address) {
		openDB();

		// The ids text is placed directly into the IN list, so it must already be a
		// comma-separated list of id values, such as 3,7,9.
		dbopen.execSQL("delete from IM_MESSAGE where _id in (" + ids + ")");

		String ownerTemp = owner;
		String addressTemp = address;
		if (NearUtils.isEncrypt) {
			ownerTemp = AES.encrypt(owner);
			addressTemp = AES.encrypt(address);
		}

		// Called with the encrypted keys because selectRecentlyMessage does not encrypt on its
		// own.
		ImMessage im = selectRecentlyMessage(ownerTemp, addressTemp);
		if (im == null) {
			dbopen.execSQL("delete from IM_RECENTLY  where owner=? and address=?", new Object[] {
					ownerTemp, addressTemp });
		} else {
			String msgTemp = im.getMsg();
			// The message comes back in its stored form; it is decrypted here because
			// updateRecentlyImRecord encrypts it again, and the plain owner and address are passed
			// for the same reason.
			if (NearUtils.isEncrypt) {
				msgTemp = AES.decrypt(msgTemp);
			}

			// The count is reset to 0, so deleting messages clears the unread count of the
			// conversation.
			ImRecently ir = new ImRecently(address, im.getDate(), msgTemp, 0, owner);
			updateRecentlyImRecord(ir);
		}


	}

	/**
	 * Expects owner and address already in stored form and returns the newest message for them,
	 * with msg left as stored; returns null when none exist.
	 */
	private ImMessage selectRecentlyMessage(String owner, String address) {
		Cursor cursor = dbopen.rawQuery("select * from IM_MESSAGE where owner=? and address=? Order By date Desc ",
				new String[] { owner, address });

		if (cursor.getCount() <= 0) {
			cursor.close();
			return null;
		}

		cursor.moveToFirst();

		String id = cursor.getString(cursor.getColumnIndex("_id"));

		long date = cursor.getLong(cursor.getColumnIndex("date"));
		String msg = cursor.getString(cursor.getColumnIndex("msg"));
		Integer type = cursor.getInt(cursor.getColumnIndex("type"));
		Boolean deliver;
		int di = cursor.getInt(cursor.getColumnIndex("delivered"));
		// Any nonzero delivered value counts as delivered.
		if (di == 0)
			deliver = false;
		else
			deliver = true;

		Integer repeat = cursor.getInt(cursor.getColumnIndex("repeat"));
		cursor.close();

		return new ImMessage(id, date, msg, address, type, owner, deliver, repeat);
	}

	public void del(String id) {
		openDB();
		dbopen.execSQL("delete from IM_MESSAGE where _id=?", new Object[] { id });
	}

	/**
	 * Writes one message and updates the conversation summary. mOnChatting true means the
	 * conversation is open, so its unread count becomes 0; false adds one unread.
	 */
	private void save2db(ImMessage imMessage, boolean mOnChatting) {
		openDB();
		String msg = imMessage.getMsg();
		String address = imMessage.getAddress();
		String owner = imMessage.getOwner();

		if (NearUtils.isEncrypt) {
			try {
				msg = AES.encrypt(msg);
				address = AES.encrypt(address);
				owner = AES.encrypt(owner);
			} catch (Exception e) {

				// On failure the values keep whatever forms they reached and the method continues
				// to insert them.
				e.printStackTrace();
			}
		}

		dbopen.beginTransaction();

		try {

			String sql = "insert into IM_MESSAGE(_id,date,msg,address,type,owner,delivered,repeat) values(?,?,?,?,?,?,?,?)";

			dbopen.execSQL(
					sql,
					new Object[] { imMessage.get_id(), imMessage.getDate(), msg, address, imMessage.getType(), owner,
							imMessage.isDelivered() ? 1 : 0, imMessage.getRepeat() });


			// Passed the plain owner and address because selectRecently encrypts them itself.
			ImRecently mImRecently = selectRecently(imMessage.getOwner(), imMessage.getAddress());
			if (mImRecently == null) {

				// Built from the already encrypted values and inserted directly, so no second
				// encryption occurs; a new conversation starts at count 1, or 0 when chatting.
				ImRecently newRecently = new ImRecently(address, imMessage.getDate(), msg, (!mOnChatting ? 1 : 0), owner);
				String recentlySql = "insert into IM_RECENTLY(address,date,msg,count, owner) " + "values(?,?,?,?,?)";

				dbopen.execSQL(recentlySql,
						new Object[] { newRecently.getAddress(), newRecently.getDate(), newRecently.getMsg(), newRecently.getCount(), newRecently.getOwner() });

			} else {

				if (mOnChatting) {

					mImRecently.setCount(0);
				} else {

					// Example: a summary with count 2 receives an incoming message while not
					// chatting and is stored with count 3.
					mImRecently.setCount(mImRecently.getCount() + 1);
				}

				mImRecently.setDate(imMessage.getDate());
				// Replaces the decrypted text returned by selectRecently with the encrypted text,
				// since the update writes it unchanged.
				mImRecently.setMsg(msg);
				String recentlySql = "update IM_RECENTLY set date=?, msg=?, count=? where owner=? and address=?";

				dbopen.execSQL(recentlySql,
						new Object[] { mImRecently.getDate(), mImRecently.getMsg(), mImRecently.getCount(), owner, address });
			}

			dbopen.setTransactionSuccessful();


		} catch (Exception e) {
			NearUtils.printException(e);

		} finally {

			dbopen.endTransaction();

		}

	}

	/**
	 * Outgoing messages always use the chatting path, so sending resets the unread count to 0.
	 */
	public void saveOutgoingIm(ImMessage im) {
		save2db(im, true);
	}

	public void saveIncomingIm(ImMessage im, boolean mOnChatting) {
		save2db(im, mOnChatting);
	}

	/**
	 * Summarises unread conversations for a notification as a vector of strings. Its first entry
	 * is the case: "0" for no unread, "1" followed by sender address and last message when one
	 * conversation has unread messages, "2" followed by the total unread count when several do.
	 */
	public Vector selectRecentlyImRecordForNotification(String owner) {
		openDB();
		String ownerTemp = owner;
		if (NearUtils.isEncrypt) {
			ownerTemp = AES.encrypt(owner);
		}

		Cursor cursor = dbopen.query("IM_RECENTLY", null, " owner = ? ", new String[] { ownerTemp }, null, null,
				"count COLLATE LOCALIZED desc");

		Vector vector = new Vector<String>();
		int smsnum = 0;
		int smsusers = 0;
		String friendName = "";
		String smsstring = "";
		if (cursor != null && cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				int smststs = cursor.getInt(cursor.getColumnIndex("count"));
				// Only rows with a positive count take part; friendName and smsstring end up
				// holding the last such row read.
				if (smststs > 0) {
					smsnum += smststs;
					smsusers++;

					friendName = cursor.getString(cursor.getColumnIndex("address"));

					smsstring = cursor.getString(cursor.getColumnIndex("msg"));
					if (NearUtils.isEncrypt) {
						friendName = AES.decrypt(friendName);
						smsstring = AES.decrypt(smsstring);
					}

				}
			}

			cursor.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}

			vector.add("0");
			return vector;
		}

		if (smsusers < 1) {

			vector.add("0");
			return vector;
		}
		if (smsusers == 1) {

			vector.add("1");
			vector.add(friendName);
			vector.add(smsstring);
			return vector;
		}
		// Example: counts 3, 0 and 2 give smsusers 2 and smsnum 5, so the result is "2", "5".
		if (smsusers > 1) {
			vector.add("2");
			vector.add(smsnum + "");
		}

		return vector;
	}

	public ImRecently selectRecentlyImRecord(String owner, String address) {
		openDB();
		return selectRecently(owner, address);
	}

	/**
	 * Takes plain owner and address and returns the summary with the message decrypted, or null
	 * when no row exists.
	 */
	private ImRecently selectRecently(String owner, String address) {
		String ownerTemp = owner;
		String addressTemp = address;
		if (NearUtils.isEncrypt) {
			ownerTemp = AES.encrypt(owner);
			addressTemp = AES.encrypt(address);
		}

		Cursor cursor = dbopen.rawQuery("select * from IM_RECENTLY where owner=? and address=?", new String[] {
				ownerTemp, addressTemp });

		if (cursor.getCount() <= 0) {
			cursor.close();
			return null;
		}

		cursor.moveToFirst();

		long date = cursor.getLong(cursor.getColumnIndex("date"));
		String msg = cursor.getString(cursor.getColumnIndex("msg"));
		if (NearUtils.isEncrypt) {
			msg = AES.decrypt(msg);
		}

		Integer count = cursor.getInt(cursor.getColumnIndex("count"));
		cursor.close();

		return new ImRecently(address, date, msg, count, owner);
	}

	/**
	 * Returns all summaries of the owner, latest date first, with address and message decrypted,
	 * and as a side effect sets NearUtils.smscount to the sum of all counts.
	 */
	public ArrayList<ImRecently> selectAllRecentlyImRecordAndOrderByTime(String owner) {
		ArrayList<ImRecently> smsList = new ArrayList<ImRecently>();

		String ownerTemp = owner;
		if (NearUtils.isEncrypt) {
			ownerTemp = AES.encrypt(owner);
		}

		openDB();

		Cursor cursor = dbopen.query("IM_RECENTLY", null, " owner = ? ", new String[] { ownerTemp }, null, null, "date"
				+ " COLLATE LOCALIZED desc");
		NearUtils.smscount = 0;

		if (cursor != null && cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				String addresstemp = cursor.getString(cursor.getColumnIndex("address"));

				long date = cursor.getLong(cursor.getColumnIndex("date"));
				String msg = cursor.getString(cursor.getColumnIndex("msg"));
				if (NearUtils.isEncrypt) {
					addresstemp = AES.decrypt(addresstemp);
					msg = AES.decrypt(msg);
				}

				Integer count = cursor.getInt(cursor.getColumnIndex("count"));

				NearUtils.smscount += count;

				smsList.add(new ImRecently(addresstemp, date, msg, count, owner));

			}

			// hasMeaasge is only set when at least one row exists; on an empty result smscount
			// becomes 0 and hasMeaasge keeps its earlier value.
			if (NearUtils.smscount > 0) {
				NearUtils.hasMeaasge = true;
			} else {
				NearUtils.hasMeaasge = false;
			}

			cursor.close();
			return smsList;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return smsList;
		}


	}

	/**
	 * Expects plain values and encrypts them; the row to update is matched on owner and address,
	 * and nothing happens if none exists.
	 */
	public void updateRecentlyImRecord(ImRecently imRecently) {
		openDB();

		String msg = imRecently.getMsg();
		String owner = imRecently.getOwner();
		String address = imRecently.getAddress();

		if (NearUtils.isEncrypt) {
			msg = AES.encrypt(msg);
			owner = AES.encrypt(owner);
			address = AES.encrypt(address);
		}

		String sql = "update IM_RECENTLY set date=?, msg=?, count=? where owner=? and address=?";

		dbopen.execSQL(sql,
				new Object[] { imRecently.getDate(), msg, imRecently.getCount(), owner, address });

	}

	/**
	 * Inserts without checking for an existing owner/address row, so callers decide between this
	 * and updateRecentlyImRecord.
	 */
	public void saveRecentlyImRecord(ImRecently imRecently) {
		openDB();

		String msg = imRecently.getMsg();
		String owner = imRecently.getOwner();
		String address = imRecently.getAddress();

		if (NearUtils.isEncrypt) {
			msg = AES.encrypt(msg);
			owner = AES.encrypt(owner);
			address = AES.encrypt(address);
		}
		String sql = "insert into IM_RECENTLY(address,date,msg,count, owner) "
				+ "values(?,?,?,?,?)";

		dbopen.execSQL(sql,
				new Object[] { address, imRecently.getDate(), msg, imRecently.getCount(), owner });
	}

	/**
	 * Changes only delivery state and repeat, matched by id, so the encrypted columns are
	 * untouched.
	 */
	public void update(ImMessage imMessage) {
		openDB();
		dbopen.execSQL(
				"update IM_MESSAGE set delivered=?,repeat=? where _id=?",
				new Object[] { imMessage.isDelivered() ? 1 : 0, imMessage.getRepeat(), imMessage.get_id() });
	}

	/**
	 * Returns null for a null or blank id or when no row matches; otherwise a decrypted message
	 * with a list-item layout picked by its type.
	 */
	public ImMessage select(String id) {
		if (id == null || id.trim().length() == 0) {
			return null;
		}
		openDB();

		Cursor cursor = dbopen.rawQuery("select * from IM_MESSAGE where _id=?", new String[] { id });

		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		String db_id = cursor.getString(cursor.getColumnIndex("_id"));
		long date = cursor.getLong(cursor.getColumnIndex("date"));
		String msg = cursor.getString(cursor.getColumnIndex("msg"));
		String address = cursor.getString(cursor.getColumnIndex("address"));
		String owner = cursor.getString(cursor.getColumnIndex("owner"));
		if (NearUtils.isEncrypt) {
			msg = AES.decrypt(msg);
			address = AES.decrypt(address);
			owner = AES.decrypt(owner);
		}
		Integer type = cursor.getInt(cursor.getColumnIndex("type"));
		Integer repeat = cursor.getInt(cursor.getColumnIndex("repeat"));
		Integer delivered = cursor.getInt(cursor.getColumnIndex("delivered"));

		cursor.close();

		ImMessage im = new ImMessage(db_id, date, msg, address, type, owner, delivered != 0 ? true : false, repeat);
		if (type == ImMessage.VALUE_TYPE_INCOMING) {
			im.setLayoutID(R.layout.im_chatroom_listitem_incoming);
		} else {
			im.setLayoutID(R.layout.im_chatroom_listitem_outgoing);
		}

		return im;
	}

	/**
	 * Pages backwards through a conversation: the query takes the newest rows first, skipping
	 * offset of them and returning up to maxResult.
	 */
	public ArrayList<ImMessage> getScrollData(String owner, String mTargetaddress, Integer offset, Integer maxResult) {

		ArrayList<ImMessage> p = new ArrayList<ImMessage>();

		openDB();
		String ownerTemp = owner;
		String addressTemp = mTargetaddress;
		if (NearUtils.isEncrypt) {
			ownerTemp = AES.encrypt(owner);
			addressTemp = AES.encrypt(mTargetaddress);
		}

		Cursor cursor = dbopen.rawQuery("select * from IM_MESSAGE"
				+ " where owner= ? and address=? ORDER BY date DESC limit ?,?", new String[] { ownerTemp, addressTemp,
				offset.toString(), maxResult.toString() });

		while (cursor.moveToNext()) {
			String db_id = cursor.getString(cursor.getColumnIndex("_id"));
			long date = cursor.getLong(cursor.getColumnIndex("date"));
			String msg = cursor.getString(cursor.getColumnIndex("msg"));
			String address = cursor.getString(cursor.getColumnIndex("address"));
			if (NearUtils.isEncrypt) {
				msg = AES.decrypt(msg);
				address = AES.decrypt(address);
			}
			Integer type = cursor.getInt(cursor.getColumnIndex("type"));
			Integer repeat = cursor.getInt(cursor.getColumnIndex("repeat"));
			Integer delivered = cursor.getInt(cursor.getColumnIndex("delivered"));

			ImMessage im = new ImMessage(db_id, date, msg, address, type, owner, delivered != 0, repeat);

			if (type == ImMessage.VALUE_TYPE_INCOMING) {
				im.setLayoutID(R.layout.im_chatroom_listitem_incoming);
			} else {
				im.setLayoutID(R.layout.im_chatroom_listitem_outgoing);
			}

			// Inserting at index 0 reverses the descending order, so the page reads oldest first.
			// Example: offset 0 and maxResult 20 give the newest 20 messages in ascending date
			// order.
			p.add(0, im);
		}
		cursor.close();

		return p;
	}

	/**
	 * Uses its isEncrypt argument instead of NearUtils.isEncrypt to decide on encryption. Returns
	 * undelivered messages grouped by decrypted address, with an empty map when there are none.
	 */
	public HashMap<String, ArrayList<ImMessage>> selectNotDelivered(String owner, boolean isEncrypt) {

		HashMap<String, ArrayList<ImMessage>> mRet = new HashMap<String, ArrayList<ImMessage>>();

		openDB();

		String ownerTemp = owner;
		if (isEncrypt) {
			ownerTemp = AES.encrypt(owner);
		}

		Cursor cursor = dbopen.rawQuery("select * from IM_MESSAGE"
				+ " where owner= ? and delivered = ? ORDER BY address ", new String[] { ownerTemp, "0" });
		System.out.println("--------not devivered count=" + cursor.getCount());
		if (cursor.getCount() <= 0) {
			cursor.close();
			return mRet;
		}

		while (cursor.moveToNext()) {
			String db_id = cursor.getString(cursor.getColumnIndex("_id"));
			long date = cursor.getLong(cursor.getColumnIndex("date"));
			String msg = cursor.getString(cursor.getColumnIndex("msg"));
			String address = cursor.getString(cursor.getColumnIndex("address"));
			Integer type = cursor.getInt(cursor.getColumnIndex("type"));

			Integer repeat = cursor.getInt(cursor.getColumnIndex("repeat"));
			if (isEncrypt) {
				msg = AES.decrypt(msg);
				address = AES.decrypt(address);
			}

			ImMessage im = new ImMessage(db_id, date, msg, address, type, owner, false, repeat);

			if (type == ImMessage.VALUE_TYPE_INCOMING) {
				im.setLayoutID(R.layout.im_chatroom_listitem_incoming);
			} else {
				im.setLayoutID(R.layout.im_chatroom_listitem_outgoing);
			}

			// The first message seen for an address creates its list; later ones append, so each
			// list keeps the query order.
			ArrayList<ImMessage> p = mRet.get(address);
			if (p == null) {
				p = new ArrayList<ImMessage>();
				mRet.put(address, p);
			}
			p.add(im);
		}
		cursor.close();

		return mRet;
	}

	/**
	 * Returns 0 for a null or blank owner without opening the database.
	 */
	public long getCount(String owner, String address, boolean isEncrypt) {
		if (owner == null || owner.trim().length() == 0) {
			return 0;
		}

		openDB();
		String ownerTemp = owner;
		String addressTemp = address;
		if (isEncrypt) {
			ownerTemp = AES.encrypt(owner);
			addressTemp = AES.encrypt(address);
		}
		Cursor cusor = dbopen.rawQuery("select count(*) from IM_MESSAGE where owner= ? and address=?",
				new String[] { ownerTemp == null ? "" : ownerTemp.trim(), addressTemp == null ? "" : addressTemp.trim() });
		cusor.moveToFirst();
		long count = cusor.getLong(0);
		cusor.close();
		return count;
	}

	/**
	 * Synchronized so concurrent callers do not interleave while setting the shared handle.
	 */
	private synchronized void openDB() {
		dbopen = dbhelp.getWritableDatabase();
	}

	private synchronized void openDBForRead() {
		dbopen = dbhelp.getReadableDatabase();
	}

	/**
	 * Closes the shared helper for every user of it; a later openDB call obtains a new handle from
	 * it.
	 */
	public synchronized void closeDB() {
		dbhelp.close();
	}
}
