/*
 * Group fetches the activity requests: from the local database or over HTTP.
 */
package talrivan.btonephone.com.group.constant;

import talrivan.btonephone.com.base.logic.EnumInterface;

public enum GroupDataOperation implements EnumInterface {

    FETCH_GROUPS_DATABASE,

    FETCH_GROUPS_HTTP;
}
