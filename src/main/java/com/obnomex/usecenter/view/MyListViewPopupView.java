/*
 * Dialog built from dlg_listview_popup with a title and a list of strings. Tapping a row closes it
 * and reports the row index and text, and tapping outside closes it without a callback.
 */
package com.obnomex.usecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

/**
 * 带标题的列表选择对话框，点中一项后回调并关闭。
 */
public class MyListViewPopupView extends Dialog {

    /**
     * position indexes the items array passed to the constructor; itemStr is the text at that
     * index.
     */
    public interface OnDlgItemOnClickListener {
        void onDlgItemOnClick(int position, String itemStr);
    }

    public MyListViewPopupView(Context context, String title, final String[] items,
            final OnDlgItemOnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_listview_popup);
        ((TextView) findViewById(R.id.dlp_tv_title)).setText(title);
        ListView listView = (ListView) findViewById(R.id.dlp_lv_items);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_dlg_listview_popup,
                R.id.idlp_tv_text, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed first, so the listener runs with it already closing.
                dismiss();
                if (listener != null) {
                    // items is read directly, so the text always matches the array as given to the
                    // constructor.
                    listener.onDlgItemOnClick(position, items[position]);
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
