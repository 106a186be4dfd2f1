/*
 * Holds one coupon as read from JSON and lets it travel between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must list the same fields in the same
 * order, starting with coupon_user_id, so a new field has to go in at the same position in both.
 * The category name arrives as a raw JsonElement. getClassfiy_name turns it into a plain string
 * once and caches it. Only that string is parceled, so a rebuilt copy keeps the cached name but
 * has no JsonElement.
 */
package com.wb.baselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;

public class CouponBean implements Parcelable {

    /**
     * TYPE_ALL is -1, outside the 0 to 2 range of the other three codes.
     */
    public final static int TYPE_ALL = -1;
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_USED = 1;
    public final static int TYPE_EXPIRED = 2;

    public final static int VALID_PERIOD = 2;

    private int id;
    private int states;
    private String name;
    private int type;
    private String classfiy_ids;
    private int account;
    private int valid_type;
    private int valid_day;
    private int valid_start;
    private int valid_end;
    private int num;
    private int restrict_num;
    private int draw_num;
    private int finish_at;
    private int employ_at;
    private int expire_at;
    private int created_at;
    /**
     * Raw JSON for the category name. getClassfiy_name treats a JSON array one way and any other
     * element through its toString text. It is not parceled.
     */
    private JsonElement classfiy_name;
    private int is_can_get;
    /**
     * Cache of the decoded category name. Once it is non-null, getClassfiy_name returns it without
     * reading classfiy_name again. The Parcel constructor fills it directly.
     */
    private String classifyName;
    private int coupon_user_id;

    private int status;

    public CouponBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so a mismatch would shift every later value into the wrong field. The name slot is read into
     * classifyName, which leaves classfiy_name null.
     */
    protected CouponBean(Parcel in) {
        coupon_user_id = in.readInt();
        id = in.readInt();
        states = in.readInt();
        name = in.readString();
        type = in.readInt();
        classfiy_ids = in.readString();
        account = in.readInt();
        valid_type = in.readInt();
        valid_day = in.readInt();
        valid_start = in.readInt();
        valid_end = in.readInt();
        num = in.readInt();
        restrict_num = in.readInt();
        draw_num = in.readInt();
        finish_at = in.readInt();
        employ_at = in.readInt();
        expire_at = in.readInt();
        created_at = in.readInt();
        is_can_get = in.readInt();
        classifyName = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coupon_user_id);
        dest.writeInt(id);
        dest.writeInt(states);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(classfiy_ids);
        dest.writeInt(account);
        dest.writeInt(valid_type);
        dest.writeInt(valid_day);
        dest.writeInt(valid_start);
        dest.writeInt(valid_end);
        dest.writeInt(num);
        dest.writeInt(restrict_num);
        dest.writeInt(draw_num);
        dest.writeInt(finish_at);
        dest.writeInt(employ_at);
        dest.writeInt(expire_at);
        dest.writeInt(created_at);
        dest.writeInt(is_can_get);
        // Writes the decoded name rather than the JsonElement. Calling the getter here also fills
        // the cache on this object. A null name is written as null and read back as null.
        dest.writeString(getClassfiy_name());
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are set.
        return 0;
    }

    /**
     * Android uses this to rebuild CouponBean objects and arrays from a Parcel, and the field must
     * be named CREATOR.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassfiy_ids() {
        return classfiy_ids;
    }

    public void setClassfiy_ids(String classfiy_ids) {
        this.classfiy_ids = classfiy_ids;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public int getValid_type() {
        return valid_type;
    }

    public void setValid_type(int valid_type) {
        this.valid_type = valid_type;
    }

    public int getValid_day() {
        return valid_day;
    }

    public void setValid_day(int valid_day) {
        this.valid_day = valid_day;
    }

    public int getValid_start() {
        return valid_start;
    }

    public void setValid_start(int valid_start) {
        this.valid_start = valid_start;
    }

    public int getValid_end() {
        return valid_end;
    }

    public void setValid_end(int valid_end) {
        this.valid_end = valid_end;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRestrict_num() {
        return restrict_num;
    }

    public void setRestrict_num(int restrict_num) {
        this.restrict_num = restrict_num;
    }

    public int getDraw_num() {
        return draw_num;
    }

    public void setDraw_num(int draw_num) {
        this.draw_num = draw_num;
    }

    public int getFinish_at() {
        return finish_at;
    }

    public void setFinish_at(int finish_at) {
        this.finish_at = finish_at;
    }

    public int getEmploy_at() {
        return employ_at;
    }

    public void setEmploy_at(int employ_at) {
        this.employ_at = employ_at;
    }

    public int getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(int expire_at) {
        this.expire_at = expire_at;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public String getClassfiy_name() {

        // Decoding runs only when nothing is cached yet and JSON is present. With both null, the
        // method returns null.
        if (null == classifyName && null != classfiy_name) {

            final String rawString;

            if (classfiy_name.isJsonArray()) {
                // An empty array gives an empty name. Only the first name of an array is kept.
                rawString = classfiy_name.getAsJsonArray().size() == 0 ? "\"\"" : classfiy_name.getAsJsonArray().get(0).toString();
            } else {
                rawString = classfiy_name.toString();
            }

            // Strips the surrounding quotes from the JSON text. "\"Math\"" becomes Math, and
            // ["Math","Art"] also gives Math. A JSON null gives an empty name.
            classifyName = "null".equals(rawString) ? "" : rawString.substring(1, rawString.length() - 1);
        }

        return classifyName;
    }


    public int getIs_can_get() {
        return is_can_get;
    }

    public void setIs_can_get(int is_can_get) {
        this.is_can_get = is_can_get;
    }

    /**
     * True only when is_can_get is exactly 1. The default 0, or any other value, gives false.
     */
    public boolean isCanGet() {
        return 1 == is_can_get;
    }

    public int getCoupon_user_id() {
        return coupon_user_id;
    }

    public void setCoupon_user_id(int coupon_user_id) {
        this.coupon_user_id = coupon_user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
