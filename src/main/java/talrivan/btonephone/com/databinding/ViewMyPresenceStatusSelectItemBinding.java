/*
 * Binds the view_my_presence_status_select_item layout: a RelativeLayout root with a TextView and
 * an ImageView beneath it. bind looks both up by id in that order and builds the holder only if
 * each is found. Otherwise it throws, naming the first missing id. inflate creates the view,
 * optionally attaches it, and then relies on bind for all checks.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class ViewMyPresenceStatusSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewMyPreseneceStatusSelectItemTextView;

  @NonNull
  public final ImageView viewMyPreseneceStatusSelectItemTickImageView;

  private ViewMyPresenceStatusSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewMyPreseneceStatusSelectItemTextView,
      @NonNull ImageView viewMyPreseneceStatusSelectItemTickImageView) {
    this.rootView = rootView;
    this.viewMyPreseneceStatusSelectItemTextView = viewMyPreseneceStatusSelectItemTextView;
    this.viewMyPreseneceStatusSelectItemTickImageView = viewMyPreseneceStatusSelectItemTickImageView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPresenceStatusSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyPresenceStatusSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_my_presence_status_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPresenceStatusSelectItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // The TextView is checked before the ImageView, so if both are absent the message names the
    // TextView's id.
    missingId: {
      id = R.id.view_my_presenece_status_select_item_text_view;
      TextView viewMyPreseneceStatusSelectItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPreseneceStatusSelectItemTextView == null) {
        break missingId;
      }

      id = R.id.view_my_presenece_status_select_item_tick_image_view;
      ImageView viewMyPreseneceStatusSelectItemTickImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPreseneceStatusSelectItemTickImageView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new ViewMyPresenceStatusSelectItemBinding((RelativeLayout) rootView,
          viewMyPreseneceStatusSelectItemTextView, viewMyPreseneceStatusSelectItemTickImageView);
    }
    // Converts the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
