/*
 * Shared base of the contact, group and tree detail screens. onCreateView inflates the subclass
 * layout, lets initUI bind its views and restores the parcelled contact after recreation.
 * setDetails then stores a contact and asks the subclass to redraw through invalidateData. The
 * favourite star toggles the contact's flag, swaps the icon and hands the contact to
 * activityHandle.updateFavoritesDb. setAnyNumber shows or hides one phone row and wires its tap to
 * call or message.
 */
package talrivan.btonephone.com.directory.activity.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;

public abstract class DirectoryDetailsFragment extends DirectoryFragment {

    /**
     * Null until setDetails runs or a saved state is restored; every redraw and the favourite
     * listener read it.
     */
    protected LocalContactDto currentContact;
    protected ImageView favouritesImageView;
    protected static final String CURRENT_CONTACT_TAG = "currentContactTag";

    /**
     * Chooses the action from the flag currently stored on the contact, so a second tap undoes the
     * first.
     */
    protected View.OnClickListener onFavouritesImageViewClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (currentContact.isFavorite()) {
                delFromFavorites();
            } else {
                addToFavorites();
            }
        }
    };

    /**
     * The contact is saved only when present, so a restore finds no entry and keeps the field as
     * it was.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (currentContact != null) {
            outState.putParcelable(CURRENT_CONTACT_TAG, currentContact);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A restored contact is only stored here, not drawn; a later setDetails or revalidateData call
     * is needed to fill the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        initUI(rootView);
        if (null != savedInstanceState) {
            LocalContactDto oldCurrentContact = savedInstanceState.getParcelable(CURRENT_CONTACT_TAG);
            if (oldCurrentContact != null) {
                currentContact = oldCurrentContact;
            }
        }
        return rootView;
    }

    protected abstract int getFragmentLayoutId();

    protected abstract void initUI(View rootView);

    /**
     * This helper and the next look views up in getView(), so they only work once onCreateView has
     * returned a view.
     */
    protected void setImageButtonClickListener(int imageViewId, View.OnClickListener onClickListener) {
        final View view = getView();
        final ImageButton imageButton = view.findViewById(imageViewId);
        imageButton.setOnClickListener(onClickListener);
    }

    protected void setViewClickListener(int viewId, View.OnClickListener onClickListener) {
        final View view = getView();
        final View child = view.findViewById(viewId);
        child.setOnClickListener(onClickListener);
    }

    public void setDetails(LocalContactDto localContactDto) {
        currentContact = localContactDto;
        invalidateData();
    }

    /**
     * Does nothing here; each shown subclass overrides it to redraw when a contact is set.
     */
    public void revalidateData() {
    }

    /**
     * The favourites flag is recorded before the contact is drawn. When fromFavorites is true, the
     * host must be an AppCompatActivity with a support action bar, whose title is changed to the
     * favourites title.
     */
    public void setDetails(LocalContactDto localContactDto, boolean fromFavorites) {
        setDetailfFromFavorites(fromFavorites);
        setDetails(localContactDto);
        if (fromFavorites) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            actionBar.setTitle(R.string.title_activity_favourites);
        }
    }

    protected abstract void invalidateData();

    /**
     * Order: change the contact's flag, show the matching star, then pass the same contact object
     * on to be stored.
     */
    protected void delFromFavorites() {
        currentContact.setFavorite(false);
        showFavouriresStar(false);
        activityHandle.updateFavoritesDb(currentContact);
    }

    protected void addToFavorites() {
        currentContact.setFavorite(true);
        showFavouriresStar(true);
        activityHandle.updateFavoritesDb(currentContact);
    }

    protected void showFavouriresStar(boolean isFavorite) {
        Drawable drawable;
        final int imageId = isFavorite ? R.drawable.ic_star_on : R.drawable.ic_star;
        Resources resources = getActivity().getResources();
        drawable = resources.getDrawable(imageId);
        favouritesImageView.setImageDrawable(drawable);
    }

    public LocalContactDto getCurrentContact() {
        return currentContact;
    }

    // Number without a mobile message button
    protected void setAnyNumber(final String number, boolean isSet, TextView contactTextView, int sectionDetailsId,
                                int sectionId, int contactDividerId) {
        // -1 marks that there is no message button, which the longer overload checks before wiring
        // one.
        setAnyNumber(number, isSet, contactTextView, sectionDetailsId, sectionId, -1, contactDividerId);
    }

    /**
     * When isSet, the number text, a tap on sectionId that calls, and an optional message tap are
     * set up, and both rows become VISIBLE. Otherwise both become GONE and the old text and
     * listeners are left untouched.
     */
    protected void setAnyNumber(final String number, boolean isSet, TextView contactTextView,
                                int sectionDetailsId, int sectionId, int mobileMessageButtonId, int contactDividerId) {
        int visibility;

        if (isSet) {
            contactTextView.setText(number);
            contactTextView.setSelected(true);

            setViewClickListener(sectionId, new View.OnClickListener() {
                public void onClick(View view) {
                    activityHandle.makeCall(number);
                }
            });

            if (-1 != mobileMessageButtonId) {
                setImageButtonClickListener(mobileMessageButtonId, new View.OnClickListener() {
                    public void onClick(View view) {
                        activityHandle.sendMobileMessage(number);
                    }
                });
            }
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;

        }
        ((RelativeLayout) getView().findViewById(sectionDetailsId)).setVisibility(visibility);
        // The divider follows the section, so two rows sharing one divider leave it as the later
        // call set it.
        getView().findViewById(contactDividerId).setVisibility(visibility);
    }
}
