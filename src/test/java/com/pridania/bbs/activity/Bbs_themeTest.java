/*
 * Drives the board screen Bbs_theme under Robolectric, opening it by fid and checking which
 * subjects its list shows after paging, sorting, type filtering, menu modes and password entry,
 * and that a thread posted with two pictures reaches the server's thread page. Loading is
 * asynchronous, so checks go through expect, which polls the list through Screens.waitFor for up
 * to ten seconds. The helpers expect, open and pwDialog are also called from Bbs_viewthreadTest.
 * After each test, Bbs_viewthreadTest.login(0) logs the account out, so a test that logs in does
 * not leave that account for the next one.
 */
package com.pridania.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotra.activity.piclist.SelectImgActivity;
import com.brivotra.dialog.UpdateBbs_Dialog;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.ConstString;
import com.pridania.bbs.bean.Bbs_bean_subforum;
import com.pridania.bbs.bean.Bbs_bean_theme;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A board: pages, sort, type filter, ad header, modes, password, 发帖 with pictures. */
@RunWith(RobolectricTestRunner.class)
public class Bbs_themeTest {

    /**
     * These are the first subjects of page one and page two of board 2, and they are used as list
     * prefixes in several tests.
     */
    static final String P1 = "周末去哪儿玩", P2 = "长江大桥附近哪里好停车？";

