/*
 * Wraps the bjy_pb_item_video layout, a ConstraintLayout root with an ImageView, a TextView and a
 * FrameLayout, behind typed final fields. The inflate overloads create the layout and pass its
 * root to bind. bind finds the three children by ID and throws NullPointerException naming the
 * first one that is absent, so only a full set of non-null views reaches the private constructor.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView prefaceIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout videoContainer;

  private BjyPbItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView prefaceIv,
      @NonNull TextView titleTv, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.prefaceIv = prefaceIv;
    this.titleTv = titleTv;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. A true attachToParent
    // therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.bjy_pb_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the missing view. Lookups
    // run preface_iv, then title_tv, then video_container, and only the first absent one is
    // reported.
    missingId: {
      id = R.id.preface_iv;
      ImageView prefaceIv = (ImageView) rootView.findViewById(id);
      if (prefaceIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new BjyPbItemVideoBinding((ConstraintLayout) rootView, prefaceIv, titleTv,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
