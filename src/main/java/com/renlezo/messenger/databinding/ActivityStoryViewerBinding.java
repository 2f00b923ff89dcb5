/*
 * Wraps the story-viewer layout and hands out typed references to its thirteen child views, so
 * callers need no repeated lookups. Both inflate overloads build the tree from
 * R.layout.activity_story_viewer and pass it to bind, and a caller that already holds a tree can
 * call bind directly. bind resolves every child and casts it before calling the private
 * constructor. It throws on the first absent child, so each public field of a returned instance is
 * non-null.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityStoryViewerBinding {
  /**
   * Kept private and reachable only through getRoot. bind casts the root to FrameLayout, so a
   * layout with another root class fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ImageView ivStoryImage;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStoryText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final LinearLayout viewCountContainer;

  /**
   * Declared as plain View, so the lookup in bind needs no cast and accepts any view class that
   * carries this ID.
   */
  @NonNull
  public final View viewTapLeft;

  @NonNull
  public final View viewTapRight;

  @NonNull
  public final VideoView vvStoryVideo;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityStoryViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout headerContainer, @NonNull CircleImageView ivProfile,
      @NonNull ImageView ivStoryImage, @NonNull TextView tvCaption, @NonNull TextView tvName,
      @NonNull TextView tvStoryText, @NonNull TextView tvTime, @NonNull TextView tvViewCount,
      @NonNull LinearLayout viewCountContainer, @NonNull View viewTapLeft,
      @NonNull View viewTapRight, @NonNull VideoView vvStoryVideo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.headerContainer = headerContainer;
    this.ivProfile = ivProfile;
    this.ivStoryImage = ivStoryImage;
    this.tvCaption = tvCaption;
    this.tvName = tvName;
    this.tvStoryText = tvStoryText;
    this.tvTime = tvTime;
    this.tvViewCount = tvViewCount;
    this.viewCountContainer = viewCountContainer;
    this.viewTapLeft = viewTapLeft;
    this.viewTapRight = viewTapRight;
    this.vvStoryVideo = vvStoryVideo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent while attachToRoot is forced to false, so it builds layout
    // parameters for the root from that parent without adding the root to it.
    View root = inflater.inflate(R.layout.activity_story_viewer, parent, false);
    // A true flag needs a non-null parent, since addView is called on it. The root is added before
    // bind runs, so if bind then throws, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryViewerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block past the constructor, and id still holds the ID
    // just tried. For example, with ivProfile and tvTime both absent, the break after the
    // ivProfile lookup fires first, so the message names ivProfile and tvTime is never searched.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below rootView, not rootView itself. A view with this ID but of
      // another class throws ClassCastException here rather than the missing-view exception.
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivStoryImage;
      ImageView ivStoryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStoryImage == null) {
        break missingId;
      }

      id = R.id.tvCaption;
      TextView tvCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStoryText;
      TextView tvStoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStoryText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.viewCountContainer;
      LinearLayout viewCountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCountContainer == null) {
        break missingId;
      }

      id = R.id.viewTapLeft;
      View viewTapLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewTapLeft == null) {
        break missingId;
      }

      id = R.id.viewTapRight;
      View viewTapRight = ViewBindings.findChildViewById(rootView, id);
      if (viewTapRight == null) {
        break missingId;
      }

      id = R.id.vvStoryVideo;
      VideoView vvStoryVideo = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (vvStoryVideo == null) {
        break missingId;
      }

      return new ActivityStoryViewerBinding((FrameLayout) rootView, btnBack, headerContainer,
          ivProfile, ivStoryImage, tvCaption, tvName, tvStoryText, tvTime, tvViewCount,
          viewCountContainer, viewTapLeft, viewTapRight, vvStoryVideo);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows the
    // ID as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
