/*
 * Drives the local API server over real HTTP: each test gets its own server, the call helper sends
 * an optional form body and token header, and every reply is parsed as a JSON object. The tests
 * read the status field in the body, not the HTTP code. The first test checks login, token-guarded
 * routes with a placeholder inside a path segment, and a one-use SMS code for resetting a
 * password. The second places orders, claims and spends a coupon, and marks an order paid in the
 * store. It then checks that the course, learning-list and series endpoints report the same state.
 */
package com.renvivo.huomiao.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class ApiServerTest {
    /**
     * JUnit 4 builds a new instance for every test method, so each test gets a fresh server, which
     * stop() shuts after the test.
     */
    private final ApiServer server = ApiServer.start(0);

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For codes of 400 and up, HttpURLConnection throws from getInputStream, so the error
        // stream is read instead; either body must parse as a JSON object, or the test fails.
        return JsonParser.parseString(new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void loginTokenPathParamsAndSingleUseCode() throws Exception {
        assertEquals(400, call("POST", "api/app/login", null, "mobile=13800000001&user_pass=654321").get("status").getAsInt());
        String token = call("POST", "api/app/login", null, "mobile=13800000001&user_pass=123456").getAsJsonObject("data").get("token").getAsString();
        // The {id} placeholder sits inside a segment after m_id=, so only paths of that shape
        // match; the handler echoes the captured id and the mobile of the token's user, e.g. "42
        // 13800000001".
        server.on("GET", "api/test/getone/m_id={id}", c -> Json.ok(c.path("id") + " " + c.requireUser().get("mobile").getAsString()));
        assertEquals("42 13800000001", call("GET", "api/test/getone/m_id=42", token, null).get("data").getAsString());
        assertEquals(401, call("GET", "api/test/getone/m_id=42", null, null).get("status").getAsInt());
        // Without the m_id= prefix the path matches no route, so the status is 404 even with a
        // valid token.
        assertEquals(404, call("GET", "api/test/getone/42", token, null).get("status").getAsInt());

        String code = call("POST", "api/app/getsmscode", null, "mobile=13800000002&sms_type=getpassword").getAsJsonObject("data").get("sms_code").getAsString();
        String set = "mobile=13800000002&user_pass=abcdef&sms_code=" + code;
        assertEquals(200, call("POST", "api/app/getpassword", null, set).get("status").getAsInt());
        // Replaying the same form gets 400, because the first reset has already spent the SMS
        // code.
        assertEquals(400, call("POST", "api/app/getpassword", null, set).get("status").getAsInt());
        assertEquals(200, call("POST", "api/app/login", null, "mobile=13800000002&user_pass=abcdef").get("status").getAsInt());
    }

    private JsonObject data(String method, String path, String token, String form) throws Exception {
        return call(method, path, token, form).getAsJsonObject("data");
    }

    /** The modules' screens meet one course, one coupon and one series: what one screen changes, the others show. */
    @Test
    public void aPurchaseACouponAndASeriesAreTheSameInEveryModule() throws Exception {
        String token = data("POST", "api/app/login", null, "mobile=13800000003&user_pass=654321").get("token").getAsString();
        call("POST", "api/down_order", token, "shop_id=1&order_type=1");
        assertEquals(1, data("GET", "api/app/courseInfo/basis_id=1/st=1", token, null).getAsJsonObject("info").get("is_buy").getAsInt());
        assertTrue(data("GET", "api/app/myLearning", token, null).toString().contains("初二数学同步提升"));

        String number = data("POST", "api/down_order", token, "shop_id=2&order_type=2").getAsJsonObject("order_data").get("order_number").getAsString();
        String claim = data("GET", "api/app/getUserCoupon/9", token, null).get("id").getAsString();
        String usable = data("GET", "api/app/userCanCouponList/classify_id=2?dis_type=1", token, null).getAsJsonArray("is_can__use").toString();
        assertTrue(usable.contains("\"coupon_user_id\":" + claim));
        assertTrue(call("GET", "api/app/getUserCouponList", token, null).getAsJsonArray("list").toString().contains("冲刺班立减券"));
        JsonObject placed = data("POST", "api/order/is_backplay", token, "id=" + number + "&type=1&shop_id=2&coupon_id=" + claim);
        assertEquals("17900", placed.get("order_price").getAsString());
        // Placing the order with the coupon does not buy the course: until the order's pay_states
        // becomes 7, the course stays unbought and out of myLearning.
        assertEquals(0, data("GET", "api/app/courseInfo/basis_id=2/st=1", token, null).getAsJsonObject("info").get("is_buy").getAsInt());
        assertFalse(data("GET", "api/app/myLearning", token, null).toString().contains("中考数学冲刺班"));
        // Edits the order row in the server's store instead of paying through the API; the next
        // reads see pay_states 7.
        server.store().find("orders", "order_number", number).addProperty("pay_states", 7);
        assertEquals(1, data("GET", "api/app/courseInfo/basis_id=2/st=1", token, null).getAsJsonObject("info").get("is_buy").getAsInt());
        assertTrue(data("GET", "api/app/myLearning", token, null).toString().contains("中考数学冲刺班"));

        // The series list needs no token; its first entry's id opens the chapter list, whose
        // course title must match the entry's.
        JsonObject series = call("GET", "api/app/findCourse/indexVideo/72", null, null).getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject detail = data("GET", "api/app/findCourse/chapterList/" + series.get("id").getAsString(), null, null);
        assertEquals(series.get("title"), detail.getAsJsonObject("courseInfo").get("title"));
        assertEquals(2, detail.getAsJsonArray("chapterList").get(0).getAsJsonObject().getAsJsonArray("periods").size());
    }
}
