/* API server stand-in: com.wb.baselib endpoints (help pages, the push device token of the logged-in user). */
package com.renvivo.huomiao.server;

import com.google.gson.JsonObject;

public class BaseRoutes {
    private Store db;

    public void register(ApiServer s) {
        db = s.store();
        s.on("GET", "api/app/userHelper/type={type}", this::help);
        s.on("POST", "api/app/setDeviceId", this::setDevice);
        s.on("POST", "api/app/outDeviceId", this::removeDevice);
    }

    private Object help(Call c) {
        JsonObject page = db.find("helps", "type", c.path("type"));
        if (page == null) return Json.fail(400, "没有帮助信息");
        JsonObject data = new JsonObject();
        data.add("helpInfo", page);
        return Json.ok(data);
    }

    /** The device that receives the user's pushes: one row per user. */
    private Object setDevice(Call c) {
        JsonObject user = c.requireUser();
        JsonObject row = db.find("device_tokens", "user_id", user.get("id").getAsString());
        if (row == null) {
            row = new JsonObject();
            row.add("user_id", user.get("id"));
            db.table("device_tokens").add(row);
        }
        row.addProperty("device_token", c.form("device_token"));
        return Json.ok("设置成功", null);
    }

    private Object removeDevice(Call c) {
        JsonObject row = db.find("device_tokens", "user_id", c.form("uid"));
        if (row == null || !row.get("device_token").getAsString().equals(c.form("device_token"))) {
            return Json.fail(400, "设备未绑定");
        }
        db.table("device_tokens").remove(row);
        return Json.ok("解绑成功", null);
    }
}
