/*
 * Pairs a department id with its type; either constructor can build it.
 */
package talrivan.btonephone.com.model.directory.json;

public class DeptsToDelete {
    public Integer id;
    public String type;

    public DeptsToDelete() {
    }

    public DeptsToDelete(Integer id, String type) {
        this.id = id;
        this.type = type;
    }
}
