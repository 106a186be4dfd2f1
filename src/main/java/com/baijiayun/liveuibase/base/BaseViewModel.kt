/*
 * Gives view models an AutoDispose scope tied to their own lifetime. A subject starts at CREATED
 * and emits CLEARED in onCleared, and CORRESPONDING_EVENTS maps CREATED to CLEARED, so streams
 * bound while the model is alive end when it is cleared. Older observers collect their disposables
 * in a shared CompositeDisposable, which is disposed on clear.
 */
package com.baijiayun.liveuibase.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

abstract class BaseViewModel : ViewModel(), LifecycleScopeProvider<BaseViewModel.ViewModelEvent> {

    /**
     * Being a BehaviorSubject, it keeps the latest event, so peekLifecycle returns CREATED until
     * the model is cleared.
     */
    private val lifecycleEvents = BehaviorSubject.createDefault(ViewModelEvent.CREATED)
    protected val compositeDisposable = CompositeDisposable()
    val showToastMessage = MutableLiveData<Int>()

    @Deprecated("请使用 AutoDispose")
    abstract inner class DisposingObserver<T> : Observer<T> {
        override fun onSubscribe(d: Disposable) {
            // Registering here ties the subscription to compositeDisposable, which onCleared
            // disposes.
            compositeDisposable.add(d)
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        override fun onComplete() {
        }
    }

    override fun lifecycle(): Observable<ViewModelEvent> {
        // hide() keeps callers from casting back to the subject and emitting events.
        return lifecycleEvents.hide()
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun peekLifecycle(): ViewModelEvent? {
        return lifecycleEvents.value
    }

    override fun onCleared() {
        // CLEARED is emitted first so AutoDispose-bound streams end through the scope, before the
        // composite disposes the rest.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
        compositeDisposable.dispose()
    }

    open fun subscribe() {}

    enum class ViewModelEvent {
        CREATED,
        CLEARED
    }

    companion object {
        /**
         * Binding after CLEARED throws LifecycleEndedException instead of attaching to a finished
         * scope.
         */
        private val CORRESPONDING_EVENTS = CorrespondingEventsFunction<ViewModelEvent> {
            when(it) {
                ViewModelEvent.CREATED -> ViewModelEvent.CLEARED
                else -> throw LifecycleEndedException("Cannot bind to ViewModel lifecycle after onCleared.")
            }
        }
    }
}
