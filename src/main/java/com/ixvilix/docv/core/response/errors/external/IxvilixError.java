/*
 * Root of the error hierarchy: every error carries an integer code, and subclasses override
 * getCode to report their own.
 */
package com.ixvilix.docv.core.response.errors.external;

import org.jetbrains.annotations.NotNull;

public class IxvilixError extends Throwable implements IIxvilixError {
   public final int code = 1000;

   @Override
   public int getCode() {
      return this.code;
   }

   @Override
   @NotNull
   public String toString() {
      // Reads getCode, not the field, so overrides show up, e.g. UnknownError prints "Error Code:
      // 50010. Unknown Error has occurred."
      return "Error Code: " + this.getCode() + ". " + this.getMessage();
   }

   public static final class Create extends IxvilixError {
      @NotNull
      public static final Create INSTANCE = new Create();
   }

   public static final class Update extends IxvilixError {
      @NotNull
      public static final Update INSTANCE = new Update();
   }
}
