/* API server stand-in: module_public account endpoints (login, SMS codes, register, password, third-party login) and the update check. */
package com.renvivo.huomiao.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

public class AccountRoutes {
    private static final String[] USER_FIELDS = {"id", "mobile", "user_nickname", "avatar", "sex", "birthday", "signature",
            "province_name", "city_name", "area_name", "school", "wechat", "zksj", "auth_num"};
    private final Random random = new Random();
    private Store db;

    public void register(ApiServer s) {
        db = s.store();
        s.on("POST", "api/app/login", this::login);
        s.on("POST", "api/app/getsmscode", this::sendCode);
        s.on("POST", "api/app/verifySmscode", c -> {
            useCode(c, mobile(c));
            return Json.ok("验证成功", null);
        });
        s.on("POST", "api/app/register", this::signUp);
        s.on("POST", "api/app/getpassword", this::setPassword);
        // No third-party id is bound to an account here; the app asks the user to bind a phone on 201.
        s.on("POST", "api/app/appOauths", c -> Json.fail(201, "请绑定手机号"));
        s.on("GET", "api/app/getVersion/type={type}", this::version);
    }

    private Object login(Call c) {
        String mobile = required(c, "mobile"), pass = required(c, "user_pass");
        JsonObject u = db.find("users", "mobile", mobile);
        if (u == null || !u.get("user_pass").getAsString().equals(pass)) return Json.fail(400, "账号或密码错误");
        JsonObject data = new JsonObject();
        for (String f : USER_FIELDS) data.add(f, u.get(f));
        data.addProperty("token", db.issueToken(u));
        return Json.ok("登录成功", data);
    }

    /** A new 6-digit code for mobile + sms_type replaces the earlier one. There is no SMS: the code is in the answer and in table "sms_codes". */
    private Object sendCode(Call c) {
        String mobile = mobile(c), type = c.form("sms_type") == null ? "" : c.form("sms_type");
        JsonObject row = code(mobile, type, null);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("mobile", mobile);
            row.addProperty("sms_type", type);
            db.table("sms_codes").add(row);
        }
        row.addProperty("sms_code", String.format("%06d", random.nextInt(1_000_000)));
        JsonObject data = new JsonObject();
        data.add("sms_code", row.get("sms_code"));
        return Json.ok("发送成功", data);
    }

    private Object signUp(Call c) {
        String mobile = mobile(c), pass = required(c, "user_pass");
        if (db.find("users", "mobile", mobile) != null) return Json.fail(400, "该手机号已注册");
        if (pass.length() < 6) return Json.fail(400, "密码长度不够");
        useCode(c, mobile);
        JsonObject u = new JsonObject();
        for (String f : USER_FIELDS) u.addProperty(f, "");
        u.addProperty("mobile", mobile);
        u.addProperty("user_pass", pass);
        u.addProperty("user_nickname", "用户" + mobile.substring(7));
        u.addProperty("status", 1);
        db.insert("users", u);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"id", "status", "mobile", "avatar", "user_nickname"}) data.add(f, u.get(f));
        data.addProperty("token", db.issueToken(u));
        return Json.ok("注册成功", data);
    }

    /** Find password (code of type getpassword) and set password (type editmobile): fields mobile, user_pass, sms_code. */
    private Object setPassword(Call c) {
        String mobile = mobile(c), pass = required(c, "user_pass");
        JsonObject u = db.find("users", "mobile", mobile);
        if (u == null) return Json.fail(400, "该手机号未注册");
        if (pass.length() < 6) return Json.fail(400, "密码长度不够");
        useCode(c, mobile);
        u.addProperty("user_pass", pass);
        return Json.ok("密码设置成功", null);
    }

    /** The update check parses data.version_list {version_code, version_name, apk_address, version_detail, is_force_update}. */
    private Object version(Call c) {
        JsonObject v = db.find("versions", "type", c.path("type"));
        if (v == null) return Json.fail(400, "没有版本信息");
        JsonObject data = new JsonObject();
        data.add("version_list", v);
        return Json.ok(data);
    }

    private static String required(Call c, String name) {
        String v = c.form(name);
        if (v == null || v.trim().isEmpty()) throw new Json.Failure(400, "缺少参数 " + name);
        return v.trim();
    }

    private static String mobile(Call c) {
        String m = required(c, "mobile");
        if (!m.matches("1\\d{10}")) throw new Json.Failure(400, "手机号格式不正确");
        return m;
    }

    /** The issued code for mobile (and sms_type when given), or null; code null matches any. */
    private JsonObject code(String mobile, String type, String code) {
        for (JsonElement e : db.table("sms_codes")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("mobile").getAsString().equals(mobile) && (type == null || r.get("sms_type").getAsString().equals(type))
                    && (code == null || r.get("sms_code").getAsString().equals(code))) return r;
        }
        return null;
    }

    /** Fields sms_code (and sms_type, if sent) must match a code issued to mobile; it is then used up. */
    private void useCode(Call c, String mobile) {
        JsonObject r = code(mobile, c.form("sms_type"), required(c, "sms_code"));
        if (r == null) throw new Json.Failure(400, "验证码错误");
        db.table("sms_codes").remove(r);
    }

    /** For other routes: the form's mobile, once its sms_code (and sms_type, if sent) is checked and used up as above. */
    static String useCode(Store db, Call c) {
        AccountRoutes codes = new AccountRoutes();
        codes.db = db;
        String mobile = mobile(c);
        codes.useCode(c, mobile);
        return mobile;
    }
}
