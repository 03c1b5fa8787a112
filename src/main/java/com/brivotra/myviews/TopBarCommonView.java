/*
 * A reusable top bar that inflates its own layout, takes its title and button label from XML
 * attributes, and routes clicks. The back area finishes the hosting Activity, and the submit text
 * calls whatever CallBackForView was registered. Submit clicks do nothing until a callback is set
 * through setCallBackForView.
 */
package com.brivotra.myviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotra.infoustils.CallBackForView;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

public class TopBarCommonView extends LinearLayout implements View.OnClickListener {

	public LinearLayout tv_back;

	public LinearLayout tv_right;

	public TextView top_title;
	public TextView tv_submit;
	public Context context;
	public CallBackForView myCallBackForView;

	public void setCallBackForView(CallBackForView myCallBackForView) {
		this.myCallBackForView = myCallBackForView;
	}

	public TopBarCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	@SuppressLint("NewApi")
	public TopBarCommonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;

		// Inflated with a null parent, so the layout's root params are dropped and the explicit
		// FILL_PARENT params passed to addView size it instead.
		View view = LayoutInflater.from(context).inflate(R.layout.topbar_fragment, null);
		addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarCommonView);

		// index 0: title text, index 1: button text
		String title_name = a.getString(0);
		String btn_name = a.getString(1);

		// These lookups only succeed after the inflated layout has been added above, since
		// findViewById searches this view's children.
		tv_back = (LinearLayout) findViewById(R.id.tv_back);

		tv_right = (LinearLayout) findViewById(R.id.tv_right);
		top_title = (TextView) findViewById(R.id.tv_title);
		tv_submit = (TextView) findViewById(R.id.tv_submit);

		tv_back.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		// A missing or empty attribute leaves the text from the inflated layout in place.
		if (!StringUtils.isEmpty(title_name)) {
			top_title.setText(title_name);
		}
		if (!StringUtils.isEmpty(btn_name)) {
			tv_submit.setText(btn_name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			((Activity) context).finish();
			break;
		case R.id.tv_submit:
			if (myCallBackForView != null) {
				myCallBackForView.submit_click();
			}
			break;

		}
	}

}
