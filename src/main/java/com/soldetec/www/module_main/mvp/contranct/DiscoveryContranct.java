/*
 * Declares the MVP contract for the discovery screen. The presenter asks the model for the grade
 * list and for a subject's video and file series. It reports back through the view's two success
 * callbacks, loadMore, and the base view's loading, error and empty states.
 */
package com.soldetec.www.module_main.mvp.contranct;

import com.soldetec.www.module_main.bean.ClassifyData;
import com.soldetec.www.module_main.bean.DiscoveryBean;
import com.soldetec.www.module_main.bean.DiscoveryItem;
import com.soldetec.www.module_main.bean.response.DiscoveryClassifyRes;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.ListResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * Discovery: the grades with their subjects, and a subject's video and file series.
 */
public interface DiscoveryContranct {
    interface DiscoveryView extends MvpView {
        void successDiscoveryItemData(List<DiscoveryBean> data);

        void successDiscoveryClassifyData(List<ClassifyData> data);

        void loadMore(boolean isMore);
    }

    interface DiscoveryModel extends BaseModel {
        Observable<DiscoveryClassifyRes> getDiscoveryClassifyList();

        Observable<ListResult<DiscoveryItem>> getDiscoveryVideo(String subjectId);

        Observable<ListResult<DiscoveryItem>> getDiscoveryFile(String subjectId);
    }

    abstract class DiscoveryPresenter extends BasePreaenter<DiscoveryView, DiscoveryModel> {
        /**
         * first is true for the initial load, when the presenter shows the loading view.
         */
        public abstract void getDiscoveryClassifyList(boolean first);

        /**
         * The subject's id is sent to both series requests.
         */
        public abstract void getDiscoveryList(ClassifyData subject, boolean showLoading);
    }
}
