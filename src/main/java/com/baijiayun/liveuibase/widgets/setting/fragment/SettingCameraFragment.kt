package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.getResolutionList
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * @Description 设置摄像头面板
 */
class SettingCameraFragment : BaseSettingFragment() {
    private var subscriptionOfCamera: Disposable? = null
    private var subscriptionOfLocalMirrorModel: Disposable? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_camera

    override fun dispose() {
        RxUtils.dispose(subscriptionOfCamera)
        RxUtils.dispose(subscriptionOfLocalMirrorModel)
    }

    override fun init(savedInstanceState: Bundle?) {
        initCameraContainer()
    }

    private fun initCameraContainer() {
        `$`.clearRefCache()
        routerViewModel?.run {
            val currentUserType = liveRoom.currentUser.type
            if (currentUserType == LPConstants.LPUserType.Teacher) {
                `$`.id(R.id.bjy_base_setting_camera_mirror_text).visibility(View.VISIBLE)
                `$`.id(R.id.bjy_base_setting_camera_mirror_switch).visibility(View.VISIBLE)
            } else {
                `$`.id(R.id.bjy_base_setting_camera_mirror_text).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_camera_mirror_switch).visibility(View.GONE)
            }
            if (enableVideoPreviewBeforeClass(this)) {
                setCameraEnable(true)
                showCamera(shouldAttachVideoValue)
                showWhichCamera(getCameraOrientation())
                showCameraSwitchStatus(shouldAttachVideoValue)
                setDefinitionEnable(shouldAttachVideoValue)
                shouldAttachVideo.observe(this@SettingCameraFragment) {
                    setDefinitionEnable(it)
                    setWhichCameraEnable(it)
                    setCameraMirrorEnable(it)
                }
            } else {
                if (isClassStart && !liveRoom.isBroadcasting) {
                    setCameraEnable(true)
                    setDefinitionEnable(true)
                    setWhichCameraEnable(true)
                    setCameraMirrorEnable(true)
                } else {
                    setCameraEnable(false)
                    setDefinitionEnable(false)
                    setWhichCameraEnable(false)
                    setCameraMirrorEnable(false)
                }

                if (!isTeacherOrAssistant) {
                    showStudentsHandsUp(isStudentSpeakApply && !liveRoom.isBroadcasting)
                    `$`.id(R.id.bjy_base_setting_camera_quality_switch).enable(isVideoAttached && isStudentSpeakApply && !liveRoom.isBroadcasting)
                    `$`.id(R.id.bjy_base_setting_camera_orientation_switch).enable(isVideoAttached && isStudentSpeakApply && !liveRoom.isBroadcasting)
                }

                showCamera(isVideoAttached)
                showWhichCamera(getCameraOrientation())
                showCameraSwitchStatus(isVideoAttached)
                setDefinitionEnable(isVideoAttached && !liveRoom.speakQueueVM.isReplacedUser)
                subscriptionOfCamera = liveRoom.recorder.observableOfCameraOn.observeOn(AndroidSchedulers.mainThread()).subscribe { canTurnOn ->
                    setDefinitionEnable(canTurnOn && (!(liveRoom.speakQueueVM.isReplacedUser)))
                    setWhichCameraEnable(canTurnOn && (!(liveRoom.speakQueueVM.isReplacedUser)))
                    // 检测是否可以执行摄像头开关操作，然后进行相应的配置
                    showCamera(canTurnOn)
                }
            }
            (`$`.id(R.id.bjy_base_setting_camera_open_switch).view() as SettingSwitch).setOnCheckedChangeListener { compoundButton, position ->
                // MultiSwitchCompat.OnCheckedChangeListener
                if (enableVideoPreviewBeforeClass(this)) {
                    shouldAttachVideo.value = position == 0
                } else {
                    changeCamera()
                }
                //  disable it instantly
                compoundButton?.apply {
                    isEnabled = false
                    postDelayed({
                        isEnabled = true
                    }, 2000)
                }
            }
            // This section is for the quality of calmera

            (`$`.id(R.id.bjy_base_setting_camera_quality_switch).view() as SettingSwitch).apply {
                val definitionList = getResolutionList(liveRoom)
                setSubOptionList(this@SettingCameraFragment.context!!.getResolutionList(liveRoom))
                setCheckedPosition(definitionList.indexOf(videoDefinition))
                setOnCheckedChangeListener { _, position ->
                    setCaptureVideoDefinition(definitionList[position])?.apply {
                        showToastMessage(message)
                    }
                }
            }

            (`$`.id(R.id.bjy_base_setting_camera_orientation_switch).view() as SettingSwitch).apply {
                setOnCheckedChangeListener { compoundButton, position ->
                    // Position 0 is front camera
                    this@SettingCameraFragment.switchCamera(position == 0)
                    showCameraMirrorState(isHorizonMirrorMode(liveRoom.recorder.localVideoMirrorMode))
                }
            }

            (`$`.id(R.id.bjy_base_setting_camera_mirror_switch).view() as SettingSwitch).apply {
                setOnCheckedChangeListener { compoundButton, position ->
                    liveRoom.recorder.localVideoMirrorMode = getHorizonMirrorMode(position == 0, liveRoom.recorder.localVideoMirrorMode)
                }
            }

            showCameraMirrorState(isHorizonMirrorMode(liveRoom.recorder.localVideoMirrorMode))

            subscriptionOfLocalMirrorModel = liveRoom.recorder.observableOfLocalVideoMirrorMode
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        showCameraMirrorState(isHorizonMirrorMode(liveRoom.recorder.localVideoMirrorMode))
                    }

        }
    }

    private fun isHorizonMirrorMode(datum: BJYRtcCommon.VideoMirrorMode?): Boolean {
        return datum === BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR || datum === BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
    }

    private fun getHorizonMirrorMode(isHorizonMirror: Boolean, videoMirrorMode: BJYRtcCommon.VideoMirrorMode?): BJYRtcCommon.VideoMirrorMode {
        if (videoMirrorMode == null) {
            return BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
        }
        if (isHorizonMirror) {
            return when (videoMirrorMode) {
                BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR -> BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR
                BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR -> BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
                else -> videoMirrorMode
            }
        } else {
            return when (videoMirrorMode) {
                BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR -> BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
                BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR -> BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR
                else -> videoMirrorMode
            }
        }
    }

    /**
     * 设置摄像头是否可用
     */
    private fun setCameraEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_open_switch).enable(isEnable)
    }

    /**
     * 设置摄像头镜像是否可用
     */
    private fun setCameraMirrorEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_mirror_switch).enable(isEnable)
    }

    /**
     * 设置摄像头分辨率是否可用
     */
    private fun setDefinitionEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_quality_switch).enable(isEnable)
    }

    /**
     * 设置前后摄像头是否可用
     */
    private fun setWhichCameraEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).enable(isEnable)
    }

    /**
     * 学生摄像头是否用
     */
    private fun showStudentsHandsUp(isEnable: Boolean) {
        setCameraEnable(isEnable)
    }

    /**
     * 设置摄像头开关
     */
    private fun showCamera(videoAttached: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_open_switch).view() as SettingSwitch).setCheckedStatus(videoAttached)
    }

    /**
     * 前后摄像头切换
     */
    private fun showWhichCamera(cameraOrientation: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_orientation_switch).view() as SettingSwitch).setCheckedStatus(cameraOrientation)
    }

    /**
     * 前后摄像头镜像开关
     */
    private fun showCameraMirrorState(isHorizontalMirror: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_mirror_switch).view() as SettingSwitch).setCheckedStatus(isHorizontalMirror)
    }



    private fun showCameraSwitchStatus(whetherShow: Boolean) {
        setCameraAboutEnable(whetherShow)
    }

    private fun setCameraAboutEnable(isEnable: Boolean) {
        setWhichCameraEnable(isEnable && !isReplaceCamera)
    }

    /**
     * 关闭、打开摄像头
     */
    private fun changeCamera() {
        val liveRoom = routerViewModel.liveRoom
        val recorder = liveRoom.recorder
        if (liveRoom.roomMediaType == LPConstants.LPMediaType.Audio) {
            return
        }
        when (liveRoom.currentUser.type) {
            LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                recorder.publish()
                if (recorder.isVideoAttached) {
                    showCameraSwitchStatus(!recorder.isVideoAttached)
                    detachLocalVideo()
                } else {
                    showCameraSwitchStatus(!recorder.isVideoAttached)
                    attachLocalVideo()
                }
            }
            LPConstants.LPUserType.Student -> {
                if (recorder.isVideoAttached)
                    detachLocalVideo()
                else
                    attachLocalVideo()
                showCameraSwitchStatus(recorder.isVideoAttached)
            }
            else -> {}
        }
    }

    private fun detachLocalVideo() {
        routerViewModel.actionAttachLocalVideo.value = false
    }

    private fun attachLocalVideo() {
        routerViewModel.actionAttachLocalVideo.value = true
    }

    /**
     * 前后摄像头切换
     */
    private fun switchCamera(asFront: Boolean) {
        val recorder = routerViewModel.liveRoom.recorder
        recorder?.run {
            if (asFront != cameraOrientation) {
                switchCamera()
                showWhichCamera(cameraOrientation)
            }
        }
    }

    /**
     * 获取摄像头朝向（是否为前置摄像头）
     */
    private fun getCameraOrientation(): Boolean {
        return routerViewModel.liveRoom.recorder.cameraOrientation
    }
}
