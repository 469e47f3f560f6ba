/*
 * Lists integer constants keyed by view name, each value distinct and all within 2131296308 to
 * 2131296976. That range is apart from the StringResources constants (2131820544 to 2131820724),
 * so no constant here equals one there. Values ascend with the names in character-code order,
 * where digits and uppercase letters sort before the underscore. As static final int literals,
 * they are inlined into callers at compile time.
 */
package app.resources;

public final class ViewIds {
    /**
     * The action_ group runs one apart from 2131296308 to 2131296323.
     */
    public static final int action_bar = 2131296308;
    public static final int action_bar_activity_content = 2131296309;
    public static final int action_bar_container = 2131296310;
    public static final int action_bar_root = 2131296311;
    public static final int action_bar_spinner = 2131296312;
    public static final int action_bar_subtitle = 2131296313;
    public static final int action_bar_title = 2131296314;
    public static final int action_container = 2131296315;
    public static final int action_context_bar = 2131296316;
    public static final int action_divider = 2131296317;
    public static final int action_image = 2131296318;
    public static final int action_menu_divider = 2131296319;
    public static final int action_menu_presenter = 2131296320;
    public static final int action_mode_bar = 2131296321;
    public static final int action_mode_bar_stub = 2131296322;
    public static final int action_mode_close_button = 2131296323;
    /**
     * 2131296324 is absent, so the numbering is not dense, and an ID cannot be derived by adding
     * to a neighbour's value.
     */
    public static final int action_text = 2131296325;
    public static final int actions = 2131296326;
    public static final int activity_chooser_view_content = 2131296327;
    public static final int add = 2131296328;
    /**
     * After alertTitle the values jump by 11, to async at 2131296340, which is another gap in the
     * sequence.
     */
    public static final int alertTitle = 2131296329;
    public static final int async = 2131296340;
    public static final int blocking = 2131296351;
    public static final int bottom = 2131296352;
    public static final int buttonPanel = 2131296372;
    public static final int camera_ask_main = 2131296377;
    public static final int camera_ask_permission_button = 2131296378;
    public static final int checkbox = 2131296389;
    public static final int chronometer = 2131296396;
    public static final int content = 2131296409;
    public static final int contentPanel = 2131296414;
    public static final int custom = 2131296424;
    public static final int customPanel = 2131296425;
    public static final int decor_content_parent = 2131296431;
    /**
     * The three default*Button names come before default_activity_button because uppercase letters
     * sort before the underscore. This matches their values, 2131296432 to 2131296435.
     */
    public static final int defaultBackButton = 2131296432;
    public static final int defaultHelpButton = 2131296433;
    public static final int defaultTorchButton = 2131296434;
    public static final int default_activity_button = 2131296435;
    public static final int edit_query = 2131296467;
    public static final int end = 2131296469;
    public static final int expand_activities_button = 2131296482;
    public static final int expanded_menu = 2131296483;
    public static final int fill = 2131296485;
    public static final int fit = 2131296489;
    public static final int forever = 2131296496;
    public static final int group_divider = 2131296512;
    public static final int home = 2131296535;
    public static final int icon = 2131296539;
    public static final int icon_group = 2131296541;
    public static final int image = 2131296545;
    public static final int info = 2131296560;
    /**
     * inversePortrait, landscapeLeft, landscapeRight and portrait are spread over the list by name
     * rather than grouped together.
     */
    public static final int inversePortrait = 2131296562;
    public static final int italic = 2131296567;
    public static final int landscapeLeft = 2131296576;
    public static final int landscapeRight = 2131296577;
    public static final int left = 2131296580;
    /**
     * line1 and line3 are consecutive, 2131296583 and 2131296584, and no line2 is declared.
     */
    public static final int line1 = 2131296583;
    public static final int line3 = 2131296584;
    /**
     * listMode comes before list_item by the same uppercase-before-underscore rule, 2131296587
     * then 2131296588.
     */
    public static final int listMode = 2131296587;
    public static final int list_item = 2131296588;
    public static final int message = 2131296620;
    public static final int multiply = 2131296653;
    public static final int none = 2131296665;
    public static final int normal = 2131296666;
    /**
     * The three notification_ constants are consecutive, 2131296668 to 2131296670.
     */
    public static final int notification_background = 2131296668;
    public static final int notification_main_column = 2131296669;
    public static final int notification_main_column_container = 2131296670;
    public static final int parentPanel = 2131296680;
    public static final int portrait = 2131296690;
    public static final int progress_circular = 2131296695;
    public static final int progress_horizontal = 2131296696;
    public static final int radio = 2131296697;
    public static final int recognizer_runner_view_container = 2131296701;
    public static final int right = 2131296712;
    public static final int right_icon = 2131296714;
    public static final int right_side = 2131296715;
    public static final int scanOcr = 2131296730;
    public static final int screen = 2131296732;
    public static final int scrollIndicatorDown = 2131296734;
    public static final int scrollIndicatorUp = 2131296735;
    public static final int scrollView = 2131296736;
    /**
     * The search_ constants from search_badge to search_voice_btn take the ten consecutive values
     * 2131296738 to 2131296747.
     */
    public static final int search_badge = 2131296738;
    public static final int search_bar = 2131296739;
    public static final int search_button = 2131296740;
    public static final int search_close_btn = 2131296741;
    public static final int search_edit_frame = 2131296742;
    public static final int search_go_btn = 2131296743;
    public static final int search_mag_icon = 2131296744;
    public static final int search_plate = 2131296745;
    public static final int search_src_text = 2131296746;
    public static final int search_voice_btn = 2131296747;
    public static final int select_dialog_listview = 2131296750;
    public static final int shortcut = 2131296762;
    public static final int spacer = 2131296775;
    public static final int split_action_bar = 2131296779;
    /**
     * The three src_ constants are consecutive, 2131296784 to 2131296786.
     */
    public static final int src_atop = 2131296784;
    public static final int src_in = 2131296785;
    public static final int src_over = 2131296786;
    public static final int start = 2131296788;
    public static final int submenuarrow = 2131296797;
    public static final int submit_area = 2131296798;
    public static final int tabMode = 2131296801;
    /**
     * The three tag_ constants are consecutive, 2131296811 to 2131296813.
     */
    public static final int tag_transition_group = 2131296811;
    public static final int tag_unhandled_key_event_manager = 2131296812;
    public static final int tag_unhandled_key_listeners = 2131296813;
    /**
     * text2 sorts before textSpacerNoButtons because digits come before uppercase letters; their
     * values are 2131296821 and 2131296826.
     */
    public static final int text = 2131296820;
    public static final int text2 = 2131296821;
    public static final int textSpacerNoButtons = 2131296826;
    public static final int textSpacerNoTitle = 2131296827;
    /**
     * After textSpacerNoTitle at 2131296827, the values jump by 65 to time at 2131296892.
     */
    public static final int time = 2131296892;
    public static final int title = 2131296893;
    /**
     * titleDividerNoCustom comes before title_template by the same uppercase-before-underscore
     * order.
     */
    public static final int titleDividerNoCustom = 2131296894;
    public static final int title_template = 2131296895;
    public static final int top = 2131296906;
    public static final int topPanel = 2131296907;
    public static final int uniform = 2131296937;
    public static final int up = 2131296939;
    /**
     * wrap_content holds the largest value, 2131296976, which closes the range.
     */
    public static final int wrap_content = 2131296976;
}
