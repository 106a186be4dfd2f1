/*
 * Wraps the bjy_pb_item_chat_text layout, whose LinearLayout root holds one required TextView, and
 * gives typed access to both. Either inflate overload creates the layout and passes its root to
 * bind, which can also wrap a root inflated elsewhere. The root doubles as pbItemChatContainer, so
 * those two fields hold the same object.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbItemChatTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pbItemChatContainer;

  @NonNull
  public final TextView pbItemChatText;

  private BjyPbItemChatTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pbItemChatContainer, @NonNull TextView pbItemChatText) {
    this.rootView = rootView;
    this.pbItemChatContainer = pbItemChatContainer;
    this.pbItemChatText = pbItemChatText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root rather than the parent, and
    // bind needs that root. Attaching happens by hand below, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_item_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemChatTextBinding bind(@NonNull View rootView) {
    // No lookup is needed because the container is the root itself, so only the text view can be
    // missing.
    LinearLayout pbItemChatContainer = (LinearLayout) rootView;

    int id = R.id.pb_item_chat_text;
    TextView pbItemChatText = (TextView) rootView.findViewById(id);
    if (pbItemChatText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new BjyPbItemChatTextBinding((LinearLayout) rootView, pbItemChatContainer,
        pbItemChatText);
  }
}
