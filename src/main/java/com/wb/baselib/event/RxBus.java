/*
 * A process-wide event bus. post pushes any object into one serialized PublishSubject, and
 * getObservable or doSubscribe hand out streams filtered to one event type, with doSubscribe
 * delivering on the main thread. The Disposable that doSubscribe returns is filed by
 * addSubscription under the class name of an owner object, and unSubscribe disposes everything
 * filed under that name at once. The registerRxBus overloads chain doSubscribe and
 * addSubscription. A subscriber sees only events posted after it subscribes.
 */
package com.wb.baselib.event;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

public class RxBus {
    private static volatile RxBus mRxBus;
    /**
     * Keyed by owner class name, so every instance of one class shares a single
     * CompositeDisposable. It is created lazily on the first add.
     */
    private HashMap<String, CompositeDisposable> mSubscriptionMap;
    /**
     * Serialized so post may be called from several threads at once without breaking the subject's
     * ordering rules.
     */
    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();

    public static RxBus getIntanceBus() {
        if (mRxBus == null) {
            synchronized (RxBus.class) {
                if (mRxBus == null) {
                    mRxBus = new RxBus();
                }
            }
        }
        return mRxBus;
    }

    public void post(Object o) {
        mSubject.onNext(o);
    }

    public <T> Flowable<T> getObservable(Class<T> type) {
        // ofType keeps instances of type, so a supertype subscription also receives its
        // subclasses. BUFFER holds events a slow consumer has not taken yet instead of dropping
        // them.
        return mSubject.toFlowable(BackpressureStrategy.BUFFER).ofType(type);
    }

    public <T> Disposable doSubscribe(Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        return getObservable(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // Catching here sends a failure thrown by next to error and keeps the
                    // subscription alive, so only upstream errors end it.
                    try {
                        next.accept(t);
                    } catch (Exception e) {
                        error.accept(e);
                    }
                }, error);
    }

    public boolean hasObservers() {
        return mSubject.hasObservers();
    }

    public void addSubscription(Object object, Disposable subscription) {
        if (mSubscriptionMap == null) {
            mSubscriptionMap = new HashMap<>();
        }
        String key = object.getClass().getName();
        if (mSubscriptionMap.get(key) != null) {
            mSubscriptionMap.get(key).add(subscription);
        } else {
            CompositeDisposable disposables = new CompositeDisposable();
            disposables.add(subscription);
            mSubscriptionMap.put(key, disposables);
        }
    }

    /**
     * Disposes all subscriptions filed under the object's class name, including those added by
     * other instances of that class. It then drops the entry, so a later add starts a fresh
     * CompositeDisposable.
     */
    public void unSubscribe(Object object) {
        if (mSubscriptionMap == null) {
            return;
        }
        String key = object.getClass().getName();
        if (!mSubscriptionMap.containsKey(key)) {
            return;
        }
        if (mSubscriptionMap.get(key) != null) {
            mSubscriptionMap.get(key).dispose();
        }

        mSubscriptionMap.remove(key);
    }


    /**
     * rxbus 注册事件
     */
    public <T> void registerRxBus(Class<T> eventType, Consumer<T> next) {
        RxBus rxBus = getIntanceBus();
        Disposable disposable = rxBus.doSubscribe(eventType, next, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    /**
     * rxbus 注册事件 手动解绑
     */
    public <T> void registerRxBus(Object subscription, Class<T> eventType, Consumer<T> next) {
        // Subscribes on this instance and files the disposable under the given subscription
        // object's class name, so unSubscribe(subscription) releases it.
        RxBus rxBus = this;
        Disposable disposable = rxBus.doSubscribe(eventType, next, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        rxBus.addSubscription(subscription, disposable);
    }
}
