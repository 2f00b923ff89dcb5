/*
 * Wraps the settings tab layout, whose root is a ScrollView, and hands out typed references to
 * twenty of its child views. Callers either call inflate, which inflates
 * R.layout.fragment_settings_tab and passes the new root to bind, or call bind on a root they
 * already inflated. bind looks each child up by id in a fixed order and stops at the first one
 * that is absent, so a returned binding never holds a null view. No state is shared between
 * instances; each binding only keeps the views found under one root.
 */
package com.renlezo.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renlezo.messenger.R;

/**
 * Instances come only from bind, since the constructor is private. Every public field is final, so
 * a binding always points at the views of the one root it was built from.
 */
public final class FragmentSettingsTabBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnSimpan;

  @NonNull
  public final MaterialButton btnTautkanPerangkat;

  @NonNull
  public final LinearLayout cardFCM;

  @NonNull
  public final LinearLayout cardStandalone;

  @NonNull
  public final LinearLayout darkModeDark;

  @NonNull
  public final LinearLayout darkModeLight;

  @NonNull
  public final LinearLayout darkModeSystem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton rbFCM;

  @NonNull
  public final RadioButton rbStandalone;

  @NonNull
  public final Spinner spinnerDarkMode;

  @NonNull
  public final Spinner spinnerTabOrder;

  @NonNull
  public final Spinner spinnerTheme;

  @NonNull
  public final LinearLayout themeCrimson;

  @NonNull
  public final LinearLayout themeElephant;

  @NonNull
  public final LinearLayout themeForest;

  @NonNull
  public final LinearLayout themeMidnight;

  @NonNull
  public final LinearLayout themeOcean;

  @NonNull
  public final LinearLayout themePig;

  private FragmentSettingsTabBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnLogout, @NonNull MaterialButton btnSimpan,
      @NonNull MaterialButton btnTautkanPerangkat, @NonNull LinearLayout cardFCM,
      @NonNull LinearLayout cardStandalone, @NonNull LinearLayout darkModeDark,
      @NonNull LinearLayout darkModeLight, @NonNull LinearLayout darkModeSystem,
      @NonNull ProgressBar progressBar, @NonNull RadioButton rbFCM,
      @NonNull RadioButton rbStandalone, @NonNull Spinner spinnerDarkMode,
      @NonNull Spinner spinnerTabOrder, @NonNull Spinner spinnerTheme,
      @NonNull LinearLayout themeCrimson, @NonNull LinearLayout themeElephant,
      @NonNull LinearLayout themeForest, @NonNull LinearLayout themeMidnight,
      @NonNull LinearLayout themeOcean, @NonNull LinearLayout themePig) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSimpan = btnSimpan;
    this.btnTautkanPerangkat = btnTautkanPerangkat;
    this.cardFCM = cardFCM;
    this.cardStandalone = cardStandalone;
    this.darkModeDark = darkModeDark;
    this.darkModeLight = darkModeLight;
    this.darkModeSystem = darkModeSystem;
    this.progressBar = progressBar;
    this.rbFCM = rbFCM;
    this.rbStandalone = rbStandalone;
    this.spinnerDarkMode = spinnerDarkMode;
    this.spinnerTabOrder = spinnerTabOrder;
    this.spinnerTheme = spinnerTheme;
    this.themeCrimson = themeCrimson;
    this.themeElephant = themeElephant;
    this.themeForest = themeForest;
    this.themeMidnight = themeMidnight;
    this.themeOcean = themeOcean;
    this.themePig = themePig;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes go unused until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, because with true LayoutInflater
    // returns the parent instead of the new root, and bind needs the root. The parent is still
    // passed so that the root gets layout params built from its XML attributes.
    View root = inflater.inflate(R.layout.fragment_settings_tab, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException. The view is added before bind runs, so if bind then throws, the root
      // stays attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsTabBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    // Lookups run in field declaration order, so when several views are absent the message names
    // the earliest one. For example, with both btnSimpan and themePig missing, the block exits at
    // btnSimpan and themePig is never looked up.
    missingId: {
      id = R.id.btnLogout;
      // findChildViewById infers its return type from the variable. A view with this id but a
      // different class therefore fails here with a ClassCastException rather than coming back as
      // null.
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSimpan;
      MaterialButton btnSimpan = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpan == null) {
        break missingId;
      }

      id = R.id.btnTautkanPerangkat;
      MaterialButton btnTautkanPerangkat = ViewBindings.findChildViewById(rootView, id);
      if (btnTautkanPerangkat == null) {
        break missingId;
      }

      id = R.id.cardFCM;
      LinearLayout cardFCM = ViewBindings.findChildViewById(rootView, id);
      if (cardFCM == null) {
        break missingId;
      }

      id = R.id.cardStandalone;
      LinearLayout cardStandalone = ViewBindings.findChildViewById(rootView, id);
      if (cardStandalone == null) {
        break missingId;
      }

      id = R.id.darkModeDark;
      LinearLayout darkModeDark = ViewBindings.findChildViewById(rootView, id);
      if (darkModeDark == null) {
        break missingId;
      }

      id = R.id.darkModeLight;
      LinearLayout darkModeLight = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLight == null) {
        break missingId;
      }

      id = R.id.darkModeSystem;
      LinearLayout darkModeSystem = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSystem == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbFCM;
      RadioButton rbFCM = ViewBindings.findChildViewById(rootView, id);
      if (rbFCM == null) {
        break missingId;
      }

      id = R.id.rbStandalone;
      RadioButton rbStandalone = ViewBindings.findChildViewById(rootView, id);
      if (rbStandalone == null) {
        break missingId;
      }

      id = R.id.spinnerDarkMode;
      Spinner spinnerDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDarkMode == null) {
        break missingId;
      }

      id = R.id.spinnerTabOrder;
      Spinner spinnerTabOrder = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTabOrder == null) {
        break missingId;
      }

      id = R.id.spinnerTheme;
      Spinner spinnerTheme = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTheme == null) {
        break missingId;
      }

      id = R.id.themeCrimson;
      LinearLayout themeCrimson = ViewBindings.findChildViewById(rootView, id);
      if (themeCrimson == null) {
        break missingId;
      }

      id = R.id.themeElephant;
      LinearLayout themeElephant = ViewBindings.findChildViewById(rootView, id);
      if (themeElephant == null) {
        break missingId;
      }

      id = R.id.themeForest;
      LinearLayout themeForest = ViewBindings.findChildViewById(rootView, id);
      if (themeForest == null) {
        break missingId;
      }

      id = R.id.themeMidnight;
      LinearLayout themeMidnight = ViewBindings.findChildViewById(rootView, id);
      if (themeMidnight == null) {
        break missingId;
      }

      id = R.id.themeOcean;
      LinearLayout themeOcean = ViewBindings.findChildViewById(rootView, id);
      if (themeOcean == null) {
        break missingId;
      }

      id = R.id.themePig;
      LinearLayout themePig = ViewBindings.findChildViewById(rootView, id);
      if (themePig == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root given to bind is not a ScrollView.
      return new FragmentSettingsTabBinding((ScrollView) rootView, btnLogout, btnSimpan,
          btnTautkanPerangkat, cardFCM, cardStandalone, darkModeDark, darkModeLight, darkModeSystem,
          progressBar, rbFCM, rbStandalone, spinnerDarkMode, spinnerTabOrder, spinnerTheme,
          themeCrimson, themeElephant, themeForest, themeMidnight, themeOcean, themePig);
    }
    // Turns the integer id of the first missing view into its full resource name in
    // package:id/entry form, so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding with an absent view is never built, which matches the non-null contract of the
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
