package talrivan.btonephone.com.database;

/**
 * Schema for the database. <br/>
 * The table descriptions contain (and will contain) attributes that are only used internally and will not be synchronized
 * to the server. Prefix is 'Local'
 */
public class Schema {

	// synch settings table
	public static class SynchSettings {
		/**
		 * Column and table names here are literal SQL identifiers, so renaming a value changes the
		 * stored schema and needs a matching migration of existing tables.
		 */
		public static final String TABLE_NAME = "SYNCH_SETTINGS";
		public static final String ID = "ID";
		public static final String SETTING_NAME = "SETTING_NAME";
		public static final String SETTING_VALUE = "SETTING_VALUE";
	}

	public static class GroupToMember {
		public static final String TABLE_NAME = "GROUP_TO_MEMBER";
		public static final String ID = "ID";
		public static final String GROUP_ID = "GROUP_ID";
		/**
		 * The column is spelled "MEBMER_ID" in the stored table; code that builds queries must use
		 * this constant rather than retyping the name.
		 */
		public static final String MEMBER_ID = "MEBMER_ID";
		public static final String STATUS = "STATUS";

	}

	// see response for "GetActiveGroupMembers",
	// the table defines those additional "string" fields
	public static class GroupMember {
		/**
		 * Rows share their ID with CONTACT.ID, so a group member without a contact row has nothing
		 * to join to.
		 */
		public static final String TABLE_NAME = "GROUP_MEMBER"; // Direct
																// relation to
																// CONTACT
		public static final String ID = "ID"; // --> CONTACT.ID
		public static final String DISPLAY_NAME = "DISPLAY_NAME";

	}

	// each group of the user (see response of "GetMyStatus")
	public static class Group {
		/**
		 * The table name is plural "GROUPS" while the class is singular; queries must use this
		 * constant.
		 */
		public static final String TABLE_NAME = "GROUPS";
		public static final String ID = "ID";
		public static final String NAME = "NAME";
		public static final String MEMBER_STATUS = "MEMBER_STATUS";
		public static final String TYPE = "TYPE"; // ITEU_TYPE
		public static final String STATUS = "STATUS";

	}
	public static class FollowMe {

		public static final String TABLE_NAME = "FOLLOW_ME";
		public static final String ID = "ID";
		public static final String PRESENCESTATUSID = "PRESENCESTATUSID";
		public static final String ACTIVE = "ACTIVE";
		public static final String STATUSEND = "STATUSEND";
		public static final String NUMBER = "NUMBER";

	}

	// List of now available messages (saved, listened and new...)
	public static class MyStatusMessages {
		public static final String TABLE_NAME = "MY_STATUS_MESSAGES";
		public static final String ID = "ID";
		public static final String SAVED_MESSAGES = "SAVED_MESSAGES";
		public static final String LISTENED_MESSAGES = "LISTENED_MESSAGES";
		public static final String NEW_MESSAGES = "NEW_MESSAGES";
	}

	// Group objects representing the user's current login status (see repsonse
	// of "GetMyStatus")
	public static class MyGroups {
		/**
		 * The stored table name carries a "MY_STATUS_" prefix that the class name lacks.
		 */
		public static final String TABLE_NAME = "MY_STATUS_MY_GROUPS";

		public static final String ID = "ID";
		public static final String GROUP_ID = "GROUP_ID";
		public static final String GROUP_NAME = "GROUP_NAME";
		public static final String MEMBER_STATUS = "MEMBER_STATUS";
		public static final String GROUP_TYPE = "GROUP_TYPE";
		public static final String LOGGED_IN = "LOGGED_IN";
		public static final String GROUP_SINCE = "GROUP_SINCE";
		public static final String GROUP_UNTIL = "GROUP_UNTIL";
		public static final String GROUP_STATUS = "GROUP_STATUS";
		public static final String CONFIGURED = "CONFIGURED";
	}

