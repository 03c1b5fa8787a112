/*
 * Each cell binds one SmileyBean's image resource, and a click writes that bean's str into the
 * attached EditText. The EditText can be attached after construction, and clicks do nothing until
 * it is set.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.pridania.bbs.bean.SmileyBean;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 表情格子，点击把表情代码插入到输入框的光标处
 */
public class SimleAdapter extends Bbs_ListAdapter<SmileyBean> {

	private EditText textView;

	public SimleAdapter(ArrayList<SmileyBean> list, Context context) {
		super(context, list);
	}

	public void setTextView(EditText textView) {
		this.textView = textView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_smiley_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.bbs_smiley_item_image);
		final SmileyBean bean = list.get(position);
		// 0 is not a valid resource id, so it is skipped; a recycled cell then keeps the image it
		// showed before.
		if (bean.getId() != 0) {
			image.setImageResource(bean.getId());
		}
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (textView == null)
					return;
				// getSelectionStart returns -1 when there is no cursor, and the result is clamped
				// to 0. Example: with the cursor at 5 in "hello world", the code is inserted right
				// after hello.
				int start = Math.max(textView.getSelectionStart(), 0);
				textView.getText().insert(start, bean.getStr());
			}
		});
		return convertView;
	}
}
