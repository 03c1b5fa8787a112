/*
 * Lets the user pick images from the media store, newest first. Images already in the static
 * arraySelect are pre-checked by matching file names. The selection state (arraySelect,
 * loadFileSum, maxFileNum) is static, so other classes can read and change it and it outlives the
 * activity. When the submit button is tapped, the paths in arraySelect are returned in their list
 * order and the activity closes.
 */
package com.brivotra.activity.piclist;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.brivotra.app.BaseActivity;
import com.brivotra.infoustils.CallBackForView;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/** 选择本地图片：最多 maxFileNum 张（extra "maxFileNum"，默认 9），选中的在 arraySelect，完成时以 extra "paths" 返回 */
public class SelectImgActivity extends BaseActivity {

    public static List<FileReference> arraySelect = new ArrayList<FileReference>();
    public static int loadFileSum = 0;
    public static int maxFileNum = 9;

    private GridView photoGrid;
    private Select_Img_Adapter adapter;
    private List<FileReference> fileList = new ArrayList<FileReference>();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_img);
        initAll();
    }

    @Override
    public void initView() {
        myTopBar = (TopBarCommonView) findViewById(R.id.myTopBar);
        myTopBar.tv_submit.setVisibility(View.VISIBLE);
        photoGrid = (GridView) findViewById(R.id.select_img_grid);
    }

    @Override
    public void initData() {
        maxFileNum = getIntent().getIntExtra("maxFileNum", 9);
        if (arraySelect == null) {
            arraySelect = new ArrayList<FileReference>();
        }
        // The counter starts from the selection that is already held, so reopening the picker
        // shows earlier picks in the count.
        loadFileSum = arraySelect.size();
        fileList.clear();
        Cursor cursor = null;
        try {
            // Columns are read by position: 0 is _ID, 1 is DATA (the path) and 2 is DISPLAY_NAME.
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME }, null,
                    null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows without a file path are skipped entirely.
                if (StringUtils.isEmpty(path)) {
                    continue;
                }
                String name = cursor.getString(2);
                if (StringUtils.isEmpty(name)) {
                    // If there is no display name, the path's last segment is used, so
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                    name = path.substring(path.lastIndexOf("/") + 1);
                }
                FileReference ref = new FileReference(cursor.getString(0), path, name);
                // Matching is by file name only. Any image whose name equals a selected image's
                // name is marked as checked.
                for (int i = 0; i < arraySelect.size(); i++) {
                    if (name.equals(arraySelect.get(i).getFileName())) {
                        ref.setChecked(true);
                        break;
                    }
                }
                fileList.add(ref);
            }
        } catch (Exception e) {
            // A failed query leaves fileList holding whatever rows were read before the failure.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void initViewData() {
        adapter = new Select_Img_Adapter(fileList, handler, this, photoGrid);
        photoGrid.setAdapter(adapter);
        setShowSize();
    }

    @Override
    public void initEvent() {
        myTopBar.setCallBackForView(new CallBackForView() {
            @Override
            public void submit_click() {
                ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < arraySelect.size(); i++) {
                    paths.add(arraySelect.get(i).getFilePath());
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("paths", paths);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /** 标题栏按钮显示已选数量 */
    public void setShowSize() {
        // Example: with 2 images picked and the default limit, the button reads "完成(2/9)".
        myTopBar.tv_submit.setText("完成(" + loadFileSum + "/" + maxFileNum + ")");
    }

    public void updateAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Lets the adapter release its bitmaps before the activity goes away.
            adapter.recycleBitmap();
        }
        super.onDestroy();
    }
}
