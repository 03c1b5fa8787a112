/*
 * A single chat message with its id, timestamp, text, peer address, direction, owner, delivery
 * flag and repeat count. The KEY_ constants give one string key per stored field; layoutID and
 * isChoose have no key. One constructor rebuilds a message from every stored value. The other two
 * create a new message with a generated id and the current time.
 */
package com.brivotra.near.info;

import com.brivotra.utils.NearUtils;

public class ImMessage {
	public static final String KEY_ID = "_id";
	public static final String KEY_DATE = "date";
	public static final String KEY_MSG = "msg";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_TYPE = "type";
	public static final String KEY_OWNER = "owner";
	public static final String KEY_DELIVERED = "delivered";
	public static final String KEY_REPEAT = "repeat";

	/**
	 * Values for type; the field itself is a nullable Integer and is not checked against these.
	 */
	public static final int VALUE_TYPE_INCOMING = 0;
	public static final int VALUE_TYPE_OUTGOING = 1;

	private String _id;
	private long date;
	private String msg;
	private String address;
	/**
	 * 0 -> 来信 1 -> 发信
	 */
	private Integer type;
	private String owner;
	/**
	 * 信息有没有送达
	 */
	private boolean delivered = false;
	/**
	 * 是否重复
	 */
	private int repeat = 0;
	/**
	 * Not set by any constructor, so it stays 0 until setLayoutID is called.
	 */
	private int layoutID;
	/**
	 * Selection flag; like layoutID it is not part of the KEY_ set or of toString.
	 */
	private boolean isChoose = false;

	/**
	 * Takes every stored field as is, including the id and date, with no id generated.
	 */
	public ImMessage(String _id, long date, String msg, String address,
			Integer type, String owner, boolean delivered, int repeat) {
		this._id = _id;
		this.date = date;
		this.msg = msg;
		this.address = address;
		this.type = type;
		this.owner = owner;
		this.delivered = delivered;
		this.repeat = repeat;
	}

	/**
	 * Gets a fresh id from NearUtils.createId and the current time in milliseconds. delivered
	 * stays false and repeat stays 0.
	 */
	public ImMessage(String msg, String address, Integer type, String owner) {
		this._id = NearUtils.createId();
		this.date = System.currentTimeMillis();
		this.msg = msg;
		this.address = address;
		this.type = type;
		this.owner = owner;
	}

	/**
	 * Leaves msg and address null. The int type is autoboxed into the Integer field.
	 */
	public ImMessage(int type, String owner) {
		this._id = NearUtils.createId();
		this.date = System.currentTimeMillis();
		this.type = type;
		this.owner = owner;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public int getLayoutID() {
		return layoutID;
	}

	public void setLayoutID(int layoutID) {
		this.layoutID = layoutID;
	}

	public boolean isDelivered() {
		return delivered;
	}

	public void setDelivered(boolean delivered) {
		this.delivered = delivered;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getRepeat() {
		return repeat;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	/**
	 * Lists the eight stored fields only; layoutID and isChoose are left out.
	 */
	@Override
	public String toString() {
		return "ImMessage [_id=" + _id + ", date=" + date + ", msg=" + msg
				+ ", address=" + address + ", type=" + type + ", owner="
				+ owner + ", delivered=" + delivered + ", repeat=" + repeat
				+ "]";
	}
	
	
}
