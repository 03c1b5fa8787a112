/*
 * Shows the logged-in user's avatar, name and UID, and opens RegisterBbs2Acty when the avatar row
 * is tapped. The values are read again from AppApplication in every onResume, so changes made on
 * that screen appear on return. shownAvatar remembers the last URL shown, and a change between two
 * resumes sends the head-update broadcast.
 */
package com.obnomex.usecenter.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridaLio.ConstString;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.pridania.appview.RoundImageView;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.item.UserItem;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

/**
 * 个人资料：头像、用户名、UID；可修改头像(RegisterBbs2Acty)，头像改了就通知各页面刷新头像。
 */
public class View_info_set extends BaseActy {

    private TitleBar titleBar;
    private RoundImageView headRIV;
    private TextView nameTV;
    private TextView uidTV;
    private ImageLoader imageLoader = new ImageLoader();

    /** 上次显示的头像地址 */
    private String shownAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_view_set);
        titleBar = (TitleBar) findViewById(R.id.ivs_tb_titleBar);
        titleBar.setTitleText("个人资料");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        headRIV = (RoundImageView) findViewById(R.id.ivs_riv_head);
        nameTV = (TextView) findViewById(R.id.ivs_tv_name);
        uidTV = (TextView) findViewById(R.id.ivs_tv_uid);
        findViewById(R.id.ivs_ll_head).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserItem userItem = AppApplication.getUserItem();
        nameTV.setText(userItem.getUserName());
        uidTV.setText(userItem.getUid());
        String avatar = userItem.getAvatar();
        // On the first resume shownAvatar is null, so nothing is sent. Leaving with URL a and
        // returning with URL b makes the values differ, so the broadcast goes out once, and
        // shownAvatar then becomes b.
        if (shownAvatar != null && !shownAvatar.equals(avatar)) {
            // 头像已修改
            Intent broadIntent = new Intent();
            broadIntent.setAction(ConstString.BroadCast.BROAD_UPDATE_HEAD);
            AppApplication.getMyContext().sendBroadcast(broadIntent);
        }
        shownAvatar = avatar;
        imageLoader.DisplayImage(avatar, headRIV, R.drawable.uc_account_head);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivs_ll_head) {
            startActivity(new Intent(this, RegisterBbs2Acty.class));
        }
    }
}
