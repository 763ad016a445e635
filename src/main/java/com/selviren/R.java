package com.selviren;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int fadein = 0x7f01002c;

    public static final int fadeout = 0x7f01002d;
  }

  public static final class bool {
    private bool() {}

    public static final int com_braze_handle_push_deep_links_automatically = 0x7f050003;

    public static final int performance_test_enabled = 0x7f05000c;
  }

  public static final class color {
    private color() {}

    public static final int background_main_app = 0x7f060030;

    public static final int com_braze_default_notification_accent_color = 0x7f0600bb;

    public static final int default_notification_color = 0x7f060100;

    public static final int ic_background = 0x7f060161;

    public static final int klarna_autofill_background = 0x7f060191;

    public static final int klarna_autofill_border = 0x7f060192;

    public static final int klarna_background_accent_floating = 0x7f060193;

    public static final int klarna_background_accent_inline = 0x7f060194;

    public static final int klarna_background_default = 0x7f060195;

    public static final int klarna_background_error_floating = 0x7f060196;

    public static final int klarna_background_error_inline = 0x7f060197;

    public static final int klarna_background_inverse = 0x7f060198;

    public static final int klarna_background_subtle_floating = 0x7f060199;

    public static final int klarna_background_subtle_inline = 0x7f06019a;

    public static final int klarna_background_success_floating = 0x7f06019b;

    public static final int klarna_background_success_inline = 0x7f06019c;

    public static final int klarna_background_warning_floating = 0x7f06019d;

    public static final int klarna_background_warning_inline = 0x7f06019e;

    public static final int klarna_black = 0x7f06019f;

    public static final int klarna_black60 = 0x7f0601a0;

    public static final int klarna_black_disabled = 0x7f0601a1;

    public static final int klarna_black_hovered = 0x7f0601a2;

    public static final int klarna_black_overlay = 0x7f0601a3;

    public static final int klarna_black_pressed = 0x7f0601a4;

    public static final int klarna_black_shadow = 0x7f0601a5;

    public static final int klarna_border_subtle_inline = 0x7f0601a6;

    public static final int klarna_bottom_tabs_color = 0x7f0601b4;

    public static final int klarna_brand_color102 = 0x7f0601b5;

    public static final int klarna_brand_color102_hovered = 0x7f0601b6;

    public static final int klarna_brand_color102_pressed = 0x7f0601b7;

    public static final int klarna_brand_color106 = 0x7f0601b8;

    public static final int klarna_brand_color106_hovered = 0x7f0601b9;

    public static final int klarna_brand_color106_pressed = 0x7f0601ba;

    public static final int klarna_brand_color202 = 0x7f0601bb;

    public static final int klarna_brand_color202_hovered = 0x7f0601bc;

    public static final int klarna_brand_color202_pressed = 0x7f0601bd;

    public static final int klarna_brand_color203 = 0x7f0601be;

    public static final int klarna_brand_color203_hovered = 0x7f0601bf;

    public static final int klarna_brand_color203_pressed = 0x7f0601c0;

    public static final int klarna_brand_color204 = 0x7f0601c1;

    public static final int klarna_brand_color206 = 0x7f0601c2;

    public static final int klarna_brand_color206_hovered = 0x7f0601c3;

    public static final int klarna_brand_color206_pressed = 0x7f0601c4;

    public static final int klarna_brand_color302 = 0x7f0601c5;

    public static final int klarna_brand_color302_hovered = 0x7f0601c6;

    public static final int klarna_brand_color302_pressed = 0x7f0601c7;

    public static final int klarna_brand_color303 = 0x7f0601c8;

    public static final int klarna_brand_color303_hovered = 0x7f0601c9;

    public static final int klarna_brand_color303_pressed = 0x7f0601ca;

    public static final int klarna_brand_color306 = 0x7f0601cb;

    public static final int klarna_brand_color306_hovered = 0x7f0601cc;

    public static final int klarna_brand_color306_pressed = 0x7f0601cd;

    public static final int klarna_brand_color402 = 0x7f0601ce;

    public static final int klarna_brand_color402_hovered = 0x7f0601cf;

    public static final int klarna_brand_color402_pressed = 0x7f0601d0;

    public static final int klarna_brand_color403 = 0x7f0601d1;

    public static final int klarna_brand_color403_hovered = 0x7f0601d2;

    public static final int klarna_brand_color403_pressed = 0x7f0601d3;

    public static final int klarna_brand_color404 = 0x7f0601d4;

    public static final int klarna_brand_color406 = 0x7f0601d5;

    public static final int klarna_brand_color406_hovered = 0x7f0601d6;

    public static final int klarna_brand_color406_pressed = 0x7f0601d7;

    public static final int klarna_brand_color502 = 0x7f0601d8;

    public static final int klarna_brand_color502_hovered = 0x7f0601d9;

    public static final int klarna_brand_color502_pressed = 0x7f0601da;

    public static final int klarna_brand_color503 = 0x7f0601db;

    public static final int klarna_brand_color503_hovered = 0x7f0601dc;

    public static final int klarna_brand_color503_pressed = 0x7f0601dd;

    public static final int klarna_brand_color504 = 0x7f0601de;

    public static final int klarna_brand_color506 = 0x7f0601df;

    public static final int klarna_brand_color506_hovered = 0x7f0601e0;

    public static final int klarna_brand_color506_pressed = 0x7f0601e1;

    public static final int klarna_brand_color602 = 0x7f0601e2;

    public static final int klarna_brand_color606 = 0x7f0601e3;

    public static final int klarna_brand_color606_hovered = 0x7f0601e4;

    public static final int klarna_brand_color606_pressed = 0x7f0601e5;

    public static final int klarna_brand_color702 = 0x7f0601e6;

    public static final int klarna_brand_color702_hovered = 0x7f0601e7;

    public static final int klarna_brand_color702_pressed = 0x7f0601e8;

    public static final int klarna_brand_color706 = 0x7f0601e9;

    public static final int klarna_brand_color706_hovered = 0x7f0601ea;

    public static final int klarna_brand_color706_pressed = 0x7f0601eb;

    public static final int klarna_brand_lollipop_klarna_black = 0x7f0601ec;

    public static final int klarna_brand_lollipop_klarna_pink = 0x7f0601ed;

    public static final int klarna_brand_lollipop_klarna_white = 0x7f0601ee;

    public static final int klarna_brand_lollipop_lavender = 0x7f0601ef;

    public static final int klarna_brand_lollipop_lavender_light = 0x7f0601f0;

    public static final int klarna_brand_lollipop_mint = 0x7f0601f1;

    public static final int klarna_brand_lollipop_mint_light = 0x7f0601f2;

    public static final int klarna_brand_lollipop_peach = 0x7f0601f3;

    public static final int klarna_brand_lollipop_peach_light = 0x7f0601f4;

    public static final int klarna_brand_lollipop_pool = 0x7f0601f5;

    public static final int klarna_brand_lollipop_pool_light = 0x7f0601f6;

    public static final int klarna_brand_lollipop_sky = 0x7f0601f7;

    public static final int klarna_brand_lollipop_sky_light = 0x7f0601f8;

    public static final int klarna_brand_lollipop_smoooth_blue = 0x7f0601f9;

    public static final int klarna_brand_lollipop_smoooth_blue_blocks = 0x7f0601fa;

    public static final int klarna_brand_lollipop_smoooth_green = 0x7f0601fb;

    public static final int klarna_brand_lollipop_smoooth_green_blocks = 0x7f0601fc;

    public static final int klarna_brand_lollipop_smoooth_yellow = 0x7f0601fd;

    public static final int klarna_brand_lollipop_smoooth_yellow_blocks = 0x7f0601fe;

    public static final int klarna_brand_lollipop_vanilla = 0x7f0601ff;

    public static final int klarna_brand_lollipop_vanilla_light = 0x7f060200;

    public static final int klarna_brand_pancake_klarna_black = 0x7f060201;

    public static final int klarna_brand_pancake_klarna_pink = 0x7f060202;

    public static final int klarna_brand_pancake_klarna_white = 0x7f060203;

    public static final int klarna_brand_pancake_lavender = 0x7f060204;

    public static final int klarna_brand_pancake_lavender_light = 0x7f060205;

    public static final int klarna_brand_pancake_mint = 0x7f060206;

    public static final int klarna_brand_pancake_mint_light = 0x7f060207;

    public static final int klarna_brand_pancake_peach = 0x7f060208;

    public static final int klarna_brand_pancake_peach_light = 0x7f060209;

    public static final int klarna_brand_pancake_pool = 0x7f06020a;

    public static final int klarna_brand_pancake_pool_light = 0x7f06020b;

    public static final int klarna_brand_pancake_sky = 0x7f06020c;

    public static final int klarna_brand_pancake_sky_light = 0x7f06020d;

    public static final int klarna_brand_pancake_smoooth_blue = 0x7f06020e;

    public static final int klarna_brand_pancake_smoooth_blue_blocks = 0x7f06020f;

    public static final int klarna_brand_pancake_smoooth_green = 0x7f060210;

    public static final int klarna_brand_pancake_smoooth_green_blocks = 0x7f060211;

    public static final int klarna_brand_pancake_smoooth_yellow = 0x7f060212;

    public static final int klarna_brand_pancake_smoooth_yellow_blocks = 0x7f060213;

    public static final int klarna_brand_pancake_vanilla = 0x7f060214;

    public static final int klarna_brand_pancake_vanilla_light = 0x7f060215;

    public static final int klarna_dark_gray = 0x7f060219;

    public static final int klarna_dark_gray_color = 0x7f06021a;

    public static final int klarna_dark_gray_hovered = 0x7f06021b;

    public static final int klarna_dark_gray_pressed = 0x7f06021c;

    public static final int klarna_datepicker = 0x7f06021d;

    public static final int klarna_datepicker_hovered = 0x7f06021e;

    public static final int klarna_datepicker_pressed = 0x7f06021f;

    public static final int klarna_disabled = 0x7f060220;

    public static final int klarna_divider = 0x7f060221;

    public static final int klarna_divider_hovered = 0x7f060222;

    public static final int klarna_divider_pressed = 0x7f060223;

    public static final int klarna_divider_strong = 0x7f060224;

    public static final int klarna_divider_strong_hovered = 0x7f060225;

    public static final int klarna_divider_strong_pressed = 0x7f060226;

    public static final int klarna_error = 0x7f060227;

    public static final int klarna_error_background = 0x7f060228;

    public static final int klarna_error_background_dark = 0x7f060229;

    public static final int klarna_error_background_hovered = 0x7f06022a;

    public static final int klarna_error_background_pressed = 0x7f06022b;

    public static final int klarna_error_background_regular = 0x7f06022c;

    public static final int klarna_error_background_without_border = 0x7f06022d;

    public static final int klarna_error_divider_and_icon = 0x7f06022e;

    public static final int klarna_error_hovered = 0x7f06022f;

    public static final int klarna_error_pressed = 0x7f060230;

    public static final int klarna_focus = 0x7f060231;

    public static final int klarna_gray = 0x7f060232;

    public static final int klarna_gray_dark = 0x7f060233;

    public static final int klarna_gray_hovered = 0x7f060234;

    public static final int klarna_gray_pressed = 0x7f060235;

    public static final int klarna_green = 0x7f060236;

    public static final int klarna_grid_line = 0x7f060237;

    public static final int klarna_grid_line_inverted = 0x7f060238;

    public static final int klarna_grid_line_inverted_soft = 0x7f060239;

    public static final int klarna_grid_line_soft = 0x7f06023a;

    public static final int klarna_guidelines_overlay1 = 0x7f06023b;

    public static final int klarna_guidelines_overlay2 = 0x7f06023c;

    public static final int klarna_guidelines_overlay3 = 0x7f06023d;

    public static final int klarna_icon_inverse_pressed = 0x7f06023f;

    public static final int klarna_image_background = 0x7f060240;

    public static final int klarna_keyboard_focus = 0x7f060241;

    public static final int klarna_keyboard_focus_background = 0x7f060242;

    public static final int klarna_keyboard_focus_dark_background = 0x7f060243;

    public static final int klarna_legal_primary_link_underline = 0x7f060244;

    public static final int klarna_legal_primary_link_underline_hovered = 0x7f060245;

    public static final int klarna_legal_primary_link_underline_pressed = 0x7f060246;

    public static final int klarna_legal_secondary_link_underline = 0x7f060247;

    public static final int klarna_legal_secondary_link_underline_hovered = 0x7f060248;

    public static final int klarna_legal_secondary_link_underline_pressed = 0x7f060249;

    public static final int klarna_legal_white_link_underline = 0x7f06024a;

    public static final int klarna_legal_white_link_underline_hovered = 0x7f06024b;

    public static final int klarna_legal_white_link_underline_pressed = 0x7f06024c;

    public static final int klarna_metadata = 0x7f06024f;

    public static final int klarna_metadata_hovered = 0x7f060250;

    public static final int klarna_metadata_pressed = 0x7f060251;

    public static final int klarna_overlay_desktop = 0x7f060253;

    public static final int klarna_pressed_background = 0x7f060254;

    public static final int klarna_pressed_background2 = 0x7f060255;

    public static final int klarna_primary = 0x7f060256;

    public static final int klarna_primary_disabled = 0x7f060257;

    public static final int klarna_primary_hovered = 0x7f060258;

    public static final int klarna_primary_pressed = 0x7f060259;

    public static final int klarna_real_black = 0x7f06025a;

    public static final int klarna_red = 0x7f06025b;

    public static final int klarna_secondary = 0x7f06025c;

    public static final int klarna_secondary_disabled = 0x7f06025d;

    public static final int klarna_secondary_focus = 0x7f06025e;

    public static final int klarna_secondary_hovered = 0x7f06025f;

    public static final int klarna_secondary_link_underline = 0x7f060260;

    public static final int klarna_secondary_link_underline_hovered = 0x7f060261;

    public static final int klarna_secondary_link_underline_pressed = 0x7f060262;

    public static final int klarna_secondary_pressed = 0x7f060263;

    public static final int klarna_shadow_color = 0x7f060264;

    public static final int klarna_success = 0x7f060265;

    public static final int klarna_success_background = 0x7f060266;

    public static final int klarna_success_background_dark = 0x7f060267;

    public static final int klarna_success_background_regular = 0x7f060268;

    public static final int klarna_success_divider_and_icon = 0x7f060269;

    public static final int klarna_success_hovered = 0x7f06026a;

    public static final int klarna_success_pressed = 0x7f06026b;

    public static final int klarna_tertiary = 0x7f060273;

    public static final int klarna_text_accent = 0x7f060274;

    public static final int klarna_text_black = 0x7f060275;

    public static final int klarna_text_black_disabled = 0x7f060276;

    public static final int klarna_text_default = 0x7f060277;

    public static final int klarna_text_error = 0x7f060278;

    public static final int klarna_text_error_hovered = 0x7f060279;

    public static final int klarna_text_error_pressed = 0x7f06027a;

    public static final int klarna_text_gray = 0x7f06027b;

    public static final int klarna_text_neutral = 0x7f06027c;

    public static final int klarna_text_neutral_on_background = 0x7f06027d;

    public static final int klarna_text_primary = 0x7f06027e;

    public static final int klarna_text_primary_disabled = 0x7f06027f;

    public static final int klarna_text_primary_hovered = 0x7f060280;

    public static final int klarna_text_primary_pressed = 0x7f060281;

    public static final int klarna_text_secondary = 0x7f060282;

    public static final int klarna_text_secondary_hovered = 0x7f060283;

    public static final int klarna_text_secondary_pressed = 0x7f060284;

    public static final int klarna_text_success = 0x7f060285;

    public static final int klarna_text_warning = 0x7f060286;

    public static final int klarna_text_white = 0x7f060287;

    public static final int klarna_transparent = 0x7f060291;

    public static final int klarna_warning = 0x7f060292;

    public static final int klarna_warning_background = 0x7f060293;

    public static final int klarna_warning_background_dark = 0x7f060294;

    public static final int klarna_warning_background_hovered = 0x7f060295;

    public static final int klarna_warning_background_pressed = 0x7f060296;

    public static final int klarna_warning_background_regular = 0x7f060297;

    public static final int klarna_warning_background_without_border = 0x7f060298;

    public static final int klarna_warning_divider_and_icon = 0x7f060299;

    public static final int klarna_warning_hovered = 0x7f06029a;

    public static final int klarna_warning_pressed = 0x7f06029b;

    public static final int klarna_white = 0x7f06029c;

    public static final int klarna_white_border_disabled = 0x7f06029d;

    public static final int klarna_white_border_loading = 0x7f06029e;

    public static final int klarna_white_disabled = 0x7f06029f;

    public static final int klarna_white_focus = 0x7f0602a0;

    public static final int klarna_white_hovered = 0x7f0602a1;

    public static final int klarna_white_overlay = 0x7f0602a2;

    public static final int klarna_white_pressed = 0x7f0602a3;

    public static final int klarna_white_shadow = 0x7f0602a4;

    public static final int photo_ident_retake_button_background = 0x7f060461;

    public static final int primary = 0x7f060473;

    public static final int primary_dark = 0x7f060476;

    public static final int proceed_button_background = 0x7f060480;

    public static final int text_default = 0x7f0604d8;

    public static final int image_search_background_dark = 0x7f060d00;

    public static final int image_search_ripple_black = 0x7f060d01;

    public static final int image_search_ripple_white = 0x7f060d02;

    public static final int image_search_text_sub_dark = 0x7f060d03;

    public static final int image_search_text_sub_light = 0x7f060d04;
  }

  public static final class drawable {
    private drawable() {}

    public static final int account_main_svg_cefc47 = 0x7f08019b;

    public static final int account_savings_svg_69145e = 0x7f08019c;

    public static final int account_spendings_svg_da3839 = 0x7f08019d;

    public static final int accrual_percent_growing_svg_93bad9 = 0x7f08019e;

    public static final int agenticon12px_svg_7083b2 = 0x7f0801a9;

    public static final int aggregate_external_banks_icon_at_svg_b6c38a = 0x7f0801aa;

    public static final int aggregate_external_banks_icon_be_svg_0402b9 = 0x7f0801ab;

    public static final int aggregate_external_banks_icon_de_svg_4eca9f = 0x7f0801ac;

    public static final int aggregate_external_banks_icon_es_svg_65445b = 0x7f0801ad;

    public static final int aggregate_external_banks_icon_fi_svg_99d09f = 0x7f0801ae;

    public static final int aggregate_external_banks_icon_fr_svg_15151f = 0x7f0801af;

    public static final int aggregate_external_banks_icon_gb_svg_808aba = 0x7f0801b0;

    public static final int aggregate_external_banks_icon_nl_svg_54595b = 0x7f0801b1;

    public static final int aggregate_external_banks_icon_se_svg_878584 = 0x7f0801b2;

    public static final int amazon_icon_svg_74461a = 0x7f0801b3;

    public static final int angry_svg_52fa29 = 0x7f0801b6;

    public static final int app_home_search_icon_black_svg_bec840 = 0x7f0801b7;

    public static final int app_home_search_icon_white_svg_3d3802 = 0x7f0801b8;

    public static final int app_home_v2_notifications_svg_64356a = 0x7f0801b9;

    public static final int arrow_up_svg_aa4292 = 0x7f0801ba;

    public static final int assets_images_sharetutorial1 = 0x7f0801bb;

    public static final int assets_images_sharewishlisttutorialbanner = 0x7f0801bc;

    public static final int attachment_svg_bcd047 = 0x7f0801bd;

    public static final int background_main_app = 0x7f0801c5;

    public static final int ballandchainman_svg_8efad2 = 0x7f0801cd;

    public static final int ballandchainmanwhite_svg_b98a95 = 0x7f0801ce;

    public static final int bank_and_card_icon_svg_42bcde = 0x7f0801cf;

    public static final int bankid_app_icon_svg_13fcd6 = 0x7f0801d0;

    public static final int bankid_icon_large_svg_a14c78 = 0x7f0801d1;

    public static final int bankid_icon_large_white_svg_2591d6 = 0x7f0801d2;

    public static final int bankid_icon_svg_8d29b4 = 0x7f0801d3;

    public static final int bankid_icon_white_svg_0b4f8e = 0x7f0801d4;

    public static final int banking_affiliates_savings_intro_de_svg_11cae8 = 0x7f0801d5;

    public static final int banking_affiliates_savings_intro_en_svg_9d4222 = 0x7f0801d6;

    public static final int barcode_preview_aztec_svg_f4910d = 0x7f0801d7;

    public static final int barcode_preview_codabar_svg_be2455 = 0x7f0801d8;

    public static final int barcode_preview_code128_svg_65ba06 = 0x7f0801d9;

    public static final int barcode_preview_code39_svg_3d1dd4 = 0x7f0801da;

    public static final int barcode_preview_code93_svg_d1f1db = 0x7f0801db;

    public static final int barcode_preview_datamatrix_svg_869bcf = 0x7f0801dc;

    public static final int barcode_preview_ean13_svg_e20cfb = 0x7f0801dd;

    public static final int barcode_preview_ean8_svg_5e13d0 = 0x7f0801de;

    public static final int barcode_preview_itf_svg_90f55b = 0x7f0801df;

    public static final int barcode_preview_pdf417_svg_8587ca = 0x7f0801e0;

    public static final int barcode_preview_qr_svg_2681e3 = 0x7f0801e1;

    public static final int barcode_preview_rss_databar_expanded_svg_193a11 = 0x7f0801e2;

    public static final int barcode_preview_rss_databar_limited_svg_0298c7 = 0x7f0801e3;

    public static final int barcode_preview_rss_databar_svg_a8e264 = 0x7f0801e4;

    public static final int barcode_preview_upc_a_svg_a5ff9e = 0x7f0801e5;

    public static final int barcode_preview_upc_e_svg_092127 = 0x7f0801e6;

    public static final int braze_push_icon_large = 0x7f0801ef;

    public static final int braze_push_icon_small = 0x7f0801f0;

    public static final int bucket_loading_svg_860f76 = 0x7f0801fe;

    public static final int calculator_icon_svg_607716 = 0x7f080201;

    public static final int california_privacy_choice_dark_svg_2e325d = 0x7f080202;

    public static final int california_privacy_choice_light_svg_2774f8 = 0x7f080203;

    public static final int card_envelope_closing_svg_dd089c = 0x7f080209;

    public static final int cart_action_icon_svg_03aacf = 0x7f08020b;

    public static final int cm_emptystate_svg_b9ca2a = 0x7f080219;

    public static final int co2_emissions_26_svg_9461f9 = 0x7f08021a;

    public static final int colored_illustration_user_svg_55c44d = 0x7f08021c;

    public static final int com_braze_push_large_notification_icon = 0x7f080230;

    public static final int com_braze_push_small_notification_icon = 0x7f080231;

    public static final int commbank_icon_svg_ac2511 = 0x7f080232;

    public static final int community_icon_inverse_svg_da9f47 = 0x7f080246;

    public static final int community_icon_svg_d6eaf0 = 0x7f080247;

    public static final int connected_card_svg_bf340b = 0x7f08024a;

    public static final int crystal_svg_71455d = 0x7f08024b;

    public static final int customer_service_26_svg_081995 = 0x7f08024c;

    public static final int deals_36_svg_563594 = 0x7f08024d;

    public static final int delivered_26_svg_8a55fe = 0x7f080252;

    public static final int dissatisfied_svg_30e5ff = 0x7f080259;

    public static final int donate_icon_inverse_svg_fbbccb = 0x7f08025a;

    public static final int donate_icon_svg_d443d2 = 0x7f08025b;

    public static final int donations_36_svg_1a0e7e = 0x7f08025c;

    public static final int earth_icon_inverse_svg_339a5f = 0x7f08025d;

    public static final int earth_icon_svg_670c33 = 0x7f08025e;

    public static final int fidesmopay_payment_icons_dark_svg_d5db92 = 0x7f0802b2;

    public static final int fidesmopay_payment_icons_svg_a4a72d = 0x7f0802b3;

    public static final int friendly_svg_eb3710 = 0x7f0803b9;

    public static final int frownface_svg_a0573d = 0x7f0803ba;

    public static final int gc_amazon_logo_svg_7dc968 = 0x7f0803bb;

    public static final int gc_amazon_svg_19a8f8 = 0x7f0803bc;

    public static final int gc_generic_icon_svg_4faba8 = 0x7f0803bd;

    public static final int gc_target_logo_svg_39a146 = 0x7f0803be;

    public static final int gc_target_svg_fd995c = 0x7f0803bf;

    public static final int gc_used_gift_card_svg_af5e1f = 0x7f0803c0;

    public static final int gc_walmart_logo_svg_a8cc99 = 0x7f0803c1;

    public static final int gc_walmart_svg_99a086 = 0x7f0803c2;

    public static final int gift_card_create_icon_svg_7f577b = 0x7f0803c3;

    public static final int gift_cards_dark_svg_dad583 = 0x7f0803c4;

    public static final int gift_cards_light_svg_984698 = 0x7f0803c5;

    public static final int giftcard_svg_a7c828 = 0x7f0803c6;

    public static final int gmail_icon_svg_9dbc79 = 0x7f0803c7;

    public static final int google_icon_svg_323878 = 0x7f0803c8;

    public static final int grey_horizontal_se_svg_5451a3 = 0x7f0803d1;

    public static final int hearteyes_svg_a1df4e = 0x7f0803d2;

    public static final int helpful_svg_3c2115 = 0x7f0803d3;

    public static final int history_hamburger_dark_svg_7cf9fb = 0x7f0803d4;

    public static final int history_hamburger_light_svg_680c57 = 0x7f0803d5;

    public static final int home_icon_inverse_svg_4e3bd8 = 0x7f0803d6;

    public static final int home_icon_svg_d1ab2d = 0x7f0803d7;

    public static final int ic_foreground = 0x7f0803ea;

    public static final int ic_splash_logo = 0x7f0803f7;

    public static final int ic_splash_logo_avd = 0x7f0803f8;

    public static final int ic_stat_notification = 0x7f0803f9;

    public static final int ice_cream_card_svg_6e9eee = 0x7f0803fb;

    public static final int ice_cream_envelope_svg_465516 = 0x7f0803fc;

    public static final int icon_added_manually_svg_8463da = 0x7f0803fe;

    public static final int icon_balance_kba_svg_7563ee = 0x7f080402;

    public static final int icon_balance_savings_svg_86c93b = 0x7f080403;

    public static final int icon_barcode_svg_9b8e54 = 0x7f080404;

    public static final int icon_clear_input_dark_mode_svg_b9f961 = 0x7f080408;

    public static final int icon_clear_input_svg_c7468a = 0x7f080409;

    public static final int icon_cs_ai_svg_b978d1 = 0x7f08040c;

    public static final int icon_deals_on_light_svg_a5429f = 0x7f08040d;

    public static final int icon_in_store_active_svg_b1fe04 = 0x7f080414;

    public static final int icon_in_store_idle_svg_bbe55d = 0x7f080415;

    public static final int icon_insight_active_svg_389ec1 = 0x7f080416;

    public static final int icon_insight_idle_svg_a6add5 = 0x7f080417;

    public static final int icon_insights_twinkle_dark_mode_svg_2a297f = 0x7f080418;

    public static final int icon_insights_twinkle_light_mode_svg_95c6dd = 0x7f080419;

    public static final int icon_klarna_card_svg_18ec11 = 0x7f08041a;

    public static final int icon_notification_dark_mode_svg_d69723 = 0x7f080423;

    public static final int icon_notification_svg_7ac144 = 0x7f080424;

    public static final int icon_profile_mobile_svg_bd0336 = 0x7f080429;

    public static final int icon_profile_primary_svg_ae6095 = 0x7f08042a;

    public static final int icon_profile_svg_fd2659 = 0x7f08042b;

    public static final int icon_purchases_active_svg_484cd7 = 0x7f08042e;

    public static final int icon_purchases_idle_svg_63bf0b = 0x7f08042f;

    public static final int icon_qr_code_svg_96264c = 0x7f080430;

    public static final int icon_shop_active_svg_0ce94e = 0x7f080433;

    public static final int icon_shop_dark_mode_svg_57cbd6 = 0x7f080434;

    public static final int icon_shop_idle_svg_ed5ad4 = 0x7f080435;

    public static final int icon_shop_svg_415de2 = 0x7f080436;

    public static final int icon_shop_svg_a35abd = 0x7f080437;

    public static final int icon_wallet_active_svg_3f3c89 = 0x7f080441;

    public static final int icon_wallet_idle_svg_678f11 = 0x7f080442;

    public static final int icon_yellow_phone_svg_cc1c21 = 0x7f080445;

    public static final int icon_you_active_svg_a6170a = 0x7f080446;

    public static final int icon_you_idle_svg_5fd780 = 0x7f080447;

    public static final int iconclosetab_svg_24153b = 0x7f080448;

    public static final int iconpaused_svg_077d7a = 0x7f080449;

    public static final int in_store_36_svg_16298b = 0x7f08044d;

    public static final int inbox_26_svg_3e390e = 0x7f08044e;

    public static final int inlove_svg_0b3f8f = 0x7f08044f;

    public static final int integrated_merchant_dark_no_circle_svg_e4da60 = 0x7f080450;

    public static final int integrated_merchant_light_no_circle_svg_d94887 = 0x7f080451;

    public static final int k_plus_dark_svg_c62f09 = 0x7f080453;

    public static final int k_plus_light_svg_b03cb6 = 0x7f080454;

    public static final int k_tabs_svg_b3ce82 = 0x7f080455;

    public static final int klarna_badge_kco_square_svg_0adcdc = 0x7f080460;

    public static final int klarna_badge_svg_98e36c = 0x7f080461;

    public static final int klarna_card_36_svg_991509 = 0x7f080463;

    public static final int klarna_card_black_svg_65d7a5 = 0x7f080464;

    public static final int klarna_card_frozen_svg_070cf8 = 0x7f080465;

    public static final int klarna_card_icon_pink_svg_a0d23d = 0x7f080466;

    public static final int klarna_card_icon_svg_65715e = 0x7f080467;

    public static final int klarna_card_k_svg_c874ed = 0x7f080468;

    public static final int klarna_card_tilted_svg_1475a2 = 0x7f080469;

    public static final int klarna_cash_coin_svg_20b914 = 0x7f08046a;

    public static final int klarna_cash_stack_stars_svg_fa92be = 0x7f08046b;

    public static final int klarna_cash_stack_svg_525294 = 0x7f08046c;

    public static final int klarna_deal_svg_b3a714 = 0x7f08046d;

    public static final int klarna_plus_logo_active_dark_svg_c3eda7 = 0x7f08046f;

    public static final int klarna_plus_logo_active_svg_1bb4b3 = 0x7f080470;

    public static final int klarna_plus_logo_inactive_dark_svg_e5a71d = 0x7f080471;

    public static final int klarna_plus_logo_inactive_svg_a8c2b1 = 0x7f080472;

    public static final int lightning_svg_5c9b9e = 0x7f080474;

    public static final int lock_icon_26_svg_66e728 = 0x7f080475;

    public static final int logo_white_svg_6540f2 = 0x7f08047e;

    public static final int loyalty_cards_svg_fd2a19 = 0x7f08047f;

    public static final int mademesmile_svg_6f75b5 = 0x7f080480;

    public static final int map_fallback_dark_mode_svg_4c889d = 0x7f080481;

    public static final int map_fallback_light_mode_svg_23cab4 = 0x7f080482;

    public static final int map_marker_svg_b03d31 = 0x7f080483;

    public static final int melancholic_svg_98a8ee = 0x7f08048e;

    public static final int monthly_invoice_svg_f16ced = 0x7f08048f;

    public static final int my_items_26_svg_8cf48b = 0x7f080499;

    public static final int node_modules_klarna_adsuirn_dist_adsuirn_assets_adchoices_icon = 0x7f08049c;

    public static final int node_modules_klarna_directdebit_build_illustrations_ushelpdarkillustration = 0x7f08049d;

    public static final int node_modules_klarna_directdebit_build_illustrations_ushelplightillustration = 0x7f08049e;

    public static final int node_modules_reactnativeiterate_src_components_prompt_images_close = 0x7f08049f;

    public static final int omw_delivered_svg_ec5431 = 0x7f0804ad;

    public static final int omw_on_its_way_svg_c7704b = 0x7f0804ae;

    public static final int omw_orders_svg_0c7e13 = 0x7f0804af;

    public static final int on_its_way_36_svg_5b6e6d = 0x7f0804b0;

    public static final int one_time_card_26_svg_251fd2 = 0x7f0804b1;

    public static final int one_time_card_36_svg_7f2726 = 0x7f0804b2;

    public static final int outlook_icon_svg_100b7f = 0x7f0804b3;

    public static final int owl_svg_97edcd = 0x7f0804b7;

    public static final int packages_features_apphome_homefeed_src_components_backgroundmediaelement_assets_solid_black = 0x7f0804b8;

    public static final int packages_features_applocalization_assets_findandshopstores = 0x7f0804b9;

    public static final int packages_features_applocalization_assets_getthelatestandgreatest = 0x7f0804ba;

    public static final int packages_features_applocalization_assets_manageyourpaymentstrackdeliveries = 0x7f0804bb;

    public static final int packages_features_banking_qrcodebanner_src_assets_kbaqrcode = 0x7f0804bc;

    public static final int packages_features_banking_qrcodebanner_src_assets_poolsqrcode = 0x7f0804bd;

    public static final int packages_features_banking_qrcodebanner_src_assets_savingsqrcode = 0x7f0804be;

    public static final int packages_features_bankingfundingsourcemanagement_quickpay_src_components_quickpay_assets_promo_oneklarna = 0x7f0804bf;

    public static final int packages_features_bankingonboarding_kbaexplorecard_assets_kba_explore = 0x7f0804c0;

    public static final int packages_features_bankingonboarding_poolsexplorecard_assets_pools_explore = 0x7f0804c1;

    public static final int packages_features_bankingonboarding_walkthrough_src_walkthrough_assets_activatebalanceen = 0x7f0804c2;

    public static final int packages_features_bankingonboarding_walkthrough_src_walkthrough_assets_de_usp2 = 0x7f0804c3;

    public static final int packages_features_bankingonboarding_walkthrough_src_walkthrough_assets_de_usp3 = 0x7f0804c4;

    public static final int packages_features_bankingonboarding_walkthrough_src_walkthrough_assets_en_usp1 = 0x7f0804c5;

    public static final int packages_features_bankingonboarding_walkthrough_src_walkthrough_assets_en_usp2 = 0x7f0804c6;

    public static final int packages_features_bankingonboarding_walkthrough_src_walkthrough_assets_en_usp3 = 0x7f0804c7;

    public static final int packages_features_bankingonboarding_walkthrough_src_walkthrough_assets_en_usp3_ksa = 0x7f0804c8;

    public static final int packages_features_bankingsavings_routesapp_assets_savingsbanner = 0x7f0804c9;

    public static final int packages_features_bankingsavings_savingscard_assets_cardbackground = 0x7f0804ca;

    public static final int packages_features_boostmodedrawer_browsercontainer_src_assets_illos = 0x7f0804cb;

    public static final int packages_features_cardcancel_assets_withklarnacard = 0x7f0804cc;

    public static final int packages_features_cardcancel_assets_withoutklarnacard = 0x7f0804cd;

    public static final int packages_features_cardcreate_assets_cards = 0x7f0804ce;

    public static final int packages_features_cardcreate_assets_physicalcredit = 0x7f0804cf;

    public static final int packages_features_cardcreate_assets_physicaldebit = 0x7f0804d0;

    public static final int packages_features_cardcreate_assets_virtualcardv2 = 0x7f0804d1;

    public static final int packages_features_cardcreate_assets_virtualcreditv2 = 0x7f0804d2;

    public static final int packages_features_cardcreate_assets_virtualdebitv2 = 0x7f0804d3;

    public static final int packages_features_cardeligibility_assets_src_icons_applepayicon = 0x7f0804d4;

    public static final int packages_features_cardeligibility_assets_src_icons_contactlessicon = 0x7f0804d5;

    public static final int packages_features_cardeligibility_assets_src_icons_contactlessicondark = 0x7f0804d6;

    public static final int packages_features_cardeligibility_assets_src_icons_googlepayicon = 0x7f0804d7;

    public static final int packages_features_cardeligibility_components_assets_bankingtabpromobanner = 0x7f0804d8;

    public static final int packages_features_cardeligibility_components_assets_k_cards_float_noshadow = 0x7f0804d9;

    public static final int packages_features_cardeligibility_components_src_redirecttonative_cardsignup_qr = 0x7f0804da;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_depaymentoptions_paylater = 0x7f0804db;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_depaymentoptions_paynow = 0x7f0804dc;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_gbpaymonthly_coffeeicon = 0x7f0804dd;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_gbpaymonthly_hotelicon = 0x7f0804de;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_gbpaymonthly_planeicon = 0x7f0804df;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_klarnafinancing_image = 0x7f0804e0;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_paywithklarnacard_base = 0x7f0804e1;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_paywithklarnacard_transactionsde = 0x7f0804e2;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_paywithklarnacard_transactionsgb = 0x7f0804e3;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_paywithklarnacard_transactionsse = 0x7f0804e4;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_sepaymentoptions_monthlyinvoice = 0x7f0804e5;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_sepaymentoptions_paylater = 0x7f0804e6;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_sepaymentoptions_paynow = 0x7f0804e7;

    public static final int packages_features_cardeligibility_components_src_virtualfirstslides_images_travel_image = 0x7f0804e8;

    public static final int packages_features_cardhome_assets_src_photobrowsertile = 0x7f0804e9;

    public static final int packages_features_cardhome_assets_src_photoklarnacard = 0x7f0804ea;

    public static final int packages_features_cardhome_assets_src_photophone = 0x7f0804eb;

    public static final int packages_features_cardhome_routes_src_assets_cardblackback = 0x7f0804ec;

    public static final int packages_features_cardhome_routes_src_assets_virtualaccountlabel = 0x7f0804ed;

    public static final int packages_features_cbvisacampaigns_components_assets_visacashbackcampaign = 0x7f0804ee;

    public static final int packages_features_connectedcard_hooks_src_useconnectedcardsonboarding_assets_cconboarding1 = 0x7f0804ef;

    public static final int packages_features_connectedcard_hooks_src_useconnectedcardsonboarding_assets_cconboarding2 = 0x7f0804f0;

    public static final int packages_features_connectedcard_hooks_src_useconnectedcardsonboarding_assets_cconboarding3 = 0x7f0804f1;

    public static final int packages_features_contactdetails_routes_src_containers_addresssearch_assets_powered_by_google_on_non_white = 0x7f0804f2;

    public static final int packages_features_contactdetails_routes_src_containers_addresssearch_assets_powered_by_google_on_white = 0x7f0804f3;

    public static final int packages_features_deals_components_src_promocodesboostcard_assets_couponblue = 0x7f0804f4;

    public static final int packages_features_disputes_disputescreens_src_screenitem_screenitemimage_getexpressrefund = 0x7f0804f5;

    public static final int packages_features_disputes_disputescreens_src_screenitem_screenitemimage_ironboarding_step1 = 0x7f0804f6;

    public static final int packages_features_disputes_disputescreens_src_screenitem_screenitemimage_ironboarding_step2 = 0x7f0804f7;

    public static final int packages_features_disputes_disputescreens_src_screenitem_screenitemimage_ironboarding_step3 = 0x7f0804f8;

    public static final int packages_features_disputes_flowanswerevidencerequest_src_expressrefund_getexpressrefund = 0x7f0804f9;

    public static final int packages_features_emailconnection_components_src_reviewpermissionserror_assets_gmailscopeselector = 0x7f0804fa;

    public static final int packages_features_emailconnection_routes_src_magicimportfunnel_assets_imagepage1en = 0x7f0804fb;

    public static final int packages_features_emailconnection_routes_src_magicimportfunnel_assets_imagepage1sv = 0x7f0804fc;

    public static final int packages_features_emailconnection_routes_src_magicimportfunnel_assets_imagepage2en = 0x7f0804fd;

    public static final int packages_features_emailconnection_routes_src_magicimportfunnel_assets_imagepage2sv = 0x7f0804fe;

    public static final int packages_features_emailconnection_routes_src_magicimportfunnel_assets_imagepage3en = 0x7f0804ff;

    public static final int packages_features_emailconnection_routes_src_magicimportfunnel_assets_imagepage3sv = 0x7f080500;

    public static final int packages_features_emailconnection_routes_src_magicimportfunnel_assets_imagepage4en = 0x7f080501;

    public static final int packages_features_emailconnection_routes_src_magicimportfunnel_assets_imagepage4sv = 0x7f080502;

    public static final int packages_features_featuregenerator_fixtures_images_productimage1 = 0x7f080503;

    public static final int packages_features_featuregenerator_fixtures_images_productimage2 = 0x7f080504;

    public static final int packages_features_featuregenerator_fixtures_images_productimage3 = 0x7f080505;

    public static final int packages_features_featuregenerator_fixtures_images_productimage4 = 0x7f080506;

    public static final int packages_features_featuregenerator_fixtures_images_productimage5 = 0x7f080507;

    public static final int packages_features_featuregenerator_fixtures_images_productimage6 = 0x7f080508;

    public static final int packages_features_featuregenerator_fixtures_images_productimage7 = 0x7f080509;

    public static final int packages_features_featuregenerator_fixtures_images_productimage8 = 0x7f08050a;

    public static final int packages_features_featuregenerator_fixtures_images_productimage9 = 0x7f08050b;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon1 = 0x7f08050c;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon2 = 0x7f08050d;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon3 = 0x7f08050e;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon4 = 0x7f08050f;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon5 = 0x7f080510;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon6 = 0x7f080511;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon7 = 0x7f080512;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon8 = 0x7f080513;

    public static final int packages_features_featuregenerator_fixtures_images_storeicon9 = 0x7f080514;

    public static final int packages_features_formfilling_assets_src_couponblue = 0x7f080515;

    public static final int packages_features_formfilling_assets_src_klarnacardblack = 0x7f080516;

    public static final int packages_features_formfilling_assets_src_klarnacarddarkmode = 0x7f080517;

    public static final int packages_features_formfilling_assets_src_klarnacardpink = 0x7f080518;

    public static final int packages_features_formfilling_assets_src_klarnakblack = 0x7f080519;

    public static final int packages_features_formfilling_assets_src_klarnakpink = 0x7f08051a;

    public static final int packages_features_formfilling_assets_src_oneappproject_giftcardfallback = 0x7f08051b;

    public static final int packages_features_formfilling_assets_src_oneappproject_kcardgeneric = 0x7f08051c;

    public static final int packages_features_formfilling_assets_src_oneappproject_klarnacardblackka = 0x7f08051d;

    public static final int packages_features_formfilling_assets_src_oneappproject_klarnacardpinkka = 0x7f08051e;

    public static final int packages_features_formfilling_assets_src_oneappproject_klarnalogo = 0x7f08051f;

    public static final int packages_features_instore_components_src_howtopayinstructions_assets_digitalcardpicblackcardart = 0x7f080520;

    public static final int packages_features_instore_components_src_howtopayinstructions_assets_digitalcardpicpinkcardart = 0x7f080521;

    public static final int packages_features_instore_components_src_howtopayinstructions_assets_physicalklarnacardpic = 0x7f080522;

    public static final int packages_features_instore_components_src_howtopayinstructions_assets_scanqrpic = 0x7f080523;

    public static final int packages_features_instore_components_src_howtopayinstructions_assets_showqrpic = 0x7f080524;

    public static final int packages_features_instore_components_src_howtopayinstructions_assets_smspic = 0x7f080525;

    public static final int packages_features_instore_components_src_howtopayinstructions_assets_virtualklarnacardpic = 0x7f080526;

    public static final int packages_features_instore_components_src_tutorial_images_digitalcarddark = 0x7f080527;

    public static final int packages_features_instore_components_src_tutorial_images_digitalcardlight = 0x7f080528;

    public static final int packages_features_instore_components_src_tutorial_images_payinstoredark = 0x7f080529;

    public static final int packages_features_instore_components_src_tutorial_images_payinstorelight = 0x7f08052a;

    public static final int packages_features_instore_components_src_tutorial_images_scanqrdark = 0x7f08052b;

    public static final int packages_features_instore_components_src_tutorial_images_scanqrlight = 0x7f08052c;

    public static final int packages_features_instore_routes_src_howitworkspage_instoremerchantsbanner_assets_instoremerchantsbanner = 0x7f08052d;

    public static final int packages_features_instore_sharedcomponents_src_instorecardart_assets_glossycardinwallet = 0x7f08052e;

    public static final int packages_features_instore_sharedcomponents_src_instorecardart_assets_pinkcardinwallet = 0x7f08052f;

    public static final int packages_features_instore_sharedcomponents_src_instorecardart_assets_pinkcardinwalletnoklarnalogo = 0x7f080530;

    public static final int packages_features_instoretutorial_assets_instoretutorial_onboardingimage = 0x7f080531;

    public static final int packages_features_instoretutorial_assets_instoretutorial_onboardingimagepinkcardart = 0x7f080532;

    public static final int packages_features_memberships_ui_images_ctaimage = 0x7f080533;

    public static final int packages_features_mobileincentives_screens_app_components_confetti_assets_confetti1 = 0x7f080534;

    public static final int packages_features_mobileincentives_screens_app_components_confetti_assets_confetti2 = 0x7f080535;

    public static final int packages_features_mobileincentives_screens_app_components_confetti_assets_confetti3 = 0x7f080536;

    public static final int packages_features_mobileincentives_screens_app_components_confetti_assets_confetti4 = 0x7f080537;

    public static final int packages_features_mobileincentives_screens_app_components_confetti_assets_confetti5 = 0x7f080538;

    public static final int packages_features_mobileincentives_screens_app_components_confetti_assets_confetti6 = 0x7f080539;

    public static final int packages_features_mobileincentives_screens_app_components_confetti_assets_confetti7 = 0x7f08053a;

    public static final int packages_features_mobileincentives_screens_assets_confetti = 0x7f08053b;

    public static final int packages_features_mobileincentives_screens_assets_couponblue = 0x7f08053c;

    public static final int packages_features_mobileincentives_screens_assets_couponscheckmark = 0x7f08053d;

    public static final int packages_features_mobileincentives_screens_assets_deal = 0x7f08053e;

    public static final int packages_features_mobileincentives_screens_assets_nosavings = 0x7f08053f;

    public static final int packages_features_mobileincentives_screens_assets_wifipink = 0x7f080540;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_firstimage = 0x7f080541;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_secondimageda = 0x7f080542;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_secondimageen = 0x7f080543;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_secondimagees = 0x7f080544;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_secondimagesv = 0x7f080545;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_thirdimageda = 0x7f080546;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_thirdimageen = 0x7f080547;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_thirdimagees = 0x7f080548;

    public static final int packages_features_onboarding_assets_src_searchactivationflow_thirdimagesv = 0x7f080549;

    public static final int packages_features_onetimecard_components_src_walletonlineonetimecardart_assets_walletonlineotc = 0x7f08054a;

    public static final int packages_features_onetimecardv2_assets_otcpinkcard = 0x7f08054b;

    public static final int packages_features_onetimecardv2_assets_otcpinkcardblank = 0x7f08054c;

    public static final int packages_features_onetimecardv2_assets_otcpinkcardsmall = 0x7f08054d;

    public static final int packages_features_paymentsquizzes_hooks_src_usequizpromotionalcard_quizpromotionalcard_assets_quiz_promotional_card = 0x7f08054e;

    public static final int packages_features_paymentsquizzes_hooks_src_usequizpromotionalcard_quizpromotionalcard_assets_quiz_promotional_card_dark = 0x7f08054f;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromoat = 0x7f080550;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromobe = 0x7f080551;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromode = 0x7f080552;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromoes = 0x7f080553;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromofi = 0x7f080554;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromofr = 0x7f080555;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromogb = 0x7f080556;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromonl = 0x7f080557;

    public static final int packages_features_pfconnect_promos_assets_pfcarouselpromose = 0x7f080558;

    public static final int packages_features_pfconnect_routes_src_screens_onboarding_assets_banner = 0x7f080559;

    public static final int packages_features_pfconnect_routes_src_screens_onboarding_assets_banneroneapp = 0x7f08055a;

    public static final int packages_features_piggy_amazoncouponsmobile_ui_assets_couponblue = 0x7f08055b;

    public static final int packages_features_productreviews_routes_src_ratereviewpage_components_assets_phoneinpocket = 0x7f08055c;

    public static final int packages_features_rewards_hooks_src_klarnadealsonboarding_assets_kdonboarding1 = 0x7f08055d;

    public static final int packages_features_rewards_hooks_src_klarnadealsonboarding_assets_kdonboarding2 = 0x7f08055e;

    public static final int packages_features_rewards_hooks_src_klarnadealsonboarding_assets_kdonboarding3 = 0x7f08055f;

    public static final int packages_features_rewards_hooks_src_klarnadealsonboarding_assets_kdonboarding4 = 0x7f080560;

    public static final int packages_features_shoppingplanning_routes_collection_assets_emptystatecollection = 0x7f080561;

    public static final int packages_features_shoppingprofilesettings_assets_spmulticoloredgradienticon = 0x7f080562;

    public static final int packages_features_shoppingprofilesettings_routes_screens_fashioncolorslist_assets_multi_coloured = 0x7f080563;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_cooking = 0x7f080564;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_dancing = 0x7f080565;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_fashion = 0x7f080566;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_film = 0x7f080567;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_fitness = 0x7f080568;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_food = 0x7f080569;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_gaming = 0x7f08056a;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_gardening = 0x7f08056b;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_hiking = 0x7f08056c;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_music = 0x7f08056d;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_outdoor = 0x7f08056e;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_painting = 0x7f08056f;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_photography = 0x7f080570;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_reading = 0x7f080571;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_sport = 0x7f080572;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_tech = 0x7f080573;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_travelling = 0x7f080574;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_volunteering = 0x7f080575;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_writing = 0x7f080576;

    public static final int packages_features_shoppingprofilesettings_routes_screens_interestslist_assets_yoga = 0x7f080577;

    public static final int packages_features_shoppingprofilesettings_routes_screens_styleandsizepreview_assets_spoon = 0x7f080578;

    public static final int packages_features_shoppingprofilesettings_routes_screens_styleslist_assets_spoon = 0x7f080579;

    public static final int packages_features_shoppingsearchv2_componentspublic_src_animatingsearchbar_rightelementproducts_products_product1 = 0x7f08057a;

    public static final int packages_features_shoppingsearchv2_componentspublic_src_animatingsearchbar_rightelementproducts_products_product2 = 0x7f08057b;

    public static final int packages_features_shoppingsearchv2_componentspublic_src_animatingsearchbar_rightelementproducts_products_product3 = 0x7f08057c;

    public static final int packages_features_trackingconsent_routes_src_components_apptrackingtransparency_assets_image = 0x7f08057d;

    public static final int packages_features_transactionsdetail_uilibrary_src_atoms_headeroverlay_herooverlaydark = 0x7f08057e;

    public static final int packages_features_transactionsdetail_uilibrary_src_atoms_headeroverlay_herooverlaylight = 0x7f08057f;

    public static final int packages_features_transactionsdetail_uilibrary_src_atoms_headeroverlay_oneappherooverlaydark = 0x7f080580;

    public static final int packages_features_transactionsdetail_uilibrary_src_atoms_headeroverlay_oneappherooverlaylight = 0x7f080581;

    public static final int packages_features_transactionslist_transactioncomponentv2_src_avatar_assets_onetimecardicon = 0x7f080582;

    public static final int packages_features_wallet_icons_src_assets_applepaypaymenticons = 0x7f080583;

    public static final int packages_features_wallet_icons_src_assets_applepaypaymenticonsdark = 0x7f080584;

    public static final int packages_features_wallet_icons_src_assets_garminpaypaymenticons = 0x7f080585;

    public static final int packages_features_wallet_icons_src_assets_garminpaypaymenticonsdark = 0x7f080586;

    public static final int packages_features_wallet_icons_src_assets_googlepaypaymenticons = 0x7f080587;

    public static final int packages_features_wallet_icons_src_assets_googlepaypaymenticonsdark = 0x7f080588;

    public static final int packages_features_wallet_icons_src_assets_samsungpaypaymenticons = 0x7f080589;

    public static final int packages_features_wallet_icons_src_assets_samsungpaypaymenticonsdark = 0x7f08058a;

    public static final int packages_fixtures_logos_alandsbanken_3x = 0x7f08058b;

    public static final int packages_fixtures_logos_amazon = 0x7f08058c;

    public static final int packages_fixtures_logos_amex_3x = 0x7f08058d;

    public static final int packages_fixtures_logos_apple_3x = 0x7f08058e;

    public static final int packages_fixtures_logos_arcade_circle_0 = 0x7f08058f;

    public static final int packages_fixtures_logos_avanza_3x = 0x7f080590;

    public static final int packages_fixtures_logos_balloons_circle_0 = 0x7f080591;

    public static final int packages_fixtures_logos_bankplaceholder_3x = 0x7f080592;

    public static final int packages_fixtures_logos_bestbuy = 0x7f080593;

    public static final int packages_fixtures_logos_bicycle_circle_0 = 0x7f080594;

    public static final int packages_fixtures_logos_bloomingdales = 0x7f080595;

    public static final int packages_fixtures_logos_bluetranslucent1x = 0x7f080596;

    public static final int packages_fixtures_logos_cardplaceholder_2x = 0x7f080597;

    public static final int packages_fixtures_logos_cars_circle_0 = 0x7f080598;

    public static final int packages_fixtures_logos_chevrolet_big_plus_card_3x = 0x7f080599;

    public static final int packages_fixtures_logos_circle_k_3x = 0x7f08059a;

    public static final int packages_fixtures_logos_collector_bank_3x = 0x7f08059b;

    public static final int packages_fixtures_logos_commerzbank_3x = 0x7f08059c;

    public static final int packages_fixtures_logos_coop_3x = 0x7f08059d;

    public static final int packages_fixtures_logos_csn_3x = 0x7f08059e;

    public static final int packages_fixtures_logos_danske_bank_3x = 0x7f08059f;

    public static final int packages_fixtures_logos_default_blue_circle_0 = 0x7f0805a0;

    public static final int packages_fixtures_logos_default_circle_0 = 0x7f0805a1;

    public static final int packages_fixtures_logos_deutsche_bank_3x = 0x7f0805a2;

    public static final int packages_fixtures_logos_djurgardskortet_3x = 0x7f0805a3;

    public static final int packages_fixtures_logos_door_circle_0 = 0x7f0805a4;

    public static final int packages_fixtures_logos_eurocard_3x = 0x7f0805a5;

    public static final int packages_fixtures_logos_finnair_plus_3x = 0x7f0805a6;

    public static final int packages_fixtures_logos_foodora = 0x7f0805a7;

    public static final int packages_fixtures_logos_globe_circle_0 = 0x7f0805a8;

    public static final int packages_fixtures_logos_handelsbanken_3x = 0x7f0805a9;

    public static final int packages_fixtures_logos_headphone_circle_0 = 0x7f0805aa;

    public static final int packages_fixtures_logos_hm = 0x7f0805ab;

    public static final int packages_fixtures_logos_hylte_1x = 0x7f0805ac;

    public static final int packages_fixtures_logos_ica_banken_3x = 0x7f0805ad;

    public static final int packages_fixtures_logos_icon1x = 0x7f0805ae;

    public static final int packages_fixtures_logos_icon2x = 0x7f0805af;

    public static final int packages_fixtures_logos_icon3x = 0x7f0805b0;

    public static final int packages_fixtures_logos_icon_round_klarna_card_3x = 0x7f0805b1;

    public static final int packages_fixtures_logos_iconroundklarnacard500 = 0x7f0805b2;

    public static final int packages_fixtures_logos_ikano_bank_3x = 0x7f0805b3;

    public static final int packages_fixtures_logos_ikea_3x = 0x7f0805b4;

    public static final int packages_fixtures_logos_ingo_3x = 0x7f0805b5;

    public static final int packages_fixtures_logos_instock = 0x7f0805b6;

    public static final int packages_fixtures_logos_jackets_circle_0 = 0x7f0805b7;

    public static final int packages_fixtures_logos_kameradoktorn_3x = 0x7f0805b8;

    public static final int packages_fixtures_logos_klarna3x = 0x7f0805b9;

    public static final int packages_fixtures_logos_lady_umbrella_circle_0 = 0x7f0805ba;

    public static final int packages_fixtures_logos_lansforsakringar_3x = 0x7f0805bb;

    public static final int packages_fixtures_logos_macys = 0x7f0805bc;

    public static final int packages_fixtures_logos_n26_3x = 0x7f0805bd;

    public static final int packages_fixtures_logos_nike = 0x7f0805be;

    public static final int packages_fixtures_logos_nk_nyckeln_3x = 0x7f0805bf;

    public static final int packages_fixtures_logos_nordea_3x = 0x7f0805c0;

    public static final int packages_fixtures_logos_nordic_choice_3x = 0x7f0805c1;

    public static final int packages_fixtures_logos_nordnet_3x = 0x7f0805c2;

    public static final int packages_fixtures_logos_norrona_1x = 0x7f0805c3;

    public static final int packages_fixtures_logos_norwegian_3x = 0x7f0805c4;

    public static final int packages_fixtures_logos_opel_mastercard_3x = 0x7f0805c5;

    public static final int packages_fixtures_logos_paint_tshirt_circle_0 = 0x7f0805c6;

    public static final int packages_fixtures_logos_peloton = 0x7f0805c7;

    public static final int packages_fixtures_logos_pencils_circle_0 = 0x7f0805c8;

    public static final int packages_fixtures_logos_pinktranslucent1x = 0x7f0805c9;

    public static final int packages_fixtures_logos_postnord_3x = 0x7f0805ca;

    public static final int packages_fixtures_logos_preem_3x = 0x7f0805cb;

    public static final int packages_fixtures_logos_rainbowhorizontal3x = 0x7f0805cc;

    public static final int packages_fixtures_logos_rainbowverticalearthy30 = 0x7f0805cd;

    public static final int packages_fixtures_logos_rainbowverticalviolet30 = 0x7f0805ce;

    public static final int packages_fixtures_logos_refinance_1x = 0x7f0805cf;

    public static final int packages_fixtures_logos_saab_mastercard_3x = 0x7f0805d0;

    public static final int packages_fixtures_logos_sas_eurobonus_3x = 0x7f0805d1;

    public static final int packages_fixtures_logos_sbab_3x = 0x7f0805d2;

    public static final int packages_fixtures_logos_se_test_demofinancialinstitution_mobilebanking_password_3x = 0x7f0805d3;

    public static final int packages_fixtures_logos_se_test_demofinancialinstitution_openbanking_password_3x = 0x7f0805d4;

    public static final int packages_fixtures_logos_se_test_open_banking_embedded_3x = 0x7f0805d5;

    public static final int packages_fixtures_logos_se_test_password_3x = 0x7f0805d6;

    public static final int packages_fixtures_logos_seatkortet_3x = 0x7f0805d7;

    public static final int packages_fixtures_logos_seb2x = 0x7f0805d8;

    public static final int packages_fixtures_logos_seb_3x = 0x7f0805d9;

    public static final int packages_fixtures_logos_seb_wallet_3x = 0x7f0805da;

    public static final int packages_fixtures_logos_shell_mastercard_3x = 0x7f0805db;

    public static final int packages_fixtures_logos_sj_prio_mastercard_3x = 0x7f0805dc;

    public static final int packages_fixtures_logos_skandiabanken3x = 0x7f0805dd;

    public static final int packages_fixtures_logos_skandiabanken_3x = 0x7f0805de;

    public static final int packages_fixtures_logos_skodakortet_3x = 0x7f0805df;

    public static final int packages_fixtures_logos_sneakersnstuff = 0x7f0805e0;

    public static final int packages_fixtures_logos_sns320 = 0x7f0805e1;

    public static final int packages_fixtures_logos_sparbanken_syd_3x = 0x7f0805e2;

    public static final int packages_fixtures_logos_sparekasse_3x = 0x7f0805e3;

    public static final int packages_fixtures_logos_spendingplaceholder_3x = 0x7f0805e4;

    public static final int packages_fixtures_logos_starbucks_3x = 0x7f0805e5;

    public static final int packages_fixtures_logos_supreme_card_3x = 0x7f0805e6;

    public static final int packages_fixtures_logos_swan_circle_0 = 0x7f0805e7;

    public static final int packages_fixtures_logos_swedbank_3x = 0x7f0805e8;

    public static final int packages_fixtures_logos_swoosh256 = 0x7f0805e9;

    public static final int packages_fixtures_logos_swoosh512 = 0x7f0805ea;

    public static final int packages_fixtures_logos_testbank = 0x7f0805eb;

    public static final int packages_fixtures_logos_visa_2x = 0x7f0805ec;

    public static final int packages_fixtures_logos_volkswagenkortet_3x = 0x7f0805ed;

    public static final int packages_fixtures_logos_volvofinans_3x = 0x7f0805ee;

    public static final int packages_fixtures_logos_webhallen_3x = 0x7f0805ef;

    public static final int packages_fixtures_logos_wish1x = 0x7f0805f0;

    public static final int packages_fixtures_logos_wish2x = 0x7f0805f1;

    public static final int packages_fixtures_logos_wizzair = 0x7f0805f2;

    public static final int packages_ui_consumercard_avatar_assets_blackcard = 0x7f0805f3;

    public static final int packages_ui_consumercard_avatar_assets_pinkcard = 0x7f0805f4;

    public static final int packages_ui_consumercard_avatar_assets_virtualonly = 0x7f0805f5;

    public static final int packages_ui_consumercard_card_assets_v0_grey = 0x7f0805f6;

    public static final int packages_ui_consumercard_card_assets_v0_pink = 0x7f0805f7;

    public static final int packages_ui_consumercard_card_assets_v0_pinkgrey = 0x7f0805f8;

    public static final int packages_ui_consumercard_card_assets_v1_greyhorizontalse = 0x7f0805f9;

    public static final int packages_ui_consumercard_card_assets_v1_greyverticalse = 0x7f0805fa;

    public static final int packages_ui_consumercard_card_assets_v1_pinkhorizontalse = 0x7f0805fb;

    public static final int packages_ui_consumercard_card_assets_v1_pinkverticalse = 0x7f0805fc;

    public static final int packages_ui_consumercard_card_assets_v1_purplehorizontalde = 0x7f0805fd;

    public static final int packages_ui_consumercard_card_assets_v1_purplehorizontalse = 0x7f0805fe;

    public static final int packages_ui_consumercard_card_assets_v1_purpleverticalde = 0x7f0805ff;

    public static final int packages_ui_consumercard_card_assets_v1_purpleverticalse = 0x7f080600;

    public static final int packages_ui_consumercard_card_assets_v1_turquoisehorizontalde = 0x7f080601;

    public static final int packages_ui_consumercard_card_assets_v1_turquoisehorizontalse = 0x7f080602;

    public static final int packages_ui_consumercard_card_assets_v1_turquoiseverticalde = 0x7f080603;

    public static final int packages_ui_consumercard_card_assets_v1_turquoiseverticalse = 0x7f080604;

    public static final int packages_ui_consumercard_card_assets_v2_glossyblack = 0x7f080605;

    public static final int packages_ui_consumercard_card_assets_v2_glossyblackhorizontal = 0x7f080606;

    public static final int packages_ui_consumercard_card_assets_v2_glossyblackhorizontaloneapp = 0x7f080607;

    public static final int packages_ui_consumercard_card_assets_v2_glossypink = 0x7f080608;

    public static final int packages_ui_consumercard_card_assets_v2_glossypinkhorizontal = 0x7f080609;

    public static final int packages_ui_consumercard_card_assets_v2_glossypinkhorizontaloneapp = 0x7f08060a;

    public static final int packages_ui_consumercard_card_assets_v2_virtualglossyblackhorizontal = 0x7f08060b;

    public static final int packages_ui_consumercard_card_assets_v2_virtualglossypinkhorizontal = 0x7f08060c;

    public static final int packages_ui_consumercard_card_assets_v3_holodark = 0x7f08060d;

    public static final int packages_ui_consumercard_card_assets_v3_holodarkhorizontal = 0x7f08060e;

    public static final int packages_ui_consumercard_card_assets_v3_holodarkhorizontaloneapp = 0x7f08060f;

    public static final int packages_ui_consumercard_card_assets_v3_hololight = 0x7f080610;

    public static final int packages_ui_consumercard_card_assets_v3_hololighthorizontal = 0x7f080611;

    public static final int packages_ui_consumercard_card_assets_v3_hololighthorizontaloneapp = 0x7f080612;

    public static final int packages_ui_consumercard_card_assets_v3_virtualfirstdebithorizontal = 0x7f080613;

    public static final int packages_ui_consumercard_card_assets_v3_virtualfirstdebithorizontaloneapp = 0x7f080614;

    public static final int packages_ui_consumercard_card_assets_v3_virtualfirsthorizontal = 0x7f080615;

    public static final int packages_ui_consumercard_card_assets_v3_virtualfirsthorizontaloneapp = 0x7f080616;

    public static final int packages_ui_tabbargradient_src_gradientlarge = 0x7f080617;

    public static final int packages_ui_tabbargradient_src_gradientlargedark = 0x7f080618;

    public static final int packages_ui_tabbargradient_src_gradientsmall = 0x7f080619;

    public static final int packages_ui_tabbargradient_src_gradientsmalldark = 0x7f08061a;

    public static final int part_payment_account_26_svg_ffa5fc = 0x7f08061b;

    public static final int payment_methods_26_svg_8fce15 = 0x7f08061d;

    public static final int payment_progress_empty_circle_svg_51d0d7 = 0x7f08061e;

    public static final int payment_progress_payi3_1_svg_daec0d = 0x7f08061f;

    public static final int payment_progress_payi3_2_svg_7c785d = 0x7f080620;

    public static final int payment_progress_payi3_3_svg_b245da = 0x7f080621;

    public static final int payment_progress_payi4_1_svg_8fb1db = 0x7f080622;

    public static final int payment_progress_payi4_2_svg_2431bb = 0x7f080623;

    public static final int payment_progress_payi4_3_svg_657a31 = 0x7f080624;

    public static final int payment_progress_payi4_4_svg_6a0745 = 0x7f080625;

    public static final int payments_36_svg_c41da7 = 0x7f080626;

    public static final int pficonbills_svg_056968 = 0x7f080628;

    public static final int pficoncashdark_svg_496c6a = 0x7f080629;

    public static final int pficoncashlight_svg_596c31 = 0x7f08062a;

    public static final int pficonclothing_svg_84612b = 0x7f08062b;

    public static final int pficoneatingout_svg_877079 = 0x7f08062c;

    public static final int pficonelectronics_svg_ce2728 = 0x7f08062d;

    public static final int pficonfamily_svg_709c8b = 0x7f08062e;

    public static final int pficonfoodanddrinks_svg_5a0ec2 = 0x7f08062f;

    public static final int pficongifts_svg_a69cad = 0x7f080630;

    public static final int pficongroceries_svg_739e75 = 0x7f080631;

    public static final int pficonhidedark_svg_996d81 = 0x7f080632;

    public static final int pficonhidelight_svg_533106 = 0x7f080633;

    public static final int pficonhome_svg_3b11a4 = 0x7f080634;

    public static final int pficonincomedark_svg_f8efb1 = 0x7f080635;

    public static final int pficonincomelight_svg_d44d51 = 0x7f080636;

    public static final int pficoninvestmentdark_svg_83730e = 0x7f080637;

    public static final int pficoninvestmentlight_svg_300a8b = 0x7f080638;

    public static final int pficonleisure_svg_b7bc04 = 0x7f080639;

    public static final int pficonothers_svg_5e223f = 0x7f08063a;

    public static final int pficonrefundsdark_svg_a6f411 = 0x7f08063b;

    public static final int pficonrefundslight_svg_000228 = 0x7f08063c;

    public static final int pficonsalarydark_svg_9ea243 = 0x7f08063d;

    public static final int pficonsalarylight_svg_fd1403 = 0x7f08063e;

    public static final int pficonsavingdark_svg_3846a2 = 0x7f08063f;

    public static final int pficonsavinglight_svg_f206cd = 0x7f080640;

    public static final int pficonselfcare_svg_beb213 = 0x7f080641;

    public static final int pficontransferdark_svg_54d3d4 = 0x7f080642;

    public static final int pficontransferlight_svg_c3c0ad = 0x7f080643;

    public static final int pficontransport_svg_75e2c5 = 0x7f080644;

    public static final int pficontravel_svg_f4de97 = 0x7f080645;

    public static final int pink_horizontal_se_svg_67ab95 = 0x7f080646;

    public static final int pink_one_time_card_svg_4bffa7 = 0x7f080647;

    public static final int poweredby_svg_9fb45d = 0x7f08064a;

    public static final int price_comparison_svg_731d19 = 0x7f08064d;

    public static final int price_watcher_tutorial_svg_a14f28 = 0x7f08064e;

    public static final int profileicon12px_svg_8964fe = 0x7f08064f;

    public static final int purchase_power_green_26_svg_76b16c = 0x7f080651;

    public static final int purchase_power_grey_26_svg_2310c6 = 0x7f080652;

    public static final int purchases_36_svg_c11c63 = 0x7f080653;

    public static final int purple_horizontal_de_svg_0a58a4 = 0x7f080654;

    public static final int purple_horizontal_se_svg_a635e1 = 0x7f080655;

    public static final int referrals_26_svg_940f6f = 0x7f08065b;

    public static final int returns_36_svg_8fb9f8 = 0x7f08065c;

    public static final int ritual_goalgetter_inactive_svg_4e194d = 0x7f08065e;

    public static final int ritual_goalgetter_svg_99e3b3 = 0x7f08065f;

    public static final int ritual_icon_goalgetter_inactive_svg_134d72 = 0x7f080660;

    public static final int ritual_icon_goalgetter_svg_4ab0c1 = 0x7f080661;

    public static final int ritual_icon_roundup_inactive_svg_c335ec = 0x7f080662;

    public static final int ritual_icon_roundup_svg_4f8f82 = 0x7f080663;

    public static final int ritual_icon_steadysaver_inactive_svg_093023 = 0x7f080664;

    public static final int ritual_icon_steadysaver_svg_4fae62 = 0x7f080665;

    public static final int ritual_roundup_inactive_svg_c0c752 = 0x7f080666;

    public static final int ritual_roundup_svg_1e17ec = 0x7f080667;

    public static final int ritual_steady_saver_inactive_svg_94f9b0 = 0x7f080668;

    public static final int ritual_steady_saver_svg_44265b = 0x7f080669;

    public static final int rn_edit_text_material = 0x7f08066a;

    public static final int satisfied_svg_0f275f = 0x7f080694;

    public static final int saved_svg_2941fb = 0x7f080695;

    public static final int savingsicon_svg_59be8a = 0x7f080696;

    public static final int savingsicondark_svg_33572c = 0x7f080697;

    public static final int search_big_svg_4328c2 = 0x7f080698;

    public static final int search_empty_state_svg_59242e = 0x7f080699;

    public static final int search_small_black_svg_952c47 = 0x7f08069b;

    public static final int search_small_grey_svg_b3002f = 0x7f08069c;

    public static final int search_small_svg_47c393 = 0x7f08069d;

    public static final int settings_26_svg_dd6ba8 = 0x7f08069f;

    public static final int shophomenotifications_svg_ffab2b = 0x7f0806a0;

    public static final int sparkle_star_pink_svg_926e42 = 0x7f0806ab;

    public static final int sparkle_star_purple_svg_b88e38 = 0x7f0806ac;

    public static final int sparklesdark_svg_23129f = 0x7f0806ad;

    public static final int sparkleslight_svg_050081 = 0x7f0806ae;

    public static final int storeicon12px_svg_e69286 = 0x7f0806b1;

    public static final int storeicon12pxblack_svg_146021 = 0x7f0806b2;

    public static final int storeicon12pxwhite_svg_59e472 = 0x7f0806b3;

    public static final int stores_svg_10ddbf = 0x7f0806b4;

    public static final int subscriptions_svg_ccd678 = 0x7f0806b5;

    public static final int tab_myklarna_active_svg_6999e6 = 0x7f0806b7;

    public static final int tab_myklarna_svg_8be906 = 0x7f0806b8;

    public static final int tab_wishlist_active_svg_934e98 = 0x7f0806b9;

    public static final int tab_wishlist_svg_397c0c = 0x7f0806ba;

    public static final int thumbsdowncsat_svg_500db2 = 0x7f0806bc;

    public static final int thumbsupcsat_svg_f74280 = 0x7f0806bd;

    public static final int travel_category_svg_a334b6 = 0x7f0806c2;

    public static final int turquoise_horizontal_de_svg_efbb19 = 0x7f0806c3;

    public static final int turquoise_horizontal_se_svg_668914 = 0x7f0806c4;

    public static final int vibe_coin_svg_b6bdb9 = 0x7f0806c6;

    public static final int vibe_reward_svg_5e3b7f = 0x7f0806c7;

    public static final int visa_logo_black_svg_7975e6 = 0x7f0806d3;

    public static final int visa_logo_svg_1a6ee7 = 0x7f0806d4;

    public static final int wallet_phone_shining_icon_svg_25246e = 0x7f0806d5;

    public static final int xcoverlogo_svg_cb34b7 = 0x7f0806d7;

    public static final int xcoverlogoreversed_svg_da10b6 = 0x7f0806d8;

    public static final int xcoverlogosmall_svg_c7eb26 = 0x7f0806d9;

    public static final int yahoo_icon_svg_695d0b = 0x7f0806da;

    public static final int ic_camera_outline = 0x7f080d00;
  }

  public static final class id {
    private id() {}

    public static final int tag_url = 0x7f0a0510;

    public static final int animationViewLogoReveal = 0x7f0a05da;

    public static final int logoCircle = 0x7f0a0d00;

    public static final int mainLayout = 0x7f0a0d01;

    public static final int imageView = 0x7f0a0d02;

    public static final int mainTextView = 0x7f0a0d03;

    public static final int subTextView = 0x7f0a0d04;

    public static final int ctaButton = 0x7f0a0d05;

    public static final int buttonIcon = 0x7f0a0d06;

    public static final int buttonText = 0x7f0a0d07;
  }

  public static final class integer {
    private integer() {}

    public static final int react_native_dev_server_port = 0x7f0b001b;

    public static final int react_native_inspector_proxy_port = 0x7f0b001c;
  }

  public static final class layout {
    private layout() {}

    public static final int launch_screen = 0x7f0d0103;

    public static final int activity_web_view_fullscreen = 0x7f0d0104;

    public static final int bottom_sheet_dialog = 0x7f0d0d00;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0f0000;
  }

  public static final class raw {
    private raw() {}

    public static final int assets_images_accountmain = 0x7f110014;

    public static final int assets_images_accountsavings = 0x7f110015;

    public static final int assets_images_accountspendings = 0x7f110016;

    public static final int assets_images_accrualpercentgrowing = 0x7f110017;

    public static final int assets_images_aggregateexternalbanksiconat = 0x7f110018;

    public static final int assets_images_aggregateexternalbanksiconbe = 0x7f110019;

    public static final int assets_images_aggregateexternalbanksiconde = 0x7f11001a;

    public static final int assets_images_aggregateexternalbanksicones = 0x7f11001b;

    public static final int assets_images_aggregateexternalbanksiconfi = 0x7f11001c;

    public static final int assets_images_aggregateexternalbanksiconfr = 0x7f11001d;

    public static final int assets_images_aggregateexternalbanksicongb = 0x7f11001e;

    public static final int assets_images_aggregateexternalbanksiconnl = 0x7f11001f;

    public static final int assets_images_aggregateexternalbanksiconse = 0x7f110020;

    public static final int assets_images_amazonicon = 0x7f110021;

    public static final int assets_images_apphome_calculatoricon = 0x7f110022;

    public static final int assets_images_apphome_co2emissions26 = 0x7f110023;

    public static final int assets_images_apphome_customerservice26 = 0x7f110024;

    public static final int assets_images_apphome_deals36 = 0x7f110025;

    public static final int assets_images_apphome_delivered26 = 0x7f110026;

    public static final int assets_images_apphome_donations36 = 0x7f110027;

    public static final int assets_images_apphome_giftcard = 0x7f110028;

    public static final int assets_images_apphome_giftcardsdark = 0x7f110029;

    public static final int assets_images_apphome_giftcardslight = 0x7f11002a;

    public static final int assets_images_apphome_inbox26 = 0x7f11002b;

    public static final int assets_images_apphome_instore36 = 0x7f11002c;

    public static final int assets_images_apphome_klarnacard36 = 0x7f11002d;

    public static final int assets_images_apphome_lockicon26 = 0x7f11002e;

    public static final int assets_images_apphome_loyaltycards = 0x7f11002f;

    public static final int assets_images_apphome_monthlyinvoice = 0x7f110030;

    public static final int assets_images_apphome_myitems26 = 0x7f110031;

    public static final int assets_images_apphome_onetimecard26 = 0x7f110032;

    public static final int assets_images_apphome_onetimecard36 = 0x7f110033;

    public static final int assets_images_apphome_onitsway36 = 0x7f110034;

    public static final int assets_images_apphome_partpaymentaccount26 = 0x7f110035;

    public static final int assets_images_apphome_paymentmethods26 = 0x7f110036;

    public static final int assets_images_apphome_payments36 = 0x7f110037;

    public static final int assets_images_apphome_purchasepowergreen26 = 0x7f110038;

    public static final int assets_images_apphome_purchasepowergrey26 = 0x7f110039;

    public static final int assets_images_apphome_purchases36 = 0x7f11003a;

    public static final int assets_images_apphome_referrals26 = 0x7f11003b;

    public static final int assets_images_apphome_returns36 = 0x7f11003c;

    public static final int assets_images_apphome_saved = 0x7f11003d;

    public static final int assets_images_apphome_settings26 = 0x7f11003e;

    public static final int assets_images_apphome_stores = 0x7f11003f;

    public static final int assets_images_apphome_subscriptions = 0x7f110040;

    public static final int assets_images_apphome_travelcategory = 0x7f110041;

    public static final int assets_images_apphomesearchiconblack = 0x7f110042;

    public static final int assets_images_apphomesearchiconwhite = 0x7f110043;

    public static final int assets_images_apphomev2notifications = 0x7f110044;

    public static final int assets_images_arrowup = 0x7f110045;

    public static final int assets_images_assistant_historyhamburgerdark = 0x7f110046;

    public static final int assets_images_assistant_historyhamburgerlight = 0x7f110047;

    public static final int assets_images_attachment = 0x7f110048;

    public static final int assets_images_bankandcardicon = 0x7f110049;

    public static final int assets_images_bankidappicon = 0x7f11004a;

    public static final int assets_images_bankidicon = 0x7f11004b;

    public static final int assets_images_bankidiconlarge = 0x7f11004c;

    public static final int assets_images_bankidiconlargewhite = 0x7f11004d;

    public static final int assets_images_bankidiconwhite = 0x7f11004e;

    public static final int assets_images_bankingaffiliatessavingsintrode = 0x7f11004f;

    public static final int assets_images_bankingaffiliatessavingsintroen = 0x7f110050;

    public static final int assets_images_barcodepreviewaztec = 0x7f110051;

    public static final int assets_images_barcodepreviewcodabar = 0x7f110052;

    public static final int assets_images_barcodepreviewcode128 = 0x7f110053;

    public static final int assets_images_barcodepreviewcode39 = 0x7f110054;

    public static final int assets_images_barcodepreviewcode93 = 0x7f110055;

    public static final int assets_images_barcodepreviewdatamatrix = 0x7f110056;

    public static final int assets_images_barcodepreviewean13 = 0x7f110057;

    public static final int assets_images_barcodepreviewean8 = 0x7f110058;

    public static final int assets_images_barcodepreviewitf = 0x7f110059;

    public static final int assets_images_barcodepreviewpdf417 = 0x7f11005a;

    public static final int assets_images_barcodepreviewqr = 0x7f11005b;

    public static final int assets_images_barcodepreviewrssdatabar = 0x7f11005c;

    public static final int assets_images_barcodepreviewrssdatabarexpanded = 0x7f11005d;

    public static final int assets_images_barcodepreviewrssdatabarlimited = 0x7f11005e;

    public static final int assets_images_barcodepreviewupca = 0x7f11005f;

    public static final int assets_images_barcodepreviewupce = 0x7f110060;

    public static final int assets_images_bottomnavigation_iconinsightactive = 0x7f110061;

    public static final int assets_images_bottomnavigation_iconinsightidle = 0x7f110062;

    public static final int assets_images_bottomnavigation_iconinstoreactive = 0x7f110063;

    public static final int assets_images_bottomnavigation_iconinstoreidle = 0x7f110064;

    public static final int assets_images_bottomnavigation_iconpurchasesactive = 0x7f110065;

    public static final int assets_images_bottomnavigation_iconpurchasesidle = 0x7f110066;

    public static final int assets_images_bottomnavigation_iconshopactive = 0x7f110067;

    public static final int assets_images_bottomnavigation_iconshopidle = 0x7f110068;

    public static final int assets_images_bottomnavigation_iconwalletactive = 0x7f110069;

    public static final int assets_images_bottomnavigation_iconwalletidle = 0x7f11006a;

    public static final int assets_images_bottomnavigation_iconyouactive = 0x7f11006b;

    public static final int assets_images_bottomnavigation_iconyouidle = 0x7f11006c;

    public static final int assets_images_browserwallet_integratedmerchantdarknocircle = 0x7f11006d;

    public static final int assets_images_browserwallet_integratedmerchantlightnocircle = 0x7f11006e;

    public static final int assets_images_bucketloading = 0x7f11006f;

    public static final int assets_images_californiaprivacychoicedark = 0x7f110070;

    public static final int assets_images_californiaprivacychoicelight = 0x7f110071;

    public static final int assets_images_cardenvelopeclosing = 0x7f110072;

    public static final int assets_images_cartactionicon = 0x7f110073;

    public static final int assets_images_cmemptystate = 0x7f110074;

    public static final int assets_images_coloredillustrationuser = 0x7f110075;

    public static final int assets_images_commbankicon = 0x7f110076;

    public static final int assets_images_connectedcard = 0x7f110077;

    public static final int assets_images_donations_communityicon = 0x7f110078;

    public static final int assets_images_donations_communityiconinverse = 0x7f110079;

    public static final int assets_images_donations_donateicon = 0x7f11007a;

    public static final int assets_images_donations_donateiconinverse = 0x7f11007b;

    public static final int assets_images_donations_earthicon = 0x7f11007c;

    public static final int assets_images_donations_earthiconinverse = 0x7f11007d;

    public static final int assets_images_donations_homeicon = 0x7f11007e;

    public static final int assets_images_donations_homeiconinverse = 0x7f11007f;

    public static final int assets_images_giftcardcreateicon = 0x7f110080;

    public static final int assets_images_giftcardmall_gcgenericicon = 0x7f110081;

    public static final int assets_images_giftcards_gcamazon = 0x7f110082;

    public static final int assets_images_giftcards_gcamazonlogo = 0x7f110083;

    public static final int assets_images_giftcards_gctarget = 0x7f110084;

    public static final int assets_images_giftcards_gctargetlogo = 0x7f110085;

    public static final int assets_images_giftcards_gcusedgiftcard = 0x7f110086;

    public static final int assets_images_giftcards_gcwalmart = 0x7f110087;

    public static final int assets_images_giftcards_gcwalmartlogo = 0x7f110088;

    public static final int assets_images_gmailicon = 0x7f110089;

    public static final int assets_images_googleicon = 0x7f11008a;

    public static final int assets_images_greyhorizontalse = 0x7f11008b;

    public static final int assets_images_icecreamcard = 0x7f11008c;

    public static final int assets_images_icecreamenvelope = 0x7f11008d;

    public static final int assets_images_iconaddedmanually = 0x7f11008e;

    public static final int assets_images_iconbalancekba = 0x7f11008f;

    public static final int assets_images_iconbalancesavings = 0x7f110090;

    public static final int assets_images_iconbarcode = 0x7f110091;

    public static final int assets_images_iconclearinput = 0x7f110092;

    public static final int assets_images_iconclearinputdarkmode = 0x7f110093;

    public static final int assets_images_iconcsai = 0x7f110094;

    public static final int assets_images_icondealsonlight = 0x7f110095;

    public static final int assets_images_iconinsightstwinkledarkmode = 0x7f110096;

    public static final int assets_images_iconinsightstwinklelightmode = 0x7f110097;

    public static final int assets_images_iconklarnacard = 0x7f110098;

    public static final int assets_images_iconnotification = 0x7f110099;

    public static final int assets_images_iconnotificationdarkmode = 0x7f11009a;

    public static final int assets_images_iconprofile = 0x7f11009b;

    public static final int assets_images_iconprofilemobile = 0x7f11009c;

    public static final int assets_images_iconprofileprimary = 0x7f11009d;

    public static final int assets_images_iconqrcode = 0x7f11009e;

    public static final int assets_images_iconshop = 0x7f11009f;

    public static final int assets_images_iconshopdarkmode = 0x7f1100a0;

    public static final int assets_images_iconyellowphone = 0x7f1100a1;

    public static final int assets_images_instore_mapmarker = 0x7f1100a2;

    public static final int assets_images_klarnabadge = 0x7f1100a3;

    public static final int assets_images_klarnabadgekcosquare = 0x7f1100a4;

    public static final int assets_images_klarnacardblack = 0x7f1100a5;

    public static final int assets_images_klarnacardfrozen = 0x7f1100a6;

    public static final int assets_images_klarnacardicon = 0x7f1100a7;

    public static final int assets_images_klarnacardiconpink = 0x7f1100a8;

    public static final int assets_images_klarnacardk = 0x7f1100a9;

    public static final int assets_images_klarnacardtilted = 0x7f1100aa;

    public static final int assets_images_klarnadeal = 0x7f1100ab;

    public static final int assets_images_klarnapluslogoactive = 0x7f1100ac;

    public static final int assets_images_klarnapluslogoactivedark = 0x7f1100ad;

    public static final int assets_images_klarnapluslogoinactive = 0x7f1100ae;

    public static final int assets_images_klarnapluslogoinactivedark = 0x7f1100af;

    public static final int assets_images_kplusdark = 0x7f1100b0;

    public static final int assets_images_kpluslight = 0x7f1100b1;

    public static final int assets_images_ktabs = 0x7f1100b2;

    public static final int assets_images_mapfallbackdarkmode = 0x7f1100b3;

    public static final int assets_images_mapfallbacklightmode = 0x7f1100b4;

    public static final int assets_images_onetimecard_pinkonetimecard = 0x7f1100b5;

    public static final int assets_images_ordersmanagementwidget_omwdelivered = 0x7f1100b6;

    public static final int assets_images_ordersmanagementwidget_omwonitsway = 0x7f1100b7;

    public static final int assets_images_ordersmanagementwidget_omworders = 0x7f1100b8;

    public static final int assets_images_outlookicon = 0x7f1100b9;

    public static final int assets_images_paymentprogressemptycircle = 0x7f1100ba;

    public static final int assets_images_paymentprogresspayi31 = 0x7f1100bb;

    public static final int assets_images_paymentprogresspayi32 = 0x7f1100bc;

    public static final int assets_images_paymentprogresspayi33 = 0x7f1100bd;

    public static final int assets_images_paymentprogresspayi41 = 0x7f1100be;

    public static final int assets_images_paymentprogresspayi42 = 0x7f1100bf;

    public static final int assets_images_paymentprogresspayi43 = 0x7f1100c0;

    public static final int assets_images_paymentprogresspayi44 = 0x7f1100c1;

    public static final int assets_images_pinkhorizontalse = 0x7f1100c2;

    public static final int assets_images_pricecomparison = 0x7f1100c3;

    public static final int assets_images_pricewatchertutorial = 0x7f1100c4;

    public static final int assets_images_purplehorizontalde = 0x7f1100c5;

    public static final int assets_images_purplehorizontalse = 0x7f1100c6;

    public static final int assets_images_ritualgoalgetter = 0x7f1100c7;

    public static final int assets_images_ritualgoalgetterinactive = 0x7f1100c8;

    public static final int assets_images_ritualicongoalgetter = 0x7f1100c9;

    public static final int assets_images_ritualicongoalgetterinactive = 0x7f1100ca;

    public static final int assets_images_ritualiconroundup = 0x7f1100cb;

    public static final int assets_images_ritualiconroundupinactive = 0x7f1100cc;

    public static final int assets_images_ritualiconsteadysaver = 0x7f1100cd;

    public static final int assets_images_ritualiconsteadysaverinactive = 0x7f1100ce;

    public static final int assets_images_ritualroundup = 0x7f1100cf;

    public static final int assets_images_ritualroundupinactive = 0x7f1100d0;

    public static final int assets_images_ritualsteadysaver = 0x7f1100d1;

    public static final int assets_images_ritualsteadysaverinactive = 0x7f1100d2;

    public static final int assets_images_searchbig = 0x7f1100d3;

    public static final int assets_images_searchemptystate = 0x7f1100d4;

    public static final int assets_images_searchsmall = 0x7f1100d5;

    public static final int assets_images_searchsmallblack = 0x7f1100d6;

    public static final int assets_images_searchsmallgrey = 0x7f1100d7;

    public static final int assets_images_shophomenotifications = 0x7f1100d8;

    public static final int assets_images_sparklestarpink = 0x7f1100d9;

    public static final int assets_images_sparklestarpurple = 0x7f1100da;

    public static final int assets_images_supportcustomerserviceassistant_agenticon12px = 0x7f1100db;

    public static final int assets_images_supportcustomerserviceassistant_profileicon12px = 0x7f1100dc;

    public static final int assets_images_supportcustomerserviceassistant_storeicon12px = 0x7f1100dd;

    public static final int assets_images_supportcustomerserviceassistant_storeicon12pxblack = 0x7f1100de;

    public static final int assets_images_supportcustomerserviceassistant_storeicon12pxwhite = 0x7f1100df;

    public static final int assets_images_tabmyklarna = 0x7f1100e0;

    public static final int assets_images_tabmyklarnaactive = 0x7f1100e1;

    public static final int assets_images_tabwishlist = 0x7f1100e2;

    public static final int assets_images_tabwishlistactive = 0x7f1100e3;

    public static final int assets_images_turquoisehorizontalde = 0x7f1100e4;

    public static final int assets_images_turquoisehorizontalse = 0x7f1100e5;

    public static final int assets_images_vibe_klarnacashcoin = 0x7f1100e6;

    public static final int assets_images_vibe_klarnacashstack = 0x7f1100e7;

    public static final int assets_images_vibe_klarnacashstackstars = 0x7f1100e8;

    public static final int assets_images_vibe_vibecoin = 0x7f1100e9;

    public static final int assets_images_vibe_vibereward = 0x7f1100ea;

    public static final int assets_images_visalogo = 0x7f1100eb;

    public static final int assets_images_visalogoblack = 0x7f1100ec;

    public static final int assets_images_walletphoneshiningicon = 0x7f1100ed;

    public static final int assets_images_yahooicon = 0x7f1100ee;

    public static final int keep = 0x7f1100f1;

    public static final int packages_features_browsertabsoverview_components_assets_iconclosetab = 0x7f1100f2;

    public static final int packages_features_onboardingstory_assets_full = 0x7f1100f3;

    public static final int packages_features_pfcategories_icons_assets_pficonbills = 0x7f1100f4;

    public static final int packages_features_pfcategories_icons_assets_pficoncashdark = 0x7f1100f5;

    public static final int packages_features_pfcategories_icons_assets_pficoncashlight = 0x7f1100f6;

    public static final int packages_features_pfcategories_icons_assets_pficonclothing = 0x7f1100f7;

    public static final int packages_features_pfcategories_icons_assets_pficoneatingout = 0x7f1100f8;

    public static final int packages_features_pfcategories_icons_assets_pficonelectronics = 0x7f1100f9;

    public static final int packages_features_pfcategories_icons_assets_pficonfamily = 0x7f1100fa;

    public static final int packages_features_pfcategories_icons_assets_pficonfoodanddrinks = 0x7f1100fb;

    public static final int packages_features_pfcategories_icons_assets_pficongifts = 0x7f1100fc;

    public static final int packages_features_pfcategories_icons_assets_pficongroceries = 0x7f1100fd;

    public static final int packages_features_pfcategories_icons_assets_pficonhidedark = 0x7f1100fe;

    public static final int packages_features_pfcategories_icons_assets_pficonhidelight = 0x7f1100ff;

    public static final int packages_features_pfcategories_icons_assets_pficonhome = 0x7f110100;

    public static final int packages_features_pfcategories_icons_assets_pficonincomedark = 0x7f110101;

    public static final int packages_features_pfcategories_icons_assets_pficonincomelight = 0x7f110102;

    public static final int packages_features_pfcategories_icons_assets_pficoninvestmentdark = 0x7f110103;

    public static final int packages_features_pfcategories_icons_assets_pficoninvestmentlight = 0x7f110104;

    public static final int packages_features_pfcategories_icons_assets_pficonleisure = 0x7f110105;

    public static final int packages_features_pfcategories_icons_assets_pficonothers = 0x7f110106;

    public static final int packages_features_pfcategories_icons_assets_pficonrefundsdark = 0x7f110107;

    public static final int packages_features_pfcategories_icons_assets_pficonrefundslight = 0x7f110108;

    public static final int packages_features_pfcategories_icons_assets_pficonsalarydark = 0x7f110109;

    public static final int packages_features_pfcategories_icons_assets_pficonsalarylight = 0x7f11010a;

    public static final int packages_features_pfcategories_icons_assets_pficonsavingdark = 0x7f11010b;

    public static final int packages_features_pfcategories_icons_assets_pficonsavinglight = 0x7f11010c;

    public static final int packages_features_pfcategories_icons_assets_pficonselfcare = 0x7f11010d;

    public static final int packages_features_pfcategories_icons_assets_pficontransferdark = 0x7f11010e;

    public static final int packages_features_pfcategories_icons_assets_pficontransferlight = 0x7f11010f;

    public static final int packages_features_pfcategories_icons_assets_pficontransport = 0x7f110110;

    public static final int packages_features_pfcategories_icons_assets_pficontravel = 0x7f110111;

    public static final int packages_features_pfmonthlycycle_tooltip_src_assets_sparklesdark = 0x7f110112;

    public static final int packages_features_pfmonthlycycle_tooltip_src_assets_sparkleslight = 0x7f110113;

    public static final int packages_features_productprotection_assets_src_poweredby = 0x7f110114;

    public static final int packages_features_productprotection_assets_src_xcoverlogo = 0x7f110115;

    public static final int packages_features_productprotection_assets_src_xcoverlogoreversed = 0x7f110116;

    public static final int packages_features_productprotection_assets_src_xcoverlogosmall = 0x7f110117;

    public static final int packages_features_settlement_vintageui_assets_ballandchainman = 0x7f110118;

    public static final int packages_features_settlement_vintageui_assets_ballandchainmanwhite = 0x7f110119;

    public static final int packages_features_settlementconverttofinancing_routes_assets_ballandchainman = 0x7f11011a;

    public static final int packages_features_settlementconverttofinancing_routes_assets_ballandchainmanwhite = 0x7f11011b;

    public static final int packages_features_shoppingbrowser_components_sessiontoast_assets_iconshop = 0x7f11011c;

    public static final int packages_features_shoppingcardmanagement_carddisplay_components_logowhite = 0x7f11011d;

    public static final int packages_features_support_assets_crystal = 0x7f11011e;

    public static final int packages_features_support_assets_friendly = 0x7f11011f;

    public static final int packages_features_support_assets_frownface = 0x7f110120;

    public static final int packages_features_support_assets_hearteyes = 0x7f110121;

    public static final int packages_features_support_assets_helpful = 0x7f110122;

    public static final int packages_features_support_assets_lightning = 0x7f110123;

    public static final int packages_features_support_assets_mademesmile = 0x7f110124;

    public static final int packages_features_support_assets_owl = 0x7f110125;

    public static final int packages_features_support_shared_src_components_circularselect_assets_angry = 0x7f110126;

    public static final int packages_features_support_shared_src_components_circularselect_assets_dissatisfied = 0x7f110127;

    public static final int packages_features_support_shared_src_components_circularselect_assets_inlove = 0x7f110128;

    public static final int packages_features_support_shared_src_components_circularselect_assets_melancholic = 0x7f110129;

    public static final int packages_features_support_shared_src_components_circularselect_assets_satisfied = 0x7f11012a;

    public static final int packages_features_support_shared_src_components_circularselect_assets_thumbsdowncsat = 0x7f11012b;

    public static final int packages_features_support_shared_src_components_circularselect_assets_thumbsupcsat = 0x7f11012c;

    public static final int packages_features_topay_screens_src_assets_iconpaused = 0x7f11012d;

    public static final int packages_features_wallet_icons_src_assets_fidesmopaypaymenticons = 0x7f11012e;

    public static final int packages_features_wallet_icons_src_assets_fidesmopaypaymenticonsdark = 0x7f11012f;
  }

  public static final class string {
    private string() {}

    public static final int URL_SCHEME_SUFFIX = 0x7f120000;

    public static final int app_name = 0x7f120033;

    public static final int asset_statements = 0x7f120039;

    public static final int build_config_package = 0x7f12004d;

    public static final int cognex_license_key = 0x7f120f00;

    public static final int com_appboy_api_key = 0x7f120095;

    public static final int com_appboy_custom_endpoint = 0x7f120096;

    public static final int com_braze_api_key = 0x7f12009a;

    public static final int com_braze_custom_endpoint = 0x7f12009b;

    public static final int firebase_database_url = 0x7f12017b;

    public static final int gcm_defaultSenderId = 0x7f12018a;

    public static final int google_api_key = 0x7f120192;

    public static final int google_app_id = 0x7f120193;

    public static final int google_crash_reporting_api_key = 0x7f120194;

    public static final int google_maps_api_key = 0x7f120195;

    public static final int google_storage_bucket = 0x7f120196;

    public static final int project_id = 0x7f120246;

    public static final int sentry_dsn = 0x7f1202bc;

    public static final int sentry_env = 0x7f1202bd;

    public static final int sentry_release = 0x7f1202be;

    public static final int samsung_pay_service_id = 0x7f120b00;

    public static final int image_search_share_main_text = 0x7f120d00;

    public static final int image_search_share_sub_text = 0x7f120d01;

    public static final int image_search_share_button_text = 0x7f120d02;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 0x7f13000a;

    public static final int PauseDialogAnimation = 0x7f1301e6;

    public static final int SplashScreen_Fullscreen = 0x7f13023f;

    public static final int SplashTheme = 0x7f130240;

    public static final int TransparentBottomSheetDialogTheme = 0x7f130d00;
  }

  public static final class xml {
    private xml() {}

    public static final int filepaths = 0x7f160003;

    public static final int network_security_config = 0x7f160007;

    public static final int loyalty_identifiers_widget_info = 0x7f160d00;
  }
}
