/*
 * Keeps the app center's shared state: installed packages, finished APK files in FILE_ROOT_APK,
 * and download records from the "app" table sorted into installed and not-installed lists. It also
 * holds the downloading list and the server's list of apps with updates. The single instance is
 * built lazily from the application context, and construction loads everything and sends the
 * update check. refreshAllData reads packages, files and the database on the calling thread, then
 * rebuilds the lists on the main thread. addDownloadingTask writes a record and hands the url to
 * DownloadingManager, and updataHandler applies the update answer and notifies the registered
 * callback.
 */
package com.obnomex.game.appModel;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.Tools.DownloadTool.DownloadingManager;
import com.Tools.DownloadTool.StroageUtils;
import com.obnomex.game.info.GetAppListForHashInfo;
import com.obnomex.game.item.GuessGameItem;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.pridania.db.DBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用中心的数据模块: 本机已安装的应用, 已下载的 APK, 下载记录 (已安装/未安装), 正在下载的应用,
 * 以及有更新的应用 (info)。
 * The lists are the ones the screens' adapters hold; they are changed only on the main thread.
 * Download records are kept in the table "app" of the app database.
 */
public class AppModel {

    private static final String TAG = "AppModel";
    /** 下载记录表 */
    public static final String TABLE_APP = "app";

    /**
     * The single instance, created by getInstance and dropped by freeInstance.
     */
    private static AppModel appModel;

    private Context context;
    /**
     * Told with what 0 when the update check ends; freeInstance clears it.
     */
    private Handler updataFinishCallBack;
    /**
     * Becomes true once an update answer has been handled, so a callback registered later is
     * notified at once.
     */
    private boolean updataFinished = false;

    /** 本机已安装的应用, key 为包名 */
    public Map<String, PackageInfo> localAppsDict = new HashMap<String, PackageInfo>();
    /** FILE_ROOT_APK 中已下载完的 APK, key 为 "应用名.apk" */
    public Map<String, File> downloadedApps = new HashMap<String, File>();
    /** 已下载并已安装 */
    public ArrayList<GuessGameItem> installedApps = new ArrayList<GuessGameItem>();
    /** 已下载未安装 */
    public ArrayList<GuessGameItem> unInstalledApps = new ArrayList<GuessGameItem>();
    /** 正在下载 */
    public ArrayList<GuessGameItem> downloadingApps = new ArrayList<GuessGameItem>();
    /** 有更新的应用 */
    public GetAppListForHashInfo info = new GetAppListForHashInfo();

