package com.raltetia.legacy.roktsdk;

public final class R {
  private R() {}

  public static final class anim {
    public static final int rokt_offer_fade_in=0x7f010032;

    public static final int rokt_offer_fade_out=0x7f010033;

    private anim() {}

  }

  public static final class attr {
    public static final int addHorizontalMargins=0x7f040034;

    public static final int additionalHorizontalMargin=0x7f040035;

    private attr() {}

  }

  public static final class color {
    public static final int rokt_black=0x7f0604a2;

    public static final int rokt_browser_lock_icon=0x7f0604a3;

    public static final int rokt_browser_progress=0x7f0604a4;

    public static final int rokt_browser_title=0x7f0604a5;

    public static final int rokt_browser_url=0x7f0604a6;

    public static final int rokt_default_background_colour_dark_mode=0x7f0604a7;

    public static final int rokt_default_background_colour_light_mode=0x7f0604a8;

    public static final int rokt_footer_separator_color=0x7f0604a9;

    public static final int rokt_white=0x7f0604aa;

    private color() {}

  }

  public static final class dimen {
    public static final int rokt_bottom_action_button_height=0x7f070275;

    public static final int rokt_browser_title_text_size=0x7f070276;

    public static final int rokt_browser_url_text_size=0x7f070277;

    public static final int rokt_dots_progressbar_size=0x7f070278;

    public static final int rokt_footer_vertical_separator_thickness=0x7f070279;

    public static final int rokt_footer_vertical_separator_thickness_embedded=0x7f07027a;

    public static final int rokt_lock_icon_height=0x7f07027b;

    public static final int rokt_lock_icon_width=0x7f07027c;

    public static final int rokt_material_default_margin=0x7f07027d;

    public static final int rokt_material_default_margin_big=0x7f07027e;

    public static final int rokt_material_default_margin_double=0x7f07027f;

    public static final int rokt_material_default_margin_half=0x7f070280;

    public static final int rokt_material_default_margin_huge=0x7f070281;

    public static final int rokt_material_default_margin_small=0x7f070282;

    public static final int rokt_material_default_margin_triple=0x7f070283;

    public static final int rokt_menu_item_text_size=0x7f070284;

    public static final int rokt_offer_image_size=0x7f070285;

    public static final int rokt_offer_tc_pp_button_max_width=0x7f070286;

    public static final int rokt_offer_tc_pp_buttons_margin=0x7f070287;

    public static final int rokt_popup_menu_min_width=0x7f070288;

    public static final int rokt_progressbar_height=0x7f070289;

    public static final int rokt_widget_close_button_circle_margin=0x7f07028a;

    public static final int rokt_widget_close_button_padding=0x7f07028b;

    public static final int rokt_widget_close_button_thin_padding=0x7f07028c;

    public static final int rokt_widget_close_button_width_height=0x7f07028d;

    public static final int rokt_widget_toolbar_text_margin_start=0x7f07028e;

    private dimen() {}

  }

  public static final class drawable {
    public static final int rokt_background_popop_dark_mode=0x7f08066b;

    public static final int rokt_background_popup_light_mode=0x7f08066c;

    public static final int rokt_ic_back=0x7f08066d;

    public static final int rokt_ic_circle_background=0x7f08066e;

    public static final int rokt_ic_clear=0x7f08066f;

    public static final int rokt_ic_close=0x7f080670;

    public static final int rokt_ic_close_thin=0x7f080671;

    public static final int rokt_ic_forward=0x7f080672;

    public static final int rokt_ic_lock=0x7f080673;

    public static final int rokt_ic_more=0x7f080674;

    public static final int rokt_ic_refresh=0x7f080675;

    private drawable() {}

  }

  public static final class id {
    public static final int after_offer=0x7f0a0060;

    public static final int close=0x7f0a0155;

    public static final int confirmation_message=0x7f0a01e2;

    public static final int creative_layout=0x7f0a0209;

    public static final int disclaimer=0x7f0a022f;

    public static final int dotsProgressBar=0x7f0a023f;

    public static final int end_message_body=0x7f0a027a;

    public static final int end_message_container=0x7f0a027b;

    public static final int end_message_title=0x7f0a027c;

    public static final int footerView=0x7f0a02e4;

    public static final int footerViewContainer=0x7f0a02e5;

    public static final int footer_vertical_separator=0x7f0a02e6;

    public static final int imgCloseButtonBackground=0x7f0a0335;

    public static final int lightBoxParent=0x7f0a036e;

