/*
 * Binds the parts of a collapsible section from the view_collapsible_section layout: a title row
 * with its text, a chevron image and a content container, all held in final fields. Callers
 * inflate the layout or bind an existing view. bind looks each part up beneath the root and builds
 * the holder only when all four are found; otherwise it throws a NullPointerException naming the
 * missing one. Any expand or collapse behaviour must be added by whoever uses these references,
 * since the binding only stores them.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

/**
 * Created only through bind, since the constructor is private and every field is final.
 */
public final class ViewCollapsibleSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root. This binding does not change its state; it only gives access to
   * it.
   */
  @NonNull
  public final ImageView collapsibleSectionChevron;

  /**
   * The container under the title, typed as LinearLayout, so views added to it follow that
   * layout's rules.
   */
  @NonNull
  public final LinearLayout collapsibleSectionContent;

  /**
   * The title row is a RelativeLayout; the title text view is looked up separately from the root.
   */
  @NonNull
  public final RelativeLayout collapsibleSectionTitle;

  @NonNull
  public final TextView collapsibleSectionTitleTextView;

  /**
   * Stores the four parts exactly as bind found them.
   */
  private ViewCollapsibleSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collapsibleSectionChevron,
      @NonNull LinearLayout collapsibleSectionContent,
      @NonNull RelativeLayout collapsibleSectionTitle,
      @NonNull TextView collapsibleSectionTitleTextView) {
    this.rootView = rootView;
    this.collapsibleSectionChevron = collapsibleSectionChevron;
    this.collapsibleSectionContent = collapsibleSectionContent;
    this.collapsibleSectionTitle = collapsibleSectionTitle;
    this.collapsibleSectionTitleTextView = collapsibleSectionTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollapsibleSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollapsibleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's LayoutParams. Attachment is done afterwards so
    // inflate returns the section itself and bind receives it.
    View root = inflater.inflate(R.layout.view_collapsible_section, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollapsibleSectionBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each failed lookup breaks here with id naming that view; the return inside runs only when
    // all four are found.
    missingId: {
      id = R.id.collapsible_section_chevron;
      ImageView collapsibleSectionChevron = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSectionChevron == null) {
        break missingId;
      }

      id = R.id.collapsible_section_content;
      LinearLayout collapsibleSectionContent = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSectionContent == null) {
        break missingId;
      }

      id = R.id.collapsible_section_title;
      RelativeLayout collapsibleSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSectionTitle == null) {
        break missingId;
      }

      id = R.id.collapsible_section_title_text_view;
      TextView collapsibleSectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSectionTitleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the section's root is not a LinearLayout.
      return new ViewCollapsibleSectionBinding((LinearLayout) rootView, collapsibleSectionChevron,
          collapsibleSectionContent, collapsibleSectionTitle, collapsibleSectionTitleTextView);
    }
    // Converts the remaining id to its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
