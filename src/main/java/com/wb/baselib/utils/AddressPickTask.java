/*
 * doInBackground keeps the names passed to execute and parses the raw JSON into a Province list
 * with Gson. onPostExecute, on the main thread, puts three NumberPicker wheels in a row inside an
 * AlertDialog. Moving the province wheel refills the cities and then the counties, and moving the
 * city wheel refills the counties. The confirm button reads the three current values. The Callback
 * receives both the failure and the pick, so it must be set before execute.
 */
package com.wb.baselib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wb.baselib.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Reads the regions (res/raw/base_region.json) in the background, then shows province, city and
 * county wheels opened on the names given to execute (a name matches the region it begins).
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
    private final Activity activity;
    /**
     * Only visibility changes, so a hidden province wheel still chooses which cities are shown
     * (index 0 or the preselected province).
     */
    private boolean hideProvince, hideCounty;
    /**
     * Called without a null check in onPostExecute and in the confirm button.
     */
    private Callback callback;
    /**
     * Index 0 is the province, 1 the city and 2 the county; empty until doInBackground stores the
     * execute arguments.
     */
    private String[] selected = {};

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... names) {
        selected = names;
        // try-with-resources closes the reader; any read or parse failure returns null, which
        // onPostExecute treats like an empty list.
        try (Reader reader = new InputStreamReader(activity.getResources().openRawResource(R.raw.base_region), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        if (provinces == null || provinces.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        // Each wheel gets width 0 and weight 1, so the three share the row equally.
        NumberPicker[] wheels = {new NumberPicker(activity), new NumberPicker(activity), new NumberPicker(activity)};
        LinearLayout row = new LinearLayout(activity);
        for (NumberPicker wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        fill(wheels[0], provinces, 0);
        // Reads the current province and city values, so it must run only after the city wheel is
        // filled; cities runs it last for that reason.
        Runnable counties = () -> fill(wheels[2], city(provinces, wheels).getCounties(), 2);
        Runnable cities = () -> {
            fill(wheels[1], provinces.get(wheels[0].getValue()).getCities(), 1);
            counties.run();
        };
        // The first fill goes province, city, county, so each level's value is in range before the
        // next level reads it.
        cities.run();
        wheels[0].setOnValueChangedListener((p, oldValue, newValue) -> cities.run());
        wheels[1].setOnValueChangedListener((p, oldValue, newValue) -> counties.run());
        new AlertDialog.Builder(activity)
                .setView(row)
                .setPositiveButton("确定", (d, which) -> {
                    City city = city(provinces, wheels);
                    // With counties hidden or absent the county is null, and the county wheel
                    // holds a single blank entry from fill.
                    County county = hideCounty || city.getCounties().isEmpty() ? null : city.getCounties().get(wheels[2].getValue());
                    callback.onAddressPicked(provinces.get(wheels[0].getValue()), city, county);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static City city(List<Province> provinces, NumberPicker[] wheels) {
        return provinces.get(wheels[0].getValue()).getCities().get(wheels[1].getValue());
    }

    /** Shows the areas on the wheel, on the one that the name given at this level begins. */
    private void fill(NumberPicker wheel, List<? extends Area> areas, int level) {
        // At least one slot, since the wheel needs max >= min: an empty list gives one blank entry
        // and max 0.
        String[] names = new String[Math.max(areas.size(), 1)];
        names[0] = "";
        int value = 0;
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
            // The last match wins: the name "Guang" against {"Guangdong", "Guangxi"} ends on index
            // 1. A null, empty or missing name leaves index 0.
            if (level < selected.length && selected[level] != null && !selected[level].isEmpty() && names[i].startsWith(selected[level])) {
                value = i;
            }
        }
        // Dropping the old labels first means they never have to fit the new range while min and
        // max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
