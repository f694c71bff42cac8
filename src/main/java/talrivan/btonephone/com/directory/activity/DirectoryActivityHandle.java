/*
 * Operations the directory screen offers its fragments; the detail fragments reach it through
 * activityHandle to dial a number, start a mobile message, store a favourite change and read the
 * synchronise status.
 */
package talrivan.btonephone.com.directory.activity;

import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.utils.SynchroniseStatus;

public interface DirectoryActivityHandle {

    void showFavoritesFragment();

    void showDetailsFragment(LocalContactDto localContactDto, boolean isFromFavorites);

    void onUserInteract();

    void postponeUserInteract(boolean postpone);

    void makeCall(String number);

    void makeCall(LocalContactDto localContactDto);

    void sendMobileMessage(String number);

    void sendEmail(String email);

    void requestDirectory();

    /**
     * Receives a contact whose favourite flag has already been changed by the caller.
     */
    void updateFavoritesDb(LocalContactDto currentContact);

    void requestFavorites();

    SynchroniseStatus getCurrentSynchroniseStatus();

    void requestFrequentData();

}
