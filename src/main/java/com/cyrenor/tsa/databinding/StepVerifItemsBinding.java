/*
 * Binds the step_verif_items layout: an EditText, a RecyclerView and two TextViews under a
 * LinearLayout root. Both inflate overloads pass the inflated root to bind, which finds the four
 * views by id in declaration order and throws on the first one missing. Callers keep the binding
 * and read its public fields, for example to attach an adapter to rvItems.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

/**
 * Paso de checklist.
 */
public final class StepVerifItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etOtras;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvResumen;

  @NonNull
  public final TextView tvTplLabel;

  private StepVerifItemsBinding(@NonNull LinearLayout rootView, @NonNull EditText etOtras,
      @NonNull RecyclerView rvItems, @NonNull TextView tvResumen, @NonNull TextView tvTplLabel) {
    this.rootView = rootView;
    this.etOtras = etOtras;
    this.rvItems = rvItems;
    this.tvResumen = tvResumen;
    this.tvTplLabel = tvTplLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepVerifItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepVerifItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the root of step_verif_items, which bind needs;
    // the parent is attached to separately below.
    View root = inflater.inflate(R.layout.step_verif_items, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepVerifItemsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.etOtras;
      EditText etOtras = ViewBindings.findChildViewById(rootView, id);
      if (etOtras == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvResumen;
      TextView tvResumen = ViewBindings.findChildViewById(rootView, id);
      if (tvResumen == null) {
        break missingId;
      }

      id = R.id.tvTplLabel;
      TextView tvTplLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTplLabel == null) {
        break missingId;
      }

      // The private constructor is reached only after all four non-null checks; a non-LinearLayout
      // root throws ClassCastException in the cast.
      return new StepVerifItemsBinding((LinearLayout) rootView, etOtras, rvItems, tvResumen,
          tvTplLabel);
    }
    // With etOtras and rvItems found but tvResumen absent, id is R.id.tvResumen and
    // getResourceName gives its full name, of the form package:id/tvResumen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
