/*
 * Holds int identifiers for string resources as static constants, one field per name, so other
 * code can refer to each string through its field. The values rise with declaration order but skip
 * numbers in places. Most fields get their value where they are declared. The 25 fields from
 * common_google_play_services_api_unavailable_text to common_google_play_services_wear_update_text
 * are declared without a value instead, and the static block below assigns each of them exactly
 * once.
 */
package app.res;

public final class ResourceIds {
	/**
	 * A field set from a literal is a compile-time constant, so the compiler copies its number
	 * into every class that reads it; callers only see a changed value here after they are
	 * recompiled too.
	 */
	public static final int abc_action_bar_home_description = 2131558400;
	public static final int abc_action_bar_up_description = 2131558401;
	public static final int abc_action_menu_overflow_description = 2131558402;
	public static final int abc_action_mode_done = 2131558403;
	public static final int abc_activity_chooser_view_see_all = 2131558404;
	public static final int abc_activitychooserview_choose_application = 2131558405;
	public static final int abc_capital_off = 2131558406;
	public static final int abc_capital_on = 2131558407;
	/**
	 * The value jumps from 2131558407 on the line above to 2131558420 here, a gap of 13, so an id
	 * cannot be found by adding one to its neighbour; read each one from its field.
	 */
	public static final int abc_search_hint = 2131558420;
	public static final int abc_searchview_description_clear = 2131558421;
	public static final int abc_searchview_description_query = 2131558422;
	public static final int abc_searchview_description_search = 2131558423;
	public static final int abc_searchview_description_submit = 2131558424;
	public static final int abc_searchview_description_voice = 2131558425;
	public static final int abc_shareactionprovider_share_with = 2131558426;
	public static final int abc_shareactionprovider_share_with_application = 2131558427;
	public static final int abc_toolbar_collapse_description = 2131558428;
	public static final int accept = 2131558429;
	/**
	 * This field and the other fields declared without a value are blank finals, not constant
	 * expressions. Callers read them at run time after the class is initialized, and they cannot
	 * be used as case labels in a switch. The class only compiles if the static block assigns each
	 * of them exactly once.
	 */
	public static final int common_google_play_services_api_unavailable_text;
	public static final int common_google_play_services_enable_button;
	public static final int common_google_play_services_enable_text;
	public static final int common_google_play_services_enable_title;
	public static final int common_google_play_services_install_button;
	public static final int common_google_play_services_install_text_phone;
	public static final int common_google_play_services_install_text_tablet;
	public static final int common_google_play_services_install_title;
	public static final int common_google_play_services_invalid_account_text;
	public static final int common_google_play_services_invalid_account_title;
	public static final int common_google_play_services_network_error_text;
	public static final int common_google_play_services_network_error_title;
	/**
	 * Numbering runs on across both kinds of field: 2131558482 is set in the static block,
	 * 2131558483 to 2131558485 are set here, and the block continues at 2131558486.
	 */
	public static final int common_google_play_services_notification_ticker = 2131558483;
	public static final int common_google_play_services_resolution_required_text = 2131558484;
	public static final int common_google_play_services_resolution_required_title = 2131558485;
	public static final int common_google_play_services_restricted_profile_text;
	public static final int common_google_play_services_restricted_profile_title;
	public static final int common_google_play_services_sign_in_failed_text;
	public static final int common_google_play_services_sign_in_failed_title;
	public static final int common_google_play_services_unknown_issue;
	public static final int common_google_play_services_unsupported_text;
	public static final int common_google_play_services_unsupported_title;
	public static final int common_google_play_services_update_button;
	public static final int common_google_play_services_update_text;
	public static final int common_google_play_services_update_title;
	public static final int common_google_play_services_updating_text;
	public static final int common_google_play_services_updating_title;
	public static final int common_google_play_services_wear_update_text;
	/**
	 * Inline values pick up at 2131558499, right after the static block's last value, 2131558498.
	 */
	public static final int common_open_on_phone = 2131558499;
	public static final int common_signin_button_text = 2131558500;
	public static final int common_signin_button_text_long = 2131558501;
	public static final int create_calendar_message = 2131558503;
	public static final int create_calendar_title = 2131558504;
	public static final int decline = 2131558505;
	/**
	 * The values jump here from 2131558505 to 2131558626.
	 */
	public static final int status_bar_notification_info_overflow = 2131558626;
	public static final int store_picture_message = 2131558627;
	public static final int store_picture_title = 2131558628;

	static {
		// To add a field to this group, declare it above without a value and assign it here.
		// Choose its number so the order stays ascending between its neighbours.
		common_google_play_services_api_unavailable_text = 2131558471;
		common_google_play_services_enable_button = 2131558472;
		common_google_play_services_enable_text = 2131558473;
		common_google_play_services_enable_title = 2131558474;
		common_google_play_services_install_button = 2131558475;
		common_google_play_services_install_text_phone = 2131558476;
		common_google_play_services_install_text_tablet = 2131558477;
		common_google_play_services_install_title = 2131558478;
		common_google_play_services_invalid_account_text = 2131558479;
		common_google_play_services_invalid_account_title = 2131558480;
		common_google_play_services_network_error_text = 2131558481;
		common_google_play_services_network_error_title = 2131558482;
		common_google_play_services_restricted_profile_text = 2131558486;
		common_google_play_services_restricted_profile_title = 2131558487;
		common_google_play_services_sign_in_failed_text = 2131558488;
		common_google_play_services_sign_in_failed_title = 2131558489;
		common_google_play_services_unknown_issue = 2131558490;
		common_google_play_services_unsupported_text = 2131558491;
		common_google_play_services_unsupported_title = 2131558492;
		common_google_play_services_update_button = 2131558493;
		common_google_play_services_update_text = 2131558494;
		common_google_play_services_update_title = 2131558495;
		common_google_play_services_updating_text = 2131558496;
		common_google_play_services_updating_title = 2131558497;
		common_google_play_services_wear_update_text = 2131558498;
	}
}
