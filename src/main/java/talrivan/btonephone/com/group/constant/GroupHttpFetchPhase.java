/*
 * Two fetch phase values, one for groups and one for members.
 */
package talrivan.btonephone.com.group.constant;

public enum GroupHttpFetchPhase {

    FETCH_GROUPS,

    FETCH_MEMBERS;
}
