/*
 * Holds typed references to the views of the directory-tree layout, so callers can reach them
 * without looking each one up again. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or from bind directly on a view that is already inflated.
 * bind resolves every required child by ID in a fixed order and wraps the three divider views in
 * their own ViewDividerBinding before building the object. If any lookup fails, bind throws
 * instead of returning a partial binding. All references are final and set once in the private
 * constructor.
 */
package talrivan.btonephone.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import talrivan.btonephone.com.R;

/**
 * Instances can only be created through bind, so every field is non-null once an object exists.
 */
public final class FragmentDirectoryTreeBinding implements ViewBinding {
    /**
     * Root of the layout, kept as a ScrollView because bind casts the view it is given to that
     * type.
     */
    @NonNull
    private final ScrollView rootView;
    
    @NonNull
    public final TextView dirTreeDescriptionTV;
    
    @NonNull
    public final ImageButton dirTreeDetailsExtensionCallButton;
    
    @NonNull
    public final TextView dirTreeDetailsExtensionNumTV;
    
    /**
     * Container for the extension row. Its number TextView and call button are resolved from the
     * same root, not searched for inside this container.
     */
    @NonNull
    public final RelativeLayout dirTreeDetailsExtensionSection;
    
    @NonNull
    public final ImageButton dirTreeDetailsFixedCallButton;
    
    @NonNull
    public final TextView dirTreeDetailsLandlineNumTV;
    
    @NonNull
    public final RelativeLayout dirTreeDetailsLandlineSection;
    
    @NonNull
    public final ImageButton dirTreeDetailsMobileCallButton;
    
    @NonNull
    public final ImageButton dirTreeDetailsMobileMessageButton;
    
    @NonNull
    public final TextView dirTreeDetailsMobileNumTV;
    
    @NonNull
    public final RelativeLayout dirTreeDetailsMobileSection;
    
    @NonNull
    public final TextView dirTreeDetailsNote;
    
    @NonNull
    public final LinearLayout dirTreeDetailsNoteSection;
    
    /**
     * A nested binding built by ViewDividerBinding.bind from the divider's root view, rather than
     * a raw View, so the divider's own views are reached through it.
     */
    @NonNull
    public final ViewDividerBinding dirTreeDividerLandline;
    
    @NonNull
    public final ViewDividerBinding dirTreeDividerLandline2;
    
    @NonNull
    public final ViewDividerBinding dirTreeDividerMobile;
    
    @NonNull
    public final ImageButton dirTreeFavouriteImageButton;
    
    @NonNull
    public final TextView dirTreeLastNameTV;
    
    /**
     * Private, so bind is the only way in. The parameter order must match the argument order of
     * the call in bind, because several neighbouring parameters share a type and a swap would
     * still compile.
     */
    private FragmentDirectoryTreeBinding(@NonNull ScrollView rootView, @NonNull TextView dirTreeDescriptionTV,
            @NonNull ImageButton dirTreeDetailsExtensionCallButton,
            @NonNull TextView dirTreeDetailsExtensionNumTV,
            @NonNull RelativeLayout dirTreeDetailsExtensionSection,
            @NonNull ImageButton dirTreeDetailsFixedCallButton,
            @NonNull TextView dirTreeDetailsLandlineNumTV,
            @NonNull RelativeLayout dirTreeDetailsLandlineSection,
            @NonNull ImageButton dirTreeDetailsMobileCallButton,
            @NonNull ImageButton dirTreeDetailsMobileMessageButton,
            @NonNull TextView dirTreeDetailsMobileNumTV,
            @NonNull RelativeLayout dirTreeDetailsMobileSection,
            @NonNull TextView dirTreeDetailsNote,
            @NonNull LinearLayout dirTreeDetailsNoteSection,
            @NonNull ViewDividerBinding dirTreeDividerLandline,
            @NonNull ViewDividerBinding dirTreeDividerLandline2,
            @NonNull ViewDividerBinding dirTreeDividerMobile,
            @NonNull ImageButton dirTreeFavouriteImageButton, @NonNull TextView dirTreeLastNameTV) {
        this.rootView = rootView;
        this.dirTreeDescriptionTV = dirTreeDescriptionTV;
        this.dirTreeDetailsExtensionCallButton = dirTreeDetailsExtensionCallButton;
        this.dirTreeDetailsExtensionNumTV = dirTreeDetailsExtensionNumTV;
        this.dirTreeDetailsExtensionSection = dirTreeDetailsExtensionSection;
        this.dirTreeDetailsFixedCallButton = dirTreeDetailsFixedCallButton;
        this.dirTreeDetailsLandlineNumTV = dirTreeDetailsLandlineNumTV;
        this.dirTreeDetailsLandlineSection = dirTreeDetailsLandlineSection;
        this.dirTreeDetailsMobileCallButton = dirTreeDetailsMobileCallButton;
        this.dirTreeDetailsMobileMessageButton = dirTreeDetailsMobileMessageButton;
        this.dirTreeDetailsMobileNumTV = dirTreeDetailsMobileNumTV;
        this.dirTreeDetailsMobileSection = dirTreeDetailsMobileSection;
        this.dirTreeDetailsNote = dirTreeDetailsNote;
        this.dirTreeDetailsNoteSection = dirTreeDetailsNoteSection;
        this.dirTreeDividerLandline = dirTreeDividerLandline;
        this.dirTreeDividerLandline2 = dirTreeDividerLandline2;
        this.dirTreeDividerMobile = dirTreeDividerMobile;
        this.dirTreeFavouriteImageButton = dirTreeFavouriteImageButton;
        this.dirTreeLastNameTV = dirTreeLastNameTV;
    }
    
