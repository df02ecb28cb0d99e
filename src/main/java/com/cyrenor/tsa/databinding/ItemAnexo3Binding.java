/*
 * Gives typed access to one item_anexo3 view: an EditText, a RadioGroup, four RadioButtons and a
 * TextView, all under a LinearLayout root. inflate creates the view and delegates to bind, which
 * finds each of the seven children by id and only then constructs the binding.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

public final class ItemAnexo3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComentario;

  @NonNull
  public final RadioButton rbApto;

  @NonNull
  public final RadioButton rbNa;

  @NonNull
  public final RadioButton rbNoApto;

  @NonNull
  public final RadioButton rbObs;

  /**
   * rg and the four RadioButtons are each looked up from the root on their own, so bind does not
   * depend on how they are nested in the layout.
   */
  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvDesc;

  private ItemAnexo3Binding(@NonNull LinearLayout rootView, @NonNull EditText etComentario,
      @NonNull RadioButton rbApto, @NonNull RadioButton rbNa, @NonNull RadioButton rbNoApto,
      @NonNull RadioButton rbObs, @NonNull RadioGroup rg, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.etComentario = etComentario;
    this.rbApto = rbApto;
    this.rbNa = rbNa;
    this.rbNoApto = rbNoApto;
    this.rbObs = rbObs;
    this.rg = rg;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnexo3Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the caller attaches it later or uses it as is.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnexo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added to it. The addView below then attaches the root only on request, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_anexo3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnexo3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to that view's id. For instance, a layout
    // lacking rbObs passes etComentario, rbApto, rbNa and rbNoApto, then exits with id equal to
    // R.id.rbObs.
    missingId: {
      id = R.id.etComentario;
      EditText etComentario = ViewBindings.findChildViewById(rootView, id);
      if (etComentario == null) {
        break missingId;
      }

      id = R.id.rbApto;
      RadioButton rbApto = ViewBindings.findChildViewById(rootView, id);
      if (rbApto == null) {
        break missingId;
      }

      id = R.id.rbNa;
      RadioButton rbNa = ViewBindings.findChildViewById(rootView, id);
      if (rbNa == null) {
        break missingId;
      }

      id = R.id.rbNoApto;
      RadioButton rbNoApto = ViewBindings.findChildViewById(rootView, id);
      if (rbNoApto == null) {
        break missingId;
      }

      id = R.id.rbObs;
      RadioButton rbObs = ViewBindings.findChildViewById(rootView, id);
      if (rbObs == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemAnexo3Binding((LinearLayout) rootView, etComentario, rbApto, rbNa, rbNoApto,
          rbObs, rg, tvDesc);
    }
    // The id is turned into its resource name, such as package:id/rbObs, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
