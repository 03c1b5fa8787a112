/*
 * Form for adding or editing one delivery address, with a three-level province, city and district
 * picker filled from AreaDataModel. onCreate reads the optional item to edit, then findViews wires
 * the spinners and bindViews fills the provinces and cascades down: a province choice reloads the
 * cities, and a city choice reloads the districts. When editing, each level preselects the saved
 * name if it is in that list. Save checks the fields in order, sends the names of the three
 * selected entries with the other fields, and the handler closes the screen when the server
 * reports success.
 */
package com.obnomex.usecenter.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.Tools.UtilTool.Util;
import com.Tools.areaPicker.AreaDataModel;
import com.Tools.areaPicker.AreaItem;
import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.AddressSaveInfo;
import com.obnomex.groupon.item.AddressItem;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 用途：新增(type 0)或编辑(type 1，extra item)收货地址，省市区从地区库中选
 */
public class AddressNewActy extends BaseActy {

    private TitleBar titleBar;
    private EditText nameET;
    private EditText phoneET;
    private EditText addressET;
    private CheckBox defaultCB;
    private Spinner provinceSP;
    private Spinner citySP;
    private Spinner areaSP;

    /**
     * Backing lists shared with the three ArrayAdapters, which hold these same list objects; they
     * are cleared and refilled in place, so a notifyDataSetChanged call is enough to refresh each
     * spinner.
     */
    private ArrayList<AreaItem> provinces = new ArrayList<AreaItem>();
    private ArrayList<AreaItem> cities = new ArrayList<AreaItem>();
    private ArrayList<AreaItem> areas = new ArrayList<AreaItem>();
    private ArrayAdapter<AreaItem> provinceAdapter;
    private ArrayAdapter<AreaItem> cityAdapter;
    private ArrayAdapter<AreaItem> areaAdapter;

    /** 编辑时的地址，新增时为null */
    private AddressItem addressItem;

