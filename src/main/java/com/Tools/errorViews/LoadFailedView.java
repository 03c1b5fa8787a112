/*
 * Error view that inflates load_failed_view into itself and exposes its message text and reload
 * area for the host to fill in and wire up.
 */
package com.Tools.errorViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

public class LoadFailedView extends RelativeLayout {

    public LoadFailedView(Context context) {
        super(context);
        initView(context);
    }

    public LoadFailedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoadFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Public and set in initView, so a host can change the message or attach a retry listener to
     * reload.
     */
    public TextView errText;
    public  RelativeLayout reload;

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, which lets
        // findViewById below find them.
        inflater.inflate(R.layout.load_failed_view, this);
        errText = (TextView) findViewById(R.id.load_failed_failed);
        reload= (RelativeLayout) findViewById(R.id.reload);
    }
}
