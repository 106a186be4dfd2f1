package com.soldetec.www.module_main.bean.response;

import com.soldetec.www.module_main.bean.ClassifyData;
import com.wb.baselib.bean.Result;

import java.util.List;

/**
 * The grades, each with its subjects.
 */
public class DiscoveryClassifyRes extends Result<List<ClassifyData>> {
}
