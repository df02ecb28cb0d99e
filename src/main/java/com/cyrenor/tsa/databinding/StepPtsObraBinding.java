/*
 * Binds the step_pts_obra layout: two EditTexts and two Spinners under a LinearLayout root. Both
 * inflate overloads run the inflater and then pass the root to bind, which checks the four ids in
 * a fixed order and builds the binding only when all exist. Callers read the public fields
 * directly, and getRoot returns the root view to display.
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
 * Paso de datos de la obra.
 */
public final class StepPtsObraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAltura;

  @NonNull
  public final EditText etTarea;

  @NonNull
  public final Spinner spObra;

  @NonNull
  public final Spinner spTurno;

  private StepPtsObraBinding(@NonNull LinearLayout rootView, @NonNull EditText etAltura,
      @NonNull EditText etTarea, @NonNull Spinner spObra, @NonNull Spinner spTurno) {
    this.rootView = rootView;
    this.etAltura = etAltura;
    this.etTarea = etTarea;
    this.spObra = spObra;
    this.spTurno = spTurno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepPtsObraBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPtsObraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root; adding to the parent happens
    // afterwards by hand so bind still receives the root.
    View root = inflater.inflate(R.layout.step_pts_obra, parent, false);
    // Passing true with a null parent throws a NullPointerException from this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPtsObraBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.etAltura;
      EditText etAltura = ViewBindings.findChildViewById(rootView, id);
      if (etAltura == null) {
        break missingId;
      }

      id = R.id.etTarea;
      EditText etTarea = ViewBindings.findChildViewById(rootView, id);
      if (etTarea == null) {
        break missingId;
      }

      id = R.id.spObra;
      Spinner spObra = ViewBindings.findChildViewById(rootView, id);
      if (spObra == null) {
        break missingId;
      }

      id = R.id.spTurno;
      Spinner spTurno = ViewBindings.findChildViewById(rootView, id);
      if (spTurno == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new StepPtsObraBinding((LinearLayout) rootView, etAltura, etTarea, spObra, spTurno);
    }
    // id is the first lookup that came back null; if that id has no name in these resources,
    // getResourceName itself throws Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
