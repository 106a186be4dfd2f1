/*
 * Shows an error screen inside an activity that must implement AsCameraListener, and runs the
 * action the error calls for. In onViewCreated it gets an ErrorViewModel scoped to the activity,
 * so it shares the instance that the activity and its other fragments get. It binds that model and
 * the fragment itself to the layout. onPositive picks its action from the model's handlerWay, and
 * onNegative just finishes the activity.
 */
package com.baijiayun.liveuibase.ascamera.error

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding

class ErrorFragment : Fragment() {
    /**
     * The cast runs on first use in onPositive, not at attach time, so a host that does not
     * implement AsCameraListener fails only when the positive action runs.
     */
    private val listener by lazy { activity as AsCameraListener }
    /**
     * Set only in onViewCreated while an activity is attached; onPositive called before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var errorModel:ErrorViewModel

    enum class ErrorType{
        ERROR_HANDLE_RECONNECT,
        ERROR_HANDLE_REENTER,
        ERROR_HANDLE_NOTHING,
        ERROR_HANDLE_CONFILICT,//被抢麦
        ERROR_HANDLE_FINISH//被踢
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.uibase_fragment_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            val modelFactory = BaseViewModelFactory { ErrorViewModel() }
            // The factory is used only when the activity has no ErrorViewModel yet; otherwise the
            // existing instance is returned.
            errorModel = ViewModelProvider(this, modelFactory).get(ErrorViewModel::class.java)

            val binding = DataBindingUtil.bind<UibaseFragmentErrorBinding>(view)
            // A lifecycle owner is needed for LiveData used in binding expressions to refresh the
            // views.
            binding?.lifecycleOwner = this@ErrorFragment
            binding?.errorModel = errorModel
            binding?.errorFragment = this@ErrorFragment
            // Swallow touches so they don't reach views underneath
            view.setOnTouchListener { _, _ -> true }

            view.findViewById<ConstraintLayout>(R.id.base_error_main_container).background = ThemeDataUtil.getCommonWindowBg(context)
        }
    }

    fun onNegative() {
        activity?.finish()
    }

    fun onPositive() {
        // RECONNECT, REENTER and CONFILICT all re-enter the room with the negated reconnect flag;
        // for example, isReconnect true passes false. FINISH closes the activity, and NOTHING
        // falls to else and only dismisses the dialog.
        when(errorModel.handlerWay){
            ErrorType.ERROR_HANDLE_RECONNECT, ErrorType.ERROR_HANDLE_REENTER -> {
                listener.reEnterRoom(false, !listener.isReconnect)
            }
            ErrorType.ERROR_HANDLE_CONFILICT -> {
                //抢麦，允许重连
                listener.reEnterRoom(false, !listener.isReconnect)
            }
            ErrorType.ERROR_HANDLE_FINISH -> {activity?.finish()}
            else -> {
                listener.dismissErrorDlg()
            }
        }
    }

    fun checkVisibility(content: String): Int {
        // An empty string gives GONE, and any other text gives VISIBLE.
        return if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }
}
