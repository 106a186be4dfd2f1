/*
 * Gives typed access to the ImageView and TextView of the bjy_pb_layout_album_empty layout under
 * its ConstraintLayout root. The inflate overloads build the layout and call bind. bind looks up
 * both children by ID and throws NullPointerException naming the first missing one, so a built
 * binding never holds null views.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutAlbumEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private BjyPbLayoutAlbumEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root because attachToRoot is false. The parent, if given,
    // only supplies layout parameters until the addView below.
    View root = inflater.inflate(R.layout.bjy_pb_layout_album_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutAlbumEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies the missing view. iv is
    // checked before tv.
    missingId: {
      id = R.id.iv;
      ImageView iv = (ImageView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new BjyPbLayoutAlbumEmptyBinding((ConstraintLayout) rootView, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