    /**
     * Returns the same view object that was passed to bind, typed as a ScrollView.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
    
    /**
     * Passes a null parent and false, so the layout is inflated on its own, is not attached, and
     * gets no layout params from a parent.
     */
    @NonNull
    public static FragmentDirectoryTreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentDirectoryTreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater returns the parent instead
        // of the layout root, and bind needs the layout root. Attachment is done by hand below, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_directory_tree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attachment, so a missing view throws from bind only after root has
        // already been added to parent.
        return bind(root);
    }
    
    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView
     * for the ID and yields null when none matches.
     */
    @NonNull
    public static FragmentDirectoryTreeBinding bind(@NonNull View rootView) {
        // Always holds the ID of the most recent lookup, so when a lookup fails the code after the
        // block can name the view that was missing.
        int id;
        // Any break leaves the block, skips the return and falls through to the throw. For
        // example, if the layout lacks dir_tree_details_note, the first eleven lookups succeed. id
        // then holds R.id.dir_tree_details_note when the twelfth breaks, and the exception names
        // that resource.
        missingId: {
            id = R.id.dir_tree_description_TV;
            TextView dirTreeDescriptionTV = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDescriptionTV == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_extension_call_button;
            ImageButton dirTreeDetailsExtensionCallButton = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsExtensionCallButton == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_extension_num_TV;
            TextView dirTreeDetailsExtensionNumTV = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsExtensionNumTV == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_extension_section;
            RelativeLayout dirTreeDetailsExtensionSection = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsExtensionSection == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_fixed_call_button;
            ImageButton dirTreeDetailsFixedCallButton = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsFixedCallButton == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_landline_num_TV;
            TextView dirTreeDetailsLandlineNumTV = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsLandlineNumTV == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_landline_section;
            RelativeLayout dirTreeDetailsLandlineSection = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsLandlineSection == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_mobile_call_button;
            ImageButton dirTreeDetailsMobileCallButton = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsMobileCallButton == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_mobile_message_button;
            ImageButton dirTreeDetailsMobileMessageButton = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsMobileMessageButton == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_mobile_num_TV;
            TextView dirTreeDetailsMobileNumTV = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsMobileNumTV == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_mobile_section;
            RelativeLayout dirTreeDetailsMobileSection = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsMobileSection == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_note;
            TextView dirTreeDetailsNote = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsNote == null) {
                break missingId;
            }
            id = R.id.dir_tree_details_note_section;
            LinearLayout dirTreeDetailsNoteSection = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDetailsNoteSection == null) {
                break missingId;
            }
            id = R.id.dir_tree_divider_landline;
            // The divider is fetched as a plain View because its concrete type is set by its own
            // layout. It is wrapped right after the null check, so ViewDividerBinding.bind never
            // receives null.
            View dirTreeDividerLandline = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDividerLandline == null) {
                break missingId;
            }
            ViewDividerBinding binding_dirTreeDividerLandline = ViewDividerBinding.bind(dirTreeDividerLandline);
            // Each divider needs its own distinct ID, because a lookup by a shared ID would return
            // the same view for more than one field.
            id = R.id.dir_tree_divider_landline_2;
            View dirTreeDividerLandline2 = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDividerLandline2 == null) {
                break missingId;
            }
            ViewDividerBinding binding_dirTreeDividerLandline2 = ViewDividerBinding.bind(dirTreeDividerLandline2);
            id = R.id.dir_tree_divider_mobile;
            View dirTreeDividerMobile = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeDividerMobile == null) {
                break missingId;
            }
            ViewDividerBinding binding_dirTreeDividerMobile = ViewDividerBinding.bind(dirTreeDividerMobile);
            id = R.id.dir_tree_favourite_ImageButton;
            ImageButton dirTreeFavouriteImageButton = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeFavouriteImageButton == null) {
                break missingId;
            }
            id = R.id.dir_tree_last_name_TV;
            TextView dirTreeLastNameTV = ViewBindings.findChildViewById(rootView, id);
            if (dirTreeLastNameTV == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ScrollView; any other root type fails here
            // with a ClassCastException rather than through the missing-ID path.
            return new FragmentDirectoryTreeBinding((ScrollView) rootView, dirTreeDescriptionTV,
                    dirTreeDetailsExtensionCallButton, dirTreeDetailsExtensionNumTV, dirTreeDetailsExtensionSection,
                    dirTreeDetailsFixedCallButton, dirTreeDetailsLandlineNumTV, dirTreeDetailsLandlineSection,
                    dirTreeDetailsMobileCallButton, dirTreeDetailsMobileMessageButton, dirTreeDetailsMobileNumTV,
                    dirTreeDetailsMobileSection, dirTreeDetailsNote, dirTreeDetailsNoteSection,
                    binding_dirTreeDividerLandline, binding_dirTreeDividerLandline2, binding_dirTreeDividerMobile,
                    dirTreeFavouriteImageButton, dirTreeLastNameTV);
        }
        // Turns the numeric ID into its full resource name, making the message readable instead of
        // showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing fast here means a layout edit that removes or renames a required view surfaces
        // when bind is called, not later as a null field inside the fragment.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
