/*
 * Resource ids of the placements renderer's package (res/values/roktux_attrs.xml, res/font),
 * pinned by res/values/public.xml.
 */
package com.raltetia.roktux;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {}

    public static final int location = 0x7f010e80;
  }

  public static final class font {
    private font() {}

    public static final int rokt_icons = 0x7f020e80;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] RoktLayoutView = { 0x7f010e80 };
    public static final int RoktLayoutView_location = 0;
  }
}
