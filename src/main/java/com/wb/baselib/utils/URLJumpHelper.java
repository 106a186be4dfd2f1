package com.wb.baselib.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the page a push names by its type and id: 1 a course, 2 a discovery series, 3 a
 * message; any other type opens the messages page.
 */
public class URLJumpHelper {

    public static void jpushJumpInfo(int type, String typeId) {
        switch (type) {
            case 1:
                ARouter.getInstance().build("/course/info").withString("course_id", typeId).navigation();
                break;
            case 2:
                ARouter.getInstance().build("/course/discoverydetail").withString("courseId", typeId).navigation();
                break;
            case 3:
                ARouter.getInstance().build("/public/messagedetail").withInt("id", Integer.parseInt(typeId)).navigation();
                break;
            default:
                ARouter.getInstance().build("/main/mainlayout").withInt("page", 3).navigation();
        }
    }
}
