package com.brivotra.near.acty;

import android.widget.ListView;

import com.cyvimex.xjjbbs.Screens;

/** Test helper for the near screens: log in a store user (seed.json), wait for a list's row count. */
public class Near {

    public static void login(String uid) {
        // An empty uid logs out. Any uid other than 1001 or 1002 gets the third auth string.
        Screens.login(uid.length() == 0 ? null : uid, "",
                uid.equals("1001") ? "auth-1001-7f3a" : uid.equals("1002") ? "auth-1002-c41d" : "auth-1003-51aa");
    }

    /**
     * True only once the adapter exists and has exactly n rows, within 10 s.
     */
    public static boolean rows(final ListView lv, final int n) throws Exception {
        return Screens.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n, 10000);
    }
}
