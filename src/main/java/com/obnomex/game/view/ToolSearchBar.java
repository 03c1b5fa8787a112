/*
 * Compound search bar that inflates its layout into itself and exposes the text field and search
 * icon as public fields, so the host can read them and attach listeners.
 */
package com.obnomex.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvimex.xjjbbs.R;

public class ToolSearchBar extends LinearLayout {

	public EditText editText;
	
	public ImageView searchIM;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	public ToolSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public ToolSearchBar(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Both constructors route here, so editText and searchIM are set however the view is created.
	 */
	private void initView(Context context){
		this.context = context;
		inflater =LayoutInflater.from(context);
		inflater.inflate(R.layout.tool_search_abr, this);
		editText = (EditText) findViewById(R.id.tool_search_edt);
		searchIM = (ImageView) findViewById(R.id.tool_search_im);
	}
}
