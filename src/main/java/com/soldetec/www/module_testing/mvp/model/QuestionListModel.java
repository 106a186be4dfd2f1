/*
 * Supplies the question-list screen with its requests: one of two list endpoints chosen by the
 * save flag, plus a favorite toggle for a single question.
 */
package com.soldetec.www.module_testing.mvp.model;

import com.google.gson.JsonObject;
import com.soldetec.www.module_testing.api.TestApiService;
import com.soldetec.www.module_testing.bean.QuestionData;
import com.soldetec.www.module_testing.mvp.contranct.QuestionListContranct;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class QuestionListModel implements QuestionListContranct.QuestionListModel {
    @Override
    public Observable<ListResult<QuestionData>> getQuestionList(boolean save, String classifyId) {
        TestApiService service = HttpManager.newInstance().getService(TestApiService.class);
        // true picks the saved-question list and false the error list; both take the same category
        // id and yield the same item type, so the presenter handles them alike.
        return save ? service.getSaveList(classifyId) : service.getErrorList(classifyId);
    }

    @Override
    public Observable<Result<JsonObject>> toggleFavorite(String quesId) {
        return HttpManager.newInstance().getService(TestApiService.class).toggleFavorite(quesId);
    }
}
