/*
 * ORMLite maps each instance to one row of the DEPARTMENT table, building it through the public
 * no-argument constructor and filling the annotated fields directly.
 */
package talrivan.btonephone.com.model.directory.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local Department table pojo class. Departments are stored flat, each with its parent's id.
 */
@DatabaseTable(tableName = "DEPARTMENT")
public class LocalDepartment {

    /**
     * Primary key set by the caller; ORMLite does not generate it.
     */
    @DatabaseField(columnName = "ID", id = true)
    private int id;

    /**
     * Holds the ID of this department's parent row.
     */
    @DatabaseField(columnName = "PARENT_ID")
    private int parentId;

    @DatabaseField(columnName = "NAME")
    private String name;

    /**
     * Has no setter here, so only ORMLite fills it when a row is read.
     */
    @DatabaseField(columnName = "EMPTY")
    private boolean empty;

    @DatabaseField(columnName = "SYNCH_KEY")
    private long synchKey;

    public LocalDepartment() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEmpty() {
        return empty;
    }

    public long getSynchKey() {
        return synchKey;
    }

    public void setSynchKey(long synchKey) {
        this.synchKey = synchKey;
    }
}
