/*
 * Declares a view, model and presenter for order comments; none adds methods to its base, so the
 * presenter gets only the base wiring of view and model.
 */
package com.soldetec.www.moduel_order.mvp.contranct;

import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;

/**
 * 订单评价
 */
public interface OrderCommentContract {
    interface IOrderCommentView extends BaseView {
    }

    interface IOrderCommentModel extends BaseModel {
    }

    abstract class IOrderCommentPresenter extends BasePreaenter<IOrderCommentView, IOrderCommentModel> {
    }
}
