package com.obnomex.groupon.acty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.Screens;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Test helper for the group-buy screens: start a screen, wait for a text. */
public class Shop {

    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        // A null intent becomes an empty one for screens that need no extras.
        return Robolectric.buildActivity(c, intent == null ? new Intent() : intent).setup().get();
    }

    public static boolean shows(Activity a, String text) throws Exception {
        return until(a, text, true);
    }

    /** Waits up to 10 s until the screen shows the text, or not. */
    public static boolean until(final Activity a, final String text, final boolean shown) throws Exception {
        // With shown false this waits for the text to disappear; it returns false after 10 s.
        return Screens.waitFor(() -> shown == Screens.texts(a).contains(text), 10000);
    }

    /** The SMS code the stand-in last sent to the phone (read from its store). */
    public static String smsCode(String phone) throws Exception {
        // The store keeps codes as a JSON object keyed by phone. getString throws if no code was
        // sent to that phone.
        return new JSONObject(Screens.store("obj", "vfcodes")).getString(phone);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; returns
     * null if none matches.
     */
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

    /**
     * No row view is passed and the position doubles as id, so this suits only listeners that read
     * the position.
     */
    public static void tapRow(Activity a, int listId, int position) {
        ((ListView) a.findViewById(listId)).performItemClick(null, position, position);
    }
}
