/*
 * Wraps the activity_group_profile layout in an object that exposes each of its named child views
 * as a typed final field. Callers either inflate the layout through one of the two inflate methods
 * or pass an existing root to bind. Both paths end in bind, which looks up every view by id in a
 * fixed order and calls the private constructor only when all twenty-one are found. The binding
 * holds references only and never changes the views' contents.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityGroupProfileBinding implements ViewBinding {
  /**
   * The layout's root, kept private and returned by getRoot. bind casts it to CoordinatorLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnAddMember;

  @NonNull
  public final LinearLayout btnClearChat;

  @NonNull
  public final LinearLayout btnDeleteGroup;

  @NonNull
  public final ImageButton btnEditAvatar;

  @NonNull
  public final ImageButton btnEditGroupDesc;

  @NonNull
  public final ImageButton btnEditGroupName;

  @NonNull
  public final LinearLayout btnLeaveGroup;

  @NonNull
  public final CardView btnMedia;

  @NonNull
  public final LinearLayout btnReportGroup;

  /**
   * Found without a cast, so a view of any type carrying this id satisfies bind.
   */
  @NonNull
  public final View dividerDeleteGroup;

  @NonNull
  public final CircleImageView ivGroupAvatar;

  @NonNull
  public final ImageView ivGroupCover;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGroupCreated;

  @NonNull
  public final TextView tvGroupDesc;

  @NonNull
  public final TextView tvGroupMembersCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMediaCount;

  @NonNull
  public final TextView tvMembersHeaderTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private ActivityGroupProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnAddMember,
      @NonNull LinearLayout btnClearChat, @NonNull LinearLayout btnDeleteGroup,
      @NonNull ImageButton btnEditAvatar, @NonNull ImageButton btnEditGroupDesc,
      @NonNull ImageButton btnEditGroupName, @NonNull LinearLayout btnLeaveGroup,
      @NonNull CardView btnMedia, @NonNull LinearLayout btnReportGroup,
      @NonNull View dividerDeleteGroup, @NonNull CircleImageView ivGroupAvatar,
      @NonNull ImageView ivGroupCover, @NonNull RecyclerView rvMembers, @NonNull Toolbar toolbar,
      @NonNull TextView tvGroupCreated, @NonNull TextView tvGroupDesc,
      @NonNull TextView tvGroupMembersCount, @NonNull TextView tvGroupName,
      @NonNull TextView tvMediaCount, @NonNull TextView tvMembersHeaderTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAddMember = btnAddMember;
    this.btnClearChat = btnClearChat;
    this.btnDeleteGroup = btnDeleteGroup;
    this.btnEditAvatar = btnEditAvatar;
    this.btnEditGroupDesc = btnEditGroupDesc;
    this.btnEditGroupName = btnEditGroupName;
    this.btnLeaveGroup = btnLeaveGroup;
    this.btnMedia = btnMedia;
    this.btnReportGroup = btnReportGroup;
    this.dividerDeleteGroup = dividerDeleteGroup;
    this.ivGroupAvatar = ivGroupAvatar;
    this.ivGroupCover = ivGroupCover;
    this.rvMembers = rvMembers;
    this.toolbar = toolbar;
    this.tvGroupCreated = tvGroupCreated;
    this.tvGroupDesc = tvGroupDesc;
    this.tvGroupMembersCount = tvGroupMembersCount;
    this.tvGroupName = tvGroupName;
    this.tvMediaCount = tvMediaCount;
    this.tvMembersHeaderTitle = tvMembersHeaderTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that was given to bind; no lookup or copy happens here.
    return rootView;
  }

  @NonNull
  public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always left off here, so the call returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_group_profile, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupProfileBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the missing view. Control
    // never falls off the end, because the block ends in a return.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's descendants. The cast throws ClassCastException if a
      // view with this id exists but is not an AppBarLayout.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnAddMember;
      MaterialButton btnAddMember = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout has appBarLayout but lacks btnAddMember, this test breaks out with
      // id equal to R.id.btnAddMember. The nineteen later lookups are skipped, and the message
      // below ends with that view's resource name.
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.btnClearChat;
      LinearLayout btnClearChat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnClearChat == null) {
        break missingId;
      }

      id = R.id.btnDeleteGroup;
      LinearLayout btnDeleteGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteGroup == null) {
        break missingId;
      }

      id = R.id.btnEditAvatar;
      ImageButton btnEditAvatar = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEditAvatar == null) {
        break missingId;
      }

      id = R.id.btnEditGroupDesc;
      ImageButton btnEditGroupDesc = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEditGroupDesc == null) {
        break missingId;
      }

      id = R.id.btnEditGroupName;
      ImageButton btnEditGroupName = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEditGroupName == null) {
        break missingId;
      }

      id = R.id.btnLeaveGroup;
      LinearLayout btnLeaveGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveGroup == null) {
        break missingId;
      }

      id = R.id.btnMedia;
      CardView btnMedia = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (btnMedia == null) {
        break missingId;
      }

      id = R.id.btnReportGroup;
      LinearLayout btnReportGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnReportGroup == null) {
        break missingId;
      }

      id = R.id.dividerDeleteGroup;
      View dividerDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (dividerDeleteGroup == null) {
        break missingId;
      }

      id = R.id.ivGroupAvatar;
      CircleImageView ivGroupAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.ivGroupCover;
      ImageView ivGroupCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGroupCover == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGroupCreated;
      TextView tvGroupCreated = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCreated == null) {
        break missingId;
      }

      id = R.id.tvGroupDesc;
      TextView tvGroupDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDesc == null) {
        break missingId;
      }

      id = R.id.tvGroupMembersCount;
      TextView tvGroupMembersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMembersCount == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvMediaCount;
      TextView tvMediaCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMediaCount == null) {
        break missingId;
      }

      id = R.id.tvMembersHeaderTitle;
      TextView tvMembersHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembersHeaderTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The root cast to CoordinatorLayout comes last,
      // so a root of another type fails with ClassCastException only after all children were
      // found.
      return new ActivityGroupProfileBinding((CoordinatorLayout) rootView, appBarLayout,
          btnAddMember, btnClearChat, btnDeleteGroup, btnEditAvatar, btnEditGroupDesc,
          btnEditGroupName, btnLeaveGroup, btnMedia, btnReportGroup, dividerDeleteGroup,
          ivGroupAvatar, ivGroupCover, rvMembers, toolbar, tvGroupCreated, tvGroupDesc,
          tvGroupMembersCount, tvGroupName, tvMediaCount, tvMembersHeaderTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, which keeps the @NonNull contract of
    // the fields instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
