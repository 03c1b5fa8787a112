/*
 * Binds a comment item into a row showing the poster's round head image, name, source channel,
 * message and date. findViewsByIds must run before setObject, because setObject writes into the
 * views it caches. clearData drops the image loader and the head view, so setObject must not run
 * after it.
 */
package com.obnomex.game.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.pridania.appview.RoundImageView;
import com.pridania.tool.DateTools;
import com.obnomex.game.item.GameCommentItem;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

public class GameCommentItemView extends MyLinearLayout
{
	private TextView fromTV;
	private TextView timeTV;
	private TextView nameTV;
	private TextView contentTV;
	private RoundImageView headRIV;
	/**
	 * One loader per view instance, reused on every bind until clearData sets it to null.
	 */
	private ImageLoader imageLoader = new ImageLoader();

	public GameCommentItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GameCommentItemView(Context context)
	{
		super(context);
	}

	@Override
	public void findViewsByIds()
	{
		headRIV = (RoundImageView) findViewById(R.id.igc_iv_playerHead);
		nameTV = (TextView) findViewById(R.id.igc_tv_playerName);
		fromTV = (TextView) findViewById(R.id.igc_tv_from);
		contentTV = (TextView) findViewById(R.id.igc_tv_content);
		timeTV = (TextView) findViewById(R.id.igc_tv_time);

	}

	@Override
	public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener)
	{
		super.setObject(item, position, onViewClickListener);

		// A null item skips every setText, so the views keep whatever the previous bind put there.
		GameCommentItem gameCommentItem = (GameCommentItem) item;
		if (gameCommentItem != null)
		{
			// The default round head drawable is passed as the fallback image while the avatar
			// loads.
			imageLoader.DisplayImage(gameCommentItem.getAvtar(), headRIV, R.drawable.default_round_head);
			nameTV.setText(gameCommentItem.getUsername());
			fromTV.setText(gameCommentItem.getFrom_channel());
			contentTV.setText(gameCommentItem.getMessage());
			// The raw dateline value goes through DateTools to become year-month-day text.
			timeTV.setText(DateTools.getStrTime_ymd(gameCommentItem.getDateline()));
		}
	}

	/**
	 * 清除数据
	 */
	public void clearData()
	{

		// Clears only the loader and head view references; the text views stay set.
		if (imageLoader != null)
		{
			imageLoader = null;
		}

		headRIV = null;
	}
}
