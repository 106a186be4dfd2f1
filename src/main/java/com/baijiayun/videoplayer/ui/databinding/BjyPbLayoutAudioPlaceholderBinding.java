/*
 * Binds the bjy_pb_layout_audio_placeholder layout: a ConstraintLayout root plus a
 * ConstraintLayout and an ImageView found by ID, all held in final fields. Both inflate overloads
 * route the inflated root through bind, which may also wrap a root inflated elsewhere. bind checks
 * both children and throws NullPointerException naming the first missing ID.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutAudioPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioCoverContainer;

  @NonNull
  public final ImageView audioCoverIv;

  private BjyPbLayoutAudioPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioCoverContainer, @NonNull ImageView audioCoverIv) {
    this.rootView = rootView;
    this.audioCoverContainer = audioCoverContainer;
    this.audioCoverIv = audioCoverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutAudioPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutAudioPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root, which bind expects. When
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bjy_pb_layout_audio_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutAudioPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the code after the block report exactly which view was
    // missing. audio_cover_container is checked first.
    missingId: {
      id = R.id.audio_cover_container;
      ConstraintLayout audioCoverContainer = (ConstraintLayout) rootView.findViewById(id);
      if (audioCoverContainer == null) {
        break missingId;
      }

      id = R.id.audio_cover_iv;
      ImageView audioCoverIv = (ImageView) rootView.findViewById(id);
      if (audioCoverIv == null) {
        break missingId;
      }

      return new BjyPbLayoutAudioPlaceholderBinding((ConstraintLayout) rootView,
          audioCoverContainer, audioCoverIv);
    }
    // getResourceName turns the numeric ID into a full resource name of the form package:id/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
