/*
 * Binds the main playback screen layout and exposes seventeen typed view references: drag frames,
 * the large playback container, two video views, and gift, chat and menu widgets. It also holds
 * nested bindings for the empty-album and wifi includes. inflate creates the tree and passes its
 * root to bind. bind looks up sixteen of these views by id in a fixed order, takes the root itself
 * as the seventeenth, and throws on the first id it cannot find. Instances come only from bind,
 * through the private constructor, so every public field is non-null once a binding exists.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.CustomerGiftView;
import com.baijiayun.videoplayer.ui.widget.DragFrameLayout;

public final class BjyPbActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DragFrameLayout activityCloudVideoContainer;

  @NonNull
  public final DragFrameLayout activityDialogQuestionTool;

  @NonNull
  public final DragFrameLayout activityDialogTimer;

  @NonNull
  public final BjyPbLayoutAlbumEmptyBinding albumEmptyView;

  @NonNull
  public final FrameLayout flPbChatContentContainer;

  @NonNull
  public final BJYPlaybackContainer flPbContainerBig;

  @NonNull
  public final ImageView fragmentLeftMenuAnnouncement;

  @NonNull
  public final ImageView fragmentLeftMenuQuestionAnswer;

  @NonNull
  public final ImageView ivPbChatSwitch;

  @NonNull
  public final BjyPbLayoutWifiBinding layoutWifi;

  @NonNull
  public final BJYVideoView pbBjyCloudVideoView;

  @NonNull
  public final LinearLayout pbBjyGiftContainer;

  @NonNull
  public final CustomerGiftView pbBjyGiftView;

  @NonNull
  public final BJYVideoView pbBjyVideoview;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of searching. This
   * field and getRoot therefore return the same view.
   */
  @NonNull
  public final ConstraintLayout pbRoomRootContainer;

  @NonNull
  public final ImageView switchIv;

  @NonNull
  public final DragFrameLayout videoDragLayout;

  private BjyPbActivityPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull DragFrameLayout activityCloudVideoContainer,
      @NonNull DragFrameLayout activityDialogQuestionTool,
      @NonNull DragFrameLayout activityDialogTimer, @NonNull BjyPbLayoutAlbumEmptyBinding albumEmptyView,
      @NonNull FrameLayout flPbChatContentContainer, @NonNull BJYPlaybackContainer flPbContainerBig,
      @NonNull ImageView fragmentLeftMenuAnnouncement,
      @NonNull ImageView fragmentLeftMenuQuestionAnswer, @NonNull ImageView ivPbChatSwitch,
      @NonNull BjyPbLayoutWifiBinding layoutWifi, @NonNull BJYVideoView pbBjyCloudVideoView,
      @NonNull LinearLayout pbBjyGiftContainer, @NonNull CustomerGiftView pbBjyGiftView,
      @NonNull BJYVideoView pbBjyVideoview, @NonNull ConstraintLayout pbRoomRootContainer,
      @NonNull ImageView switchIv, @NonNull DragFrameLayout videoDragLayout) {
    this.rootView = rootView;
    this.activityCloudVideoContainer = activityCloudVideoContainer;
    this.activityDialogQuestionTool = activityDialogQuestionTool;
    this.activityDialogTimer = activityDialogTimer;
    this.albumEmptyView = albumEmptyView;
    this.flPbChatContentContainer = flPbChatContentContainer;
    this.flPbContainerBig = flPbContainerBig;
    this.fragmentLeftMenuAnnouncement = fragmentLeftMenuAnnouncement;
    this.fragmentLeftMenuQuestionAnswer = fragmentLeftMenuQuestionAnswer;
    this.ivPbChatSwitch = ivPbChatSwitch;
    this.layoutWifi = layoutWifi;
    this.pbBjyCloudVideoView = pbBjyCloudVideoView;
    this.pbBjyGiftContainer = pbBjyGiftContainer;
    this.pbBjyGiftView = pbBjyGiftView;
    this.pbBjyVideoview = pbBjyVideoview;
    this.pbRoomRootContainer = pbRoomRootContainer;
    this.switchIv = switchIv;
    this.videoDragLayout = videoDragLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root rather than the
    // parent, which bind needs. parent still supplies layout params, and addView attaches the root
    // afterwards when asked. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbActivityPlaybackBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed. For
    // example, if pb_bjy_gift_view is absent, the twelve lookups before it succeed and the
    // thirteenth breaks out with id equal to R.id.pb_bjy_gift_view. The exception then names that
    // view, and any later missing views go unreported.
    missingId: {
      id = R.id.activity_cloud_video_container;
      DragFrameLayout activityCloudVideoContainer = rootView.findViewById(id);
      if (activityCloudVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_question_tool;
      DragFrameLayout activityDialogQuestionTool = rootView.findViewById(id);
      if (activityDialogQuestionTool == null) {
        break missingId;
      }

      id = R.id.activity_dialog_timer;
      DragFrameLayout activityDialogTimer = rootView.findViewById(id);
      if (activityDialogTimer == null) {
        break missingId;
      }

      id = R.id.album_empty_view;
      // The include is fetched as a plain View and only then wrapped. The null check therefore
      // covers the include's root before the nested bind resolves that include's own children
      // against it.
      View albumEmptyView = rootView.findViewById(id);
      if (albumEmptyView == null) {
        break missingId;
      }
      BjyPbLayoutAlbumEmptyBinding binding_albumEmptyView = BjyPbLayoutAlbumEmptyBinding.bind(albumEmptyView);

      id = R.id.fl_pb_chat_content_container;
      FrameLayout flPbChatContentContainer = rootView.findViewById(id);
      if (flPbChatContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_pb_container_big;
      BJYPlaybackContainer flPbContainerBig = rootView.findViewById(id);
      if (flPbContainerBig == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_announcement;
      ImageView fragmentLeftMenuAnnouncement = rootView.findViewById(id);
      if (fragmentLeftMenuAnnouncement == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_question_answer;
      ImageView fragmentLeftMenuQuestionAnswer = rootView.findViewById(id);
      if (fragmentLeftMenuQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.iv_pb_chat_switch;
      ImageView ivPbChatSwitch = rootView.findViewById(id);
      if (ivPbChatSwitch == null) {
        break missingId;
      }

      id = R.id.layout_wifi;
      View layoutWifi = rootView.findViewById(id);
      if (layoutWifi == null) {
        break missingId;
      }
      // The wifi include is wrapped the same way as the empty-album include, so its children are
      // looked up inside that include's view rather than across the whole screen.
      BjyPbLayoutWifiBinding binding_layoutWifi = BjyPbLayoutWifiBinding.bind(layoutWifi);

      id = R.id.pb_bjy_cloud_video_view;
      BJYVideoView pbBjyCloudVideoView = rootView.findViewById(id);
      if (pbBjyCloudVideoView == null) {
        break missingId;
      }

      id = R.id.pb_bjy_gift_container;
      LinearLayout pbBjyGiftContainer = rootView.findViewById(id);
      if (pbBjyGiftContainer == null) {
        break missingId;
      }

      id = R.id.pb_bjy_gift_view;
      CustomerGiftView pbBjyGiftView = rootView.findViewById(id);
      if (pbBjyGiftView == null) {
        break missingId;
      }

      id = R.id.pb_bjy_videoview;
      BJYVideoView pbBjyVideoview = rootView.findViewById(id);
      if (pbBjyVideoview == null) {
        break missingId;
      }

      // Nothing is searched here, since the root doubles as this field. id still holds
      // R.id.pb_bjy_videoview from the previous step, which does no harm: the next step reassigns
      // id before any lookup can fail.
      ConstraintLayout pbRoomRootContainer = (ConstraintLayout) rootView;

      id = R.id.switch_iv;
      ImageView switchIv = rootView.findViewById(id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.video_drag_layout;
      DragFrameLayout videoDragLayout = rootView.findViewById(id);
      if (videoDragLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after
      // every lookup has succeeded.
      return new BjyPbActivityPlaybackBinding((ConstraintLayout) rootView,
          activityCloudVideoContainer, activityDialogQuestionTool, activityDialogTimer,
          binding_albumEmptyView, flPbChatContentContainer, flPbContainerBig,
          fragmentLeftMenuAnnouncement, fragmentLeftMenuQuestionAnswer, ivPbChatSwitch,
          binding_layoutWifi, pbBjyCloudVideoView, pbBjyGiftContainer, pbBjyGiftView,
          pbBjyVideoview, pbRoomRootContainer, switchIv, videoDragLayout);
    }
    // Reached only through a break. getResourceName expands the failing integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
