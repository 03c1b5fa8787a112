/*
 * Base for list adapters that build their rows in their own getView. It passes layout 0 to
 * ConvBaseAdapter and keeps an inflater for subclasses.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obnomex.convinient.adapter.ConvBaseAdapter;

import java.util.List;

/**
 * 列表适配器共用：inflater和数据，getView 由子类写
 */
public abstract class Bbs_ListAdapter<T> extends ConvBaseAdapter<T> {

	LayoutInflater inflater;

	Bbs_ListAdapter(Context context, List<T> list) {
		super(context, list, 0);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Left empty because subclasses fill their rows in getView.
	 */
	@Override
	protected void bindView(T bean, View view) {
	}
}
