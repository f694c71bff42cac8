package talrivan.btonephone.com.network;

public enum UriType {

    /**
     * Type of the base URL.
     */
    HAMEL;

    /**
     * Get enum type for integer value
     *
     * @param type int value for enum type
     * @return UriType for passed integer
     */
    public static UriType getType(int type) {
        // Lookup is by declaration position, so reordering constants changes which int maps to
        // which type. An out-of-range value returns null.
        for (UriType t : UriType.values()) {
            if (t.ordinal() == type) {
                return t;
            }
        }
        return null;
    }

}
