/*
 * Resource ids of the capture SDK's package (res/raw and res/values/capture_dimens.xml), pinned by
 * res/values/public.xml.
 */
package com.ixvilix.valnoTo.sdk;

public final class R {
  private R() {
  }

  public static final class dimen {
    private dimen() {}

    public static final int size_4 = 0x7f070e80;
    public static final int size_5 = 0x7f070e81;
    public static final int size_6 = 0x7f070e82;
    public static final int size_8 = 0x7f070e83;
    public static final int size_10 = 0x7f070e84;
    public static final int size_12 = 0x7f070e85;
    public static final int size_24 = 0x7f070e86;
  }

  public static final class raw {
    private raw() {}

    public static final int anim_id_error_state = 0x7f110e80;
    public static final int anim_passport_captured_state = 0x7f110e81;
    public static final int anim_passport_capturing_state = 0x7f110e82;
    public static final int anim_passport_error_state = 0x7f110e83;
    public static final int config = 0x7f110e84;
    public static final int selfie_captured_state = 0x7f110e85;
    public static final int selfie_capturing_state = 0x7f110e86;
    public static final int selfie_error_state = 0x7f110e87;
  }
}
