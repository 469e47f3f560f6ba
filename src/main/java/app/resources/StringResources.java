/*
 * Holds integer constants keyed by string name. They are listed in ascending value order, which
 * also follows the character-code order of the names. Every field is a static final int with a
 * literal value, so the compiler inlines each value into its callers. Changing a value here only
 * takes effect once those callers are recompiled.
 */
package app.resources;

public final class StringResources {
    /**
     * The abc_ entries run one apart, from 2131820544 to 2131820570, with no gaps between
     * neighbours.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    /**
     * The ten shortcut-label keys sit together, from the alt label through the sym label, at
     * consecutive values.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    /**
     * The five searchview description constants are consecutive, 2131820563 to 2131820567.
     */
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The mb_ block starts after a gap of 62, from 2131820570 to 2131820632. It then runs one
     * apart up to mb_warning_title at 2131820669.
     */
    public static final int mb_align = 2131820632;
    public static final int mb_align_ocr_line = 2131820633;
    public static final int mb_autofocus_fail = 2131820634;
    /**
     * The six mb_camera_ keys are consecutive, 2131820635 to 2131820640.
     */
    public static final int mb_camera_at_angle = 2131820635;
    public static final int mb_camera_not_allowed = 2131820636;
    public static final int mb_camera_not_ready = 2131820637;
    public static final int mb_camera_permission_required = 2131820638;
    public static final int mb_camera_too_high = 2131820639;
    public static final int mb_camera_too_near = 2131820640;
    public static final int mb_cancel = 2131820641;
    public static final int mb_copied = 2131820642;
    public static final int mb_copy = 2131820643;
    public static final int mb_custom_ui_forbidden = 2131820644;
    public static final int mb_enable_camera = 2131820645;
    public static final int mb_enable_permission_help = 2131820646;
    /**
     * This name sorts right after mb_enable_permission_help because it shares that whole name as a
     * prefix.
     */
    public static final int mb_enable_permission_help_instant_app = 2131820647;
    public static final int mb_error_initializing = 2131820648;
    /**
     * The three mb_feature_unsupported_ keys are consecutive, starting at 2131820649.
     */
    public static final int mb_feature_unsupported_android_version = 2131820649;
    public static final int mb_feature_unsupported_autofocus = 2131820650;
    public static final int mb_feature_unsupported_device = 2131820651;
    public static final int mb_full_recognition = 2131820652;
    public static final int mb_help = 2131820653;
    public static final int mb_home = 2131820654;
    /**
     * The three mb_instructions_ keys are adjacent, 2131820655 to 2131820657.
     */
    public static final int mb_instructions_glare = 2131820655;
    public static final int mb_instructions_scan_back_side = 2131820656;
    public static final int mb_instructions_scan_front_side = 2131820657;
    public static final int mb_invalid_license = 2131820658;
    public static final int mb_light = 2131820659;
    public static final int mb_no_recognition = 2131820660;
    public static final int mb_ocr_line_help_message = 2131820661;
    public static final int mb_ok = 2131820662;
    public static final int mb_partial_detected = 2131820663;
    public static final int mb_partial_recognition = 2131820664;
    public static final int mb_processing = 2131820665;
    public static final int mb_result_list = 2131820666;
    public static final int mb_skip = 2131820667;
    public static final int mb_use = 2131820668;
    public static final int mb_warning_title = 2131820669;
    /**
     * The last two values are not adjacent to the mb_ block or to each other: 2131820716 and
     * 2131820724 are eight apart.
     */
    public static final int search_menu_title = 2131820716;
    public static final int status_bar_notification_info_overflow = 2131820724;
}
