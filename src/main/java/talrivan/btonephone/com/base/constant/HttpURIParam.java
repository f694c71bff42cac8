/*
 * Names the HTTP request parameters the client can send. Each constant holds the Android string
 * resource id of the parameter's name, not the name itself. Callers resolve the actual text
 * through resources by way of getParamRes, so a parameter's wire name is changed in the string
 * resources rather than here. The directory synchronization group comes as ARGS/VALS pairs for
 * users, departments and user groups, plus one SET_SIZE per kind.
 */
package talrivan.btonephone.com.base.constant;

import talrivan.btonephone.com.R;

public enum HttpURIParam {
	OPERATION_TYPE(R.string.http_param_operation_type), COMPONENT_ID(R.string.http_param_component_id), DATA_SOURCE(
			R.string.http_param_data_source), ISC_META_DATA_PREFIX(
			R.string.http_param_isc_meta_data_prefix),

	/* current user status params */
	CURRENT_USER_STATUS_FOLLOW_ME(R.string.http_param_current_user_status_fallow_me), CURRENT_USER_STATUS_FOLLOW_ME_NUMBER(
			R.string.http_param_current_user_status_fallow_me_number), PRESENCE_STATUS(R.string.http_param_presenceStatus), STATUS_END(
			R.string.http_param_statusEnd), MANUALLY_SET(R.string.http_param_manually_set),

	/* other params */
	ISC_DATA_FORMAT(R.string.http_param_isc_data_format), START_ROW(
			R.string.http_param_start_row), END_ROW(R.string.http_param_end_row), TEXT_MATCH_STYLE(
			R.string.http_param_test_match_style),

	/* directory synchronization */
	USER_SUPPORT_ARGS(R.string.http_param_directory_synch_user_support_args), USER_SUPPORT_VALS(
			R.string.http_param_directory_synch_user_support_vals), DEPT_SUPPORT_ARGS(
			R.string.http_param_directory_synch_dept_support_args), DEPT_SUPPORT_VALS(
			R.string.http_param_directory_synch_dept_support_vals), UG_SUPPORT_VALS(
			R.string.http_param_directory_synch_ug_upport_vals), UG_SUPPORT_ARGS(
			R.string.http_param_directory_synch_ug_upport_args), USER_CHECKPOINT_VALS(
			R.string.http_param_directory_synch_user_checkpoint_vals), USER_CHECKPOINT_ARGS(
			R.string.http_param_directory_synch_user_checkpoint_args), UG_CHECKPOINT_VALS(
			R.string.http_param_directory_synch_ug_checkpoint_vals), UG_CHECKPOINT_ARGS(
			R.string.http_param_directory_synch_ug_checkpoint_args), DEPT_CHECKPOINT_ARGS(
			R.string.http_param_directory_synch_dept_checkpoint_args), DEPT_CHECKPOINT_VALS(
			R.string.http_param_directory_synch_dept_checkpoint_vals), USER_SET_SIZE(
			R.string.http_param_directory_synch_user_set_size), DEPT_SET_SIZE(
			R.string.http_param_directory_synch_dept_set_size), UG_SET_SIZE(
			R.string.http_param_directory_synch_ug_set_size);

	/**
	 * An R.string id, not the parameter text; it is fixed per constant when the enum is
	 * initialized and never changes afterwards.
	 */
	private int paramRes;

	private HttpURIParam(int paramRes) {
		this.paramRes = paramRes;
	}

	/**
	 * Returns only the resource id; resolve it with Context.getString to get the name that goes
	 * into the URI.
	 */
	public int getParamRes() {
		return paramRes;
	}
}