    /** The threads (or sub-forums) the board lists, header left out. */
    static List<String> rows(Activity a) {
        // Reads the adapter each time rather than caching it, because the screen may replace the
        // adapter while loading.
        ListView l = (ListView) a.findViewById(R.id.listview_tabulation);
        List<String> out = new ArrayList<String>();
        // The adapter is checked on every pass, so a list that has no adapter yet gives an empty
        // result instead of throwing.
        for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
            Object o = l.getAdapter().getItem(i);
            // Null items are skipped, which keeps the header row out of the result; any other item
            // that is not a thread is cast to a sub-forum.
            if (o != null) {
                out.add(o instanceof Bbs_bean_theme ? ((Bbs_bean_theme) o).getSubject() : ((Bbs_bean_subforum) o).getName());
            }
        }
        return out;
    }

    static int tid(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.listview_tabulation);
        // Indexes past the header views, so with one ad header the first thread is item 1; if that
        // row is a sub-forum, the cast throws ClassCastException.
        return ((Bbs_bean_theme) l.getAdapter().getItem(l.getHeaderViewsCount())).getTid();
    }

    /** Waits until the board lists these rows first (and size rows unless -1). */
    static void expect(Activity a, int size, String... first) throws Exception {
        // Rows are joined with commas and compared by prefix, so expect(a, 5, P1) passes once five
        // rows show and the first one is P1, and a size of -1 skips the count. The failure message
        // is evaluated before the wait starts, so it shows the rows as they were at the call, not
        // the last rows seen.
        assertTrue(rows(a) + "", Screens.waitFor(() -> (size < 0 || rows(a).size() == size)
                && String.join(",", rows(a)).startsWith(String.join(",", first)), 10000));
    }

    static Bbs_theme open(int fid) {
        // setup runs create, start and resume, so the board has started loading when this returns.
        return Robolectric.buildActivity(Bbs_theme.class, new Intent().putExtra("fid", fid)).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String page(Activity a) {
        return ((TextView) a.findViewById(R.id.title_text_page)).getText().toString();
    }

    static void menu(Activity a, int item) {
        click(a, R.id.title_click_layout);
        // The title tap opens a popup window, and the item is looked up in the application's
        // latest popup.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @After
    public void logout() {
        // Runs after every test, including those that never log in.
        Bbs_viewthreadTest.login(0);
    }

    @Test
    public void pagesSortAndTypeFilter() throws Exception {
        Bbs_theme a = open(2);
        // Board 2 holds six threads at five per page: page one lists five, page two lists one, and
        // the title shows current/total as in 1/2.
        expect(a, 5, P1);
        assertEquals("1/2", page(a));
        click(a, R.id.title_btn_buttom);
        expect(a, 1, P2);
        assertEquals("2/2", page(a));
        click(a, R.id.title_btn_top);
        expect(a, 5, P1);
        // Tapping the page text opens a list with one row per page, which here gives two rows.
        click(a, R.id.title_text_page);
        ListView pages = (ListView) a.findViewById(R.id.list_bottom);
        assertEquals(2, pages.getAdapter().getCount());
        shadowOf(pages).performItemClick(1);
        expect(a, 1, P2);
        // The refresh callbacks are called directly with a null view. A header refresh returns to
        // page one, and a footer refresh then shows only page two's single row, so it replaces the
        // list rather than appending to it.
        a.onHeaderRefresh(null);
        expect(a, 5, P1);
        a.onFooterRefresh(null);
        expect(a, 1, P2);

        click(a, R.id.title_btn_left);
        // The bar buttons change the order: one puts a different thread first, and the other
        // restores P1 first with a different second row.
        click(a, R.id.btn_bar_right);
        expect(a, 5, "江边夜跑有伴吗", P2);
        click(a, R.id.btn_bar_left);
        expect(a, 5, P1, "分享几张江阴大桥的夜景");
        click(a, R.id.title_btn_left);
        GridView types = (GridView) a.findViewById(R.id.order_by_bbs_gridview);
        // The type grid is filled asynchronously, so the wait is on its adapter reaching three
        // entries before one is tapped.
        assertTrue(Screens.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3, 10000));
        shadowOf(types).performItemClick(2);
        expect(a, 2, "分享几张江阴大桥的夜景", "滨江公园周末赏花照片");
    }

    @Test
    public void adHeaderAndModes() throws Exception {
        Bbs_theme a = open(2);
        ListView l = (ListView) a.findViewById(R.id.listview_tabulation);
        // Waits for one header view plus five rows before tapping, because the header is added
        // only when the ad arrives.
        assertTrue(Screens.waitFor(() -> l.getHeaderViewsCount() == 1 && rows(a).size() == 5, 10000));
        // Position 0 is the ad header, and tapping it starts the thread screen for tid 103.
        shadowOf(l).performItemClick(0);
        Intent ad = shadowOf(a).getNextStartedActivity();
        assertEquals(Bbs_viewthread.class.getName(), ad.getComponent().getClassName());
        assertEquals(103, ad.getIntExtra("tid", 0));
        // Each menu item switches the board to another listing, and each of these listings holds
        // one thread.
        menu(a, R.id.imageView2);
        expect(a, 1, "靖江哪里修手机靠谱");
        menu(a, R.id.imageView3);
        expect(a, 1, "江边夜跑有伴吗");
        menu(a, R.id.imageView4);
        expect(a, 1, "江边钓鱼");
        menu(a, R.id.imageView5);
        // The last menu item shows the board's description text in place of the list.
        TextView about = (TextView) a.findViewById(R.id.bbs_about);
        assertTrue(Screens.waitFor(() -> about.isShown() && about.getText().toString().contains("说说身边的事"), 10000));
        // a board with only sub-forums answers -550: its sub-forums show instead
        expect(open(8), 1, "二手交易");
    }

    static void pwDialog(String pw) throws Exception {
        // Waits until the newest dialog is the password dialog and is showing, because it opens
        // only after the board's first answer arrives.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateBbs_Dialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.update_bbs_password)).setText(pw);
        d.findViewById(R.id.update_bbs_yes).performClick();
    }

    @Test
    public void passwordBoard() throws Exception {
        Bbs_theme a = open(7);
        // A wrong password gives a toast and the dialog is shown again, so the second pwDialog
        // waits for that new dialog.
        pwDialog("wrong");
        assertTrue(Screens.toast("密码错误"));
        pwDialog("jj2014");
        expect(a, 1, "八十年代的靖江老街");
        // the next visit finds the saved password (no dialog answered)
        expect(open(7), 1, "八十年代的靖江老街");
    }

    @Test
    public void newThreadWithPictures() throws Exception {
        // Posting needs an account, so user 1001 logs in and the tear-down logs out again.
        Bbs_viewthreadTest.login(1001);
        Bbs_theme board = open(3);
        click(board, R.id.bbs_reserve);
        // The composer is built from the intent that the board's post button started.
        NewBbs_newthread a = Robolectric.buildActivity(NewBbs_newthread.class, shadowOf(board).getNextStartedActivity())
                .setup().get();
        Button img = (Button) a.findViewById(R.id.bbs_newthread_img);
        img.performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectImgActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        for (int n = 0; n < 2; n++) {
            // Each temporary file holds two bytes that differ by n, so the two pictures are
            // distinct files.
            paths.add(Files.write(File.createTempFile("pic", ".png").toPath(), new byte[] {1, (byte) n}).toString());
        }
        // A result code of -1 is Activity.RESULT_OK, and the composer reads the picked files from
        // the paths list; the button label then counts them.
        shadowOf(a).receiveResult(pick, -1, new Intent().putStringArrayListExtra("paths", paths));
        assertEquals("添加图片(2)", img.getText().toString());
        TitleBar bar = (TitleBar) a.findViewById(R.id.bbs_newthread_titlebar);
        ((EditText) a.findViewById(R.id.bbs_newthread_message)).setText("老街口新开了一家，皮薄馅大。");
        // Submitting with a message but no subject must stop at the empty-title toast.
        bar.rightTV.performClick();
        assertEquals("亲！标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.bbs_newthread_subject)).setText("推荐一家生煎包");
        bar.rightTV.performClick();
        Bbs_viewthreadTest.waitToast("发帖成功");
        board = open(3);
        // Reopening the board puts the new thread first, so tid(board) picks it up.
        expect(board, -1, "推荐一家生煎包");
        String page = Bbs_viewthreadTest.fetch(ConstString.Bbs_Detail_IP + tid(board), "");
        assertTrue(page.contains("皮薄馅大"));
        // Splitting on each openImage call gives one more piece than there are calls, so 3 pieces
        // means two image links.
        assertEquals(3, page.split("myjs.openImage\\(").length);
    }
}
