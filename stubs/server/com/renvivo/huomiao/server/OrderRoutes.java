/* API server stand-in: moduel_order endpoints (confirm and place an order with coupons and a seller, coupons, sellers, pick-up points,
   pay requests that leave the order unpaid, the pay-state check, the order list, details, cancel, refund, comments). */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class OrderRoutes {
    private static final int PER_PAGE = 5;
    private static final String[] SHOP_FIELDS = {"order_price", "back_play_price", "is_chapter_buy", "chapter_price", "back_price",
            "play_num", "back_num", "need_address"};
    private static final String[] ROW_FIELDS = {"order_number", "shop_id", "shop_name", "course_cover", "order_price", "pay_states",
            "is_evaluate", "created_at", "is_chapter"};
    private static final String[] INFO_FIELDS = {"user_id", "shop_name", "order_number", "shop_id", "price", "order_price",
            "deduction_amount", "pay_type", "created_at", "pay_states", "course_cover", "account", "address"};
    private Store db;
    private int seq;

    public void register(ApiServer s) {
        db = s.store();
        s.on("POST", "api/down_order", this::downOrder);
        s.on("GET", "api/app/userCanCouponList/classify_id={classify_id}", this::coupons);
        s.on("GET", "api/app/getUserCoupon/{id}", this::claimCoupon);
        s.on("GET", "api/app/saleser", c -> Json.ok(db.table("sellers")));
        s.on("GET", "api/app/order/self/address", c -> Json.list(db.table("pick_up_addresses")));
        s.on("POST", "api/order/is_backplay", this::placeOrder);
        s.on("POST", "api/order/paySort", c -> Json.ok(copy(settings(), "pay_sort")));
        s.on("POST", "api/order/wxpay", this::wxPay);
        s.on("POST", "api/order/alipay", this::aliPay);
        s.on("GET", "pay/alipay/{order_number}", this::aliPayPage);
        s.on("GET", "api/app/miniprogram/getConfig", this::miniProgram);
        s.on("POST", "api/app/userisbuy", this::payState);
        s.on("POST", "api/order", this::orders);
        s.on("POST", "api/order/orderdetails", this::details);
        s.on("POST", "api/order/cancelorder", c -> move(c, 1, 8, "当前订单不能取消", "订单已取消"));
        s.on("POST", "api/order/backCourse", c -> move(c, 7, 5, "当前订单不能退课", "退课申请已提交"));
        s.on("POST", "api/order/rebackCourse", c -> move(c, 5, 7, "当前订单没有退课申请", "已取消退课"));
        s.on("POST", "api/app/course/comment", this::comment);
    }

    /** order_type 2: the order to confirm (no row yet); order_type 1: the order is placed at once at the shop's price. */
    private Object downOrder(Call c) {
        JsonObject u = c.requireUser(), shop = shop(c.form("shop_id"));
        JsonObject data = new JsonObject();
        data.addProperty("shop_id", shop.get("id").getAsString());
        data.addProperty("order_number", "HM" + System.currentTimeMillis() / 1000 + String.format("%04d", ++seq));
        for (String f : SHOP_FIELDS) data.add(f, shop.get(f));
        if ("1".equals(c.form("order_type"))) {
            create(u, shop, data.get("order_number").getAsString(), shop.get("order_price").getAsInt(), 0, 0, 1, null);
        }
        JsonObject out = new JsonObject();
        out.add("order_data", data);
        return Json.ok(out);
    }

    /** The user's unused coupons split by whether they apply to the shop, and the shop's coupons not yet claimed (none signed in: all unclaimed). */
    private Object coupons(Call c) {
        String shopId = c.path("classify_id");
        JsonObject u = c.user();
        JsonArray usable = new JsonArray(), unusable = new JsonArray(), waiting = new JsonArray();
        List<String> claimed = new ArrayList<>();
        for (JsonElement e : db.table("user_coupons")) {
            JsonObject uc = e.getAsJsonObject();
            if (u == null || !uc.get("user_id").getAsString().equals(u.get("id").getAsString())) continue;
            claimed.add(uc.get("coupon_id").getAsString());
            if (uc.get("used").getAsInt() == 1) continue;
            JsonObject coupon = db.find("coupons", "id", uc.get("coupon_id").getAsString()).deepCopy();
            coupon.add("coupon_user_id", uc.get("id"));
            (appliesTo(coupon, shopId) ? usable : unusable).add(coupon);
        }
        for (JsonElement e : db.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (appliesTo(coupon, shopId) && !claimed.contains(coupon.get("id").getAsString())) {
                JsonObject row = coupon.deepCopy();
                row.addProperty("is_can_get", 1);
                waiting.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("waiting_get", waiting);
        data.add("is_can__use", usable);
        data.add("is_notcan_use", unusable);
        return Json.ok(data);
    }

    private Object claimCoupon(Call c) {
        JsonObject u = c.requireUser(), coupon = db.find("coupons", "id", c.path("id"));
        if (coupon == null) return Json.fail(400, "优惠券不存在");
        if (coupon.get("expire_at").getAsLong() < now()) return Json.fail(400, "优惠券已过期");
        for (JsonElement e : db.table("user_coupons")) {
            JsonObject uc = e.getAsJsonObject();
            if (uc.get("user_id").equals(u.get("id")) && uc.get("coupon_id").equals(coupon.get("id"))) return Json.fail(400, "您已领取过该优惠券");
        }
        JsonObject uc = new JsonObject();
        uc.add("user_id", u.get("id"));
        uc.add("coupon_id", coupon.get("id"));
        uc.addProperty("used", 0);
        db.insert("user_coupons", uc);
        JsonObject data = new JsonObject();
        data.add("id", uc.get("id"));
        data.addProperty("is_continue_get", 0);
        return Json.ok("领取成功", data);
    }

    /** Places the confirmed order: the replay choice (type 0 buys it), the coupon (coupon_user_id), delivery and the seller. */
    private Object placeOrder(Call c) {
        JsonObject u = c.requireUser(), shop = shop(c.form("shop_id"));
        String number = required(c, "id");
        JsonObject order = db.find("orders", "order_number", number);
        if (order != null) {
            if (!order.get("user_id").equals(u.get("id")) || order.get("pay_states").getAsInt() != 1) return Json.fail(400, "订单已处理");
            return Json.ok(placed(order));
        }
        int price = shop.get("order_price").getAsInt(), back = shop.get("back_play_price").getAsInt();
        boolean buyBack = "0".equals(c.form("type"));
        if (shop.get("is_chapter_buy").getAsInt() == 1) price += buyBack ? back : 0;
        else price -= buyBack ? 0 : back;
        JsonObject userCoupon = null;
        int discount = 0;
        if (c.form("coupon_id") != null) {
            userCoupon = db.find("user_coupons", "id", c.form("coupon_id"));
            JsonObject coupon = userCoupon == null ? null : db.find("coupons", "id", userCoupon.get("coupon_id").getAsString());
            if (coupon == null || !userCoupon.get("user_id").equals(u.get("id")) || userCoupon.get("used").getAsInt() == 1
                    || !appliesTo(coupon, shop.get("id").getAsString())) return Json.fail(400, "优惠券不可用");
            discount = Math.min(price, coupon.get("account").getAsInt());
        }
        JsonObject address = null;
        int delivery = c.form("delivery_type") == null ? 1 : Integer.parseInt(c.form("delivery_type"));
        if (shop.get("need_address").getAsInt() == 1 && delivery != 3) {
            address = db.find("addresses", "id", c.form("address_id"));
            if (address == null || !address.get("user_id").equals(u.get("id"))) return Json.fail(400, "请选择收货地址");
        }
        String seller = c.form("seller_id");
        if (seller != null && !"0".equals(seller) && db.find("sellers", "id", seller) == null) return Json.fail(400, "销售人员不存在");
        if (userCoupon != null) userCoupon.addProperty("used", 1);
        order = create(u, shop, number, price, discount, delivery, buyBack ? 1 : 0, address);
        order.add("coupon_user_id", userCoupon == null ? null : userCoupon.get("id"));
        order.addProperty("seller_id", seller == null ? "" : seller);
        return Json.ok(placed(order));
    }

    private JsonObject create(JsonObject u, JsonObject shop, String number, int price, int discount, int delivery, int buyBack, JsonObject address) {
        JsonObject o = new JsonObject();
        o.addProperty("order_number", number);
        o.add("user_id", u.get("id"));
        o.add("shop_id", shop.get("id"));
        o.add("shop_name", shop.get("shop_name"));
        o.add("course_cover", shop.get("course_cover"));
        o.addProperty("price", price);
        o.addProperty("account", discount);
        o.addProperty("deduction_amount", 0);
        o.addProperty("order_price", price - discount);
        o.addProperty("pay_states", price - discount <= 0 ? 7 : 1);
        o.addProperty("pay_type", 0);
        o.addProperty("is_evaluate", 0);
        o.addProperty("is_chapter", 0);
        o.addProperty("buy_back", buyBack);
        o.addProperty("delivery_type", delivery);
        o.addProperty("created_at", now());
        if (address != null) o.add("address", address.deepCopy());
        return db.insert("orders", o);
    }

    private JsonObject placed(JsonObject order) {
        JsonObject data = channels();
        data.add("order_number", order.get("order_number"));
        data.addProperty("order_price", order.get("order_price").getAsString());
        data.addProperty("pay_states", order.get("pay_states").getAsString());
        return data;
    }

    private Object wxPay(Call c) {
        JsonObject o = unpaid(c, c.form("order_number"), 1);
        JsonObject data = new JsonObject();
        data.addProperty("appid", "wx_huomiao");
        data.addProperty("partnerid", "1900000001");
        data.addProperty("prepayid", "wx" + o.get("order_number").getAsString());
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("timestamp", String.valueOf(now()));
        data.addProperty("sign", Integer.toHexString(data.toString().hashCode()));
        return Json.ok(data);
    }

    /** response: the signed order for the Alipay SDK; payData: the cashier page on this server, for the third-party route. */
    private Object aliPay(Call c) {
        JsonObject o = unpaid(c, c.form("order_number"), 2);
        String number = o.get("order_number").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("response", "app_id=huomiao&method=alipay.trade.app.pay&out_trade_no=" + number + "&total_amount=" + o.get("order_price").getAsInt() / 100.0);
        data.addProperty("payData", "http://" + c.header("Host") + "/pay/alipay/" + number);
        data.addProperty("mchOrderNo", number);
        data.addProperty("orderState", 0);
        data.addProperty("payDataType", "payurl");
        data.addProperty("payOrderId", "P" + number);
        return Json.ok(data);
    }

    private Object aliPayPage(Call c) {
        JsonObject o = db.find("orders", "order_number", c.path("order_number"));
        if (o == null) return "订单不存在";
        return "订单 " + o.get("order_number").getAsString() + (paid(o) ? " 已支付" : " 待支付 ¥" + o.get("order_price").getAsInt() / 100.0);
    }

    private Object miniProgram(Call c) {
        unpaid(c, c.query("order_number"), 1);
        JsonObject data = new JsonObject();
        data.addProperty("app_id", "wx_huomiao_mini");
        data.addProperty("app_secret", "");
        data.add("original_id", settings().get("original_id"));
        return Json.ok(data);
    }

    /** 200 once the order is paid (only a test marks it so); 201 while it is not. */
    private Object payState(Call c) {
        JsonObject o = own(c, "order_number", c.form("order_number"));
        return paid(o) ? Json.ok("支付成功", null) : Json.fail(201, "订单未支付");
    }

    /** pay_states "0" lists all; newest first, PER_PAGE a page. */
    private Object orders(Call c) {
        JsonObject u = c.requireUser();
        String state = c.form("pay_states") == null ? "0" : c.form("pay_states");
        int page = c.form("page") == null ? 1 : Math.max(1, Integer.parseInt(c.form("page")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").equals(u.get("id")) && ("0".equals(state) || o.get("pay_states").getAsString().equals(state))) rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject o : rows.subList(Math.min(rows.size(), (page - 1) * PER_PAGE), Math.min(rows.size(), page * PER_PAGE))) {
            JsonObject row = copy(o, ROW_FIELDS);
            row.add("order_id", o.get("id"));
            row.addProperty("periodsId", "");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.addProperty("per_page", PER_PAGE);
        data.add("list", list);
        return Json.ok(data);
    }

    private Object details(Call c) {
        JsonObject o = own(c, "id", c.form("order_id"));
        JsonObject info = copy(o, INFO_FIELDS);
        info.add("order_id", o.get("id"));
        info.addProperty("periodsId", "");
        info.addProperty("prompt", o.get("pay_states").getAsInt() == 1 ? "订单待支付，请尽快完成支付" : "");
        JsonArray comments = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonElement e : db.table("course_comments")) {
            JsonObject cm = e.getAsJsonObject();
            if (cm.get("course_id").getAsString().equals(o.get("shop_id").getAsString()) && cm.get("user_id").equals(o.get("user_id"))) {
                JsonObject row = copy(cm, "id", "content", "grade");
                row.addProperty("created_at", format.format(new Date(cm.get("created_at").getAsLong() * 1000)));
                comments.add(row);
            }
        }
        info.add("comment", comments);
        JsonObject data = channels();
        data.add("info", info);
        return Json.ok(data);
    }

    /** Moves the signed-in user's order (order_id) from one state to another; a cancelled order gives its coupon back. */
    private Object move(Call c, int from, int to, String refused, String done) {
        JsonObject o = own(c, "id", c.form("order_id"));
        if (o.get("pay_states").getAsInt() != from) return Json.fail(400, refused);
        o.addProperty("pay_states", to);
        JsonElement coupon = o.get("coupon_user_id");
        if (to == 8 && coupon != null && !coupon.isJsonNull()) db.find("user_coupons", "id", coupon.getAsString()).addProperty("used", 0);
        return Json.ok(done, null);
    }

    /** A comment on a course (course_id is the order's shop_id); the user's completed orders of it count as commented. */
    private Object comment(Call c) {
        JsonObject u = c.requireUser();
        String course = required(c, "course_id"), content = c.form("content");
        if (content == null || content.trim().isEmpty()) return Json.fail(400, "请输入评价内容");
        if (content.length() > 200) return Json.fail(400, "评价内容不能超过200字");
        int grade = c.form("grade") == null ? 5 : Integer.parseInt(c.form("grade"));
        if (grade < 1 || grade > 5) return Json.fail(400, "评分不正确");
        JsonObject cm = new JsonObject();
        cm.addProperty("course_id", course);
        cm.add("user_id", u.get("id"));
        cm.addProperty("content", content);
        cm.addProperty("grade", grade);
        cm.addProperty("created_at", now());
        db.insert("course_comments", cm);
        for (JsonElement e : db.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").equals(u.get("id")) && o.get("shop_id").getAsString().equals(course) && o.get("pay_states").getAsInt() == 7) {
                o.addProperty("is_evaluate", 1);
            }
        }
        return Json.ok("评价成功", null);
    }

    private JsonObject shop(String id) {
        JsonObject shop = db.find("shops", "id", id);
        if (shop == null) throw new Json.Failure(400, "课程不存在");
        return shop;
    }

    /** The signed-in user's order whose field has the value. */
    private JsonObject own(Call c, String field, String value) {
        JsonObject u = c.requireUser(), o = db.find("orders", field, value);
        if (o == null || !o.get("user_id").equals(u.get("id"))) throw new Json.Failure(400, "订单不存在");
        return o;
    }

    /** An order of the user still to be paid; the channel asked for (1 WeChat, 2 Alipay) becomes its pay_type. */
    private JsonObject unpaid(Call c, String number, int payType) {
        JsonObject o = own(c, "order_number", number);
        if (o.get("pay_states").getAsInt() != 1) throw new Json.Failure(400, "订单状态异常");
        o.addProperty("pay_type", payType);
        return o;
    }

    private static boolean paid(JsonObject o) {
        int s = o.get("pay_states").getAsInt();
        return s == 2 || s == 7;
    }

    /** classfiy_ids: the shop ids a coupon is for ("" for all); an expired coupon is for none. */
    private static boolean appliesTo(JsonObject coupon, String shopId) {
        String ids = coupon.get("classfiy_ids").getAsString();
        return coupon.get("expire_at").getAsLong() >= now() && (ids.isEmpty() || Arrays.asList(ids.split(",")).contains(shopId));
    }

    private JsonObject settings() {
        return db.table("pay_settings").get(0).getAsJsonObject();
    }

    private JsonObject channels() {
        return copy(settings(), "wx_native_or_third", "ali_native_or_third");
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String f : fields) if (from.has(f)) to.add(f, from.get(f));
        return to;
    }

    private static String required(Call c, String name) {
        String v = c.form(name);
        if (v == null || v.trim().isEmpty()) throw new Json.Failure(400, "缺少参数 " + name);
        return v.trim();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
