/*
 * Defines the homework hand-in screen, which makes two calls on one homework id. One loads the
 * details into setHomeWorkInfo. The other uploads a remark and a list of files and reports the
 * server's message through setUploadSuccess. Its view extends BaseView rather than MvpView, and
 * the presenter drives it through showLoadV and closeLoadV instead of page states.
 */
package com.soldetec.www.module_clazz.mvp.contranct;

import com.google.gson.JsonObject;
import com.soldetec.www.module_clazz.bean.HomeWorkInfoBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.Result;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

public interface HomeWorkInfoContranct {
    interface HomeWorkInfoView extends BaseView {
        void setUploadSuccess(String message);

        void setHomeWorkInfo(HomeWorkInfoBean homeWorkInfoBean);
    }

    interface HomeWorkInfoModel extends BaseModel {
        Observable<Result<HomeWorkInfoBean>> getHomeWorkInfo(int homeWorkId);

        Observable<Result<JsonObject>> upLoadHomeWork(int homeWorkId, String remark, List<File> files);
    }

    abstract class HomeWorkInfoPresenter extends BasePreaenter<HomeWorkInfoView, HomeWorkInfoModel> {
        public abstract void getHomeWorkInfo(int homeWorkId);

        public abstract void upLoadHomeWork(int homeWorkId, String remark, List<File> files);
    }
}
