/*
 * Gives typed access to an item_conflict view: two Buttons and four TextViews under a LinearLayout
 * root. inflate builds the view and passes it to bind. bind resolves all six children by id,
 * stopping at the first one missing, and builds the binding only when every lookup succeeds.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

/**
 * Holds no state beyond the view references, each final and set once by the private constructor.
 */
public final class ItemConflictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUseClient;

  @NonNull
  public final Button btnUseServer;

  @NonNull
  public final TextView tvClient;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvTabla;

  @NonNull
  public final TextView tvUuid;

  private ItemConflictBinding(@NonNull LinearLayout rootView, @NonNull Button btnUseClient,
      @NonNull Button btnUseServer, @NonNull TextView tvClient, @NonNull TextView tvServer,
      @NonNull TextView tvTabla, @NonNull TextView tvUuid) {
    this.rootView = rootView;
    this.btnUseClient = btnUseClient;
    this.btnUseServer = btnUseServer;
    this.tvClient = tvClient;
    this.tvServer = tvServer;
    this.tvTabla = tvTabla;
    this.tvUuid = tvUuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConflictBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false here, inflate returns the layout's own root rather than
    // parent; that root is what bind receives and casts.
    View root = inflater.inflate(R.layout.item_conflict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConflictBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnUseClient and btnUseServer are checked before the TextViews, so a layout missing both
    // btnUseServer and tvUuid reports only btnUseServer.
    missingId: {
      id = R.id.btnUseClient;
      Button btnUseClient = ViewBindings.findChildViewById(rootView, id);
      if (btnUseClient == null) {
        break missingId;
      }

      id = R.id.btnUseServer;
      Button btnUseServer = ViewBindings.findChildViewById(rootView, id);
      if (btnUseServer == null) {
        break missingId;
      }

      id = R.id.tvClient;
      TextView tvClient = ViewBindings.findChildViewById(rootView, id);
      if (tvClient == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tvTabla;
      TextView tvTabla = ViewBindings.findChildViewById(rootView, id);
      if (tvTabla == null) {
        break missingId;
      }

      id = R.id.tvUuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ItemConflictBinding((LinearLayout) rootView, btnUseClient, btnUseServer, tvClient,
          tvServer, tvTabla, tvUuid);
    }
    // getResourceName maps the int id back to a name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
