/*
 * Follows apps through download, install, open, update, delete and clear, with AppDetailsActy
 * starting downloads and GCAppManagerActy showing them in tabs. An installed package with a
 * launcher activity is set up in Robolectric's package manager before AppModel is reset, so the
 * model sees it as installed and older than the store's version. A receiver on the
 * BROADCAST_RECEIVE action records each broadcast's type in seen, and at the second broadcast it
 * also records the manager's first child row. AppModel is a singleton, so it is freed both before
 * and after the test.
 */
package com.obnomex.game.acty;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.view.*;
import android.widget.*;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.game.appModel.AppModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Download (broadcasts, labels), install, open, update; the manager's tabs, delete, clear. */
@RunWith(RobolectricTestRunner.class)
public class GCAppManagerActyTest {

    /**
     * Filled by the receiver in arrival order: the type extra of each broadcast as text, -1 when
     * it is missing, plus one name-and-label entry after the second broadcast.
     */
    private final List<String> seen = new ArrayList<String>();

    /**
     * Returns the first laid-out child of the list that shows the given text, or null. Only rows
     * currently laid out are searched, and the first match ends the loop.
     */
    private static View row(ExpandableListView list, String name) {
        ArrayList<View> found = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Clicks a tab and lets the UI settle for 300 ms so the list shows that tab's rows before they
     * are read.
     */
    private static void tab(GCAppManagerActy m, int id) throws Exception {
        m.findViewById(id).performClick();
        Screens.settle(300);
    }

    @Test
    public void downloadInstallOpenUpdateDeleteClear() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 靖江掼蛋 1.0.0 (the store has 1.0.5) is installed, with a launcher screen
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.guandan";
        pi.versionName = "1.0.0";
        pi.applicationInfo = new ApplicationInfo();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(pi);
        ComponentName main = new ComponentName(pi.packageName, "Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        // Freed after the package is installed, so the next getInstance builds a model that sees
        // this package.
        AppModel.freeInstance();

        AppDetailsActy d = Robolectric.buildActivity(AppDetailsActy.class, new Intent().putExtra("pid", "2")).setup().get();
        TextView guess = (TextView) d.findViewById(R.id.aad_tv_download);
        // Waits until the guess button shows its download label and the participant label is
        // filled, which means the details reply has arrived.
        assertTrue(Screens.waitFor(() -> "下载".equals(guess.getText().toString())
                && ((TextView) d.findViewById(R.id.tb_tv_right)).length() > 0, 10000));
        GCAppManagerActy m = Robolectric.buildActivity(GCAppManagerActy.class).setup().get();
        ExpandableListView list = (ExpandableListView) m.findViewById(R.id.gc_do_manager_listView);
        // broadcast types; at the first progress, the manager's downloading row
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) {
                seen.add("" + i.getIntExtra("type", -1));
                // At the second broadcast, the downloading row of group 0 is built from the
                // manager's adapter and its name and status are recorded. This becomes the third
                // entry of seen.
                if (seen.size() == 2) {
                    View v = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
                    seen.add(((TextView) v.findViewById(R.id.gc_doing_item_name)).getText() + " "
                            + ((TextView) v.findViewById(R.id.gc_doing_tv_download)).getText());
                }
            }
        }, new IntentFilter("BROADCAST_RECEIVE"));

        // the guess slot (开心消消乐): added, progress, complete; its label follows to 安装
        guess.performClick();
        assertTrue(Screens.waitFor(() -> "安装".equals(guess.getText().toString()), 10000));
        // The first two types and the row snapshot must arrive in this order, and the last entry
        // of seen is the type of the final broadcast.
        assertEquals(asList("6", "0", "开心消消乐 下载中"), seen.subList(0, 3));
        assertEquals("1", seen.get(seen.size() - 1));
        // The main download button fetches this screen's own app, after which two downloaded apps
        // wait to be installed.
        d.findViewById(R.id.aad_btn_download_legal).performClick();
        assertTrue(Screens.waitFor(() -> AppModel.getInstance().unInstalledApps.size() == 2, 10000));

        tab(m, R.id.gc_do_manager_downloaded);
        assertTrue(Screens.texts(m).containsAll(asList("清空", "未安装", "开心消消乐", "连连看", "安装")));
        row(list, "连连看").findViewById(R.id.gc_doing_tv_download).performClick();
        Intent install = shadowOf(m).getNextStartedActivity();
        // The install intent uses the APK MIME type and points at a file named after the app.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/连连看.apk"));
        // Delete must remove the row entirely, not just change its label.
        row(list, "连连看").findViewById(R.id.gc_doing_item_delete).performClick();
        Screens.settle(300);
        assertFalse(Screens.texts(m).contains("连连看"));

        tab(m, R.id.gc_do_manager_upload);
        // The update tab shows the installed version next to the store's version, with one app to
        // update.
        assertTrue(Screens.texts(m).containsAll(asList("有更新（1）", "靖江掼蛋", "1.0.0 | 更新到1.0.5", "更新")));
        row(list, "靖江掼蛋").findViewById(R.id.gc_updata_tv_download).performClick();
        // Updating the installed package moves it into installedApps, so its row reads installed
        // with an open button.
        assertTrue(Screens.waitFor(() -> AppModel.getInstance().installedApps.size() == 1, 10000));
        tab(m, R.id.gc_do_manager_downloaded);
        assertTrue(Screens.texts(m).containsAll(asList("已安装", "靖江掼蛋", "打开")));
        row(list, "靖江掼蛋").findViewById(R.id.gc_doing_tv_download).performClick();
        // The open button must start the component registered with the launcher filter above.
        assertEquals(main, shadowOf(m).getNextStartedActivity().getComponent());

        // tb_tv_right clears the downloads on this screen; afterwards the no-data view shows and
        // downloadedApps is empty.
        tab(m, R.id.tb_tv_right);
        assertEquals(View.VISIBLE, m.findViewById(R.id.gc_do_loadnodata).getVisibility());
        assertTrue(AppModel.getInstance().downloadedApps.isEmpty());
        // Freed again so the singleton's state does not carry into other tests.
        AppModel.freeInstance();
    }
}
