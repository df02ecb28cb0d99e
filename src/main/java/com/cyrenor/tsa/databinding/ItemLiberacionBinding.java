/*
 * Gives typed access to the four TextViews of an item_liberacion view under a LinearLayout root.
 * inflate builds the view and hands it to bind, which finds each TextView by id and throws on the
 * first one missing instead of returning a partial binding.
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

public final class ItemLiberacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvObra;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVigencia;

  private ItemLiberacionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFecha,
      @NonNull TextView tvObra, @NonNull TextView tvTitle, @NonNull TextView tvVigencia) {
    this.rootView = rootView;
    this.tvFecha = tvFecha;
    this.tvObra = tvObra;
    this.tvTitle = tvTitle;
    this.tvVigencia = tvVigencia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiberacionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiberacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The root is added to parent
    // below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_liberacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiberacionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, with tvVigencia absent the first three lookups succeed and the block exits with
    // id equal to R.id.tvVigencia.
    missingId: {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVigencia;
      TextView tvVigencia = ViewBindings.findChildViewById(rootView, id);
      if (tvVigencia == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new ItemLiberacionBinding((LinearLayout) rootView, tvFecha, tvObra, tvTitle,
          tvVigencia);
    }
    // The error names the missing view by its resource name rather than its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
