/*
 * Gives typed access to the eighteen required child views of the fragment_profile layout, whose
 * root is a CoordinatorLayout. The inflate overloads create that root and pass it to bind, which
 * resolves every child by ID in a fixed sequence. Only when all are found does it call the private
 * constructor, so a returned instance never holds a null view. The first missing ID stops binding
 * with a NullPointerException that carries its resource name.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnChangeAvatar;

  @NonNull
  public final ImageView btnCopyRenlezoCode;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final ImageButton btnShowQRCode;

  @NonNull
  public final MaterialButton btnTautkanPerangkat;

  @NonNull
  public final FrameLayout flAvatarContainer;

  /**
   * Typed as CircleImageView from the hdodenhof library, so the view with this ID in the layout
   * must be that class for bind's cast to succeed.
   */
  @NonNull
  public final CircleImageView ivProfileAvatar;

  @NonNull
  public final ImageView ivUserCover;

  @NonNull
  public final LinearLayout layoutRenlezoCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppReleaseDate;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRenlezoCode;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only bind calls this constructor, passing nineteen arguments including the root, each already
   * checked for null.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnChangeAvatar,
      @NonNull ImageView btnCopyRenlezoCode, @NonNull MaterialButton btnLogout,
      @NonNull ImageButton btnShowQRCode, @NonNull MaterialButton btnTautkanPerangkat,
      @NonNull FrameLayout flAvatarContainer, @NonNull CircleImageView ivProfileAvatar,
      @NonNull ImageView ivUserCover, @NonNull LinearLayout layoutRenlezoCode,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppReleaseDate, @NonNull TextView tvAppVersion,
      @NonNull TextView tvEmail, @NonNull TextView tvFullName, @NonNull TextView tvPhone,
      @NonNull TextView tvRenlezoCode, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnChangeAvatar = btnChangeAvatar;
    this.btnCopyRenlezoCode = btnCopyRenlezoCode;
    this.btnLogout = btnLogout;
    this.btnShowQRCode = btnShowQRCode;
    this.btnTautkanPerangkat = btnTautkanPerangkat;
    this.flAvatarContainer = flAvatarContainer;
    this.ivProfileAvatar = ivProfileAvatar;
    this.ivUserCover = ivUserCover;
    this.layoutRenlezoCode = layoutRenlezoCode;
    this.toolbar = toolbar;
    this.tvAppReleaseDate = tvAppReleaseDate;
    this.tvAppVersion = tvAppVersion;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
    this.tvPhone = tvPhone;
    this.tvRenlezoCode = tvRenlezoCode;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the same CoordinatorLayout that bind was given; callers attach or return this view.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root stays detached and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs; with true, the inflater would return parent. Attaching, if asked, is done right after
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so after a break, id identifies the view that failed; views
    // after it are not looked up at all.
    missingId: {
      id = R.id.appBarLayout;
      // The search covers rootView's descendants at any depth, so appBarLayout and the rest may be
      // nested anywhere inside the layout.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnChangeAvatar;
      ImageView btnChangeAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.btnCopyRenlezoCode;
      ImageView btnCopyRenlezoCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRenlezoCode == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnShowQRCode;
      ImageButton btnShowQRCode = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShowQRCode == null) {
        break missingId;
      }

      id = R.id.btnTautkanPerangkat;
      MaterialButton btnTautkanPerangkat = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTautkanPerangkat == null) {
        break missingId;
      }

      id = R.id.flAvatarContainer;
      FrameLayout flAvatarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAvatarContainer == null) {
        break missingId;
      }

      id = R.id.ivProfileAvatar;
      // The cast fixes the expected class: if the layout used a plain ImageView with this ID, bind
      // would throw ClassCastException instead of the missing-view error.
      CircleImageView ivProfileAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      ImageView ivUserCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.layoutRenlezoCode;
      LinearLayout layoutRenlezoCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRenlezoCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppReleaseDate;
      TextView tvAppReleaseDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppReleaseDate == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRenlezoCode;
      TextView tvRenlezoCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRenlezoCode == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Constructor arguments are positional, and many share a type, such as the seven TextViews
      // from tvAppReleaseDate to tvUsername. A reordering would compile yet bind text to the wrong
      // view.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, appBarLayout, btnChangeAvatar,
          btnCopyRenlezoCode, btnLogout, btnShowQRCode, btnTautkanPerangkat, flAvatarContainer,
          ivProfileAvatar, ivUserCover, layoutRenlezoCode, toolbar, tvAppReleaseDate, tvAppVersion,
          tvEmail, tvFullName, tvPhone, tvRenlezoCode, tvUsername);
    }
    // Reached only by a break. For example, with only tvPhone absent, the fifteen earlier lookups
    // succeed, id equals R.id.tvPhone, and the message ends with its id/tvPhone name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
