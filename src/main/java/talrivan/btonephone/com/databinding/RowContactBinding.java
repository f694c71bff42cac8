/*
 * Holds typed references to the child views of the row_contact layout, so a contact row can be
 * filled in without repeated view lookups. Both inflate methods end in bind, and bind can also be
 * called on a view that is already inflated. bind looks up each required child beneath the root in
 * a fixed order and wraps the divider child in its own ViewDividerBinding. Only after that does it
 * build the object, and the first missing view stops it with a NullPointerException that names
 * that view. All references are final, so a binding stays tied to the one view tree it was built
 * from.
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
 * Every field is set once in the private constructor, so the only way to get an instance is
 * through bind.
 */
public final class RowContactBinding implements ViewBinding {
  /**
   * The root is kept private and returned by getRoot, typed as LinearLayout rather than the plain
   * View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowContactImageView;

  @NonNull
  public final RelativeLayout rowContentRelativeLayout;

  @NonNull
  public final TextView rowDepartmentTextView;

  @NonNull
  public final TextView rowFirstNameTextView;

  @NonNull
  public final TextView rowLastNameTextView;

  @NonNull
  public final LinearLayout rowSectionLinearLayout;

  @NonNull
  public final TextView rowSectionTextView;

  @NonNull
  public final ImageView rowStatusImageViewMask;

  @NonNull
  public final LinearLayout rowStatusSection;

  @NonNull
  public final TextView rowStatusTextView;

  @NonNull
  public final ImageView rowTelephoneImageView;

  /**
   * Holds a nested binding instead of a View: bind passes the divider child to
   * ViewDividerBinding.bind and stores the result here.
   */
  @NonNull
  public final ViewDividerBinding rowUpDividerImageView;

  /**
   * Private, so every instance has passed bind's null checks; the arguments are stored as given.
   */
  private RowContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView rowContactImageView,
      @NonNull RelativeLayout rowContentRelativeLayout, @NonNull TextView rowDepartmentTextView,
      @NonNull TextView rowFirstNameTextView, @NonNull TextView rowLastNameTextView,
      @NonNull LinearLayout rowSectionLinearLayout, @NonNull TextView rowSectionTextView,
      @NonNull ImageView rowStatusImageViewMask, @NonNull LinearLayout rowStatusSection,
      @NonNull TextView rowStatusTextView, @NonNull ImageView rowTelephoneImageView,
      @NonNull ViewDividerBinding rowUpDividerImageView) {
    this.rootView = rootView;
    this.rowContactImageView = rowContactImageView;
    this.rowContentRelativeLayout = rowContentRelativeLayout;
    this.rowDepartmentTextView = rowDepartmentTextView;
    this.rowFirstNameTextView = rowFirstNameTextView;
    this.rowLastNameTextView = rowLastNameTextView;
    this.rowSectionLinearLayout = rowSectionLinearLayout;
    this.rowSectionTextView = rowSectionTextView;
    this.rowStatusImageViewMask = rowStatusImageViewMask;
    this.rowStatusSection = rowStatusSection;
    this.rowStatusTextView = rowStatusTextView;
    this.rowTelephoneImageView = rowTelephoneImageView;
    this.rowUpDividerImageView = rowUpDividerImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root LayoutParams are dropped; the caller must
    // supply them when the row is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attachment is
    // false so that inflate returns the row itself rather than the parent, and bind always gets
    // the row.
    View root = inflater.inflate(R.layout.row_contact, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the id just tried, so the
    // code after the block can report it. Reaching the return means all twelve lookups succeeded.
    missingId: {
      id = R.id.rowContactImageView;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when no
      // descendant has the id.
      ImageView rowContactImageView = ViewBindings.findChildViewById(rootView, id);
      if (rowContactImageView == null) {
        break missingId;
      }

      id = R.id.rowContentRelativeLayout;
      RelativeLayout rowContentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowContentRelativeLayout == null) {
        break missingId;
      }

      id = R.id.rowDepartmentTextView;
      TextView rowDepartmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowDepartmentTextView == null) {
        break missingId;
      }

      id = R.id.rowFirstNameTextView;
      TextView rowFirstNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowFirstNameTextView == null) {
        break missingId;
      }

      id = R.id.rowLastNameTextView;
      TextView rowLastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowLastNameTextView == null) {
        break missingId;
      }

      id = R.id.rowSectionLinearLayout;
      LinearLayout rowSectionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowSectionLinearLayout == null) {
        break missingId;
      }

      id = R.id.rowSectionTextView;
      TextView rowSectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowSectionTextView == null) {
        break missingId;
      }

      id = R.id.rowStatusImageViewMask;
      ImageView rowStatusImageViewMask = ViewBindings.findChildViewById(rootView, id);
      if (rowStatusImageViewMask == null) {
        break missingId;
      }

      id = R.id.rowStatusSection;
      LinearLayout rowStatusSection = ViewBindings.findChildViewById(rootView, id);
      if (rowStatusSection == null) {
        break missingId;
      }

      id = R.id.rowStatusTextView;
      TextView rowStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowStatusTextView == null) {
        break missingId;
      }

      // This id is spelled R.id.row_telephone_ImageView, unlike the camel-case ids around it, so
      // renaming it in the layout means changing this line too.
      id = R.id.row_telephone_ImageView;
      ImageView rowTelephoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (rowTelephoneImageView == null) {
        break missingId;
      }

      id = R.id.rowUpDividerImageView;
      // Kept as a plain View because it is only handed to ViewDividerBinding.bind, which builds
      // the nested binding stored in rowUpDividerImageView.
      View rowUpDividerImageView = ViewBindings.findChildViewById(rootView, id);
      if (rowUpDividerImageView == null) {
        break missingId;
      }
      ViewDividerBinding binding_rowUpDividerImageView = ViewDividerBinding.bind(rowUpDividerImageView);

      // The cast expects the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new RowContactBinding((LinearLayout) rootView, rowContactImageView,
          rowContentRelativeLayout, rowDepartmentTextView, rowFirstNameTextView,
          rowLastNameTextView, rowSectionLinearLayout, rowSectionTextView, rowStatusImageViewMask,
          rowStatusSection, rowStatusTextView, rowTelephoneImageView,
          binding_rowUpDividerImageView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