    private AddressSaveInfo addressSaveInfo = new AddressSaveInfo();
    private final int SAVE_ADDRESS_OK = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_address_new);
        // Any type other than 1 leaves addressItem null, and every later step treats null as add
        // mode.
        if (getIntent().getIntExtra("type", 0) == 1) {
            addressItem = (AddressItem) getIntent().getSerializableExtra("item");
        }
        findViews();
        bindViews();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.aan_tb_titleBar);
        // findViews runs after addressItem is set in onCreate, so the title already knows whether
        // this is add or edit mode.
        titleBar.setTitleText(addressItem == null ? "新增地址" : "编辑地址");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        titleBar.setRightText("保存");
        titleBar.rightTV.setOnClickListener(this);

        nameET = (EditText) findViewById(R.id.aan_et_name);
        phoneET = (EditText) findViewById(R.id.aan_et_phone);
        addressET = (EditText) findViewById(R.id.aan_et_address);
        defaultCB = (CheckBox) findViewById(R.id.aan_cb_default);
        provinceSP = (Spinner) findViewById(R.id.aan_sp_province);
        citySP = (Spinner) findViewById(R.id.aan_sp_city);
        areaSP = (Spinner) findViewById(R.id.aan_sp_area);

        // The adapters start empty; bindViews adds the provinces afterwards.
        provinceAdapter = setAdapter(provinceSP, provinces);
        cityAdapter = setAdapter(citySP, cities);
        areaAdapter = setAdapter(areaSP, areas);

        provinceSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs both for user picks and after setSelection calls, so each province change
                // rebuilds the city list and, through loadCities, the district list as well.
                loadCities(provinces.get(position).getAreaPath());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadAreas(cities.get(position).getAreaPath());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private ArrayAdapter<AreaItem> setAdapter(Spinner spinner, ArrayList<AreaItem> items) {
        ArrayAdapter<AreaItem> adapter = new ArrayAdapter<AreaItem>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return adapter;
    }

    private void bindViews() {
        provinces.addAll(AreaDataModel.getInstance().getLevel1Area());
        provinceAdapter.notifyDataSetChanged();
        int position = 0;
        if (addressItem != null) {
            nameET.setText(addressItem.getName());
            phoneET.setText(addressItem.getPhone());
            addressET.setText(addressItem.getAddress());
            defaultCB.setChecked("1".equals(addressItem.getIsdefault()));
            // If the saved province is not in the list, indexOf returns 0 and the first province
            // is used.
            position = indexOf(provinces, addressItem.getProvince());
        }
        // Guards against an empty province list, where provinces.get(0) would throw.
        if (!provinces.isEmpty()) {
            provinceSP.setSelection(position);
            loadCities(provinces.get(position).getAreaPath());
        }
    }

    /** 名称在列表里的位置，没有为0 */
    private int indexOf(ArrayList<AreaItem> items, String name) {
        // Exact, case-sensitive match on getAreaName. For entries A, B, C and name "C" it returns
        // 2; with a null name, equals is false for every entry, so the result is 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private void loadCities(String provincePath) {
        cities.clear();
        cities.addAll(AreaDataModel.getInstance().getLevel2Area(provincePath));
        cityAdapter.notifyDataSetChanged();
        // In edit mode the saved city is looked up again on every province change; when it is not
        // in this province's cities, position falls back to 0.
        int position = addressItem == null ? 0 : indexOf(cities, addressItem.getCity());
        citySP.setSelection(position);
        if (!cities.isEmpty()) {
            // position is always a valid index here, since indexOf returns a real index or 0 and
            // the list is not empty.
            loadAreas(cities.get(position).getAreaPath());
        } else {
            // With no cities the district list is emptied too, so no districts from the previous
            // province stay selectable; areaSP is then left with no selection, which the save
            // check rejects.
            areas.clear();
            areaAdapter.notifyDataSetChanged();
        }
    }

    private void loadAreas(String cityPath) {
        areas.clear();
        areas.addAll(AreaDataModel.getInstance().getLevel3Area(cityPath));
        areaAdapter.notifyDataSetChanged();
        // There is no empty check here: an empty district list simply leaves areaSP with no
        // selection.
        areaSP.setSelection(addressItem == null ? 0 : indexOf(areas, addressItem.getArea()));
    }

    /**
     * Returns "" instead of throwing when the spinner has no selected item.
     */
    private String selectedName(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        return item == null ? "" : ((AreaItem) item).getAreaName();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case SAVE_ADDRESS_OK:
                CustomToast.showToast(AddressNewActy.this, addressSaveInfo.getMessage());
                // "0" is success. On any other result the form stays open and shows the server
                // message, so the user can retry.
                if ("0".equals(addressSaveInfo.requestResult())) {
                    finish();
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tb_tv_right) {
            String name = nameET.getText().toString().trim();
            String phone = phoneET.getText().toString().trim();
            String address = addressET.getText().toString().trim();
            // The checks run in this order and only the first one that fails is reported.
            if (TextUtils.isEmpty(name)) {
                CustomToast.showToast(this, "请填写收货人姓名");
            } else if (!Util.checkPhoneNum(phone)) {
                CustomToast.showToast(this, "请输入正确的手机号！");
            } else if (areaSP.getSelectedItem() == null) {
                CustomToast.showToast(this, "请选择所在地区");
            } else if (TextUtils.isEmpty(address)) {
                CustomToast.showToast(this, "请填写详细地址");
            } else {
                ProgressDialogUtil.startProgressBar(this, "正在保存...");
                // Add mode sends an empty aid; edit mode passes the existing item's aid.
                addressSaveInfo.setParams(addressItem == null ? "" : addressItem.getAid(), name,
                        phone, selectedName(provinceSP), selectedName(citySP), selectedName(areaSP),
                        address, defaultCB.isChecked());
                HttpApi.getInstance().doActionWithMsg(addressSaveInfo, mHandler, SAVE_ADDRESS_OK,
                        "GBK");
            }
        }
    }
}
