/*
 * Binds a topic item into a banner row of a wide image and an optional title. The image is loaded
 * at close to full screen width, and the title is hidden when the topic has no name. setObject
 * relies on findViewsByIds having cached both views first.
 */
package com.obnomex.game.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Tools.UtilTool.Util;
import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.game.item.TopicsItem;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

public class TopicsItemView extends MyRelativeLayout
{
	private ImageLoader imageLoader;
	private ImageView imageIV;
	private TextView nameTV;

	public TopicsItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public TopicsItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	
	}

	public TopicsItemView(Context context)
	{
		super(context);
	}

	@Override
	public void findViewsByIds()
	{
		imageIV = (ImageView) findViewById(R.id.it_iv_icon);
		nameTV = (TextView) findViewById(R.id.it_tv_title);

	}

	@Override
	public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener)
	{
		super.setObject(item, position, onViewClickListener);

		TopicsItem topicsItem = (TopicsItem) item;
		if (topicsItem != null)
		{
			// A new loader is created on every bind and replaces the previous one.
			imageLoader = new ImageLoader();
			// Target width is the screen width minus 20, e.g. a screen width of 1080 gives 1060,
			// passed to the loader to size the image.
			int width = Util.getScreenWidth() - 20;
			imageLoader.loadImageAnsyW(topicsItem.getImage(), imageIV, R.drawable.img_default_happy, width);

			
			if(!TextUtils.isEmpty(topicsItem.getName())){
				nameTV.setText(topicsItem.getName());
			}else{
				// Visibility is only ever set to GONE here and setText does not restore it, so a
				// reused view stays hidden on later binds.
				nameTV.setVisibility(View.GONE);
			}
		}

	}
}
