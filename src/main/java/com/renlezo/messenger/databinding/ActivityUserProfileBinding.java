/*
 * Gives typed access to the twenty-two child views of the user-profile layout, whose root is a
 * CoordinatorLayout. The single-argument inflate delegates to the three-argument one, which
 * inflates R.layout.activity_user_profile and passes the root to bind; bind can also be called on
 * a tree inflated elsewhere. bind looks the children up one at a time and casts each to the class
 * of its field. It builds the instance only after the last lookup succeeds, so a returned binding
 * never carries a null field, and it holds no state beyond these final references.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserProfileBinding {
  /**
   * getRoot returns this same instance on every call. bind casts the passed root to
   * CoordinatorLayout, so the layout's top element must be that class or a subclass.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnBlock;

  @NonNull
  public final LinearLayout btnBlockContainer;

  @NonNull
  public final ImageView btnCopyRenlezoCode;

  @NonNull
  public final LinearLayout btnMedia;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final LinearLayout btnReportContainer;

  @NonNull
  public final LinearLayout btnSearch;

  @NonNull
  public final LinearLayout btnVideoCall;

  @NonNull
  public final LinearLayout btnVoiceCall;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserCover;

  @NonNull
  public final LinearLayout layoutRenlezoCode;

  /**
   * The ID must resolve to an androidx RecyclerView, or the cast in bind fails.
   */
  @NonNull
  public final RecyclerView rvCommonGroups;

  /**
   * This is the androidx.appcompat Toolbar, so a framework android.widget.Toolbar carrying the
   * same ID would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCommonGroupsTitle;

  @NonNull
  public final TextView tvMediaCount;

  @NonNull
  public final TextView tvNoCommonGroups;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserRenlezoCode;

  @NonNull
  public final TextView tvUserStatus;

  /**
   * Private, so the only path to an instance runs through bind and its null checks.
   */
  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnBlock,
      @NonNull LinearLayout btnBlockContainer, @NonNull ImageView btnCopyRenlezoCode,
      @NonNull LinearLayout btnMedia, @NonNull TextView btnReport,
      @NonNull LinearLayout btnReportContainer, @NonNull LinearLayout btnSearch,
      @NonNull LinearLayout btnVideoCall, @NonNull LinearLayout btnVoiceCall,
      @NonNull CircleImageView ivUserAvatar, @NonNull ImageView ivUserCover,
      @NonNull LinearLayout layoutRenlezoCode, @NonNull RecyclerView rvCommonGroups,
      @NonNull Toolbar toolbar, @NonNull TextView tvCommonGroupsTitle,
      @NonNull TextView tvMediaCount, @NonNull TextView tvNoCommonGroups,
      @NonNull TextView tvUserName, @NonNull TextView tvUserPhone,
      @NonNull TextView tvUserRenlezoCode, @NonNull TextView tvUserStatus) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBlock = btnBlock;
    this.btnBlockContainer = btnBlockContainer;
    this.btnCopyRenlezoCode = btnCopyRenlezoCode;
    this.btnMedia = btnMedia;
    this.btnReport = btnReport;
    this.btnReportContainer = btnReportContainer;
    this.btnSearch = btnSearch;
    this.btnVideoCall = btnVideoCall;
    this.btnVoiceCall = btnVoiceCall;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserCover = ivUserCover;
    this.layoutRenlezoCode = layoutRenlezoCode;
    this.rvCommonGroups = rvCommonGroups;
    this.toolbar = toolbar;
    this.tvCommonGroupsTitle = tvCommonGroupsTitle;
    this.tvMediaCount = tvMediaCount;
    this.tvNoCommonGroups = tvNoCommonGroups;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.tvUserRenlezoCode = tvUserRenlezoCode;
    this.tvUserStatus = tvUserStatus;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can derive the root's layout parameters.
    // attachToRoot stays false, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // When attachToParent is true, parent must not be null because addView is called on it. The
    // add happens before bind, so a later missing-view exception leaves the root already inside
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of this labeled block and skips the constructor, and id still holds
    // the last ID assigned, which is the one that failed. For example, if btnMedia and toolbar
    // were both absent, the break after the btnMedia lookup happens first, the message names
    // btnMedia, and toolbar is never looked up.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById looks among the descendants of rootView, not at rootView itself, and
      // returns null when nothing matches. A match of the wrong class throws ClassCastException at
      // this cast instead.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBlock;
      TextView btnBlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnBlockContainer;
      LinearLayout btnBlockContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBlockContainer == null) {
        break missingId;
      }

      id = R.id.btnCopyRenlezoCode;
      ImageView btnCopyRenlezoCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRenlezoCode == null) {
        break missingId;
      }

      id = R.id.btnMedia;
      LinearLayout btnMedia = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMedia == null) {
        break missingId;
      }

      id = R.id.btnReport;
      TextView btnReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnReportContainer;
      LinearLayout btnReportContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnReportContainer == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      LinearLayout btnSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnVideoCall;
      LinearLayout btnVideoCall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCall == null) {
        break missingId;
      }

      id = R.id.btnVoiceCall;
      LinearLayout btnVoiceCall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceCall == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      // CircleImageView comes from the de.hdodenhof library, so the view with this ID in the
      // layout must be that class for the cast to pass.
      CircleImageView ivUserAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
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

      id = R.id.rvCommonGroups;
      RecyclerView rvCommonGroups = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCommonGroups == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCommonGroupsTitle;
      TextView tvCommonGroupsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommonGroupsTitle == null) {
        break missingId;
      }

      id = R.id.tvMediaCount;
      TextView tvMediaCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMediaCount == null) {
        break missingId;
      }

      id = R.id.tvNoCommonGroups;
      TextView tvNoCommonGroups = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoCommonGroups == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPhone;
      TextView tvUserPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.tvUserRenlezoCode;
      TextView tvUserRenlezoCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserRenlezoCode == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView tvUserStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups returned non-null views.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView, appBarLayout, btnBlock,
          btnBlockContainer, btnCopyRenlezoCode, btnMedia, btnReport, btnReportContainer, btnSearch,
          btnVideoCall, btnVoiceCall, ivUserAvatar, ivUserCover, layoutRenlezoCode, rvCommonGroups,
          toolbar, tvCommonGroupsTitle, tvMediaCount, tvNoCommonGroups, tvUserName, tvUserPhone,
          tvUserRenlezoCode, tvUserStatus);
    }
    // getResourceName maps the numeric ID to its full resource name, so the exception names the
    // view as it is declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the caller gets this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