	// targets to which the call can be transferred to
	public static class MyStatusFollowMeSetToMe {
		public static final String TABLE_NAME = "MY_STATUS_FOLLOW_ME_SET_TO_ME";
		public static final String ID = "ID";
		public static final String FIRST_NAME = "FIRST_NAME";
		public static final String LAST_NAME = "LAST_NAME";
		public static final String TYPE = "TYPE";
		public static final String NUMBER = "NUMBER";
	}

	// both setting of the user with possible transfer-targets
	public static class MyStatusFollowMe {

		public static final String TABLE_NAME = "MY_STATUS_FOLLOW_ME";
		public static final String ID = "ID";
		public static final String TO_NUMBER = "TO_NUMBER";
		public static final String ENABLED = "ENABLED";
	}

	// Display every call with "line" and group information
	public static class MyStatusCallLogEntry {

		/**
		 * Enumeration columns in this table hold int values, so changing an enum's ordinal or code
		 * changes the meaning of rows already stored.
		 */
		public static final String TABLE_NAME = "MY_STATUS_CALL_LOG_ENTRY";
		public static final String ID = "ID";
		public static final String NUMBER = "NUMBER";
		public static final String CALL_TIME = "CALL_TIME";
		// int
		public static final String DIRECTION = "DIRECTION";
		public static final String DURATION = "DURATION";
		public static final String AGENT_NAME = "AGENT_NAME";
		// ActionType enumeration (int)
		// CallActionType enumeration (int)
		// ResultType enumeration (int)
		public static final String CALL_ACTION_TYPE = "CALL_ACTION_TYPE";
		public static final String CALL_DIRECTION_TYPE = "CALL_DIRECTION_TYPE";
		public static final String CALL_RESULT = "CALL_RESULT";
		public static final String CALL_RESULT_TYPE = "CALL_RESULT_TYPE";
		// CdrStatus enumeration (int)
		public static final String CDR_TYPE = "CDR_TYPE";
		public static final String ORDER_NUMBER = "ORDER_NUMBER";
	}

	/**
	 * Columns prefixed "Local" are kept only on the device and are never synchronized to the
	 * server.
	 */
	public static class MyStatus {

		// enumeration known as "String" type, similar to MemberStatus in Group
		public static final String PRESENCE_STATUS = "PRESENCE_STATUS";
		// can be "NULL"
		public static final String LocalMyStatusMessages_ID = "LocalMyStatusMessages_ID";
		/**
		 * Like LocalMyStatusMessages_ID, this local reference column is not sent to the server.
		 */
		public static final String LocalMyStatusFollowMe_ID = "LocalMyStatusFollowMe_ID";

		public static final String MIDDLE_NAME = "MIDDLE_NAME";
		public static final String PRESENCE_COLOR = "PRESENCE_COLOR";
		public static final String ID = "ID";
		public static final String FIXED = "FIXED";
		public static final String MOBILE = "MOBILE";
		public static final String EXTENSION = "EXTENSION";
		public static final String LAST_NAME = "LAST_NAME";
		public static final String FIRST_NAME = "FIRST_NAME";
		public static final String TABLE_NAME = "MY_STATUS";

		public static final String STATUS_END = "STATUS_END";
	}

	public static class PresenceStatus {
		public static final String ID = "ID";
		/**
		 * The stored table name is "PRESENT_STATUS", not "PRESENCE_STATUS"; queries must use this
		 * constant.
		 */
		public static final String TABLE_NAME = "PRESENT_STATUS";
		public static final String TITLE = "TITLE";

		public static final String COLOR = "COLOR";

		public static final String DURATION = "DURATION";
		public static final String DATE_TYPE = "DATE_TYPE";

		public static final String IS_DEFAULT = "IS_DEFAULT";

		public static final String IS_SELECTED = "IS_SELECTED";

		public static final String STATUS_END = "STATUS_END";

		/**
		 * SYNCH_KEY appears in several tables, so the same column name must be qualified by table
		 * in joins.
		 */
		public static final String SYNCH_KEY = "SYNCH_KEY";
	}

	// flat version of the department objects, each department with reference to
	// its parent.
	public static class Department {

