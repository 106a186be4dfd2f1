/* API server stand-in: moduel_order endpoints (placing orders for a course or a discovery period, confirming one with coupons, a seller
   and delivery, coupons to claim and use, sellers, pick-up points, pay requests that leave the order unpaid, the pay-state check,
   the order list, details, cancel, refund). Orders ("orders") are of a course (shop_id, chapter_id 0) or of a discovery period
   (shop_id the series, chapter_id the period); coupons ("coupons", claimed in "user_coupons") are for courses (dis_type 0) or
   series (dis_type 1). */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OrderRoutes {
    private static final int PER_PAGE = 5;
    private static final String[] COURSE_FIELDS = {"back_play_price", "is_chapter_buy", "chapter_price", "back_price", "play_num", "back_num",
            "need_address"};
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
    }

    /**
     * A course: order_type 2 gives the order to confirm (its number, no row yet), order_type 1 places it at once at the course's
     * price. With chapter_id, a period of the discovery series shop_id, placed at once. A free one is done when placed. The answer
     * carries the order flat (the course module's bean) and as order_data (the order module's).
     */
    private Object downOrder(Call c) {
        JsonObject u = c.requireUser();
        String shopId = required(c, "shop_id"), chapter = c.form("chapter_id");
        String number = "HM" + now() + String.format("%04d", ++seq);
        JsonObject data = new JsonObject(), order = new JsonObject();
        if (chapter == null) {
            JsonObject course = CourseRoutes.course(db, shopId);
            if (CourseRoutes.buy(db, u, shopId) != null) return Json.fail(400, "已购买该课程");
            order.addProperty("shop_id", shopId);
            order.addProperty("order_number", number);
            order.add("order_price", course.get("price"));
            for (String f : COURSE_FIELDS) order.addProperty(f, CourseRoutes.num(course, f));
            if ("1".equals(c.form("order_type"))) create(u, course, 0, course.get("title"), number, course.get("price").getAsInt(), 0, null);
            data.add("title", course.get("title"));
        } else {
            JsonObject period = db.find("discovery_period", "id", chapter);
            if (period == null || !period.get("item_id").getAsString().equals(shopId)) return Json.fail(400, "资料不存在");
            if (CourseRoutes.boughtPeriod(db, u, period)) return Json.fail(400, "已购买");
            int price = period.get("isFree").getAsBoolean() ? 0 : period.get("price").getAsInt();
            create(u, db.find("discovery_item", "id", shopId), period.get("id").getAsInt(), period.get("title"), number, price, 0, null);
            order.addProperty("order_price", price);
            data.add("title", period.get("title"));
        }
        data.addProperty("order_number", number);
        data.addProperty("shop_id", Integer.parseInt(shopId));
        data.addProperty("chapter_id", chapter == null ? 0 : Integer.parseInt(chapter));
        data.add("order_price", order.get("order_price"));
        data.add("order_data", order);
        return Json.ok(data);
    }

    /**
     * The user's unused coupons split by whether they apply to the item, and the item's coupons not yet claimed (none signed in:
     * all unclaimed). Both order screens send dis_type 1, so the kind is the item's own: course and series ids do not overlap.
     */
    private Object coupons(Call c) {
        String shopId = c.path("classify_id"), kind = db.find("discovery_item", "id", shopId) == null ? "0" : "1";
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
            (applies(coupon, kind, shopId) ? usable : unusable).add(coupon);
        }
        for (JsonElement e : db.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (applies(coupon, kind, shopId) && !claimed.contains(coupon.get("id").getAsString())) {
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

    /** Claims a coupon, up to its restrict_num: id is the claim (a coupon_user_id), is_continue_get whether another may be claimed. */
    private Object claimCoupon(Call c) {
        JsonObject u = c.requireUser(), coupon = db.find("coupons", "id", c.path("id"));
        if (coupon == null) return Json.fail(400, "优惠券不存在");
        if (coupon.get("expire_at").getAsLong() < now()) return Json.fail(400, "优惠券已过期");
        int limit = coupon.get("restrict_num").getAsInt();
        if (taken(db, u, coupon) >= limit) return Json.fail(400, "您已领取过该优惠券");
        JsonObject uc = new JsonObject();
        uc.add("user_id", u.get("id"));
        uc.add("coupon_id", coupon.get("id"));
        uc.addProperty("used", 0);
        db.insert("user_coupons", uc);
        JsonObject data = new JsonObject();
        data.add("id", uc.get("id"));
        data.addProperty("is_continue_get", taken(db, u, coupon) < limit ? 1 : 0);
        return Json.ok("领取成功", data);
    }

    /**
     * Places the confirmed course order: the replay choice (type 0 buys it), the coupon (coupon_user_id), delivery and the seller.
     * An order already placed (a discovery period's) takes the coupon chosen while it is unpaid. Answers the order's pay state.
     */
    private Object placeOrder(Call c) {
        JsonObject u = c.requireUser();
        String number = required(c, "id");
        JsonObject order = db.find("orders", "order_number", number);
        if (order != null) {
            if (!order.get("user_id").equals(u.get("id"))) return Json.fail(400, "订单不存在");
            if (order.get("pay_states").getAsInt() == 1) discount(order, userCoupon(c, u, order));
            return Json.ok(placed(order));
        }
        JsonObject course = CourseRoutes.course(db, required(c, "shop_id"));
        String shopId = course.get("id").getAsString();
        if (CourseRoutes.buy(db, u, shopId) != null) return Json.fail(400, "已购买该课程");
        int price = course.get("price").getAsInt(), back = CourseRoutes.num(course, "back_play_price");
        boolean buyBack = "0".equals(c.form("type"));
        if (CourseRoutes.num(course, "is_chapter_buy") == 1) price += buyBack ? back : 0;
        else price -= buyBack ? 0 : back;
        JsonObject userCoupon = userCoupon(c, u, null), address = null;
        int delivery = c.form("delivery_type") == null ? 1 : Integer.parseInt(c.form("delivery_type"));
        if (CourseRoutes.num(course, "need_address") == 1 && delivery != 3) {
            address = db.find("addresses", "id", c.form("address_id"));
            if (address == null || !address.get("user_id").equals(u.get("id"))) return Json.fail(400, "请选择收货地址");
        }
        String seller = c.form("seller_id");
        if (seller != null && !"0".equals(seller) && db.find("sellers", "id", seller) == null) return Json.fail(400, "销售人员不存在");
        order = create(u, course, 0, course.get("title"), number, price, delivery, address);
        order.addProperty("buy_back", buyBack ? 1 : 0);
        order.addProperty("seller_id", seller == null ? "" : seller);
        discount(order, userCoupon);
        return Json.ok(placed(order));
    }

    /** The user's claim coupon_id (a coupon_user_id), unused or already on the order, that applies to it (null: the course of
     *  field shop_id); or null when none was sent. */
    private JsonObject userCoupon(Call c, JsonObject u, JsonObject order) {
        if (c.form("coupon_id") == null) return null;
        JsonObject uc = db.find("user_coupons", "id", c.form("coupon_id"));
        JsonObject coupon = uc == null ? null : db.find("coupons", "id", uc.get("coupon_id").getAsString());
        String kind = order == null || order.get("is_chapter").getAsInt() == 0 ? "0" : "1";
        String shopId = order == null ? c.form("shop_id") : order.get("shop_id").getAsString();
        if (coupon == null || !uc.get("user_id").equals(u.get("id")) || uc.get("used").getAsInt() == 1 && (order == null
                || !uc.get("id").equals(order.get("coupon_user_id"))) || !applies(coupon, kind, shopId)) throw new Json.Failure(400, "优惠券不可用");
        return uc;
    }

    /** Takes the claimed coupon (null: none) off the order's price, giving back one taken earlier; a price brought to 0 is paid. */
    private void discount(JsonObject order, JsonObject userCoupon) {
        JsonElement old = order.get("coupon_user_id");
        if (old != null && !old.isJsonNull()) db.find("user_coupons", "id", old.getAsString()).addProperty("used", 0);
        int price = order.get("price").getAsInt();
        int off = userCoupon == null ? 0 : Math.min(price, db.find("coupons", "id", userCoupon.get("coupon_id").getAsString()).get("account").getAsInt());
        if (userCoupon != null) userCoupon.addProperty("used", 1);
        order.add("coupon_user_id", userCoupon == null ? null : userCoupon.get("id"));
        order.addProperty("account", off);
        order.addProperty("order_price", price - off);
        order.addProperty("pay_states", price - off <= 0 ? 7 : 1);
    }

    /** A new order of the course (chapter 0) or of the series' period, unpaid unless its price is 0. */
    private JsonObject create(JsonObject u, JsonObject shop, int chapter, JsonElement name, String number, int price, int delivery, JsonObject address) {
        JsonObject o = new JsonObject();
        o.addProperty("order_number", number);
        o.add("user_id", u.get("id"));
        o.add("shop_id", shop.get("id"));
        o.addProperty("chapter_id", chapter);
        o.add("shop_name", name);
        o.addProperty("course_cover", shop.has("course_cover") ? shop.get("course_cover").getAsString() : "");
        o.addProperty("price", price);
        o.addProperty("account", 0);
        o.addProperty("deduction_amount", 0);
        o.addProperty("order_price", price);
        o.addProperty("pay_states", price <= 0 ? 7 : 1);
        o.addProperty("pay_type", 0);
        o.addProperty("is_evaluate", 0);
        o.addProperty("is_chapter", chapter == 0 ? 0 : 1);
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
            row.addProperty("periodsId", o.get("is_chapter").getAsInt() == 1 ? o.get("chapter_id").getAsString() : "");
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
        info.addProperty("periodsId", o.get("is_chapter").getAsInt() == 1 ? o.get("chapter_id").getAsString() : "");
        info.addProperty("prompt", o.get("pay_states").getAsInt() == 1 ? "订单待支付，请尽快完成支付" : "");
        JsonArray comments = new JsonArray();
        for (JsonElement e : db.table("course_comment")) {
            JsonObject cm = e.getAsJsonObject();
            if (o.get("is_chapter").getAsInt() == 0 && cm.get("course_id").getAsString().equals(o.get("shop_id").getAsString())
                    && cm.get("user_id").equals(o.get("user_id"))) comments.add(copy(cm, "id", "content", "grade", "created_at"));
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

    /** Whether the coupon is for items of kind dis_type and for shopId: classfiy_ids lists the ids ("" all); an expired one is for none. */
    static boolean applies(JsonObject coupon, String disType, String shopId) {
        String ids = coupon.get("classfiy_ids").getAsString();
        return coupon.get("dis_type").getAsString().equals(disType) && coupon.get("expire_at").getAsLong() >= now()
                && (ids.isEmpty() || Arrays.asList(ids.split(",")).contains(shopId));
    }

    /** How many times the user has claimed the coupon. */
    static int taken(Store db, JsonObject user, JsonObject coupon) {
        int n = 0;
        for (JsonElement e : db.table("user_coupons")) {
            JsonObject uc = e.getAsJsonObject();
            if (uc.get("user_id").equals(user.get("id")) && uc.get("coupon_id").equals(coupon.get("id"))) n++;
        }
        return n;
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
