/* Stand-in for the BaiJiaYun utils' Rx helpers (com.baijiayun.bjyutils.reactivex): disposing and view clicks as a stream. */
package com.baijiayun.bjyutils.reactivex;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class RxUtils {
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public static Observable<View> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
