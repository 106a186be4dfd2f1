package com.soldetec.www.module_course.bean.response;

import com.soldetec.www.module_course.bean.DiscoveryDetailBean;
import com.wb.baselib.bean.Result;

/**
 * The discovery detail answer, {status, msg, data}.
 */
public class DiscoveryDetailBeanRes extends Result<DiscoveryDetailBean> {
}
