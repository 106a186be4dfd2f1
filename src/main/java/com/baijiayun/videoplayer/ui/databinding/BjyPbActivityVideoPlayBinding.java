/*
 * Binds the single-video play layout, whose RelativeLayout root also serves as the video root
 * container. inflate builds the tree and passes the root to bind. bind requires the video view and
 * the wifi include, wrapping the include in its own nested binding. It throws naming the first id
 * that is absent.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

public final class BjyPbActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BJYVideoView bjyvideoview;

  @NonNull
  public final BjyPbLayoutWifiBinding layoutWifi;

  @NonNull
  public final RelativeLayout videoRootContainer;

  private BjyPbActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull BJYVideoView bjyvideoview, @NonNull BjyPbLayoutWifiBinding layoutWifi,
      @NonNull RelativeLayout videoRootContainer) {
    this.rootView = rootView;
    this.bjyvideoview = bjyvideoview;
    this.layoutWifi = layoutWifi;
    this.videoRootContainer = videoRootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind expects. addView
    // attaches it afterwards when requested, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming that view.
    // If bjyvideoview is missing, the wifi include is never searched.
    missingId: {
      id = R.id.bjyvideoview;
      BJYVideoView bjyvideoview = rootView.findViewById(id);
      if (bjyvideoview == null) {
        break missingId;
      }

      id = R.id.layout_wifi;
      View layoutWifi = rootView.findViewById(id);
      if (layoutWifi == null) {
        break missingId;
      }
      BjyPbLayoutWifiBinding binding_layoutWifi = BjyPbLayoutWifiBinding.bind(layoutWifi);

      // Nothing is searched here, since the root itself fills this field. videoRootContainer and
      // getRoot are the same object, and a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout videoRootContainer = (RelativeLayout) rootView;

      return new BjyPbActivityVideoPlayBinding((RelativeLayout) rootView, bjyvideoview,
          binding_layoutWifi, videoRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
