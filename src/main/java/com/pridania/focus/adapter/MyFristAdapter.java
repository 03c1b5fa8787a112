/*
 * Pages a list of modules eight at a time. Each page is a GridView with its own ModsGridAdapter
 * built from a copy of that page's slice, and all pages share one ImageLoader. A tap passes the
 * module and its index in the full list to ADSUtil.jump.
 */
package com.pridania.focus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Tools.UtilTool.ADSUtil;
import com.obnomex.convinient.adapter.ConvBaseAdapter;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.bbs.bean.Mods;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚焦页的快捷功能块：每页两行四列，最多两页；点击按功能块的 code 跳转
 */
public class MyFristAdapter extends PagerAdapter {

    private static final int PAGE_SIZE = 8;

    private List<Mods> mods;
    private Context context;
    private ImageLoader imageLoader = new ImageLoader();

    public MyFristAdapter(List<Mods> mods, Context context) {
        this.mods = mods;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (mods == null || mods.isEmpty()) {
            return 0;
        }
        // Ceiling division: 8 modules give 1 page, 9 give 2, 13 give (13+7)/8 = 2, and 17 give 3.
        return (mods.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int page) {
        final int start = page * PAGE_SIZE;
        // With 13 modules, page 1 covers indexes 8 to 12. The slice is copied into a new
        // ArrayList, so the page's clicks keep using the modules it shows even if the source list
        // changes later.
        final List<Mods> pageMods = new ArrayList<Mods>(mods.subList(start, Math.min(start + PAGE_SIZE, mods.size())));
        GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.focus_mods_page, container, false);
        grid.setAdapter(new ModsGridAdapter(context, pageMods, imageLoader));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adds the page offset back, so page 1's third cell reports index 8 + 2 = 10.
                ADSUtil.jump(context, pageMods.get(position), start + position);
            }
        });
        // The grid itself is returned as the page key, which is why isViewFromObject compares by
        // identity and destroyItem removes it directly.
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 功能块格子：图标加名称，MoreMods 也用它
     */
    public static class ModsGridAdapter extends ConvBaseAdapter<Mods> {

        private ImageLoader imageLoader;

        public ModsGridAdapter(Context context, List<Mods> list, ImageLoader imageLoader) {
            super(context, list, R.layout.focus_mods_item);
            this.imageLoader = imageLoader;
        }

        @Override
        protected void bindView(Mods m, View view) {
            ImageView icon = (ImageView) view.findViewById(R.id.fmi_iv_icon);
            TextView name = (TextView) view.findViewById(R.id.fmi_tv_name);
            name.setText(m.getName());
            // Passes img_default_focus as the placeholder resource for the icon.
            imageLoader.DisplayImage(m.getIcon(), icon, R.drawable.img_default_focus);
        }
    }
}
