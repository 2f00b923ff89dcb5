/*
 * Binds the views of the floating tab bar layout to typed fields, so callers reach each tab's
 * container, icon and label without repeated lookups. Both inflate overloads inflate the layout
 * detached, attach it to the parent only when asked, and hand the root to bind. bind resolves
 * every required child by id and builds the instance. bind can also be called directly on a root
 * inflated elsewhere. The fields are final and set once by the private constructor, so a binding
 * either holds the full set of views or is never created.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type Layout floating tab bar binding.
 */
public final class LayoutFloatingTabBarBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts the passed view to CardView, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The Bottom nav container.
   */
  @NonNull
  public final LinearLayout bottomNavContainer;

  /**
   * The Card floating nav.
   */
  @NonNull
  public final CardView cardFloatingNav;

  /**
   * The Iv tab calls.
   */
  @NonNull
  public final ImageView ivTabCalls;

  /**
   * The Iv tab chats.
   */
  @NonNull
  public final ImageView ivTabChats;

  /**
   * The Iv tab contacts.
   */
  @NonNull
  public final ImageView ivTabContacts;

  /**
   * The Iv tab profile.
   */
  @NonNull
  public final CircleImageView ivTabProfile;

  /**
   * The Iv tab status.
   */
  @NonNull
  public final ImageView ivTabStatus;

  /**
   * The Tab calls.
   */
  @NonNull
  public final FrameLayout tabCalls;

  /**
   * The Tab chats.
   */
  @NonNull
  public final FrameLayout tabChats;

  /**
   * The Tab contacts.
   */
  @NonNull
  public final FrameLayout tabContacts;

  /**
   * The Tab profile.
   */
  @NonNull
  public final FrameLayout tabProfile;

  /**
   * The Tab status.
   */
  @NonNull
  public final FrameLayout tabStatus;

  /**
   * The Tv badge chats.
   */
  @NonNull
  public final TextView tvBadgeChats;

  /**
   * The Tv tab calls.
   */
  @NonNull
  public final TextView tvTabCalls;

  /**
   * The Tv tab chats.
   */
  @NonNull
  public final TextView tvTabChats;

  /**
   * The Tv tab contacts.
   */
  @NonNull
  public final TextView tvTabContacts;

  /**
   * The Tv tab profile.
   */
  @NonNull
  public final TextView tvTabProfile;

  /**
   * The Tv tab status.
   */
  @NonNull
  public final TextView tvTabStatus;

  /**
   * Private so that instances come only from bind, which has already checked each looked-up view
   * for null.
   */
  private LayoutFloatingTabBarBinding(@NonNull CardView rootView,
      @NonNull LinearLayout bottomNavContainer, @NonNull CardView cardFloatingNav,
      @NonNull ImageView ivTabCalls, @NonNull ImageView ivTabChats,
      @NonNull ImageView ivTabContacts, @NonNull CircleImageView ivTabProfile,
      @NonNull ImageView ivTabStatus, @NonNull FrameLayout tabCalls,
      @NonNull FrameLayout tabChats, @NonNull FrameLayout tabContacts,
      @NonNull FrameLayout tabProfile, @NonNull FrameLayout tabStatus,
      @NonNull TextView tvBadgeChats, @NonNull TextView tvTabCalls, @NonNull TextView tvTabChats,
      @NonNull TextView tvTabContacts, @NonNull TextView tvTabProfile, @NonNull TextView tvTabStatus) {
    // cardFloatingNav, assigned just below, receives the very same object as rootView.
    this.rootView = rootView;
    this.bottomNavContainer = bottomNavContainer;
    this.cardFloatingNav = cardFloatingNav;
    this.ivTabCalls = ivTabCalls;
    this.ivTabChats = ivTabChats;
    this.ivTabContacts = ivTabContacts;
    this.ivTabProfile = ivTabProfile;
    this.ivTabStatus = ivTabStatus;
    this.tabCalls = tabCalls;
    this.tabChats = tabChats;
    this.tabContacts = tabContacts;
    this.tabProfile = tabProfile;
    this.tabStatus = tabStatus;
    this.tvBadgeChats = tvBadgeChats;
    this.tvTabCalls = tvTabCalls;
    this.tvTabChats = tvTabChats;
    this.tvTabContacts = tvTabContacts;
    this.tvTabProfile = tvTabProfile;
    this.tvTabStatus = tvTabStatus;
  }

  /**
   * Returns the same CardView that is also exposed as cardFloatingNav.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate layout floating tab bar binding.
   *
   * @param inflater the inflater
   * @return the layout floating tab bar binding
   */
  @NonNull
  public static LayoutFloatingTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate layout floating tab bar binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the layout floating tab bar binding
   */
  @NonNull
  public static LayoutFloatingTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The parent is used only to build
    // the root's layout params, and attaching happens below only when requested.
    View root = inflater.inflate(R.layout.layout_floating_tab_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Its lookups search only under root, so attaching it first does not change which views are
    // found.
    return bind(root);
  }

  /**
   * Bind layout floating tab bar binding.
   *
   * @param rootView the root view
   * @return the layout floating tab bar binding
   */
  @NonNull
  public static LayoutFloatingTabBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the resource id that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only that one is
      // reported even when several are absent.
      id = R.id.bottomNavContainer;
      LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      // Not looked up by id: the root itself serves as the floating nav card, so this cast needs
      // no null check.
      CardView cardFloatingNav = (CardView) rootView;

      id = R.id.ivTabCalls;
      ImageView ivTabCalls = ViewBindings.findChildViewById(rootView, id);
      if (ivTabCalls == null) {
        break missingId;
      }

      id = R.id.ivTabChats;
      ImageView ivTabChats = ViewBindings.findChildViewById(rootView, id);
      if (ivTabChats == null) {
        break missingId;
      }

      id = R.id.ivTabContacts;
      ImageView ivTabContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivTabContacts == null) {
        break missingId;
      }

      // The profile icon is a CircleImageView, unlike the other tab icons. A view of another type
      // under this id raises a ClassCastException at this assignment.
      id = R.id.ivTabProfile;
      CircleImageView ivTabProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivTabProfile == null) {
        break missingId;
      }

      id = R.id.ivTabStatus;
      ImageView ivTabStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTabStatus == null) {
        break missingId;
      }

      id = R.id.tabCalls;
      FrameLayout tabCalls = ViewBindings.findChildViewById(rootView, id);
      if (tabCalls == null) {
        break missingId;
      }

      id = R.id.tabChats;
      FrameLayout tabChats = ViewBindings.findChildViewById(rootView, id);
      if (tabChats == null) {
        break missingId;
      }

      id = R.id.tabContacts;
      FrameLayout tabContacts = ViewBindings.findChildViewById(rootView, id);
      if (tabContacts == null) {
        break missingId;
      }

      id = R.id.tabProfile;
      FrameLayout tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tabStatus;
      FrameLayout tabStatus = ViewBindings.findChildViewById(rootView, id);
      if (tabStatus == null) {
        break missingId;
      }

      id = R.id.tvBadgeChats;
      TextView tvBadgeChats = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeChats == null) {
        break missingId;
      }

      id = R.id.tvTabCalls;
      TextView tvTabCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCalls == null) {
        break missingId;
      }

      id = R.id.tvTabChats;
      TextView tvTabChats = ViewBindings.findChildViewById(rootView, id);
      if (tvTabChats == null) {
        break missingId;
      }

      id = R.id.tvTabContacts;
      TextView tvTabContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvTabContacts == null) {
        break missingId;
      }

      id = R.id.tvTabProfile;
      TextView tvTabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvTabProfile == null) {
        break missingId;
      }

      id = R.id.tvTabStatus;
      TextView tvTabStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTabStatus == null) {
        break missingId;
      }

      // Reached only when all 17 lookups above returned a view.
      return new LayoutFloatingTabBarBinding((CardView) rootView, bottomNavContainer, cardFloatingNav,
          ivTabCalls, ivTabChats, ivTabContacts, ivTabProfile, ivTabStatus, tabCalls, tabChats,
          tabContacts, tabProfile, tabStatus, tvBadgeChats, tvTabCalls, tvTabChats, tvTabContacts,
          tvTabProfile, tvTabStatus);
    }
    // Turns the failing id into its full resource name in package:type/entry form. For example, a
    // missing chat badge yields a message ending in the tvBadgeChats entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
