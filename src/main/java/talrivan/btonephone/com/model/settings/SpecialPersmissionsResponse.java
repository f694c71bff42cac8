package talrivan.btonephone.com.model.settings;

/**
 * Permissions of the current user
 */
public class SpecialPersmissionsResponse {


    /**
     * All getters below read through this object. None of them checks it for null, so each one
     * needs the response to have been filled in first.
     */
    private UserPermissionDto userPermissionDTO;

    /**
     * @return if user can use mobile app
     */
    public boolean isCanUseMobileApp() {
        return userPermissionDTO.canUseMobileApp;
    }

    /**
     * @return if user can download directory
     */
    public boolean isCanDownloadDirectory() {
        return userPermissionDTO.canDownloadDirectory;
    }

    /**
     * @return if user can synch with directory
     */
    public boolean isCanSynchDirectory() {
        return userPermissionDTO.canSynchDirectory;
    }

    public int getDirectoryAccessDays() {
        return userPermissionDTO.directoryAccessDays;
    }

    public int getDirectoryCopyKeepDays() {
        return userPermissionDTO.directoryCopyKeepDays;
    }

    public int getNumberOfMobileClientsAllowed() {
        return userPermissionDTO.numberOfMobileClientsAllowed;
    }

    /**
     * @return record id
     */
    public int getId() {
        return userPermissionDTO.id;
    }

    /**
     * @return permission id
     */
    public int getPermissionId() {
        return userPermissionDTO.permissionId;
    }

    /**
     * @return permission hash code
     */
    public String getHashCode() {
        return userPermissionDTO.hashCode;
    }

    /**
     * @return if user can refresh directory favourites
     */
    public boolean isAutoRefreshOn() {
        return userPermissionDTO.canRefreshDirectoryFavourites;
    }

    /**
     * Field names must match the response keys, because they are filled in by name and not by
     * setters.
     */
    private class UserPermissionDto {
        private int id;
        private int permissionId;
        private String hashCode;
        private boolean canRefreshDirectoryFavourites;
        private boolean canUseMobileApp;
        private boolean canDownloadDirectory;
        private boolean canSynchDirectory;
        private int directoryAccessDays;
        private int directoryCopyKeepDays;
        private int numberOfMobileClientsAllowed;
    }
}
