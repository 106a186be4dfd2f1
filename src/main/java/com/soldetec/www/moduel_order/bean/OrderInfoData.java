/*
 * Carries one order's details as returned by the server: shop, amounts, payment, review and
 * address data, plus a list of CommentInfo entries. Amounts are kept as int values. getOrder_price
 * and getSunPrice turn them into display strings through PriceUtils, while getOrderPrice gives the
 * raw number that showPriceFree tests. The class and its nested CommentInfo are both Parcelable,
 * and each writes its fields in a fixed sequence that its Parcel constructor reads back exactly.
 * The comment list goes through CommentInfo.CREATOR and the address is parceled as a nested
 * Parcelable.
 */
package com.soldetec.www.moduel_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.utils.PriceUtils;

import java.util.List;

/**
 * 订单详情数据
 */
public class OrderInfoData implements Parcelable
{
    private int order_id;
    private int user_id;
    private String shop_name;
    private String order_number;
    private int shop_id;
    /*总金额*/
    private int price;
    /*金额*/
    private int order_price;
    /*积分抵扣*/
    @SerializedName("deduction_amount")
    private int deductionAmount;
    /*支付方式*/
    private int pay_type;
    /**
     * Stored as an int here, while CommentInfo keeps its own created_at as a String, so the two
     * cannot be compared without conversion.
     */
    private int created_at;
    private int pay_states;
    private String course_cover;
    private String prompt;
    private int grade;
    private String content;
    private int comment_date;
    /**
     * Null when the JSON has no comment array. The parcel round trip keeps it null, because
     * writeTypedList writes a negative length for null and createTypedArrayList turns that back
     * into null.
     */
    private List<CommentInfo> comment;
    private int account;
    private String periodsId;//课程期数ids
    private AddressBean address;

    /**
     * Reads fields in parcel order, which differs from declaration order: order_price comes before
     * price. Any change here needs the same change in writeToParcel, or the two amounts would swap
     * and every later field would be misread.
     */
    protected OrderInfoData(Parcel in) {
        order_id = in.readInt();
        user_id = in.readInt();
        shop_name = in.readString();
        order_number = in.readString();
        shop_id = in.readInt();
        order_price = in.readInt();
        price = in.readInt();
        deductionAmount = in.readInt();
        pay_type = in.readInt();
        created_at = in.readInt();
        pay_states = in.readInt();
        course_cover = in.readString();
        prompt = in.readString();
        grade = in.readInt();
        content = in.readString();
        comment_date = in.readInt();
        // Each element is rebuilt by CommentInfo's Parcel constructor through its CREATOR.
        comment = in.createTypedArrayList(CommentInfo.CREATOR);
        account = in.readInt();
        periodsId = in.readString();
        // AddressBean's class loader lets the nested parcelable's class be found. A null address
        // comes back as null.
        address = in.readParcelable(AddressBean.class.getClassLoader());
    }

    public static final Creator<OrderInfoData> CREATOR = new Creator<OrderInfoData>() {
        @Override
        public OrderInfoData createFromParcel(Parcel in) {
            return new OrderInfoData(in);
        }

        @Override
        public OrderInfoData[] newArray(int size) {
            return new OrderInfoData[size];
        }
    };

    /**
     * Mirrors the constructor's read order step by step, including order_price before price, and
     * passes the flags on to the nested address.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(order_id);
        dest.writeInt(user_id);
        dest.writeString(shop_name);
        dest.writeString(order_number);
        dest.writeInt(shop_id);
        dest.writeInt(order_price);
        dest.writeInt(price);
        dest.writeInt(deductionAmount);
        dest.writeInt(pay_type);
        dest.writeInt(created_at);
        dest.writeInt(pay_states);
        dest.writeString(course_cover);
        dest.writeString(prompt);
        dest.writeInt(grade);
        dest.writeString(content);
        dest.writeInt(comment_date);
        dest.writeTypedList(comment);
        dest.writeInt(account);
        dest.writeString(periodsId);
        dest.writeParcelable(address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public List<CommentInfo> getComment() {
        return comment;
    }

    public void setComment(List<CommentInfo> comment) {
        this.comment = comment;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * Unlike setOrder_price, which takes an int, this getter returns the PriceUtils display
     * string. Use getOrderPrice for the raw amount.
     */
    public String getOrder_price() {
        //价格转换成字符串
        return PriceUtils.getInstance().getStringPrice(order_price);
    }
    /**
     * Formats the price field rather than order_price. price has no int getter or setter, so
     * outside parceling it is reachable only through this string or toString.
     */
    public String getSunPrice() {
        //价格转换成字符串
        return PriceUtils.getInstance().getStringPrice(price);
    }
    public void setOrder_price(int order_price) {
        this.order_price = order_price;
    }

    /**
     * Raw int amount, the same value that showPriceFree tests.
     */
    public int getOrderPrice() {
        return order_price;
    }

    //判断订单中的价格是否免费
    public boolean showPriceFree() {
        // Zero and negative both count as free: order_price 0 gives true, -100 gives true and 1
        // gives false.
        if(order_price<=0){
            return true;
        }
        else{
            return false;
        }
    }
    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public int getPay_states() {
        return pay_states;
    }

    public void setPay_states(int pay_states) {
        this.pay_states = pay_states;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getComment_date() {
        return comment_date;
    }

    public void setComment_date(int comment_date) {
        this.comment_date = comment_date;
    }

    /**
     * Gives Gson a no-argument constructor to create instances with; the Parcel constructor serves
     * only the Android side.
     */
    public OrderInfoData() {
    }

    public String getPeriodsId() {
        return periodsId;
    }

    public void setPeriodsId(String periodsId) {
        this.periodsId = periodsId;
    }

    public int getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(int deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    /**
     * One review entry. Its four fields are parceled in declaration order: id, content, grade,
     * created_at.
     */
    public static class CommentInfo implements Parcelable
    {
        private String id;

        private String content;
        private int grade;
        private String created_at;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public CommentInfo() {
        }

        /**
         * Must read in the same order that writeToParcel writes, because the outer comment list
         * rebuilds every element through this constructor.
         */
        protected CommentInfo(Parcel in) {
            id = in.readString();
            content = in.readString();
            grade = in.readInt();
            created_at = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(content);
            dest.writeInt(grade);
            dest.writeString(created_at);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
            @Override
            public CommentInfo createFromParcel(Parcel in) {
                return new CommentInfo(in);
            }

            @Override
            public CommentInfo[] newArray(int size) {
                return new CommentInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Prints fields in declaration order, not parcel order. CommentInfo has no toString of its
     * own, so list entries print as class name and hash.
     */
    @Override
    public String toString() {
        return "OrderInfoData{" +
                "order_id=" + order_id +
                ", user_id=" + user_id +
                ", shop_name='" + shop_name + '\'' +
                ", order_number='" + order_number + '\'' +
                ", shop_id=" + shop_id +
                ", price=" + price +
                ", order_price=" + order_price +
                ", deductionAmount=" + deductionAmount +
                ", pay_type=" + pay_type +
                ", created_at=" + created_at +
                ", pay_states=" + pay_states +
                ", course_cover='" + course_cover + '\'' +
                ", prompt='" + prompt + '\'' +
                ", grade=" + grade +
                ", content='" + content + '\'' +
                ", comment_date=" + comment_date +
                ", comment=" + comment +
                ", account=" + account +
                ", periodsId='" + periodsId + '\'' +
                ", address=" + address +
                '}';
    }
}
