/*
 * Declares the MVP contract for fetching a lesson's room token by chapter id. The presenter's
 * isDown flag and child lesson are not sent to the model; they come back with the token to
 * SuccessBjyToken. The model answers with a BjyTokenBean, while the view receives a BjyTokenData.
 */
package com.soldetec.www.module_course.mvp.contranct;

import com.soldetec.www.module_course.bean.BjyTokenBean;
import com.soldetec.www.module_course.bean.CourseInfoChildData;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * A lesson's room token, for the outline and the class lists.
 */
public interface CourseOutContranct {
    interface CourseOutTokenView extends BaseView {
        void SuccessBjyToken(BjyTokenData data, boolean isDown, CourseInfoChildData child);
    }

    interface CourseOutTokenModel extends BaseModel {
        Observable<Result<BjyTokenBean>> getBjyToken(String chapterId);
    }

    abstract class CourseOutTokenPresenter extends BasePreaenter<CourseOutTokenView, CourseOutTokenModel> {
        public abstract void getBjyToken(String id, boolean isDown, CourseInfoChildData child);
    }
}
