/*
 * Flattens one nested item object into getters for ids, names, contact numbers, presence, status
 * and notes. Every getter applies the same guard and returns null when the item object is absent,
 * otherwise the raw field. No getter converts, trims or defaults a value, so empty strings and
 * nulls reach callers unchanged. Callers must null-check even the numeric ids and the call-status
 * flag, because all of them are boxed types.
 */
package talrivan.btonephone.com.network.response;

public class DirectoryDetailsResponse {
    /**
     * Nothing in this class assigns this field, so an instance left unfilled from outside answers
     * null to every getter.
     */
    private ItemDTO itemDTO;

    /**
     * All three ids are Integer, not int, so they may be null. Auto-unboxing a null into an int
     * throws NullPointerException.
     */
    public Integer getId() {
        return itemDTO != null ? itemDTO.id : null;
    }

    public Integer getNodeId() {
        return itemDTO != null ? itemDTO.nodeId : null;
    }

    public Integer getDepartmentId() {
        return itemDTO != null ? itemDTO.departmentId : null;
    }

    public String getNodeName() {
        return itemDTO != null ? itemDTO.nodeName : null;
    }

    public String getExtension() {
        return itemDTO != null ? itemDTO.extension : null;
    }

    public String getLastName() {
        return itemDTO != null ? itemDTO.lastName : null;
    }

    public String getTitle() {
        return itemDTO != null ? itemDTO.title : null;
    }

    public String getFirstName() {
        return itemDTO != null ? itemDTO.firstName : null;
    }

    public String getType() {
        return itemDTO != null ? itemDTO.type : null;
    }

    public String getPresenceStatusColor() {
        return itemDTO != null ? itemDTO.presenceStatusColor : null;
    }

    public String getPresenceStatus() {
        return itemDTO != null ? itemDTO.presenceStatus : null;
    }

    /**
     * The method is named with is but returns a boxed Boolean. Null means the item object or its
     * flag is missing, so a check of the form if (details.isCallStatus()) can throw.
     */
    public Boolean isCallStatus() {
        return itemDTO != null ? itemDTO.callStatus : null;
    }

    public String getEmail() {
        return itemDTO != null ? itemDTO.email : null;
    }

    public String getPosition() {
        return itemDTO != null ? itemDTO.position : null;
    }

    /**
     * Four separate number fields exist, and each is returned independently. None falls back to
     * another when empty.
     */
    public String getNumber() {
        return itemDTO != null ? itemDTO.number : null;
    }

    public String getFaxNumber() {
        return itemDTO != null ? itemDTO.faxNumber : null;
    }

    public String getFixedNumber() {
        return itemDTO != null ? itemDTO.fixedNumber : null;
    }

    public String getMobileNumber() {
        return itemDTO != null ? itemDTO.mobileNumber : null;
    }

    public String getStatus() {
        return itemDTO != null ? itemDTO.status : null;
    }

    public String getInfo() {
        return itemDTO != null ? itemDTO.info : null;
    }

    public String getLocation() {
        return itemDTO != null ? itemDTO.location : null;
    }

    public String getGroupType() {
        return itemDTO != null ? itemDTO.groupType : null;
    }

    public String getMiddleName() {
        return itemDTO != null ? itemDTO.middleName : null;
    }

    public String getNotes() {
        return itemDTO != null ? itemDTO.notes : null;
    }

    /**
     * The fields are public, but the class is private. Code outside DirectoryDetailsResponse can
     * read them only through the getters.
     */
    private class ItemDTO {
        public Integer id;
        public Integer nodeId;
        public Integer departmentId;
        public String nodeName;
        public String extension;
        public String lastName;
        public String title;
        public String firstName;
        public String type;
        public String presenceStatusColor;
        public String presenceStatus;
        public Boolean callStatus;
        public String email;
        public String position;
        public String number;
        public String faxNumber;
        public String fixedNumber;
        public String mobileNumber;
        public String status;
        public String info;
        public String location;
        public String groupType;
        public String middleName;
        public String notes;
    }
}
