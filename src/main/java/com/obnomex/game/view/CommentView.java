/*
 * Comment input bar that inflates its own layout into itself and exposes the text field and the
 * close and submit icons as public fields. Each constructor runs initView, so the child views
 * exist as soon as construction finishes. It registers itself as the click listener for both
 * icons, but its onClick takes no action for any id, so behaviour comes from listeners the host
 * sets on the public fields.
 */
package com.obnomex.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvimex.xjjbbs.R;

/**
 * 评论
 * 
 */
public class CommentView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Public so the hosting screen can read the typed text and attach its own icon listeners.
	 */
	public EditText editText;
	public ImageView closeIM, submitIM;

	private Context context;

	private LayoutInflater inflater;

	public CommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommentView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Attaches the inflated children to this layout, which must happen before the findViewById
		// calls below can find them.
		inflater.inflate(R.layout.comment_view, this);

		editText = (EditText) findViewById(R.id.comment_tv);
		closeIM = (ImageView) findViewById(R.id.comment_close_im);
		submitIM = (ImageView) findViewById(R.id.comment_submit_im);

		// A listener set later by the host on either icon replaces this one.
		closeIM.setOnClickListener(this);
		submitIM.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every id falls to the default branch, so clicks routed here do nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}
}
