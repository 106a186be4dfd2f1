/*
 * Wraps the inflated three-pane playback layout so callers reach its views through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind resolves six required views in a fixed order and
 * builds the instance through the private constructor. The wifi include is first found as a plain
 * view and then wrapped in its own nested binding. All fields are final and set once, in bind's
 * single constructor call.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;

public final class BjyPbAcitivityVideoPlayTripleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BjyPbLayoutWifiBinding layoutWifi;

  @NonNull
  public final BJYPlaybackContainer leftContainer;

  @NonNull
  public final ConstraintLayout rightBottomContainer;

  @NonNull
  public final ConstraintLayout rightTopContainer;

  @NonNull
  public final AppCompatImageView switchIv;

  @NonNull
  public final RelativeLayout videoRootContainer;

  private BjyPbAcitivityVideoPlayTripleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjyPbLayoutWifiBinding layoutWifi, @NonNull BJYPlaybackContainer leftContainer,
      @NonNull ConstraintLayout rightBottomContainer, @NonNull ConstraintLayout rightTopContainer,
      @NonNull AppCompatImageView switchIv, @NonNull RelativeLayout videoRootContainer) {
    this.rootView = rootView;
    this.layoutWifi = layoutWifi;
    this.leftContainer = leftContainer;
    this.rightBottomContainer = rightBottomContainer;
    this.rightTopContainer = rightTopContainer;
    this.switchIv = switchIv;
    this.videoRootContainer = videoRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbAcitivityVideoPlayTripleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbAcitivityVideoPlayTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false even when attaching, so the inflater returns
    // the layout's own root rather than the parent while still taking layout params from parent.
    // The manual addView then attaches it. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_acitivity_video_play_triple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbAcitivityVideoPlayTripleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so when a lookup returns null the break
    // leaves id naming exactly the absent view. For example, if switch_iv is absent, the first
    // four lookups succeed and the fifth breaks out with id equal to R.id.switch_iv. Only the
    // first missing view is ever reported.
    missingId: {
      id = R.id.layout_wifi;
      View layoutWifi = rootView.findViewById(id);
      if (layoutWifi == null) {
        break missingId;
      }
      BjyPbLayoutWifiBinding binding_layoutWifi = BjyPbLayoutWifiBinding.bind(layoutWifi);

      id = R.id.left_container;
      BJYPlaybackContainer leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_bottom_container;
      ConstraintLayout rightBottomContainer = rootView.findViewById(id);
      if (rightBottomContainer == null) {
        break missingId;
      }

      id = R.id.right_top_container;
      ConstraintLayout rightTopContainer = rootView.findViewById(id);
      if (rightTopContainer == null) {
        break missingId;
      }

      id = R.id.switch_iv;
      AppCompatImageView switchIv = rootView.findViewById(id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.video_root_container;
      RelativeLayout videoRootContainer = rootView.findViewById(id);
      if (videoRootContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with another root type throws
      // ClassCastException here even when every id was found.
      return new BjyPbAcitivityVideoPlayTripleBinding((ConstraintLayout) rootView, binding_layoutWifi,
          leftContainer, rightBottomContainer, rightTopContainer, switchIv, videoRootContainer);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the exception
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
