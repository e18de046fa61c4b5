/*
 * Holds integer IDs for string resources, one public static final field per string name. The
 * values are consecutive decimal integers from 2131492872 to 2131492888 in name order, and three
 * of them are set in the static block.
 */
package android.support.v7.appcompat;

public final class R$string
{
	public static final int abc_action_bar_home_description = 2131492872;
	public static final int abc_action_bar_home_description_format = 2131492873;
	public static final int abc_action_bar_home_subtitle_description_format = 2131492874;
	/**
	 * Set in the static block, so it is not a compile-time constant, and code elsewhere reads it
	 * from this class at run time.
	 */
	public static final int abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = 2131492876;
	public static final int abc_action_mode_done = 2131492877;
	public static final int abc_activity_chooser_view_see_all;
	public static final int abc_activitychooserview_choose_application;
	public static final int abc_search_hint = 2131492880;
	public static final int abc_searchview_description_clear = 2131492881;
	public static final int abc_searchview_description_query = 2131492882;
	public static final int abc_searchview_description_search = 2131492883;
	public static final int abc_searchview_description_submit = 2131492884;
	public static final int abc_searchview_description_voice = 2131492885;
	public static final int abc_shareactionprovider_share_with = 2131492886;
	public static final int abc_shareactionprovider_share_with_application = 2131492887;
	public static final int abc_toolbar_collapse_description = 2131492888;
	
	static
	{
		abc_action_bar_up_description = 2131492875;
		abc_activity_chooser_view_see_all = 2131492878;
		abc_activitychooserview_choose_application = 2131492879;
	}
}
