/*
 * Connects the question-list screen with its model and presenter. The view asks the presenter to
 * load a list or toggle a question, the model returns Observables, and results come back through
 * the view's two success methods.
 */
package com.soldetec.www.module_testing.mvp.contranct;

import com.google.gson.JsonObject;
import com.soldetec.www.module_testing.bean.QuestionData;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * A category's wrong questions (错题集) or saved questions (收藏夹), and taking a question out of the saved ones.
 */
public interface QuestionListContranct {
    interface QuestionListView extends MvpView {
        void SuccessQuestionList(List<QuestionData> dataList);

        /**
         * isCollect is the question's state after the toggle, and ErrorListFragment removes the
         * row only when it is false.
         */
        void SuccessFavorite(QuestionData question, boolean isCollect);
    }

    interface QuestionListModel extends BaseModel {
        /**
         * ErrorListFragment passes its isSave() value here as save.
         */
        Observable<ListResult<QuestionData>> getQuestionList(boolean save, String classifyId);

        Observable<Result<JsonObject>> toggleFavorite(String quesId);
    }

    abstract class QuestionListPresenter extends BasePreaenter<QuestionListView, QuestionListModel> {
        public abstract void getQuestionList(boolean save, String classifyId);

        public abstract void toggleFavorite(QuestionData question);
    }
}
