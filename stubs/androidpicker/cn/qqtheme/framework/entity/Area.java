/* Stand-in for AndroidPicker (cn.qqtheme.framework): a date picker dialog, address beans and a date formatter, written from this app's calls. */
package cn.qqtheme.framework.entity;

public class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
