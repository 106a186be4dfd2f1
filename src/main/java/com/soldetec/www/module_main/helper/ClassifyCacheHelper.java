package com.soldetec.www.module_main.helper;

import android.content.Context;

import com.soldetec.www.module_main.bean.ClassifyData;
import com.wb.baselib.utils.SharedPrefsUtil;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.utils.prase.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The discovery grades and the user's last grade and subject, kept in prefs "discovery_classify"
 * once the user has picked them.
 */
public class ClassifyCacheHelper {
    private static final String FILE = "discovery_classify";

    /** The cached grades, or null before the first pick. */
    public static List<ClassifyData> getDiscoveryClassify(Context context) {
        String json = SharedPrefsUtil.getValue(context, FILE, "classify", "");
        return StringUtils.isEmpty(json) ? null
                : new ArrayList<>(Arrays.asList(GsonUtils.newInstance().getBean(json, ClassifyData[].class)));
    }

    /** The last pick: the grade, holding the subject as its only child. */
    public static ClassifyData getSelected(Context context) {
        return GsonUtils.newInstance().getBean(SharedPrefsUtil.getValue(context, FILE, "selected", ""), ClassifyData.class);
    }

    public static void save(Context context, List<ClassifyData> classify, ClassifyData selected) {
        SharedPrefsUtil.putValue(context, FILE, "classify", GsonUtils.newInstance().toJson(classify));
        SharedPrefsUtil.putValue(context, FILE, "selected", GsonUtils.newInstance().toJson(selected));
    }
}
