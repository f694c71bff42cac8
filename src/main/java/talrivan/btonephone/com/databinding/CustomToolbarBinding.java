/*
 * Binds the custom_toolbar layout, whose root is itself a Toolbar containing a ConstraintLayout
 * with two guidelines, a left icon and a title. Because the root is the toolbar, bind casts it
 * rather than searching for it, then finds the other four views by id in a fixed order. The
 * resulting binding exposes the same Toolbar twice: once through getRoot and once through the
 * toolbar field.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The same object as rootView; both come from the one cast of the root view in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Guideline toolbarGuideLeftPrimary;

  @NonNull
  public final Guideline toolbarGuideLeftSecondary;

  @NonNull
  public final ConstraintLayout toolbarInner;

  @NonNull
  public final AppCompatImageView toolbarLeftIcon;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private CustomToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull Guideline toolbarGuideLeftPrimary, @NonNull Guideline toolbarGuideLeftSecondary,
      @NonNull ConstraintLayout toolbarInner, @NonNull AppCompatImageView toolbarLeftIcon,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarGuideLeftPrimary = toolbarGuideLeftPrimary;
    this.toolbarGuideLeftSecondary = toolbarGuideLeftSecondary;
    this.toolbarInner = toolbarInner;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; when attachToParent is true, it
    // must be non-null because the view is added to it here.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to Toolbar before any lookup, so a root of another type fails with
   * ClassCastException before any missing id is checked; the root is not searched for because the
   * root is itself the toolbar.
   */
  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    Toolbar toolbar = (Toolbar) rootView;

    int id;
    missingId: {
      // The primary guideline is checked first, so if both guidelines were absent, the message
      // names toolbar_guide_left_primary.
      id = R.id.toolbar_guide_left_primary;
      Guideline toolbarGuideLeftPrimary = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGuideLeftPrimary == null) {
        break missingId;
      }

      id = R.id.toolbar_guide_left_secondary;
      Guideline toolbarGuideLeftSecondary = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGuideLeftSecondary == null) {
        break missingId;
      }

      id = R.id.toolbar_inner;
      ConstraintLayout toolbarInner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInner == null) {
        break missingId;
      }

      // The mixed-case resource name is kept exactly as written, and an error message for this
      // view shows it in that form.
      id = R.id.toolbar_leftIcon;
      AppCompatImageView toolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through the already cast toolbar
      // variable, so getRoot and the toolbar field return the same view.
      return new CustomToolbarBinding((Toolbar) rootView, toolbar, toolbarGuideLeftPrimary,
          toolbarGuideLeftSecondary, toolbarInner, toolbarLeftIcon, toolbarTitle);
    }
    // Reached only through a break, with id holding the first of the four child ids that could not
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
