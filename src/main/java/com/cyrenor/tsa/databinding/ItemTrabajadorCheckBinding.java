/*
 * Holds typed references to the views of the item_trabajador_check layout: one CheckBox and three
 * TextViews under a LinearLayout root. Both inflate overloads end in bind, which looks up the four
 * children by id in a fixed order and builds the object only when all are present, throwing
 * otherwise. The fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

/**
 * Row del listado de trabajadores con checkbox.
 */
public final class ItemTrabajadorCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView tvAptoWarn;

  @NonNull
  public final TextView tvDni;

  @NonNull
  public final TextView tvNombre;

  private ItemTrabajadorCheckBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb,
      @NonNull TextView tvAptoWarn, @NonNull TextView tvDni, @NonNull TextView tvNombre) {
    this.rootView = rootView;
    this.cb = cb;
    this.tvAptoWarn = tvAptoWarn;
    this.tvDni = tvDni;
    this.tvNombre = tvNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrabajadorCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, and the row comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrabajadorCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params;
    // inflate with true would return the parent, which bind would then wrongly cast and search.
    View root = inflater.inflate(R.layout.item_trabajador_check, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so callers passing
    // true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrabajadorCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.tvAptoWarn;
      TextView tvAptoWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvAptoWarn == null) {
        break missingId;
      }

      id = R.id.tvDni;
      TextView tvDni = ViewBindings.findChildViewById(rootView, id);
      if (tvDni == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemTrabajadorCheckBinding((LinearLayout) rootView, cb, tvAptoWarn, tvDni,
          tvNombre);
    }
    // id still holds the lookup that failed: with cb found but tvAptoWarn absent it is
    // R.id.tvAptoWarn, and the message ends with a name of the form package:id/tvAptoWarn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
