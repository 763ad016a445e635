/*
 * A Duration subtype built from one long, which goes unchanged to Duration's constructor.
 */
package com.ixvilix.docv.core.internal.timer;

public final class Hours extends Duration {
   public Hours(long value) {
      super(value, null);
   }
}