		/**
		 * Departments are stored flat; the tree is rebuilt through PARENT_ID, so a parent row must
		 * exist for its children to be placed.
		 */
		public static final String TABLE_NAME = "DEPARTMENT";
		// a department without name will still be displayed in the app
		public static final String EMPTY = "EMPTY"; // its field is true
		/**
		 * Contact.DEPARTMENT_ID refers to this ID and uses 0 when no department is known, so 0
		 * should not be used as a real department ID.
		 */
		public static final String ID = "ID";
		public static final String SYNCH_KEY = "SYNCH_KEY";
		public static final String PARENT_ID = "PARENT_ID";
		public static final String NAME = "NAME";

	}

	// this table organization is a result of the "GetPhoneBook" request
	// the server is returning alot of information. the relation to contact is
	// on the side of contacts.
	public static class ContactDetail {

		/**
		 * Both DB_ID and ID exist here; ID is the one referenced from the contact table.
		 */
		public static final String DB_ID = "DB_ID";
		public static final String TABLE_NAME = "CONTACT_DETAIL";
		public static final String ID = "ID"; // also reference in contact table
		// enum, but as int.
		public static final String TYPE = "TYPE";
		// also enum, but as int
		public static final String LINE_STATUS = "LINE_STATUS";
		public static final String NUMBER = "NUMBER";
		public static final String LAND_LINE = "LAND_LINE";
		public static final String MOBILE = "MOBILE";
		public static final String FAX = "FAX";
		public static final String EMAIL = "EMAIL";
		public static final String INFO = "INFO";
		public static final String LOCATION = "LOCATION";
		public static final String POSITION = "POSITION";
		public static final String EXTENSION = "EXTENSION";
		public static final String FIXED = "FIXED";

		public static final String SYNCH_KEY = "SYNCH_KEY";

		// fields integrated in contact detail to minimize the needed table
		// joins
		// enum, can be null
		public static final String GROUP_STATUS = "GROUP_STATUS";
		// enum, can be null
		public static final String GROUP_TYPE = "GROUP_TYPE";
		/**
		 * This duplicates contact presence data so lists can be read without a join, and must be
		 * updated along with the source row.
		 */
		public static final String PRESENCE_STATUS = "PRESENCE_STATUS";

	}

	// in contrast to how the information is organized in the contact detail
	// table, this version is "flatter" because server information has been
	// integrated here
	// getphonebook isn't returning this information
	public static class Contact {
		/**
		 * Contact.ID refers to CONTACT_DETAIL, so detail rows are looked up through the contact
		 * and not the other way round.
		 */
		public static final String TABLE_NAME = "CONTACT";
		// contact id
		public static final String ID = "ID"; // reference to Contact_DETAIL
		// GetPhoneBook Contact
		public static final String DB_ID = "DB_ID";
		public static final String FIRST_NAME = "FIRST_NAME";
		public static final String MIDDLE_NAME = "MIDDLE_NAME";
		public static final String LAST_NAME = "LAST_NAME";
		public static final String FAVORITE = "FAVORITE";
		public static final String NOTES = "NOTES";

		/**
		 * SYNCH_KEY has the same column name in contact, detail, department and presence status
		 * tables.
		 */
		public static final String SYNCH_KEY = "SYNCH_KEY";
		// Department for GetPhonebook
		// 0 if department isn't known or isn't existing
		public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
		public static final String TITLE = "TITLE";

		// Detail for GetPhoneBook
		// reference to detail table as well
		public static final String DETAIL_ID = "DETAIL_ID";
		// extension of user's detail row (only for internal contacts)
		public static final String EXTENSION = "EXTENSION";
		// combination between the fields "TYPE" in detail and the field
		// "LINE_STATUS"
		// profile type enum combined with enum for line status
		// using integer to combine 2 static constants
		public static final String TYPE = "TYPE";
		// Android ID to reference the system contact
		public static final String ANDROID_ID = "ANDROID_ID";
		// the presence status color, can be null
		public static final String PRESENCE_STATUS_COLOR = "PRESENCE_STATUS_COLOR";
	}

}
