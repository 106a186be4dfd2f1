/*
 * Binds the red packet fragment layout and exposes ten typed views. These are two ConstraintLayout
 * containers, an ImageView, and seven TextViews, one of them serving as a score button. inflate
 * builds the tree and passes its root to bind. bind resolves all ten views in a fixed order and
 * passes them to the private constructor. Any absent id ends binding with an exception that names
 * it, so a returned binding always has every field non-null.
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

public final class BjyPbFragmentRedpacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assistantTv;

  @NonNull
  public final ConstraintLayout containerRedpacket;

  @NonNull
  public final ConstraintLayout containerRedpacketDetail;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final TextView mainTv;

  @NonNull
  public final ImageView openIv;

  @NonNull
  public final TextView scoreBtn;

  @NonNull
  public final TextView scoreMainTipTv;

  @NonNull
  public final TextView scoreTipTv;

  @NonNull
  public final TextView scoreTv;

  private BjyPbFragmentRedpacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assistantTv, @NonNull ConstraintLayout containerRedpacket,
      @NonNull ConstraintLayout containerRedpacketDetail, @NonNull TextView countdownTv,
      @NonNull TextView mainTv, @NonNull ImageView openIv, @NonNull TextView scoreBtn,
      @NonNull TextView scoreMainTipTv, @NonNull TextView scoreTipTv, @NonNull TextView scoreTv) {
    this.rootView = rootView;
    this.assistantTv = assistantTv;
    this.containerRedpacket = containerRedpacket;
    this.containerRedpacketDetail = containerRedpacketDetail;
    this.countdownTv = countdownTv;
    this.mainTv = mainTv;
    this.openIv = openIv;
    this.scoreBtn = scoreBtn;
    this.scoreMainTipTv = scoreMainTipTv;
    this.scoreTipTv = scoreTipTv;
    this.scoreTv = scoreTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbFragmentRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbFragmentRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root instead of the parent, so bind
    // receives the right view. addView attaches it afterwards when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_fragment_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbFragmentRedpacketBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the failed view. For example,
    // if only score_tv is missing, nine lookups succeed and the tenth breaks out with id equal to
    // R.id.score_tv. If several views are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.assistant_tv;
      TextView assistantTv = rootView.findViewById(id);
      if (assistantTv == null) {
        break missingId;
      }

      id = R.id.container_redpacket;
      ConstraintLayout containerRedpacket = rootView.findViewById(id);
      if (containerRedpacket == null) {
        break missingId;
      }

      id = R.id.container_redpacket_detail;
      ConstraintLayout containerRedpacketDetail = rootView.findViewById(id);
      if (containerRedpacketDetail == null) {
        break missingId;
      }

      id = R.id.countdown_tv;
      TextView countdownTv = rootView.findViewById(id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.main_tv;
      TextView mainTv = rootView.findViewById(id);
      if (mainTv == null) {
        break missingId;
      }

      id = R.id.open_iv;
      ImageView openIv = rootView.findViewById(id);
      if (openIv == null) {
        break missingId;
      }

      id = R.id.score_btn;
      TextView scoreBtn = rootView.findViewById(id);
      if (scoreBtn == null) {
        break missingId;
      }

      id = R.id.score_main_tip_tv;
      TextView scoreMainTipTv = rootView.findViewById(id);
      if (scoreMainTipTv == null) {
        break missingId;
      }

      id = R.id.score_tip_tv;
      TextView scoreTipTv = rootView.findViewById(id);
      if (scoreTipTv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their views. The cast requires a ConstraintLayout
      // root and otherwise throws ClassCastException.
      return new BjyPbFragmentRedpacketBinding((ConstraintLayout) rootView, assistantTv,
          containerRedpacket, containerRedpacketDetail, countdownTv, mainTv, openIv, scoreBtn,
          scoreMainTipTv, scoreTipTv, scoreTv);
    }
    // getResourceName expands the failing id into its full package:type/entry name, giving a
    // readable message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
