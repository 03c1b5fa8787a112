/*
 * Binds a recommended game into a compact row of icon, name and price. setObject calls the base
 * bind first, then fills the views cached by findViewsByIds, so those must be found before any
 * bind.
 */
package com.obnomex.game.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.game.item.GuessGameItem;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

/**
 * 猜你喜欢类别ItemView
 */
public class GuessGameItemView extends MyLinearLayout
{
	private ImageView gameIconIV;
	private TextView nameTV;
	private TextView priceTV;
	/**
	 * One loader per view instance, reused across binds.
	 */
	private ImageLoader imageLoader = new ImageLoader();

	public GuessGameItemView(Context context)
	{
		super(context);
	}

	public GuessGameItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void findViewsByIds()
	{
		gameIconIV = (ImageView) findViewById(R.id.igi_iv_gameIcon);
		nameTV = (TextView) findViewById(R.id.igi_tv_name);
		priceTV = (TextView) findViewById(R.id.igi_tv_price);
	}

	@Override
	public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener)
	{
		super.setObject(item, position, onViewClickListener);
		
		GuessGameItem guessGameItem = (GuessGameItem) item;
		// A null item leaves the row showing the data from the previous bind.
		if (guessGameItem != null)
		{
			// Icon loads by URL through the loader, with the default game drawable as the
			// fallback.
			imageLoader.DisplayImage(guessGameItem.getIcon(),gameIconIV,R.drawable.img_default_gc_normal);
			nameTV.setText(guessGameItem.getName());
			// Shows the raw price value, where the download options row shows the formatted price.
			priceTV.setText(guessGameItem.getPrice());
		}
	}

	
	
}
