package com.soldetec.www.module_main.mvp.contranct;

import com.soldetec.www.module_main.bean.DiscoveryLearnItem;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.ListResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * The video (type 1) or file (type 2) series the user learns, page by page.
 */
public interface MyLearnDiscoveryContranct {
    interface MyLearnDiscoveryView extends MvpView {
        /** isClear is true for a further page: the view then keeps what it shows and appends. */
        void showContent(List<DiscoveryLearnItem> data, boolean isClear);

        void finishRefresh(boolean canLoadMore);
    }

    interface MyLearnDiscoveryModel extends BaseModel {
        Observable<ListResult<DiscoveryLearnItem>> getLearList(int type, int page, int limit);
    }

    abstract class MyLearnDiscoveryPresenter extends BasePreaenter<MyLearnDiscoveryView, MyLearnDiscoveryModel> {
        public abstract void getLearList(int type, boolean showLoading, boolean isLoadMore);
    }
}
