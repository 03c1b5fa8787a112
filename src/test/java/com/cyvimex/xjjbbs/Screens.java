package com.cyvimex.xjjbbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnomex.usecenter.item.UserItem;
import com.pridania.app.AppApplication;
import com.pridania.app.Welcome;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helper: runs the main looper while the stand-in server's replies arrive, and starts the app. */
public class Screens {

    /** Idles the main looper until cond holds or ms pass; returns whether it held. */
    public static boolean waitFor(Callable<Boolean> cond, long ms) throws Exception {
        // Real wall-clock time, because replies arrive on other threads.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Runs queued main-thread tasks, including posted replies, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return true;
            }
            // The condition is checked at least once, even when ms is 0.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The 20 ms pause gives background threads time to post before the next idle.
            Thread.sleep(20);
        }
    }

    /** Idles the main looper for ms of real time, so that replies on other threads are handled. */
    public static void settle(long ms) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Never true, so settle always lasts the full ms.
                return false;
            }
        }, ms);
    }

    /** A store user (seed*.json) as the current user; uid null logs out. */
    public static UserItem login(String uid, String name, String auth) {
        UserItem u = new UserItem();
        u.setUid(uid);
        u.setUserName(name);
        u.setAuth(auth);
        // A null uid clears the current user. The built item is still returned.
        AppApplication.setUserItem(uid == null ? null : u);
        return u;
    }

    /** Logged out, no saved accounts (the account table outlives a test: AppApplication keeps its SQLHelper). */
    public static void logout() {
        AppApplication.setUserItem(null);
        // Removes every row of the account table.
        AppApplication.getSQLHelper().getWritableDatabase().delete("account", null, null);
    }

    /** Waits up to 30 s until the latest toast says text. */
    public static boolean toast(final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 30000);
    }

    /** The stand-in's Store.get().list(name) or .obj(name) as JSON text (the store is outside Robolectric's class loader). */
    public static String store(String method, String name) throws Exception {
        Class<?> store = ClassLoader.getSystemClassLoader().loadClass("stubs.server.Store");
        // Store.get() is static, so it is invoked with null. String.valueOf turns a null result
        // into "null".
        return String.valueOf(store.getMethod(method, String.class).invoke(store.getMethod("get").invoke(null), name));
    }

    /** Starts the launcher screen and follows it to MainActivity. */
    public static MainActivity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher).setup().get();
        // Lets Welcome's background work finish in real time.
        settle(500);
        // Moves the looper clock on 3 s, so Welcome's delayed start of the next screen runs
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives the first tab's content time to load.
        settle(1500);
        return main;
    }

    /** The texts shown on a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The non-empty texts of the visible views in view (also one not attached, e.g. a list row). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
