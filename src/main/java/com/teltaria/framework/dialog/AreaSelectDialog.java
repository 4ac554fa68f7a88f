/*
 * Shows a bottom dialog with three linked wheels for picking a province, a city and a district.
 * The data comes from an asset file. Constructors load it and preselect the first entry at each
 * level before the view exists. onCreate then binds one adapter per wheel to the shared lists.
 * Scrolling a wheel cascades downward: a province change refills the cities and resets them to the
 * first entry, which in turn refills the districts. Confirm reports the current selection to the
 * listener and dismisses.
 */
package com.teltaria.framework.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.teltaria.framework.common.ZhanqiStorageManager;
import com.teltaria.framework.databinding.DialogAreaSelectBinding;
import com.teltaria.framework.net.ApiGsonParser;
import com.teltaria.framework.widgets.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AreaSelectDialog extends ViewBindingBottomDialog<DialogAreaSelectBinding> {

    /**
     * The adapters keep a reference to these same list objects, so clearing and refilling a list
     * changes what its wheel reads.
     */
    private final List<JSONObject> provinces = new ArrayList<>();
    private final List<JSONObject> cities = new ArrayList<>();
    private final List<JSONObject> districts = new ArrayList<>();
    private JSONObject selectedProvince;
    private JSONObject selectedCity;
    private JSONObject selectedDistrict;

    private OnAreaSelectListener onAreaSelectListener;


    /**
     * Data is loaded here, before onCreate runs, so the lists are already filled when the adapters
     * are built.
     */
    public AreaSelectDialog(Context context) {
        super(context);
        initProvince();
    }

    private AreaSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initProvince();
    }

    private AreaSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initProvince();
    }

    public AreaSelectDialog setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        this.onAreaSelectListener = onAreaSelectListener;
        return this;
    }

    /**
     * Picks the first province, then its first city, then that city's first district. The wheels
     * open with all three at index 0.
     */
    private void initProvince() {
        String citySource = ZhanqiStorageManager.loadStringFromAsset("BRCity.json");
        provinces.clear();
        provinces.addAll(ApiGsonParser.fromJSONArray(citySource, JSONObject.class));
        if (!provinces.isEmpty()) {
            selectedProvince = provinces.get(0);
        }
        // 更新市选项
        cities.clear();
        // Cities come from the province's cityList array, and districts from the city's areaList
        // array.
        cities.addAll(ApiGsonParser.fromJSONArray(selectedProvince.optJSONArray("cityList"), JSONObject.class));
        if (!cities.isEmpty()) {
            selectedCity = cities.get(0);
        }
        districts.clear();
        if (selectedCity != null) {
            districts.addAll(ApiGsonParser.fromJSONArray(selectedCity.optJSONArray("areaList"), JSONObject.class));
        }
        if (!districts.isEmpty()) {
            selectedDistrict = districts.get(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewBinding().tvConfirm.setOnClickListener(v -> selectArea());
        getViewBinding().tvCancel.setOnClickListener(v -> dismiss());
        getViewBinding().wheelProvince.showSelectStroke(true);
        getViewBinding().wheelCity.showSelectStroke(true);
        getViewBinding().wheelDistrict.showSelectStroke(true);
        getViewBinding().wheelProvince.setVisibleItems(5);
        getViewBinding().wheelCity.setVisibleItems(5);
        getViewBinding().wheelDistrict.setVisibleItems(5);

        // 初始化省份
        AreaWheelAdapter provinceAdapter = new AreaWheelAdapter(provinces);
        getViewBinding().wheelProvince.setViewAdapter(provinceAdapter);

        // 初始化市
        AreaWheelAdapter cityAdapter = new AreaWheelAdapter(cities);
        getViewBinding().wheelCity.setViewAdapter(cityAdapter);

        // 初始化区
        AreaWheelAdapter districtAdapter = new AreaWheelAdapter(districts);
        getViewBinding().wheelDistrict.setViewAdapter(districtAdapter);

        // 设置滚轮监听
        getViewBinding().wheelProvince.addChangingListener((wheel, oldValue, newValue) -> {
            selectedProvince = provinces.get(getViewBinding().wheelProvince.getCurrentItem());
            updateCities();
        });
        getViewBinding().wheelCity.addChangingListener((wheel, oldValue, newValue) -> {
            selectedCity = cities.get(getViewBinding().wheelCity.getCurrentItem());
            updateDistricts();
        });
        getViewBinding().wheelDistrict.addChangingListener((wheel, oldValue, newValue) -> {
            selectedDistrict = districts.get(getViewBinding().wheelDistrict.getCurrentItem());
        });
    }

    /**
     * The code comes only from the district. With no district the listener gets 0 and an empty
     * district name. For example, a city without an areaList reports (0, province, city, "").
     */
    private void selectArea() {
        if (onAreaSelectListener != null) {
            onAreaSelectListener.onSelected(
                    selectedDistrict == null ? 0 : selectedDistrict.optInt("code"),
                    selectedProvince == null ? "" : selectedProvince.optString("name"),
                    selectedCity == null ? "" : selectedCity.optString("name"),
                    selectedDistrict == null ? "" : selectedDistrict.optString("name"));
        }
        dismiss();
    }

    /**
     * The city selection is reset to the first entry and the wheel to index 0 together, so the
     * field and the wheel stay in step. Districts are then refreshed for that city.
     */
    private void updateCities() {
        cities.clear();
        if (selectedProvince != null) {
            cities.addAll(ApiGsonParser.fromJSONArray(selectedProvince.optJSONArray("cityList"), JSONObject.class));
        }
        if (cities.isEmpty()) {
            selectedCity = null;
        } else {
            selectedCity = cities.get(0);
        }
        AreaWheelAdapter cityAdapter = new AreaWheelAdapter(cities);
        getViewBinding().wheelCity.setViewAdapter(cityAdapter);
        getViewBinding().wheelCity.setCurrentItem(0);
        updateDistricts();
    }

    /**
     * When the city is null or has no districts, selectedDistrict becomes null. selectArea then
     * reports code 0.
     */
    private void updateDistricts() {
        districts.clear();
        if (selectedCity != null) {
            districts.addAll(ApiGsonParser.fromJSONArray(selectedCity.optJSONArray("areaList"), JSONObject.class));
        }
        if (districts.isEmpty()) {
            selectedDistrict = null;
        } else {
            selectedDistrict = districts.get(0);
        }

        AreaWheelAdapter districtAdapter = new AreaWheelAdapter(districts);
        getViewBinding().wheelDistrict.setViewAdapter(districtAdapter);
        getViewBinding().wheelDistrict.setCurrentItem(0);
    }

    /**
     * Inner class, so it can take the dialog's context. It reads names live from the list it was
     * given, and the item count is simply that list's size.
     */
    private class AreaWheelAdapter extends AbstractWheelTextAdapter {

        private final List<JSONObject> list;
        private final String nameKey;

        protected AreaWheelAdapter(List<JSONObject> list) {
            this(list, "name");
        }

        protected AreaWheelAdapter(List<JSONObject> list, String nameKey) {
            super(AreaSelectDialog.this.getContext());
            this.list = list;
            // A null key falls back to "name", the key the area JSON uses for display text.
            this.nameKey = nameKey == null ? "name" : nameKey;
        }

        @Override
        protected CharSequence getItemText(int i) {
            // optString returns an empty string when the key is absent, so an entry without a name
            // shows as blank rather than failing.
            return list.get(i).optString(nameKey);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }
    }

    /**
     * Receives the district code and the three display names; a missing level arrives as an empty
     * string.
     */
    public interface OnAreaSelectListener {
        void onSelected(int code, String province, String city, String district);
    }
}