    /**
     * Lets refreshAllData move the list rebuild onto the main thread when it is called from
     * another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the update-check answer on the main thread, because checkUpdata passes this handler
     * to HttpApi.doActionWithMsg.
     */
    private Handler updataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // HttpApi sends -1 before its failure message; only the final message counts.
            if (msg.what == -1) {
                return;
            }
            // Only a code "0" answer replaces updataItems and updataMap. On any other code the
            // previous lists stay, but the check still counts as finished and the callback is
            // still sent.
            if ("0".equals(info.requestResult())) {
                info.applyResult();
                // The update items come from the server, so their local version names must be
                // filled in after every apply.
                setLocalVersions();
            }
            updataFinished = true;
            if (updataFinishCallBack != null) {
                updataFinishCallBack.sendEmptyMessage(0);
            }
        }
    };

    private AppModel(Context context) {
        super();
        this.context = context;
        // The lists are loaded before the update check is sent. They load at once when the model
        // is built on the main thread; otherwise the rebuild is posted.
        refreshAllData();
        checkUpdata();
    }

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized AppModel getInstance() {
        if (appModel == null) {
            appModel = new AppModel(AppApplication.getMyContext());
        }
        return appModel;
    }

    /**
     * After this call, getInstance builds a new model, which reloads everything and sends a new
     * update check.
     */
    public static synchronized void freeInstance() {
        if (appModel != null) {
            appModel.updataFinishCallBack = null;
            appModel = null;
        }
    }

    /**
     * The handler gets a message each time the update check ends, at once if it has ended already.
     */
    public void setUpdataFinishCallBack(Handler handler) {
        this.updataFinishCallBack = handler;
        // Covers a handler registered after the answer arrived. A handler registered before it
        // gets its message from updataHandler instead.
        if (updataFinished && handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Reloads installed packages, downloaded APK files and download records. May be called on any
     * thread; the lists are updated on the main thread.
     */
    public void refreshAllData() {
        // The three loads run on the caller's thread, so disk and database work can happen off the
        // main thread; only the swap of list contents is deferred.
        final Map<String, PackageInfo> apps = loadLocalApps();
        final Map<String, File> files = loadDownloadedFiles();
        final List<GuessGameItem> records = loadRecords();
        Runnable apply = new Runnable() {

            @Override
            public void run() {
                localAppsDict.clear();
                localAppsDict.putAll(apps);
                downloadedApps.clear();
                downloadedApps.putAll(files);
                installedApps.clear();
                unInstalledApps.clear();
                DownloadingManager manager = DownloadingManager.getInstance();
                for (int i = 0; i < records.size(); i++) {
                    GuessGameItem item = records.get(i);
                    // A record counts as downloaded only when "<name>.apk" exists and its url is
                    // not downloading. Example: record "Foo" with url u, "Foo.apk" in
                    // FILE_ROOT_APK and u idle goes to installedApps if its package is installed,
                    // otherwise to unInstalledApps.
                    if (downloadedApps.get(item.getName() + ".apk") == null || manager.isDownloading(item.getUrl())) {
                        continue;
                    }
                    if (localAppsDict.get(item.getPackage_name()) != null) {
                        installedApps.add(item);
                    } else {
                        unInstalledApps.add(item);
                    }
                }
                // Drops entries whose download has ended. New entries are added to this list only
                // by addDownloadingTask.
                Iterator<GuessGameItem> iterator = downloadingApps.iterator();
                while (iterator.hasNext()) {
                    if (!manager.isDownloading(iterator.next().getUrl())) {
                        iterator.remove();
                    }
                }
                setLocalVersions();
            }
        };
        // Already on the main thread: the rebuild runs at once, so callers see the new lists when
        // the method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply.run();
        } else {
            mainHandler.post(apply);
        }
    }

    /**
     * Records the app and starts downloading it, unless its url is already downloading.
     */
    public void addDownloadingTask(GuessGameItem item) {
        // Null items, empty urls and urls already downloading are ignored, so a repeated request
        // cannot start a second download of the same url.
        if (item == null || TextUtils.isEmpty(item.getUrl())
                || DownloadingManager.getInstance().isDownloading(item.getUrl())) {
            return;
        }
        try {
            SQLiteDatabase db = getDatabase();
            // Deleting by name first keeps one record per app name, the same name that forms the
            // file key "<name>.apk".
            db.delete(TABLE_APP, "name=?", new String[]{item.getName()});
            ContentValues values = new ContentValues();
            values.put("url", item.getUrl());
            values.put("pid", item.getPid());
            values.put("name", item.getName());
            values.put("icon", item.getIcon());
            values.put("package_name", item.getPackage_name());
            DBUtil.getInstance(context).insertDataToTable(TABLE_APP, values);
        } catch (Exception e) {
            XYLog.e(TAG, "" + e);
        }
        // Resets progress and size, so the downloading list does not show values left from an
        // earlier download of this item.
        item.setProgress(0);
        item.setSizeM("");
        boolean listed = false;
        // Matching by url keeps the downloading list free of repeats when an item with the same
        // url is added again.
        for (int i = 0; i < downloadingApps.size(); i++) {
            if (item.getUrl().equals(downloadingApps.get(i).getUrl())) {
                listed = true;
            }
        }
        if (!listed) {
            downloadingApps.add(item);
        }
        // The file name must match the "<name>.apk" key that refreshAllData and
        // deleteAllDownloadApps look up.
        DownloadingManager.getInstance().addTask(item.getUrl(), item.getName() + ".apk");
    }

    /**
     * Deletes the APK files and records of every downloaded app (installed or not).
     */
    public void deleteAllDownloadApps() {
        // Copies both lists first, because both are cleared after the loop.
        ArrayList<GuessGameItem> all = new ArrayList<GuessGameItem>();
        all.addAll(installedApps);
        all.addAll(unInstalledApps);
        for (int i = 0; i < all.size(); i++) {
            GuessGameItem item = all.get(i);
            String fileName = item.getName() + ".apk";
            // The result of delete is not checked; the map entry and the record are removed either
            // way.
            new File(StroageUtils.FILE_ROOT_APK + fileName).delete();
            downloadedApps.remove(fileName);
            try {
                getDatabase().delete(TABLE_APP, "name=?", new String[]{item.getName()});
            } catch (Exception e) {
                XYLog.e(TAG, "" + e);
            }
        }
        installedApps.clear();
        unInstalledApps.clear();
    }

    /**
     * Sends the installed apps (not the system's) to the server, which answers with those that
     * have a newer version.
     */
    private void checkUpdata() {
        // Reads packages afresh rather than from localAppsDict, which may not be filled yet when
        // the constructor runs off the main thread.
        JSONArray apps = new JSONArray();
        try {
            Iterator<PackageInfo> iterator = loadLocalApps().values().iterator();
            while (iterator.hasNext()) {
                PackageInfo packageInfo = iterator.next();
                // System apps are left out. A package without applicationInfo is still sent.
                if (packageInfo.applicationInfo != null
                        && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                JSONObject app = new JSONObject();
                app.put("package_name", packageInfo.packageName);
                app.put("version_code", packageInfo.versionCode);
                // A null version name is sent as an empty string.
                app.put("version_name", packageInfo.versionName == null ? "" : packageInfo.versionName);
                apps.put(app);
            }
        } catch (Exception e) {
            XYLog.e(TAG, "" + e);
        }
        info.setApps(apps);
        HttpApi.getInstance().doActionWithMsg(info, updataHandler, 0);
    }

    /** 有更新的应用显示本机的版本 */
    private void setLocalVersions() {
        // Matches update items to installed packages by package name. An item whose package is
        // missing or has no versionName keeps whatever local version it had.
        for (int i = 0; i < info.updataItems.size(); i++) {
            GuessGameItem item = info.updataItems.get(i);
            PackageInfo packageInfo = localAppsDict.get(item.getPackage_name());
            if (packageInfo != null && packageInfo.versionName != null) {
                item.setLocalVersionCode(packageInfo.versionName);
            }
        }
    }

    private Map<String, PackageInfo> loadLocalApps() {
        Map<String, PackageInfo> apps = new HashMap<String, PackageInfo>();
        try {
            // Flag 0 asks for no extra package details. On any failure the result is an empty map,
            // not null.
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                apps.put(packages.get(i).packageName, packages.get(i));
            }
        } catch (Exception e) {
            XYLog.e(TAG, "" + e);
        }
        return apps;
    }

    private Map<String, File> loadDownloadedFiles() {
        Map<String, File> files = new HashMap<String, File>();
        // listFiles returns null when the folder is missing or unreadable, and that counts as no
        // downloads.
        File[] list = new File(StroageUtils.FILE_ROOT_APK).listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                // Only regular files ending in ".apk" count, keyed by the bare file name, e.g.
                // "Foo.apk".
                if (list[i].isFile() && list[i].getName().endsWith(".apk")) {
                    files.put(list[i].getName(), list[i]);
                }
            }
        }
        return files;
    }

    private List<GuessGameItem> loadRecords() {
        List<GuessGameItem> records = new ArrayList<GuessGameItem>();
        Cursor cursor = null;
        try {
            // On any failure the records read so far are returned; the finally block closes the
            // cursor either way.
            cursor = getDatabase().rawQuery("select * from " + TABLE_APP, null);
            while (cursor.moveToNext()) {
                GuessGameItem item = new GuessGameItem();
                item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                item.setPid(cursor.getString(cursor.getColumnIndex("pid")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                item.setPackage_name(cursor.getString(cursor.getColumnIndex("package_name")));
                records.add(item);
            }
        } catch (Exception e) {
            XYLog.e(TAG, "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = AppApplication.getSQLHelper().getWritableDatabase();
        // Each call makes sure the table exists, so reads and writes also work on a database
        // created before the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_APP
                + " (url TEXT, pid TEXT, name TEXT, icon TEXT, package_name TEXT)");
        return db;
    }
}
