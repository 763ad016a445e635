package io.quarara;

/**
 * Resource ids for the library's resources.
 */
public final class R {
  private R() {}

  public static final class bool {
    public static final int quarara_automatically_accept_media_projection_prompt = 0x7f050002;

    private bool() {}
  }

  public static final class drawable {
    public static final int quarara_service_icon = 0x7f08021b;

    private drawable() {}
  }

  public static final class id {
    public static final int quarara_activity_constraint_layout = 0x7f0a015a;

    public static final int quarara_code = 0x7f0a015b;

    public static final int quarara_code_constraint_layout = 0x7f0a015c;

    public static final int quarara_code_description = 0x7f0a015d;

    public static final int quarara_code_waiting = 0x7f0a015e;

    public static final int quarara_end_session = 0x7f0a015f;

    public static final int quarara_error_constraint_layout = 0x7f0a0160;

    public static final int quarara_error_title = 0x7f0a0161;

    public static final int quarara_fragment_container = 0x7f0a0162;

    public static final int quarara_full_device_description = 0x7f0a0163;

    public static final int quarara_full_device_title = 0x7f0a0164;

    public static final int quarara_manage_constraint_layout = 0x7f0a0165;

    public static final int quarara_manage_session_description = 0x7f0a0166;

    public static final int quarara_open_accessibility_button = 0x7f0a0167;

    private id() {}
  }

  public static final class integer {
    public static final int quarara_job_id = 0x7f0b0006;

    private integer() {}
  }

  public static final class layout {
    public static final int activity_quarara = 0x7f0d0022;

    public static final int activity_quarara_accessibility_setup = 0x7f0d0023;

    public static final int fragment_code_display = 0x7f0d0062;

    public static final int fragment_error = 0x7f0d0063;

    public static final int fragment_manage_session = 0x7f0d0064;

    private layout() {}
  }

  public static final class string {
    public static final int quarara_accessibility_service_description = 0x7f120080;

    public static final int quarara_approve_remote_control_button_no = 0x7f120081;

    public static final int quarara_approve_remote_control_button_yes = 0x7f120082;

    public static final int quarara_approve_remote_control_description = 0x7f120083;

    public static final int quarara_approve_session_button_no = 0x7f120084;

    public static final int quarara_approve_session_button_yes = 0x7f120085;

    public static final int quarara_approve_session_description = 0x7f120086;

    public static final int quarara_button_end_session = 0x7f120087;

    public static final int quarara_quarara_accessibility_setup_title = 0x7f120088;

    public static final int quarara_code_display_description = 0x7f120089;

    public static final int quarara_error_generic = 0x7f12008a;

    public static final int quarara_foreground_service_title = 0x7f12008b;

    public static final int quarara_full_device_description = 0x7f12008c;

    public static final int quarara_full_device_title = 0x7f12008d;

    public static final int quarara_manage_session_description = 0x7f12008e;

    public static final int quarara_notification_channel_name = 0x7f12008f;

    public static final int quarara_open_accessibility_button = 0x7f120090;

    public static final int quarara_remote_control_request_title = 0x7f120091;

    public static final int quarara_screenshare_request_title = 0x7f120092;

    public static final int quarara_service_name = 0x7f120093;

    private string() {}
  }

  public static final class style {
    public static final int Theme_Quarara_Transparent = 0x7f1302c6;

    private style() {}
  }

  public static final class xml {
    public static final int quarara_accessibility_service = 0x7f160001;

    private xml() {}
  }
}
