/*
 * Binds the step_pts_trabajadores layout: a RecyclerView and a TextView under a LinearLayout root.
 * Inflating goes through bind, which resolves both ids, rvTrabajadores first, and throws naming
 * whichever is missing. Callers keep the returned binding and set up the RecyclerView through its
 * public field.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

/**
 * Paso de selección de trabajadores.
 */
public final class StepPtsTrabajadoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTrabajadores;

  @NonNull
  public final TextView tvCuadrillaWarn;

  private StepPtsTrabajadoresBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTrabajadores, @NonNull TextView tvCuadrillaWarn) {
    this.rootView = rootView;
    this.rvTrabajadores = rvTrabajadores;
    this.tvCuadrillaWarn = tvCuadrillaWarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepPtsTrabajadoresBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and the view
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPtsTrabajadoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, not the
    // parent; attaching follows separately.
    View root = inflater.inflate(R.layout.step_pts_trabajadores, parent, false);
    // addView on a null parent throws, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPtsTrabajadoresBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.rvTrabajadores;
      RecyclerView rvTrabajadores = ViewBindings.findChildViewById(rootView, id);
      if (rvTrabajadores == null) {
        break missingId;
      }

      id = R.id.tvCuadrillaWarn;
      TextView tvCuadrillaWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvCuadrillaWarn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type in the layout throws
      // ClassCastException here.
      return new StepPtsTrabajadoresBinding((LinearLayout) rootView, rvTrabajadores, tvCuadrillaWarn);
    }
    // If rvTrabajadores is found but tvCuadrillaWarn is not, id is R.id.tvCuadrillaWarn and the
    // message ends with a name of the form package:id/tvCuadrillaWarn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
