/*
 * Empty-state view that inflates load_nodata_view into itself and exposes its two text views, so
 * the host can set a main title and a smaller line.
 */
package com.Tools.errorViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

public class LoadNODataView extends RelativeLayout {

    public LoadNODataView(Context context) {
        super(context);
        initView(context);
    }

    public LoadNODataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoadNODataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both are public and filled in initView, which every constructor calls, so they are set once
     * construction returns.
     */
    public TextView bigTitleTv;
    public TextView smallTitleTv;

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root the layout's views become children, so the lookups below search them.
        inflater.inflate(R.layout.load_nodata_view, this);
        bigTitleTv = (TextView) findViewById(R.id.load_nodata_nodata);
        smallTitleTv = (TextView) findViewById(R.id.load_nodata_frefresh);
    }

}
