/*
 * Binds an AddressItem into one list row. setObject fills in the name, the phone and the joined
 * full address, and shows the default tag only for isdefault "1". It then picks a mode from
 * isChooseImg: selection mode shows the check image and hides the edit/delete bar, and manage mode
 * does the reverse. Clicks on edit and delete go to the adapter's listener with the row position,
 * so one listener can tell the rows and the two actions apart by view and position.
 */
package com.obnomex.groupon.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.game.itemview.MyLinearLayout;
import com.obnomex.groupon.item.AddressItem;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

/**
 * 收货地址一行：选择地址时显示选中标记，管理地址时显示编辑、删除。
 */
public class AddressItemView extends MyLinearLayout {

    private TextView nameTV;
    private TextView phoneTV;
    private TextView addressTV;
    private TextView defaultTV;
    private ImageView chosenIV;
    private View manageLL;

    public AddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViewsByIds() {
        nameTV = (TextView) findViewById(R.id.iad_tv_name);
        phoneTV = (TextView) findViewById(R.id.iad_tv_phone);
        addressTV = (TextView) findViewById(R.id.iad_tv_address);
        defaultTV = (TextView) findViewById(R.id.iad_tv_default);
        chosenIV = (ImageView) findViewById(R.id.iad_iv_chosen);
        manageLL = findViewById(R.id.iad_ll_manage);
        // Only the edit and delete labels get this view as their click listener in this method.
        findViewById(R.id.iad_tv_edit).setOnClickListener(this);
        findViewById(R.id.iad_tv_delete).setOnClickListener(this);
    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);
        AddressItem addressItem = (AddressItem) item;
        nameTV.setText(addressItem.getName());
        phoneTV.setText(addressItem.getPhone());
        addressTV.setText(addressItem.getFullAddress());
        defaultTV.setVisibility("1".equals(addressItem.getIsdefault()) ? View.VISIBLE : View.GONE);
        if (addressItem.isChooseImg()) {
            // INVISIBLE rather than GONE keeps the image's space, so chosen and unchosen rows stay
            // aligned.
            chosenIV.setVisibility(addressItem.isChosen() ? View.VISIBLE : View.INVISIBLE);
            manageLL.setVisibility(View.GONE);
        } else {
            chosenIV.setVisibility(View.GONE);
            manageLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // When the listener is null, clicks are ignored.
        if (onViewClickListener != null) {
            onViewClickListener.onViewClick(v, position);
        }
    }
}
