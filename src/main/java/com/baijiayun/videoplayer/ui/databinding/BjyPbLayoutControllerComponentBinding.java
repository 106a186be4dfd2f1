/*
 * Gives typed access to 25 child views of the bjy_pb_layout_controller_component layout under its
 * RelativeLayout root: ten ImageViews, an AppCompatImageView, ten TextViews, two
 * ConstraintLayouts, a SeekBar and a SubtitleView. The inflate overloads create the layout and
 * pass its root to bind, which can also wrap a root inflated elsewhere. bind looks each child up
 * by ID in a fixed order, stops at the first one that is missing, and otherwise hands them all to
 * the private constructor. Every instance therefore holds non-null references. Because the fields
 * are final, a binding stays tied to the one view tree it was built from.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.subtitle.SubtitleView;

public final class BjyPbLayoutControllerComponentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers can use RelativeLayout methods on it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is set once by the private constructor and never
   * reassigned. The NonNull promise holds because bind refuses to build a binding when any lookup
   * returns null.
   */
  @NonNull
  public final ImageView controllerLockIv;

  @NonNull
  public final TextView coverPlayerControllerAlbum;

  @NonNull
  public final ConstraintLayout coverPlayerControllerBottomContainer;

  @NonNull
  public final TextView coverPlayerControllerCdn;

  @NonNull
  public final TextView coverPlayerControllerFrame;

  @NonNull
  public final ImageView coverPlayerControllerGestureSwitch;

  @NonNull
  public final ImageView coverPlayerControllerImageViewBackIcon;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayNext;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayPrevious;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayState;

  @NonNull
  public final ImageView coverPlayerControllerImageViewScreenshot;

  @NonNull
  public final ImageView coverPlayerControllerImageViewScreenshotV;

  @NonNull
  public final ImageView coverPlayerControllerImageViewSwitchScreen;

  @NonNull
  public final ImageView coverPlayerControllerPip;

  @NonNull
  public final TextView coverPlayerControllerRate;

  @NonNull
  public final TextView coverPlayerControllerRoomOutline;

  @NonNull
  public final SeekBar coverPlayerControllerSeekBar;

  @NonNull
  public final AppCompatImageView coverPlayerControllerShareIv;

  @NonNull
  public final TextView coverPlayerControllerSubtitle;

  /**
   * Typed as the project's SubtitleView, so bind's cast fails with ClassCastException if the
   * layout places a different view class under this ID.
   */
  @NonNull
  public final SubtitleView coverPlayerControllerSubtitleView;

  @NonNull
  public final TextView coverPlayerControllerTextViewCurrTime;

  @NonNull
  public final TextView coverPlayerControllerTextViewTotalTime;

  @NonNull
  public final TextView coverPlayerControllerTextViewVideoTitle;

  @NonNull
  public final TextView coverPlayerControllerTimeDivider;

  @NonNull
  public final ConstraintLayout coverPlayerControllerTopContainer;

  /**
   * Private so that bind is the only path to an instance. Callers cannot pass null or mismatched
   * views, since every argument has already been looked up and null-checked there.
   */
  private BjyPbLayoutControllerComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView controllerLockIv, @NonNull TextView coverPlayerControllerAlbum,
      @NonNull ConstraintLayout coverPlayerControllerBottomContainer,
      @NonNull TextView coverPlayerControllerCdn, @NonNull TextView coverPlayerControllerFrame,
      @NonNull ImageView coverPlayerControllerGestureSwitch,
      @NonNull ImageView coverPlayerControllerImageViewBackIcon,
      @NonNull ImageView coverPlayerControllerImageViewPlayNext,
      @NonNull ImageView coverPlayerControllerImageViewPlayPrevious,
      @NonNull ImageView coverPlayerControllerImageViewPlayState,
      @NonNull ImageView coverPlayerControllerImageViewScreenshot,
      @NonNull ImageView coverPlayerControllerImageViewScreenshotV,
      @NonNull ImageView coverPlayerControllerImageViewSwitchScreen,
      @NonNull ImageView coverPlayerControllerPip, @NonNull TextView coverPlayerControllerRate,
      @NonNull TextView coverPlayerControllerRoomOutline,
      @NonNull SeekBar coverPlayerControllerSeekBar,
      @NonNull AppCompatImageView coverPlayerControllerShareIv,
      @NonNull TextView coverPlayerControllerSubtitle,
      @NonNull SubtitleView coverPlayerControllerSubtitleView,
      @NonNull TextView coverPlayerControllerTextViewCurrTime,
      @NonNull TextView coverPlayerControllerTextViewTotalTime,
      @NonNull TextView coverPlayerControllerTextViewVideoTitle,
      @NonNull TextView coverPlayerControllerTimeDivider,
      @NonNull ConstraintLayout coverPlayerControllerTopContainer) {
    this.rootView = rootView;
    this.controllerLockIv = controllerLockIv;
    this.coverPlayerControllerAlbum = coverPlayerControllerAlbum;
    this.coverPlayerControllerBottomContainer = coverPlayerControllerBottomContainer;
    this.coverPlayerControllerCdn = coverPlayerControllerCdn;
    this.coverPlayerControllerFrame = coverPlayerControllerFrame;
    this.coverPlayerControllerGestureSwitch = coverPlayerControllerGestureSwitch;
    this.coverPlayerControllerImageViewBackIcon = coverPlayerControllerImageViewBackIcon;
    this.coverPlayerControllerImageViewPlayNext = coverPlayerControllerImageViewPlayNext;
    this.coverPlayerControllerImageViewPlayPrevious = coverPlayerControllerImageViewPlayPrevious;
    this.coverPlayerControllerImageViewPlayState = coverPlayerControllerImageViewPlayState;
    this.coverPlayerControllerImageViewScreenshot = coverPlayerControllerImageViewScreenshot;
    this.coverPlayerControllerImageViewScreenshotV = coverPlayerControllerImageViewScreenshotV;
    this.coverPlayerControllerImageViewSwitchScreen = coverPlayerControllerImageViewSwitchScreen;
    this.coverPlayerControllerPip = coverPlayerControllerPip;
    this.coverPlayerControllerRate = coverPlayerControllerRate;
    this.coverPlayerControllerRoomOutline = coverPlayerControllerRoomOutline;
    this.coverPlayerControllerSeekBar = coverPlayerControllerSeekBar;
    this.coverPlayerControllerShareIv = coverPlayerControllerShareIv;
    this.coverPlayerControllerSubtitle = coverPlayerControllerSubtitle;
    this.coverPlayerControllerSubtitleView = coverPlayerControllerSubtitleView;
    this.coverPlayerControllerTextViewCurrTime = coverPlayerControllerTextViewCurrTime;
    this.coverPlayerControllerTextViewTotalTime = coverPlayerControllerTextViewTotalTime;
    this.coverPlayerControllerTextViewVideoTitle = coverPlayerControllerTextViewVideoTitle;
    this.coverPlayerControllerTimeDivider = coverPlayerControllerTimeDivider;
    this.coverPlayerControllerTopContainer = coverPlayerControllerTopContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a detached view. It forwards a null parent with attachToParent false, so the root
   * gets no layout parameters from a parent and the caller must add it to a container itself.
   */
  @NonNull
  public static BjyPbLayoutControllerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutControllerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own RelativeLayout
    // rather than the parent, while a non-null parent still supplies layout parameters. bind needs
    // that root, which is why attaching is a separate step.
    View root = inflater.inflate(R.layout.bjy_pb_layout_controller_component, parent, false);
    // Attaching by hand keeps the binding rooted at the inflated view. A true flag therefore
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so both paths produce an
    // identical binding.
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutControllerComponentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break, where
    // it names the lookup that failed.
    int id;
    // Each step stores an ID in id, searches rootView and its descendants, and breaks out on null.
    // The order of these 25 steps decides which ID is reported. If both controller_lock_iv and
    // cover_player_controller_seek_bar were absent, only controller_lock_iv would appear in the
    // message, because the seek bar lookup is never reached.
    missingId: {
      id = R.id.controller_lock_iv;
      ImageView controllerLockIv = (ImageView) rootView.findViewById(id);
      if (controllerLockIv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_album;
      TextView coverPlayerControllerAlbum = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerAlbum == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_bottom_container;
      // The cast is checked only at run time. A view with this ID that is not a ConstraintLayout
      // throws ClassCastException here instead of taking the missing-view path.
      ConstraintLayout coverPlayerControllerBottomContainer = (ConstraintLayout) rootView.findViewById(id);
      if (coverPlayerControllerBottomContainer == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_cdn;
      TextView coverPlayerControllerCdn = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerCdn == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_frame;
      TextView coverPlayerControllerFrame = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerFrame == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_gesture_switch;
      ImageView coverPlayerControllerGestureSwitch = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerGestureSwitch == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_back_icon;
      ImageView coverPlayerControllerImageViewBackIcon = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerImageViewBackIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_next;
      ImageView coverPlayerControllerImageViewPlayNext = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerImageViewPlayNext == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_previous;
      ImageView coverPlayerControllerImageViewPlayPrevious = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerImageViewPlayPrevious == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_state;
      ImageView coverPlayerControllerImageViewPlayState = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerImageViewPlayState == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_screenshot;
      ImageView coverPlayerControllerImageViewScreenshot = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerImageViewScreenshot == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_screenshot_v;
      ImageView coverPlayerControllerImageViewScreenshotV = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerImageViewScreenshotV == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_switch_screen;
      ImageView coverPlayerControllerImageViewSwitchScreen = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerImageViewSwitchScreen == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_pip;
      ImageView coverPlayerControllerPip = (ImageView) rootView.findViewById(id);
      if (coverPlayerControllerPip == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_rate;
      TextView coverPlayerControllerRate = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerRate == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_room_outline;
      TextView coverPlayerControllerRoomOutline = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerRoomOutline == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_seek_bar;
      // A view that exists but is not a SeekBar fails with ClassCastException, so the missing-view
      // message only ever covers absent IDs, never wrong types.
      SeekBar coverPlayerControllerSeekBar = (SeekBar) rootView.findViewById(id);
      if (coverPlayerControllerSeekBar == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_share_iv;
      // Declared as AppCompatImageView while the other icons are plain ImageView, so this lookup
      // alone demands the narrower class. A plain ImageView under this ID would throw
      // ClassCastException.
      AppCompatImageView coverPlayerControllerShareIv = (AppCompatImageView) rootView.findViewById(id);
      if (coverPlayerControllerShareIv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_subtitle;
      TextView coverPlayerControllerSubtitle = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerSubtitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_subtitle_view;
      // A missing SubtitleView stops the whole bind even though every earlier view was found. No
      // partial binding is ever returned.
      SubtitleView coverPlayerControllerSubtitleView = (SubtitleView) rootView.findViewById(id);
      if (coverPlayerControllerSubtitleView == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_curr_time;
      TextView coverPlayerControllerTextViewCurrTime = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerTextViewCurrTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_total_time;
      TextView coverPlayerControllerTextViewTotalTime = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerTextViewTotalTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_video_title;
      TextView coverPlayerControllerTextViewVideoTitle = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerTextViewVideoTitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_time_divider;
      TextView coverPlayerControllerTimeDivider = (TextView) rootView.findViewById(id);
      if (coverPlayerControllerTimeDivider == null) {
        break missingId;
      }

      // Last of the 25 lookups. Reaching the return below means every local is non-null.
      id = R.id.cover_player_controller_top_container;
      ConstraintLayout coverPlayerControllerTopContainer = (ConstraintLayout) rootView.findViewById(id);
      if (coverPlayerControllerTopContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children were found, so a root of
      // another type yields ClassCastException here rather than a missing-ID message.
      return new BjyPbLayoutControllerComponentBinding((RelativeLayout) rootView, controllerLockIv,
          coverPlayerControllerAlbum, coverPlayerControllerBottomContainer,
          coverPlayerControllerCdn, coverPlayerControllerFrame, coverPlayerControllerGestureSwitch,
          coverPlayerControllerImageViewBackIcon, coverPlayerControllerImageViewPlayNext,
          coverPlayerControllerImageViewPlayPrevious, coverPlayerControllerImageViewPlayState,
          coverPlayerControllerImageViewScreenshot, coverPlayerControllerImageViewScreenshotV,
          coverPlayerControllerImageViewSwitchScreen, coverPlayerControllerPip,
          coverPlayerControllerRate, coverPlayerControllerRoomOutline, coverPlayerControllerSeekBar,
          coverPlayerControllerShareIv, coverPlayerControllerSubtitle, coverPlayerControllerSubtitleView,
          coverPlayerControllerTextViewCurrTime, coverPlayerControllerTextViewTotalTime,
          coverPlayerControllerTextViewVideoTitle, coverPlayerControllerTimeDivider,
          coverPlayerControllerTopContainer);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into its full name
    // in package:id/entry form; for example, the name ends in id/cover_player_controller_pip when
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a null view reference. The inflate overloads do not catch it,
    // so it propagates to whoever asked for the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
