/*
 * Holds integer IDs for layout resources, one public static final field per layout name, for code
 * that inflates or looks up these layouts. Some fields get their value inline and the rest in the
 * static block, and all are fixed once the class is initialized. The values share the 0x7f03
 * prefix and rise by one in name order.
 */
package android.support.v7.appcompat;

public final class R$layout
{
	/**
	 * Assigned in the static block, so unlike an inline value it is not a compile-time constant,
	 * and other classes read it from here at run time instead of copying the number into their own
	 * code.
	 */
	public static final int abc_action_bar_title_item;
	public static final int abc_action_bar_up_container=0x7f030001;
	public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
	public static final int abc_action_menu_item_layout;
	public static final int abc_action_menu_layout;
	public static final int abc_action_mode_bar=0x7f030005;
	public static final int abc_action_mode_close_item_material;
	public static final int abc_activity_chooser_view;
	public static final int abc_activity_chooser_view_list_item;
	public static final int abc_alert_dialog_material=0x7f030009;
	public static final int abc_dialog_title_material;
	public static final int abc_expanded_menu_layout;
	public static final int abc_list_menu_item_checkbox;
	public static final int abc_list_menu_item_icon;
	public static final int abc_list_menu_item_layout;
	public static final int abc_list_menu_item_radio;
	public static final int abc_popup_menu_item_layout;
	public static final int abc_screen_content_include=0x7f030011;
	public static final int abc_screen_simple;
	public static final int abc_screen_simple_overlay_action_mode;
	public static final int abc_screen_toolbar;
	public static final int abc_search_dropdown_item_icons_2line;
	public static final int abc_search_view;
	public static final int abc_select_dialog_material=0x7f030017;
	public static final int abc_simple_dropdown_hint=0x7f030018;
	/**
	 * The select_dialog and support entries jump from 0x7f030018 to 0x7f0300a0, so the IDs in this
	 * class are not one unbroken run.
	 */
	public static final int select_dialog_item_material=0x7f0300a0;
	public static final int select_dialog_multichoice_material=0x7f0300a1;
	public static final int select_dialog_singlechoice_material=0x7f0300a2;
	public static final int support_simple_spinner_dropdown_item=0x7f0300af;
	
	static
	{
		abc_action_bar_title_item=0x7f030000;
		abc_action_menu_item_layout=0x7f030003;
		abc_action_menu_layout=0x7f030004;
		abc_action_mode_close_item_material=0x7f030006;
		abc_activity_chooser_view=0x7f030007;
		abc_activity_chooser_view_list_item=0x7f030008;
		abc_dialog_title_material=0x7f03000a;
		abc_expanded_menu_layout=0x7f03000b;
		abc_list_menu_item_checkbox=0x7f03000c;
		abc_list_menu_item_icon=0x7f03000d;
		abc_list_menu_item_layout=0x7f03000e;
		abc_list_menu_item_radio=0x7f03000f;
		abc_popup_menu_item_layout=0x7f030010;
		abc_screen_simple=0x7f030012;
		abc_screen_simple_overlay_action_mode=0x7f030013;
		abc_screen_toolbar=0x7f030014;
		abc_search_dropdown_item_icons_2line=0x7f030015;
		abc_search_view=0x7f030016;
	}
}
