package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.webrtc.SurfaceViewRenderer;

/**
 * The type Item remote video cell binding.
 */
public final class ItemRemoteVideoCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Iv participant avatar placeholder.
   */
  @NonNull
  public final CircleImageView ivParticipantAvatarPlaceholder;

  /**
   * The Layout video placeholder.
   */
  @NonNull
  public final LinearLayout layoutVideoPlaceholder;

  /**
   * The Remote video renderer.
   */
  @NonNull
  public final SurfaceViewRenderer remoteVideoRenderer;

  /**
   * The Tv participant name placeholder.
   */
  @NonNull
  public final TextView tvParticipantNamePlaceholder;

  /**
   * The Tv participant name tag.
   */
  @NonNull
  public final TextView tvParticipantNameTag;

  private ItemRemoteVideoCellBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView ivParticipantAvatarPlaceholder,
      @NonNull LinearLayout layoutVideoPlaceholder,
      @NonNull SurfaceViewRenderer remoteVideoRenderer,
      @NonNull TextView tvParticipantNamePlaceholder, @NonNull TextView tvParticipantNameTag) {
    this.rootView = rootView;
    this.ivParticipantAvatarPlaceholder = ivParticipantAvatarPlaceholder;
    this.layoutVideoPlaceholder = layoutVideoPlaceholder;
    this.remoteVideoRenderer = remoteVideoRenderer;
    this.tvParticipantNamePlaceholder = tvParticipantNamePlaceholder;
    this.tvParticipantNameTag = tvParticipantNameTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item remote video cell binding.
   *
   * @param inflater the inflater
   * @return the item remote video cell binding
   */
  @NonNull
  public static ItemRemoteVideoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item remote video cell binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item remote video cell binding
   */
  @NonNull
  public static ItemRemoteVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is this layout's root;
    // attaching, when asked, happens separately.
    View root = inflater.inflate(R.layout.item_remote_video_cell, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item remote video cell binding.
   *
   * @param rootView the root view
   * @return the item remote video cell binding
   */
  @NonNull
  public static ItemRemoteVideoCellBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in a fixed order and stop at the first missing view; id then identifies the view
    // that was missing.
    missingId: {
      id = R.id.ivParticipantAvatarPlaceholder;
      CircleImageView ivParticipantAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.layoutVideoPlaceholder;
      LinearLayout layoutVideoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPlaceholder == null) {
        break missingId;
      }

      id = R.id.remoteVideoRenderer;
      // The video renderer is found and bound like the other views; this class does not initialise
      // or release it.
      SurfaceViewRenderer remoteVideoRenderer = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoRenderer == null) {
        break missingId;
      }

      id = R.id.tvParticipantNamePlaceholder;
      TextView tvParticipantNamePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantNamePlaceholder == null) {
        break missingId;
      }

      id = R.id.tvParticipantNameTag;
      TextView tvParticipantNameTag = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantNameTag == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout or this
      // throws ClassCastException.
      return new ItemRemoteVideoCellBinding((FrameLayout) rootView, ivParticipantAvatarPlaceholder,
          layoutVideoPlaceholder, remoteVideoRenderer, tvParticipantNamePlaceholder,
          tvParticipantNameTag);
    }
    // This is only reached after a break, and it reports the last id that was looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
