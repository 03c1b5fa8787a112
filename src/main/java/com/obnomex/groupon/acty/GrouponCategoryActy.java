/*
 * Shows the groupon categories through ListActy, which sends the request and fills list; row puts
 * each category's name under the "title" key for the row. Tapping a row opens GrouponIndexActy
 * with that category's flag and name.
 */
package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnomex.groupon.info.GetCatalogListInfo;
import com.obnomex.groupon.item.GrouponCatalogItem;
import com.obnomex.usecenter.acty.ListActy;

import java.util.HashMap;

/**
 * 团购分类列表，点击分类打开该分类的团购
 */
public class GrouponCategoryActy extends ListActy<GrouponCatalogItem> implements AdapterView.OnItemClickListener {

    private GetCatalogListInfo catalogListInfo = new GetCatalogListInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentList("团购分类", true);
        listView.setOnItemClickListener(this);
        // The same request object is reused, and "GBK" is passed as its encoding argument, as in
        // the other groupon screens.
        requestList(catalogListInfo, "正在加载...", "GBK");
    }

    @Override
    protected HashMap<String, String> row(GrouponCatalogItem item) {
        HashMap<String, String> show = new HashMap<String, String>();
        show.put("title", item.getName());
        return show;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes ListActy's loaded list directly.
        GrouponCatalogItem item = list.get(position);
        Intent intent = new Intent(this, GrouponIndexActy.class);
        // GrouponIndexActy reads these two extras to filter its products and to set its title.
        intent.putExtra("catalog_flag", item.getFlag());
        intent.putExtra("name", item.getName());
        startActivity(intent);
    }
}
