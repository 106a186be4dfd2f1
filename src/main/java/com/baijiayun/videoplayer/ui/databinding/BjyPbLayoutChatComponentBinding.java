/*
 * Binds the bjy_pb_layout_chat_component layout, exposing its ConstraintLayout root and one
 * FrameLayout child. inflate creates the layout and passes the root to bind. bind checks that
 * chat_content_container exists and throws NullPointerException with its resource name if it does
 * not.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutChatComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chatContentContainer;

  private BjyPbLayoutChatComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout chatContentContainer) {
    this.rootView = rootView;
    this.chatContentContainer = chatContentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutChatComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutChatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root for bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_layout_chat_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutChatComponentBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup sits in the labeled block, but the same break pattern applies: on null, id
    // still holds chat_content_container for the message.
    missingId: {
      id = R.id.chat_content_container;
      FrameLayout chatContentContainer = (FrameLayout) rootView.findViewById(id);
      if (chatContentContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BjyPbLayoutChatComponentBinding((ConstraintLayout) rootView, chatContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
