/* Stand-in for the BaiJiaYun live SDK's product bean (com.baijiayun.livecore.models): a product of a live-selling room. */
package com.baijiayun.livecore.models;

public class LPLiveProductModel {
    public String id;
    public String name;
    public String imgUrl;
    public String buyUrl;
    public double price;
    public double discountPrice;
    public boolean isOnShelf;
    public boolean isDiscountPriceHide;

    public LPLiveProductModel(String id, String name, double price, double discountPrice, boolean isOnShelf) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.discountPrice = discountPrice;
        this.isOnShelf = isOnShelf;
    }
}
