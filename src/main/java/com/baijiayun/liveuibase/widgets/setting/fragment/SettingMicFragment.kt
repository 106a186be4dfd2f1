package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SettingMicFragment : BaseSettingFragment() {
    private var subscriptionOfMic: Disposable? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_mic

    override fun dispose() {
        RxUtils.dispose(subscriptionOfMic)
    }

    override fun init(savedInstanceState: Bundle?) {
        initMicContainer()
    }

    private fun initMicContainer() {
        `$`.clearRefCache()
        if (isClassStart && !routerViewModel.liveRoom.isBroadcasting) {//上课并且没在直播
            setMicEnable(true)
            setAudioEnable(true)
        }else{
            setMicEnable(false)
            setAudioEnable(false)
        }

	    showMic(isAudioAttached)
        showAudio(LiveSDK.isAudioBackOpen)

        if (!isTeacherOrAssistant) {
            showStudentsHandsUp(isStudentSpeakApply && !routerViewModel.liveRoom.isBroadcasting)
        }

        (`$`.id(R.id.bjy_base_setting_mic_open_switch).view() as SettingSwitch)
            .setOnCheckedChangeListener { compoundButton, position ->
	            changeMic()
            }

	    (`$`.id(R.id.bjy_base_setting_background_audio_switch).view() as SettingSwitch).setOnCheckedChangeListener { compoundButton, position ->
			LiveSDK.isAudioBackOpen = !LiveSDK.isAudioBackOpen
		    showAudio(LiveSDK.isAudioBackOpen)
	    }

	    subscriptionOfMic = routerViewModel.liveRoom.recorder.observableOfMicOn.observeOn(AndroidSchedulers.mainThread()).subscribe { canTurnOn ->
			showMic(canTurnOn)
		}
    }


    private fun showMic(audioAttached: Boolean) {
        (`$`.id(R.id.bjy_base_setting_mic_open_switch).view() as SettingSwitch).setCheckedStatus(audioAttached)
    }

	private fun showAudio(isAudioBackOpen:Boolean) {
		(`$`.id(R.id.bjy_base_setting_background_audio_switch).view() as SettingSwitch).setCheckedStatus(isAudioBackOpen)
	}

    private fun setMicEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_mic_open_switch).enable(enable)
    }

	private fun setAudioEnable(enable: Boolean) {
		`$`.id(R.id.bjy_base_setting_background_audio_switch).enable(enable)
	}

    private fun showStudentsHandsUp(isStudentsHandsUp: Boolean) {
        setMicEnable(isStudentsHandsUp)
    }

    private fun showVisitorFail() {
        showToastMessage(getString(R.string.bjy_base_media_visitor_fail))
    }

    /**
     * 关闭、开启语音
     */
    private fun changeMic() {
        val liveRoom = routerViewModel.liveRoom
        val recorder = liveRoom.recorder
        when (liveRoom.currentUser.type) {
            LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                recorder.publish()
                if (recorder.isAudioAttached) {
                    recorder.detachAudio()
                } else {
                    attachLocalAudio()
                }
            }
            LPConstants.LPUserType.Student -> {

                if (!isStudentSpeakApply && liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) {
                    // still need permission to speak
                    return
                }
                if (recorder.isAudioAttached)
                    recorder.detachAudio()
                else
                    attachLocalAudio()
            }
            LPConstants.LPUserType.Visitor ->{
                showVisitorFail()
            }
            else -> {}
        }
    }


    private fun attachLocalAudio() {
        routerViewModel.actionAttachLocalAudio.value = true
    }

}
