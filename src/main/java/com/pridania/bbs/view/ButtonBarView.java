/*
 * A title bar that inflates its button layout into itself and exposes the child views as public
 * fields, so the hosting screen can read and change them directly. The constructor looks up each
 * child by id and registers this view as the click listener on five image buttons; the setters
 * swap icons on two of them.
 */
package com.pridania.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

public class ButtonBarView extends RelativeLayout implements
		View.OnClickListener {

	public ImageView title_btn_left;			//左侧按钮
	public ImageView title_btn_refsh;			//刷新按钮
	public ImageView title_btn_top;				//到首页按钮
	public ImageView title_btn_buttom;			//到尾页按钮
	public ImageView title_btn_left_right;		//楼主控制按钮

	public Spinner title_btn_page;			//跳页下拉菜单
	public TextView title_text_page;

	public ImageView title_gary_checked ;		//灰度空间选择
	
	public ImageView louzhucheckinput; 	//楼主设置选择控件
	public ImageView louzhucheckout;		//楼主设置散选择控件
	
	/**
	 * This two-argument constructor is the one used when the view is declared in an XML layout.
	 * Inflating with this as the root attaches the children here, which must happen first so the
	 * findViewById calls below find them.
	 */
	public ButtonBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.buttonbarview, this);
        title_btn_left =(ImageView)findViewById(R.id.title_btn_left);
		title_btn_refsh =  (ImageView)findViewById(R.id.title_btn_refsh);
		title_btn_top =  (ImageView)findViewById(R.id.title_btn_top);
		title_btn_page =  (Spinner)findViewById(R.id.title_spinner_page);
		title_text_page = (TextView)findViewById(R.id.title_text_page);
		title_btn_buttom  =  (ImageView)findViewById(R.id.title_btn_buttom);
		title_btn_left_right =  (ImageView)findViewById(R.id.title_btn_left_right);
		title_gary_checked = (ImageView)findViewById(R.id.title_gary_checked);

		// The resource ids here differ from the field names.
		louzhucheckinput = (ImageView) findViewById(R.id.louzhucheck);
		louzhucheckout = (ImageView) findViewById(R.id.louzhucheck_canel);
		
		// Only these five buttons get this listener; the spinner, text, grey-mode and floor-owner
		// views receive none here.
		title_btn_left.setOnClickListener(this);
		title_btn_refsh.setOnClickListener(this);
		title_btn_top.setOnClickListener(this);
		title_btn_buttom.setOnClickListener(this);
		title_btn_left_right.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// No button actions are handled here yet
		switch (v.getId())
		{
		default:
			return;
		}
	}

	/**
	 * Takes a drawable resource id.
	 */
	public void setpopImg(int res)
	{
		title_btn_left.setImageResource(res);
	}
	
	public void setpageText(String text) {
		
	}

	public void setrefshImg(int refsh_ic) {
		title_btn_refsh.setImageResource(refsh_ic);		
	}
}
