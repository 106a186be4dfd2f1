/*
 * Builds the network calls for the homework hand-in screen. Details are fetched by id as they are.
 * An upload turns the id and remark into text/plain bodies and each file into its own multipart
 * part before calling ClazzApiService.
 */
package com.soldetec.www.module_clazz.mvp.model;

import com.google.gson.JsonObject;
import com.soldetec.www.module_clazz.api.ClazzApiService;
import com.soldetec.www.module_clazz.bean.HomeWorkInfoBean;
import com.soldetec.www.module_clazz.mvp.contranct.HomeWorkInfoContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HomeWorkInfoModel implements HomeWorkInfoContranct.HomeWorkInfoModel {
    private static final MediaType TEXT = MediaType.parse("text/plain");

    @Override
    public Observable<Result<HomeWorkInfoBean>> getHomeWorkInfo(int homeWorkId) {
        return HttpManager.newInstance().getService(ClazzApiService.class).getHomeWorkInfo(homeWorkId);
    }

    /** Each file goes as a part "file" under its own name, which may be Chinese (sent as UTF-8). */
    @Override
    public Observable<Result<JsonObject>> upLoadHomeWork(int homeWorkId, String remark, List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            // addUnsafeNonAscii is needed because the plain add rejects characters outside ASCII,
            // such as a Chinese file name. Double quotes are stripped so that a name like a"b.pdf
            // becomes ab.pdf and cannot close the quoted filename early.
            Headers headers = new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                    "form-data; name=\"file\"; filename=\"" + file.getName().replace("\"", "") + "\"").build();
            // The headers carry only Content-Disposition because OkHttp throws if a part's headers
            // hold Content-Type; the type comes from the body instead.
            parts.add(MultipartBody.Part.create(headers, RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        return HttpManager.newInstance().getService(ClazzApiService.class)
                .upLoadHomeWork(RequestBody.create(TEXT, String.valueOf(homeWorkId)), RequestBody.create(TEXT, remark), parts);
    }
}
