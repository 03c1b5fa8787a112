/*
 * List item that holds a drawable resource id and names the image row layout the adapter inflates
 * for it.
 */
package com.obnomex.game.item;

import com.cyvimex.xjjbbs.R;
import com.mp.item.Item;

public class GameImgItem extends Item
{

	@Override
	public int getItemLayoutId()
	{

		return R.layout.item_image;
	}

	private int resId;

	public int getResId()
	{
		return resId;
	}

	public void setResId(int resId)
	{
		this.resId = resId;
	}

}
