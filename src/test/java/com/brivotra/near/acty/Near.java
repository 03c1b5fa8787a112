package com.brivotra.near.acty;

import android.widget.ListView;

import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.item.UserItem;
import com.pridania.app.AppApplication;

import java.util.concurrent.Callable;

/** Test helper for the near screens: log in a store user (seed.json), wait for a list's row count. */
public class Near {

    public static void login(String uid) {
        UserItem u = new UserItem();
        u.setUid(uid);
        u.setAuth(uid.equals("1001") ? "auth-1001-7f3a" : uid.equals("1002") ? "auth-1002-c41d" : "auth-1003-51aa");
        AppApplication.setUserItem(uid.length() == 0 ? null : u);
    }

    public static boolean rows(final ListView lv, final int n) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
            }
        }, 10000);
    }
}
