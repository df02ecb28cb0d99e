/*
 * Binds the step_pts_meteo layout: two CheckBoxes, three EditTexts and one TextView under a
 * LinearLayout root. The two inflate overloads delegate to bind, and bind is the only caller of
 * the private constructor, so every instance has passed all six id checks. A caller keeps the
 * returned object and reads its public fields in place of its own findViewById calls, and getRoot
 * hands back the root to put on screen.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

/**
 * Paso de meteo y charla.
 */
public final class StepPtsMeteoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCharlaRealizada;

  @NonNull
  public final CheckBox cbSuspendido;

  @NonNull
  public final EditText etCondicion;

  @NonNull
  public final EditText etTemaCharla;

  @NonNull
  public final EditText etViento;

  @NonNull
  public final TextView tvVientoWarn;

  private StepPtsMeteoBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCharlaRealizada,
      @NonNull CheckBox cbSuspendido, @NonNull EditText etCondicion,
      @NonNull EditText etTemaCharla, @NonNull EditText etViento,
      @NonNull TextView tvVientoWarn) {
    this.rootView = rootView;
    this.cbCharlaRealizada = cbCharlaRealizada;
    this.cbSuspendido = cbSuspendido;
    this.etCondicion = etCondicion;
    this.etTemaCharla = etTemaCharla;
    this.etViento = etViento;
    this.tvVientoWarn = tvVientoWarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepPtsMeteoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPtsMeteoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; asking it to attach
    // would return the parent instead and break the LinearLayout cast in bind.
    View root = inflater.inflate(R.layout.step_pts_meteo, parent, false);
    // A true flag demands a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPtsMeteoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is declared before the labeled block so its last value survives the break; every failed
    // check jumps past the return straight to the throw below.
    missingId: {
      id = R.id.cbCharlaRealizada;
      CheckBox cbCharlaRealizada = ViewBindings.findChildViewById(rootView, id);
      if (cbCharlaRealizada == null) {
        break missingId;
      }

      id = R.id.cbSuspendido;
      CheckBox cbSuspendido = ViewBindings.findChildViewById(rootView, id);
      if (cbSuspendido == null) {
        break missingId;
      }

      id = R.id.etCondicion;
      EditText etCondicion = ViewBindings.findChildViewById(rootView, id);
      if (etCondicion == null) {
        break missingId;
      }

      id = R.id.etTemaCharla;
      EditText etTemaCharla = ViewBindings.findChildViewById(rootView, id);
      if (etTemaCharla == null) {
        break missingId;
      }

      id = R.id.etViento;
      EditText etViento = ViewBindings.findChildViewById(rootView, id);
      if (etViento == null) {
        break missingId;
      }

      id = R.id.tvVientoWarn;
      TextView tvVientoWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvVientoWarn == null) {
        break missingId;
      }

      // The private constructor receives the root cast to LinearLayout; a layout with another root
      // type throws ClassCastException here.
      return new StepPtsMeteoBinding((LinearLayout) rootView, cbCharlaRealizada, cbSuspendido,
          etCondicion, etTemaCharla, etViento, tvVientoWarn);
    }
    // With both CheckBoxes and etCondicion present but etTemaCharla missing, id is
    // R.id.etTemaCharla here, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
