package com.renvivo.huomiao.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class ApiServerTest {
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
        return JsonParser.parseString(new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void loginTokenPathParamsAndSingleUseCode() throws Exception {
        assertEquals(400, call("POST", "api/app/login", null, "mobile=13800000001&user_pass=654321").get("status").getAsInt());
        String token = call("POST", "api/app/login", null, "mobile=13800000001&user_pass=123456").getAsJsonObject("data").get("token").getAsString();
        server.on("GET", "api/test/getone/m_id={id}", c -> Json.ok(c.path("id") + " " + c.requireUser().get("mobile").getAsString()));
        assertEquals("42 13800000001", call("GET", "api/test/getone/m_id=42", token, null).get("data").getAsString());
        assertEquals(401, call("GET", "api/test/getone/m_id=42", null, null).get("status").getAsInt());
        assertEquals(404, call("GET", "api/test/getone/42", token, null).get("status").getAsInt());

        String code = call("POST", "api/app/getsmscode", null, "mobile=13800000002&sms_type=getpassword").getAsJsonObject("data").get("sms_code").getAsString();
        String set = "mobile=13800000002&user_pass=abcdef&sms_code=" + code;
        assertEquals(200, call("POST", "api/app/getpassword", null, set).get("status").getAsInt());
        assertEquals(400, call("POST", "api/app/getpassword", null, set).get("status").getAsInt());
        assertEquals(200, call("POST", "api/app/login", null, "mobile=13800000002&user_pass=abcdef").get("status").getAsInt());
    }
}
