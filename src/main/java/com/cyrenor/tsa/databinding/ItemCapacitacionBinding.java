/*
 * Gives typed access to the five TextViews of an item_capacitacion view under a LinearLayout root.
 * inflate builds the view and calls bind. bind looks up each TextView by id and creates the
 * binding only if all five are present, so the fields are never null once it returns.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

public final class ItemCapacitacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDetalle;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvObra;

  @NonNull
  public final TextView tvTema;

  @NonNull
  public final TextView tvTipoBadge;

  private ItemCapacitacionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDetalle,
      @NonNull TextView tvFecha, @NonNull TextView tvObra, @NonNull TextView tvTema,
      @NonNull TextView tvTipoBadge) {
    this.rootView = rootView;
    this.tvDetalle = tvDetalle;
    this.tvFecha = tvFecha;
    this.tvObra = tvObra;
    this.tvTema = tvTema;
    this.tvTipoBadge = tvTipoBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCapacitacionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCapacitacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The root is added to parent by hand only when
    // attachToParent is true, and a null parent then causes a NullPointerException.
    View root = inflater.inflate(R.layout.item_capacitacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCapacitacionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the first missing id is reported. If tvFecha and tvTema are both absent, the lookup of
    // tvFecha breaks first, and tvObra and tvTema are never searched.
    missingId: {
      id = R.id.tvDetalle;
      TextView tvDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetalle == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvObra;
      TextView tvObra = ViewBindings.findChildViewById(rootView, id);
      if (tvObra == null) {
        break missingId;
      }

      id = R.id.tvTema;
      TextView tvTema = ViewBindings.findChildViewById(rootView, id);
      if (tvTema == null) {
        break missingId;
      }

      id = R.id.tvTipoBadge;
      TextView tvTipoBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTipoBadge == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; the cast throws ClassCastException otherwise.
      return new ItemCapacitacionBinding((LinearLayout) rootView, tvDetalle, tvFecha, tvObra,
          tvTema, tvTipoBadge);
    }
    // getResourceName turns the id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
