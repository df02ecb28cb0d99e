/*
 * Binds the step_verif_setup layout: two EditTexts and three Spinners under a LinearLayout root.
 * Inflating and binding share one path: each inflate overload hands the root to bind, which
 * resolves the five ids in a fixed order and constructs the binding only when every one is found.
 * Callers read the public fields to fill the Spinners and read the EditTexts, and use getRoot to
 * show the tree.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

/**
 * Paso de datos de la verificación.
 */
public final class StepVerifSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPuesto;

  @NonNull
  public final EditText etUbic;

  @NonNull
  public final Spinner spEquipo;

  @NonNull
  public final Spinner spObra;

  @NonNull
  public final Spinner spTipo;

  private StepVerifSetupBinding(@NonNull LinearLayout rootView, @NonNull EditText etPuesto,
      @NonNull EditText etUbic, @NonNull Spinner spEquipo, @NonNull Spinner spObra,
      @NonNull Spinner spTipo) {
    this.rootView = rootView;
    this.etPuesto = etPuesto;
    this.etUbic = etUbic;
    this.spEquipo = spEquipo;
    this.spObra = spObra;
    this.spTipo = spTipo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepVerifSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; with no parent, the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepVerifSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root rather than the
    // parent, keeping the LinearLayout cast in bind valid.
    View root = inflater.inflate(R.layout.step_verif_setup, parent, false);
    // addView is called directly on parent, so true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepVerifSetupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.etPuesto;
      EditText etPuesto = ViewBindings.findChildViewById(rootView, id);
      if (etPuesto == null) {
        break missingId;
      }

      id = R.id.etUbic;
      EditText etUbic = ViewBindings.findChildViewById(rootView, id);
      if (etUbic == null) {
        break missingId;
      }

      id = R.id.spEquipo;
      Spinner spEquipo = ViewBindings.findChildViewById(rootView, id);
      if (spEquipo == null) {
        break missingId;
      }

      id = R.id.spObra;
      Spinner spObra = ViewBindings.findChildViewById(rootView, id);
      if (spObra == null) {
        break missingId;
      }

      id = R.id.spTipo;
      Spinner spTipo = ViewBindings.findChildViewById(rootView, id);
      if (spTipo == null) {
        break missingId;
      }

      // All five views exist at this point; the layout's root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new StepVerifSetupBinding((LinearLayout) rootView, etPuesto, etUbic, spEquipo, spObra,
          spTipo);
    }
    // id is the first lookup that failed: with etPuesto, etUbic and spEquipo found but spObra
    // missing, it is R.id.spObra and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
