/*
 * Three group states: open, closed and unknown.
 */
package talrivan.btonephone.com.group.constant;

public enum GroupStatus {

    OPEN,

    CLOSED,

    UNKNOWN;
}
