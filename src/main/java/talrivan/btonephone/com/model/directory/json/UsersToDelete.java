/*
 * Carries the id and type of a user entry to remove.
 */
package talrivan.btonephone.com.model.directory.json;

public class UsersToDelete {
    public Integer id;
    public String type;
}
