package com.obnomex.groupon.acty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.item.UserItem;
import com.pridania.app.AppApplication;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the group-buy screens: log in a store user, start a screen, wait for a text. */
public class Shop {

    public static void login(String uid, String auth) {
        UserItem u = new UserItem();
        u.setUid(uid);
        u.setAuth(auth);
        AppApplication.setUserItem(u);
    }

    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent == null ? new Intent() : intent).setup().get();
    }

    public static boolean shows(Activity a, String text) throws Exception {
        return until(a, text, true);
    }

    public static boolean toasts(String text) throws Exception {
        return until(null, text, true);
    }

    /** Waits up to 10 s until the screen (the latest toast when a is null) shows the text, or not. */
    public static boolean until(final Activity a, final String text, final boolean shown) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown == (a == null ? text.equals(ShadowToast.getTextOfLatestToast()) : Screens.texts(a).contains(text));
            }
        }, 10000);
    }

    /** The SMS code the stand-in last sent to the phone (read from its store). */
    public static String smsCode(String phone) throws Exception {
        Scanner in = new Scanner(new URL("http://tuangou.hub.example/portal_api.php?mod=user&code=vfcode&phone="
                + phone).openStream(), "UTF-8");
        return new JSONObject(in.useDelimiter("\\A").next()).getString("result");
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    public static void tapRow(Activity a, int listId, int position) {
        ((ListView) a.findViewById(listId)).performItemClick(null, position, position);
    }
}
