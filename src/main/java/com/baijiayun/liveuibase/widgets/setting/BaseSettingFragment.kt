package com.baijiayun.liveuibase.widgets.setting

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/** A page of the settings panel, with the room state its switches depend on. */
abstract class BaseSettingFragment : Fragment() {
    val routerViewModel: RouterViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
    }
    protected val `$` = Query { requireView() }

    abstract fun getLayoutId(): Int

    abstract fun init(savedInstanceState: Bundle?)

    abstract fun dispose()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dispose()
    }

    protected val isClassStart get() = routerViewModel.liveRoom.isClassStarted
    protected val isTeacherOrAssistant get() = routerViewModel.liveRoom.isAdmin()
    /** A student's request to speak has been granted, so the student may use camera and microphone. */
    protected val isStudentSpeakApply get() = routerViewModel.liveRoom.speakQueueVM.isSpeakApplyAgreed
    protected val isAudioAttached get() = routerViewModel.liveRoom.recorder.isAudioAttached
    protected val isVideoAttached get() = routerViewModel.liveRoom.recorder.isVideoAttached
    protected val isReplaceCamera get() = routerViewModel.liveRoom.speakQueueVM.isReplacedUser
    protected val videoDefinition: LPConstants.LPResolutionType get() = routerViewModel.liveRoom.recorder.videoDefinition

    protected fun setCaptureVideoDefinition(definition: LPConstants.LPResolutionType): LPError? =
        routerViewModel.liveRoom.recorder.setCaptureVideoDefinition(definition)

    protected fun showToastMessage(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** Finds views by id under the page's root (cached), then sets visibility or enablement on the last one found. */
    class Query(private val root: () -> View) {
        private val cache = SparseArray<View>()
        private var current: View? = null

        fun clearRefCache() = cache.clear()

        fun id(id: Int) = apply {
            current = cache[id] ?: root().findViewById<View>(id).also { cache.put(id, it) }
        }

        fun visibility(visibility: Int) = apply { current?.visibility = visibility }

        fun enable(enable: Boolean) = apply { current?.isEnabled = enable }

        fun view(): View = current!!
    }
}
