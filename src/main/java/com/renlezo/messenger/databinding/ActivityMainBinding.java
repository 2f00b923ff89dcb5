/*
 * Binds the activity_main layout: a ViewPager2 and an included bottom bar. The bottom bar is
 * exposed as its own nested LayoutFloatingTabBarBinding rather than as a plain view. Both inflate
 * methods funnel into bind, which throws a NullPointerException naming the missing id if either
 * view is absent.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renlezo.messenger.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the view with id bottomNav; that layout's children are reached
   * through this object's fields.
   */
  @NonNull
  public final LayoutFloatingTabBarBinding bottomNav;

  @NonNull
  public final ViewPager2 viewPagerMain;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutFloatingTabBarBinding bottomNav, @NonNull ViewPager2 viewPagerMain) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done separately, so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomNav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      // The included layout's root is bound by its own bind. If that call throws, viewPagerMain is
      // never looked up.
      LayoutFloatingTabBarBinding binding_bottomNav = LayoutFloatingTabBarBinding.bind(bottomNav);

      id = R.id.viewPagerMain;
      ViewPager2 viewPagerMain = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMain == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after both lookups have
      // succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, binding_bottomNav, viewPagerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
