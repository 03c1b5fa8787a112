/*
 * Shows a GameImgItem as a single image set straight from its drawable resource id, without an
 * image loader.
 */
package com.obnomex.game.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnomex.game.item.GameImgItem;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

public class GameImgItemView extends MyLinearLayout
{
	private ImageView gameImgIV;

	public GameImgItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GameImgItemView(Context context)
	{
		super(context);
	}

	@Override
	public void findViewsByIds()
	{
		gameImgIV = (ImageView) findViewById(R.id.ii_iv_image);
	}

	@Override
	public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener)
	{
	
		// Unlike the other item views here, this bind does not call super.setObject, so the base
		// class gets no item, position or listener from it.
		GameImgItem gameImgItem = (GameImgItem) item;
		if (gameImgItem != null)
		{
			// Applied at once from resources; a null item leaves the previous image in place.
			gameImgIV.setImageResource(gameImgItem.getResId());
		}

	}
}
