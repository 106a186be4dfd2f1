/*
 * Gives live-room fragments a fixed lifecycle: inflate the subclass's layout, then call init(view)
 * and observeActions() once the view exists. Subclasses override those three hooks and reach the
 * room through routerViewModel. Subscriptions go into compositeDisposable, which is emptied each
 * time the view is destroyed.
 */
package com.baijiayun.liveuibase.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.disposables.CompositeDisposable

/** A live-room fragment: inflates getLayoutId(), then runs init(view) and observeActions() on the shared RouterViewModel. */
open class BasePadFragment : Fragment() {
    /**
     * Keyed by the host activity, so every fragment in it and LiveRoomActivity share one instance.
     * It is lazy and uses requireActivity, so it must not be read before the fragment is attached.
     */
    val routerViewModel: RouterViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
    }
    lateinit var contextReference: Context
    val compositeDisposable = CompositeDisposable()

    /**
     * Subclasses must override this; 0 names no layout, so inflating the default fails.
     */
    open fun getLayoutId() = 0

    open fun init(view: View) {}

    open fun observeActions() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contextReference = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
        observeActions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() keeps the container usable, so a recreated view can add
        // new subscriptions.
        compositeDisposable.clear()
    }

    /** Asks the host to attach this user's microphone and, unless the room is audio-only, camera. */
    protected open fun attachLocalAVideo() {
        routerViewModel.actionAttachLocalAudio.value = true
        // In an audio-only room only the microphone is requested; otherwise both audio and video
        // are.
        if (routerViewModel.liveRoom.roomMediaType != LPConstants.LPMediaType.Audio) {
            routerViewModel.actionAttachLocalVideo.value = true
        }
    }
}
