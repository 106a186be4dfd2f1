/* Stand-in for AndroidPicker (cn.qqtheme.framework): a date picker dialog, address beans and a date formatter, written from this app's calls. */
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
