/*
 * Renders a recommended game row with icon, name, size and price label, and makes its button open,
 * update, install or download the game. The button label set in setObject and the click handler
 * decide the state from the same checks in the same order: installed with an update map entry,
 * installed, downloaded file present, download running, otherwise not yet fetched. The label is
 * computed once per bind, so it changes only when setObject runs again.
 */
package com.obnomex.game.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Tools.DownloadTool.DownloadingManager;
import com.Tools.UtilTool.Util;
import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.item.GuessGameItem;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

/**
 * 猜你喜欢类别ItemView
 */
public class GameDownloadOptionsItemView extends MyRelativeLayout
{
	/**
	 * Kept for the click handler, which needs a context to open or install an app.
	 */
	private Context context;
	private ImageView gameIconIV;
	private TextView nameTV;
	private TextView sizeTV;
	private TextView downloadBtn;
	private TextView gosuTextView;
	private ImageLoader imageLoader;
	private GuessGameItem guessGameItem;
	private ItemAdapter.OnViewClickListener onViewClickListener;
	private int position;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean isRef;

	public GameDownloadOptionsItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	public GameDownloadOptionsItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public GameDownloadOptionsItemView(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public void findViewsByIds()
	{
		gameIconIV = (ImageView) findViewById(R.id.idao_iv_appIcon);
		nameTV = (TextView) findViewById(R.id.idao_tv_title);
		sizeTV = (TextView) findViewById(R.id.idao_tv_appInfo);
		downloadBtn = (TextView) findViewById(R.id.idao_tv_download);
		gosuTextView = (TextView) findViewById(R.id.idao_tv_download_label);
	}

	@Override
	public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener)
	{
		// Stored in a field because the click listener reads it later, so a click always acts on
		// the item from the latest bind.
		guessGameItem = (GuessGameItem) item;
		
		// Without a listener the button keeps any handler from an earlier bind, and the stored
		// position is not updated.
		if (onViewClickListener != null)
		{
			this.onViewClickListener = onViewClickListener;
			this.position = position;

			downloadBtn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The downloaded-file lookup key is the game name plus ".apk", e.g. a name of
					// "Foo" gives "Foo.apk".
					String appStoreFileName = guessGameItem.getName() + ".apk";
					if (AppModel.getInstance().localAppsDict.get(guessGameItem.getPackage_name()) != null)
					{// 如果已安装
						// An update map entry sends the click down the update path; a task is
						// queued only if that URL is not already downloading, so repeat clicks add
						// no duplicate task.
						if (AppModel.getInstance().info.updataMap.get(guessGameItem.getPackage_name()) != null)
						{
							if (!DownloadingManager.getInstance().isDownloading(guessGameItem.getUrl()))
							{
								AppModel.getInstance().addDownloadingTask(guessGameItem);
							}

						}
						else
						{
							// 直接打开
							Util.openApp(context, guessGameItem.getPackage_name());
						}
					}
					else if (AppModel.getInstance().downloadedApps.get(appStoreFileName) != null)
					{// 如果已经下载完毕
						// Installs by file name alone, so the name must match the key found in
						// downloadedApps.
						com.Tools.UtilTool.Util.installAPK(context, appStoreFileName);
					}
					else if (!DownloadingManager.getInstance().isDownloading(guessGameItem.getUrl()))
					{
						// 下载
						AppModel.getInstance().addDownloadingTask(guessGameItem);
					}
				}
			});
		}

		if (guessGameItem != null)
		{
			// A new loader is created on every bind and replaces the one held in the field.
			imageLoader = new ImageLoader();
			imageLoader.DisplayImage(guessGameItem.getIcon(), gameIconIV, R.drawable.img_default_gc_normal);
			nameTV.setText(guessGameItem.getName());
			sizeTV.setText(guessGameItem.getSize());
			gosuTextView.setText(guessGameItem.getPrice_format());

			// Same key as in the click handler, so label and action agree.
			String appStoreFileName = guessGameItem.getName() + ".apk";
			// 判断是否安装
			if (AppModel.getInstance().localAppsDict.get(guessGameItem.getPackage_name()) != null)
			{// 如果已安装
				// Mirrors the click branches: "更新中" while the update URL is downloading, "更新" when
				// it is not, "打开" when there is no update entry.
				if (AppModel.getInstance().info.updataMap.get(guessGameItem.getPackage_name()) != null)
				{// 判断是否有更新
					if (DownloadingManager.getInstance().isDownloading(guessGameItem.getUrl()))
					{
						downloadBtn.setText("更新中");
					}
					else
					{
						downloadBtn.setText("更新");
					}
				}
				else
				{
					downloadBtn.setText("打开");
				}
			}
			else if (AppModel.getInstance().downloadedApps.get(appStoreFileName) != null)
			{// 如果已经下载完毕
				// Checked only after the installed check, so an installed game shows an
				// install-related label only through the update path.
				downloadBtn.setText("安装");
			}
			else if (DownloadingManager.getInstance().isDownloading(guessGameItem.getUrl()))
			{
				downloadBtn.setText("下载中");
			}
			else
			{
				downloadBtn.setText("下载");
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Needs an earlier bind with a non-null listener, because the field starts null and
		// position comes from that bind.
		onViewClickListener.onViewClick(v, position);
	}

	public boolean isRef()
	{
		return isRef;
	}

	public void setRef(boolean isRef)
	{
		this.isRef = isRef;
	}
}
