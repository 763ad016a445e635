package com.selviren.klarnabrowser.ui;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int background = 2131099690;
        public static final int black = 2131099711;
        public static final int close_background = 2131099794;
        public static final int darkGray = 2131099884;
        public static final int gray = 2131099989;
        public static final int klarna_accept_bottom_sheet_background = 2131100047;
        public static final int klarna_accept_bottom_sheet_text = 2131100048;
        public static final int klarna_bottom_bar_background = 2131100071;
        public static final int klarna_bottom_bar_icon = 2131100072;
        public static final int klarna_bottom_bar_separator = 2131100073;
        public static final int klarna_bottom_bar_text = 2131100074;
        public static final int klarna_bottom_sheet_action_button = 2131100075;
        public static final int klarna_bottom_sheet_action_button_text = 2131100076;
        public static final int klarna_bottom_sheet_background = 2131100077;
        public static final int klarna_bottom_sheet_background_one_app = 2131100078;
        public static final int klarna_bottom_sheet_handle = 2131100079;
        public static final int klarna_bottom_sheet_handle_one_app = 2131100080;
        public static final int klarna_bottom_sheet_highlight_text_color = 2131100081;
        public static final int klarna_bottom_sheet_items_container_background = 2131100082;
        public static final int klarna_bottom_sheet_text = 2131100083;
        public static final int klarna_cancel_bottom_sheet_background = 2131100182;
        public static final int klarna_cancel_bottom_sheet_stroke = 2131100183;
        public static final int klarna_close_accent = 2131100184;
        public static final int klarna_icon_color = 2131100222;
        public static final int klarna_long_press_menu_background = 2131100237;
        public static final int klarna_long_press_menu_text = 2131100238;
        public static final int klarna_mini_topbar_text = 2131100242;
        public static final int klarna_tabs_overview_background = 2131100268;
        public static final int klarna_tabs_overview_bottom_bar_background = 2131100269;
        public static final int klarna_tabs_overview_bottom_separator = 2131100270;
        public static final int klarna_tabs_overview_button_text = 2131100271;
        public static final int klarna_tabs_overview_text = 2131100272;
        public static final int klarna_tabs_overview_text_disabled = 2131100273;
        public static final int klarna_tabs_tile_bottom_separator = 2131100274;
        public static final int klarna_tile_background = 2131100296;
        public static final int klarna_tile_favicon_stroke = 2131100297;
        public static final int klarna_tile_stroke = 2131100298;
        public static final int klarna_tile_title_text = 2131100299;
        public static final int klarna_topbar_background = 2131100300;
        public static final int klarna_topbar_background_one_app = 2131100301;
        public static final int klarna_topbar_text = 2131100302;
        public static final int klarna_topbar_text_one_app = 2131100303;
        public static final int klarna_topbar_urlfield_background = 2131100304;
        public static final int progress_color = 2131100804;
        public static final int ripple_background = 2131100831;
        public static final int tabs_overview_text = 2131100880;
        public static final int white = 2131101157;

        private color() {
        }
    }

    public static final class dimen {
        public static final int browser_bottom_bar_height = 2131165306;
        public static final int browser_bottom_bar_padding = 2131165307;
        public static final int browser_bottom_bar_tabs_button_size = 2131165308;
        public static final int browser_bottom_bar_tabs_button_text = 2131165309;
        public static final int browser_button = 2131165310;
        public static final int browser_cashback_interstitial_text_margin = 2131165311;
        public static final int browser_long_menu_height = 2131165312;
        public static final int browser_long_menu_min_width = 2131165313;
        public static final int browser_long_menu_padding = 2131165314;
        public static final int browser_tab_tile_close_size = 2131165315;
        public static final int browser_tab_tile_favicon_size = 2131165316;
        public static final int browser_tabs_overlay_button = 2131165317;
        public static final int browser_topbar_back_btn_layout_padding = 2131165318;
        public static final int browser_topbar_button = 2131165319;
        public static final int browser_topbar_container_height = 2131165320;
        public static final int browser_topbar_height = 2131165321;
        public static final int browser_topbar_height_one_app = 2131165322;
        public static final int browser_topbar_image_length_one_app = 2131165323;
        public static final int browser_topbar_margin_bottom_one_app = 2131165324;
        public static final int browser_topbar_margin_end_one_app = 2131165325;
        public static final int browser_topbar_margin_start_one_app = 2131165326;
        public static final int browser_topbar_margin_top_one_app = 2131165327;
        public static final int dimen_12x = 2131165425;
        public static final int dimen_2x = 2131165426;
        public static final int dimen_3x = 2131165427;
        public static final int dimen_4x = 2131165428;
        public static final int dimen_5x = 2131165429;
        public static final int dimen_6x = 2131165430;
        public static final int dimen_8x = 2131165431;
        public static final int dimen_eight = 2131165432;
        public static final int dimen_half = 2131165433;
        public static final int dimen_plus_half = 2131165434;
        public static final int dimen_quarter = 2131165435;
        public static final int dimen_unit = 2131165436;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int accept_button_bottom_sheet = 2131231130;
        public static final int add_new_button_background = 2131231141;
        public static final int bottom_bar_border_top_one_app = 2131231214;
        public static final int browser_top_bar_one_app = 2131231217;
        public static final int browser_top_bar_rounded_shape = 2131231218;
        public static final int cancel_button_bottom_sheet = 2131231240;
        public static final int cashback_interstitial_background = 2131231244;
        public static final int close_background = 2131231254;
        public static final int empty_tabs_overview_bottom_bar_border_top_one_app = 2131231327;
        public static final int icon_add_tab = 2131231741;
        public static final int icon_back = 2131231743;
        public static final int icon_back_disabled = 2131231744;
        public static final int icon_bottom_sheet_close = 2131231749;
        public static final int icon_chevron_back = 2131231750;
        public static final int icon_chevron_bottom = 2131231751;
        public static final int icon_close = 2131231754;
        public static final int icon_close_tile = 2131231755;
        public static final int icon_forward = 2131231759;
        public static final int icon_forward_disabled = 2131231760;
        public static final int icon_heart = 2131231761;
        public static final int icon_heart_filled = 2131231762;
        public static final int icon_home = 2131231763;
        public static final int icon_klarna_logo = 2131231771;
        public static final int icon_klarna_single_letter = 2131231772;
        public static final int icon_more = 2131231774;
        public static final int icon_more_menu = 2131231775;
        public static final int icon_navigation_back = 2131231776;
        public static final int icon_no_ssl = 2131231777;
        public static final int icon_no_ssl_bottom_sheet = 2131231778;
        public static final int icon_padlock = 2131231781;
        public static final int icon_padlock_unlocked = 2131231782;
        public static final int icon_plus = 2131231783;
        public static final int icon_plus_one_app = 2131231784;
        public static final int icon_promo = 2131231788;
        public static final int icon_promo_highlighted = 2131231789;
        public static final int icon_refresh = 2131231793;
        public static final int icon_share = 2131231794;
        public static final int icon_small_refresh = 2131231800;
        public static final int icon_small_wishlist = 2131231801;
        public static final int icon_small_wishlist_filled = 2131231802;
        public static final int icon_ssl_bottom_sheet = 2131231803;
        public static final int icon_tab = 2131231805;
        public static final int icon_tab_tile_placeholder = 2131231806;
        public static final int icon_tabs = 2131231807;
        public static final int icon_wallet = 2131231808;
        public static final int icon_wishlist = 2131231811;
        public static final int icon_wishlist_filled = 2131231812;
        public static final int klarna_badge_kco_square = 2131231839;
        public static final int klarna_button_background = 2131231842;
        public static final int klarna_icon_background = 2131231854;
        public static final int popup_background = 2131232328;
        public static final int rounded_bottom_sheet = 2131232383;
        public static final int rounded_bottom_sheet_action_button = 2131232384;
        public static final int rounded_bottom_sheet_handler = 2131232385;
        public static final int rounded_bottom_sheet_handler_one_app = 2131232386;
        public static final int rounded_bottom_sheet_items_background = 2131232387;
        public static final int rounded_bottom_sheet_one_app = 2131232388;
        public static final int rounded_dotted_line = 2131232394;
        public static final int rounded_ripple = 2131232396;
        public static final int rounded_ripple_drawable = 2131232397;
        public static final int tooltip_background = 2131232446;
        public static final int topbar_border_bottom_one_app = 2131232449;

        // the newer screens (intro, tutorial, tooltip, dialog, bottom-bar card)
        public static final int browser_intro_cashback = 0x7f080c14;
        public static final int browser_intro_clock = 0x7f080c15;
        public static final int browser_intro_shield = 0x7f080c16;
        public static final int icon_price_comparison = 0x7f080c17;
        public static final int icon_card_yellow = 0x7f080c18;
        public static final int icon_card_dark = 0x7f080c19;
        public static final int icon_card_purple = 0x7f080c1a;
        public static final int icon_card_pink = 0x7f080c1b;

        private drawable() {
        }
    }

    public static final class font {
        public static final int klarna_font_family = 2131296258;
        public static final int klarna_text_bold = 2131296259;
        public static final int klarna_text_bold_italic = 2131296260;
        public static final int klarna_text_italic = 2131296261;
        public static final int klarna_text_regular = 2131296262;

        private font() {
        }
    }

    public static final class id {
        public static final int bottom_sheet_container = 2131361948;
        public static final int bottom_sheet_drag_handle = 2131361949;
        public static final int browser_bottom_bar_boost_mode_button = 2131361959;
        public static final int browser_bottom_bar_more_button = 2131361960;
        public static final int browser_bottom_bar_tabs_button = 2131361961;
        public static final int browser_bottom_bar_tabs_button_one_app = 2131361962;
        public static final int browser_bottom_bar_wishlist_button = 2131361963;
        public static final int browser_bottom_bat_wallet_button = 2131361964;
        public static final int browser_bottom_sheet_back_button = 2131361965;
        public static final int browser_bottom_sheet_close_button = 2131361966;
        public static final int browser_display_bottom_bar_klarna_button = 2131361967;
        public static final int browser_display_cashback_one_app = 2131361968;
        public static final int browser_display_toolbar_back_button_one_app = 2131361969;
        public static final int browser_display_toolbar_close_button = 2131361970;
        public static final int browser_display_toolbar_close_button_one_app = 2131361971;
        public static final int browser_display_toolbar_privacy_indicator = 2131361972;
        public static final int browser_display_toolbar_refresh_button = 2131361973;
        public static final int browser_display_toolbar_wishlist_button = 2131361974;
        public static final int browser_display_top_bar_placeholder = 2131361975;
        public static final int browser_display_topbar_background = 2131361976;
        public static final int browser_display_topbar_background_one_app = 2131361977;
        public static final int browser_display_topbar_klarna_badge_icon = 2131361978;
        public static final int browser_display_topbar_lock_icon = 2131361979;
        public static final int browser_display_topbar_lock_icon_one_app = 2131361980;
        public static final int browser_display_topbar_url = 2131361981;
        public static final int browser_display_topbar_url_one_app = 2131361982;
        public static final int browser_more_menu_button = 2131361983;
        public static final int browser_progress = 2131361984;
        public static final int browser_progress_layout = 2131361985;
        public static final int browser_topbar_divider = 2131361986;
        public static final int current_tab_view = 2131362315;
        public static final int empty_tabs_view = 2131362423;
        public static final int interstitial_cashback_logo = 2131362625;
        public static final int interstitial_cashback_title = 2131362626;
        public static final int interstitial_cookies_prompt = 2131362627;
        public static final int interstitial_terms_and_conditions = 2131362628;
        public static final int layout_container = 2131362660;
        public static final int menu_copy_url = 2131362728;
        public static final int menu_open_new_tab = 2131362730;
        public static final int menu_title = 2131362731;
        public static final int root_view = 2131362940;
        public static final int tab_tile_background = 2131363058;
        public static final int tab_tile_close = 2131363059;
        public static final int tab_tile_favicon = 2131363060;
        public static final int tab_tile_placeholder = 2131363061;
        public static final int tab_tile_preview = 2131363062;
        public static final int tab_tile_title = 2131363063;
        public static final int tab_title = 2131363064;
        public static final int tabs_overview_add_button = 2131363066;
        public static final int tabs_overview_bottom_bar = 2131363067;
        public static final int tabs_overview_close_all_button = 2131363068;
        public static final int tabs_overview_done_button = 2131363069;
        public static final int tabs_overview_empty_description = 2131363070;
        public static final int tabs_overview_empty_tabs_icon = 2131363071;
        public static final int tabs_overview_empty_title = 2131363072;
        public static final int tabs_overview_grid = 2131363073;
        public static final int title_separator = 2131363161;

        // the newer screens (intro, tutorial, tooltip, dialog, bottom-bar card)
        public static final int browser_intro_show_me_how_button = 0x7f0a0c14;
        public static final int browser_intro_motion_layout = 0x7f0a0c15;
        public static final int browser_intro_scroll_view = 0x7f0a0c16;
        public static final int browser_intro_video_view = 0x7f0a0c17;
        public static final int browser_intro_list = 0x7f0a0c18;
        public static final int browser_intro_continue_to_website = 0x7f0a0c19;
        public static final int browser_intro_title = 0x7f0a0c1a;
        public static final int browser_intro_subtitle = 0x7f0a0c1b;
        public static final int browser_intro_buttons_background = 0x7f0a0c1c;
        public static final int browser_intro_item_image = 0x7f0a0c1d;
        public static final int browser_intro_item_title = 0x7f0a0c1e;
        public static final int browser_intro_item_subtitle = 0x7f0a0c1f;
        public static final int browser_tutorial_pager = 0x7f0a0c20;
        public static final int browser_tutorial_back_button = 0x7f0a0c21;
        public static final int browser_tutorial_next_button = 0x7f0a0c22;
        public static final int browser_tutorial_close_button = 0x7f0a0c23;
        public static final int browser_tutorial_arrow = 0x7f0a0c24;
        public static final int browser_tutorial_background = 0x7f0a0c25;
        public static final int browser_tutorial_indicators = 0x7f0a0c26;
        public static final int browser_tutorial_steps_container = 0x7f0a0c27;
        public static final int browser_tutorial_bottom_bar = 0x7f0a0c28;
        public static final int browser_tutorial_step_background = 0x7f0a0c29;
        public static final int browser_tutorial_animation = 0x7f0a0c2a;
        public static final int browser_tutorial_title = 0x7f0a0c2b;
        public static final int browser_tutorial_description = 0x7f0a0c2c;
        public static final int browser_bottom_bar = 0x7f0a0c2d;
        public static final int browser_bottom_bar_cashback_button = 0x7f0a0c2e;
        public static final int browser_bottom_bar_full_k_button = 0x7f0a0c2f;
        public static final int browser_bottom_bar_price_comparison_button = 0x7f0a0c30;
        public static final int full_k_pay_with_text = 0x7f0a0c31;
        public static final int full_k_logo = 0x7f0a0c32;
        public static final int one_card_label = 0x7f0a0c33;
        public static final int one_card_logo = 0x7f0a0c34;
        public static final int tooltip_arrow = 0x7f0a0c35;
        public static final int tooltip_icon = 0x7f0a0c36;
        public static final int tooltip_text = 0x7f0a0c37;
        public static final int dialog_message = 0x7f0a0c38;
        public static final int positive_button = 0x7f0a043d;
        public static final int negative_button = 0x7f0a03d6;
        public static final int browser_bottom_bar_one_card_button = 0x7f0a0c3b;
        public static final int browser_bottom_bar_close_button = 0x7f0a0c3c;

        private id() {
        }
    }

    public static final class layout {
        public static final int bottom_sheet_layout = 2131558460;
        public static final int layout_browser_bottom_bar = 2131558537;
        public static final int layout_browser_bottom_bar_one_app = 2131558538;
        public static final int layout_browser_cashback_interstitial = 2131558539;
        public static final int layout_browser_display_topbar = 2131558540;
        public static final int layout_browser_display_topbar_one_app = 2131558541;
        public static final int layout_browser_minimized_topbar = 2131558542;
        public static final int layout_browser_minimized_topbar_one_app = 2131558543;
        public static final int layout_browser_progress = 2131558544;
        public static final int layout_browser_topbar = 2131558545;
        public static final int layout_tabs_empty_view = 2131558550;
        public static final int layout_tabs_overview = 2131558551;
        public static final int layout_tabs_overview_bottom = 2131558552;
        public static final int popup_menu = 2131558611;
        public static final int tab_current = 2131558656;
        public static final int tab_tile_item = 2131558657;
        public static final int tab_tile_title = 2131558658;

        // the newer screens (intro, tutorial, tooltip, dialog, bottom-bar card)
        public static final int layout_browser_intro = 0x7f0d0c14;
        public static final int browser_intro_list_item = 0x7f0d0c15;
        public static final int layout_browser_tutorial = 0x7f0d0c16;
        public static final int browser_tutorial_item = 0x7f0d0c17;
        public static final int layout_tutorial_indicators = 0x7f0d0c18;
        public static final int layout_browser_tooltip = 0x7f0d0c19;
        public static final int layout_browser_dialog = 0x7f0d0c1a;

        private layout() {
        }
    }

    public static final class raw {
        public static final int browser_intro = 0x7f110c14;
        public static final int tutorial_img_step_01 = 0x7f110c15;
        public static final int tutorial_img_step_02 = 0x7f110c16;
        public static final int tutorial_img_step_03 = 0x7f110c17;
        public static final int tutorial_img_step_04 = 0x7f110c18;
        public static final int tutorial_img_step_05 = 0x7f110c19;

        private raw() {
        }
    }

    public static final class string {
        public static final int browser_edit_toolbar_hint = 2131886155;
        public static final int browser_toolbar_edit_cancel_button = 2131886156;

        private string() {
        }
    }

    public static final class style {
        public static final int BrowserUiTheme = 2131952036;
        public static final int CustomBottomSheetDialogTheme = 2131952042;
        public static final int KlarnaBottomSheet = 2131952089;
        public static final int KlarnaTextViewStyle = 2131952090;

        private style() {
        }
    }

    public static final class transition {
        public static final int full_topbar_transition = 2132082688;
        public static final int full_topbar_transition_one_app = 2132082689;
        public static final int mini_topbar_transition = 2132082690;
        public static final int mini_topbar_transition_one_app = 2132082691;

        private transition() {
        }
    }
}
