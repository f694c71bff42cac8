/*
 * Three result kinds, named for whole, deleted and added DTO lists.
 */
package talrivan.btonephone.com.directory.constant;

public enum DirectoryFetchResultType {

    WHOLE_DTOS,
    DELETE_DTOS,
    ADD_DTOS
}