    public static final int lowerProgressBar=0x7f0a038a;

    public static final int navigate_button=0x7f0a03d3;

    public static final int navigate_button_vertical_separator=0x7f0a03d4;

    public static final int negative_button=0x7f0a03d6;

    public static final int offerContainer=0x7f0a03f6;

    public static final int offer_button_layout=0x7f0a03f7;

    public static final int offer_content=0x7f0a03f8;

    public static final int offer_image=0x7f0a03f9;

    public static final int offer_title=0x7f0a03fa;

    public static final int offers_container=0x7f0a03fb;

    public static final int parentLayout=0x7f0a0418;

    public static final int partner_privacy_policy=0x7f0a0421;

    public static final int placementTitle=0x7f0a0435;

    public static final int positive_button=0x7f0a043d;

    public static final int pre_offer=0x7f0a0442;

    public static final int rokt_privacy_policy=0x7f0a047b;

    public static final int titleImageBarrier=0x7f0a0554;

    public static final int title_separator=0x7f0a0559;

    public static final int toolbar=0x7f0a0561;

    public static final int toolbarCloseButtonContainer=0x7f0a0562;

    public static final int toolbarContainer=0x7f0a0563;

    public static final int toolbarTitle=0x7f0a0564;

    public static final int widgetParent=0x7f0a05d9;

    private id() {}

  }

  public static final class layout {
    public static final int rokt_ac_lightbox=0x7f0d00e8;

    public static final int rokt_ac_widget=0x7f0d00e9;

    public static final int rokt_v_buttons_horizontal_negative_left=0x7f0d00ea;

    public static final int rokt_v_buttons_horizontal_positive_left=0x7f0d00eb;

    public static final int rokt_v_buttons_single=0x7f0d00ec;

    public static final int rokt_v_buttons_vertical_negative_top=0x7f0d00ed;

    public static final int rokt_v_buttons_vertical_positive_top=0x7f0d00ee;

    public static final int rokt_v_creative_title_bottom_embedded_offer=0x7f0d00ef;

    public static final int rokt_v_creative_title_bottom_offer=0x7f0d00f0;

    public static final int rokt_v_creative_title_end_offer=0x7f0d00f1;

    public static final int rokt_v_creative_title_start_offer=0x7f0d00f2;

    public static final int rokt_v_embedded_container=0x7f0d00f3;

    public static final int rokt_v_embedded_end_message=0x7f0d00f4;

    public static final int rokt_v_embedded_offer=0x7f0d00f5;

    public static final int rokt_v_footer=0x7f0d00f6;

    public static final int rokt_v_fullscreen_offer=0x7f0d00f7;

    private layout() {}

  }

  public static final class string {
    public static final int rokt_copy_link=0x7f120285;

    public static final int rokt_description_menu_button_refresh=0x7f120286;

    public static final int rokt_err_init_failed=0x7f120287;

    public static final int rokt_err_init_failed_font=0x7f120288;

    public static final int rokt_err_init_not_completed=0x7f120289;

    public static final int rokt_err_network_failure=0x7f12028a;

    public static final int rokt_err_no_matching_placeholder=0x7f12028b;

    public static final int rokt_err_no_offers=0x7f12028c;

    public static final int rokt_err_no_widget=0x7f12028d;

    public static final int rokt_err_placement_not_closed=0x7f12028e;

    public static final int rokt_err_request_timeout=0x7f12028f;

    public static final int rokt_loading=0x7f120290;

    public static final int rokt_menu_back=0x7f120291;

    public static final int rokt_menu_browser=0x7f120292;

    public static final int rokt_menu_copy=0x7f120293;

    public static final int rokt_menu_forward=0x7f120294;

    public static final int rokt_menu_refresh=0x7f120295;

    public static final int rokt_menu_share=0x7f120296;

    public static final int rokt_open_in_browser=0x7f120297;

    public static final int rokt_share=0x7f120298;

    public static final int rokt_text_loading=0x7f120299;

    private string() {}

  }

  public static final class style {
    public static final int Theme_RoktSdk=0x7f130304;

    public static final int Theme_RoktSdk_LightBox=0x7f130305;

    private style() {}

  }

  public static final class styleable {
    public static final int OfferButtonLayoutView_addHorizontalMargins=0;

    public static final int OfferButtonLayoutView_additionalHorizontalMargin=1;

    private styleable() {}

    public static final int[] OfferButtonLayoutView=new int[] {0x7f040034, 0x7f040035};
  }
}
