/*
 * Wraps a paged directory delta in one nested object that holds paging counters, three delete-all
 * flags and six add/delete lists for departments, users and user-group links. Each public getter
 * reads exactly one field of that nested object and returns null when the object is absent. A
 * caller therefore cannot tell a missing wrapper from a missing field. It must null-check every
 * value it reads.
 */
package talrivan.btonephone.com.network.response;

import talrivan.btonephone.com.model.directory.json.DepartmentJson;
import talrivan.btonephone.com.model.directory.json.DeptsToDelete;
import talrivan.btonephone.com.model.directory.json.UserJson;
import talrivan.btonephone.com.model.directory.json.UserToGroupJson;
import talrivan.btonephone.com.model.directory.json.UsersToDelete;

import java.util.List;

public class DirectoryDeltaResponse {
    /**
     * The class never assigns this field itself, so every getter below depends on it having been
     * filled from outside.
     */
    private PagedSynchResponse pagedSynchResponse;

    public Integer getStartRow() {
        return pagedSynchResponse != null ? pagedSynchResponse.startRow : null;
    }

    public Integer getEndRow() {
        return pagedSynchResponse != null ? pagedSynchResponse.endRow : null;
    }

    public Integer getTotalRows() {
        return pagedSynchResponse != null ? pagedSynchResponse.totalRows : null;
    }

    public Integer getTotalServerItems() {
        return pagedSynchResponse != null ? pagedSynchResponse.totalServerItems : null;
    }

    /**
     * The three flag getters return boxed Boolean values, and null is a possible result. Unboxing
     * one straight into a boolean, as in if (r.getDeleteAllUsers()), throws NullPointerException
     * when it is null.
     */
    public Boolean getDeleteAllDepartments() {
        return pagedSynchResponse != null ? pagedSynchResponse.deleteAllDepartments : null;
    }

    public Boolean getDeleteAllUsers() {
        return pagedSynchResponse != null ? pagedSynchResponse.deleteAllUsers : null;
    }

    public Boolean getDeleteAllUserGroups() {
        return pagedSynchResponse != null ? pagedSynchResponse.deleteAllUserGroups : null;
    }

    /**
     * The list getters hand back the nested object's own list reference, or null. They never
     * substitute an empty list.
     */
    public List<DepartmentJson> getDeptsToAdd() {
        return pagedSynchResponse != null ? pagedSynchResponse.deptsToAdd : null;
    }

    public List<DeptsToDelete> getDeptsToDelete() {
        return pagedSynchResponse != null ? pagedSynchResponse.deptsToDelete : null;
    }

    public List<UserToGroupJson> getUserGroupsToAdd() {
        return pagedSynchResponse != null ? pagedSynchResponse.userGroupsToAdd : null;
    }

    /**
     * Unlike the other lists, this one carries plain Long values rather than JSON model objects.
     */
    public List<Long> getUserGroupsToDelete() {
        return pagedSynchResponse != null ? pagedSynchResponse.userGroupsToDelete : null;
    }

    public List<UserJson> getUsersToAdd() {
        return pagedSynchResponse != null ? pagedSynchResponse.usersToAdd : null;
    }

    public List<UsersToDelete> getUsersToDelete() {
        return pagedSynchResponse != null ? pagedSynchResponse.usersToDelete : null;
    }

    /**
     * This is a private non-static inner class with package-access fields, so its data leaves only
     * through the outer getters above.
     */
    private class PagedSynchResponse {
        Integer startRow;
        Integer endRow;
        Integer totalRows;
        Integer totalServerItems;

        Boolean deleteAllDepartments;
        Boolean deleteAllUsers;
        Boolean deleteAllUserGroups;

        List<DepartmentJson> deptsToAdd;
        List<DeptsToDelete> deptsToDelete;
        List<UserToGroupJson> userGroupsToAdd;
        List<Long> userGroupsToDelete;
        List<UserJson> usersToAdd;
        List<UsersToDelete> usersToDelete;
    }
}
