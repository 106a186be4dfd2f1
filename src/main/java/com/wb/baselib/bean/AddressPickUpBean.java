/*
 * Read-only holder of a pick-up point's name, phone and place parts. It has no setters and no
 * constructor arguments, so its fields get values only by reflection.
 */
package com.wb.baselib.bean;

/**
 * A self pick-up point for orders that need delivery.
 */
public class AddressPickUpBean {
    private String name;
    private String mobile;
    private String province_name;
    private String city_name;
    private String region_name;
    private String address;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The getters use camelCase names, while the fields keep the server's snake_case names.
     */
    public String getProvinceName() {
        return province_name;
    }

    public String getCityName() {
        return city_name;
    }

    public String getRegionName() {
        return region_name;
    }

    public String getAddress() {
        return address;
    }
}
