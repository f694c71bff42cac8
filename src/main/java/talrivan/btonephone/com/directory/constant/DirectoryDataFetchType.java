/*
 * Lists the directory operations a request can ask for. DirectoryDataManager switches on this
 * value to pick the helper that performs the operation.
 */
package talrivan.btonephone.com.directory.constant;

import talrivan.btonephone.com.base.logic.EnumInterface;

public enum DirectoryDataFetchType implements EnumInterface {

    FETCH_CONTACTS_NETWORK,
    FETCH_CONTACTS_DETAILS_NETWORK,
    FETCH_CONTACTS_NETWORK_BECAUSE_NO_DB,
    FETCH_CONTACTS_DATABASE,
    REFRESH_FREQUENT_DATA,
    FETCH_FAVORITES_DATABASE,
    UPDATE_FAVORITES,
    CLEAR_DIRECTORY,
}
