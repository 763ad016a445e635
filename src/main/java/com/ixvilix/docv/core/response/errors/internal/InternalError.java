/*
 * Internal-error base reporting 10000; each category subclass overrides getCode with its own base.
 */
package com.ixvilix.docv.core.response.errors.internal;

import com.ixvilix.docv.core.response.errors.external.IxvilixError;

public abstract class InternalError extends IxvilixError {
   public final int baseCode = 10000;

   @Override
   public int getCode() {
      return this.baseCode;
   }
}
