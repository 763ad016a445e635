/*
 * Web-category errors, based at 30000. CurrentDeviceNotInitialized is a singleton with a static
 * code and message, while WebWorkerException is created per failure and carries its own optional
 * message.
 */
package com.ixvilix.docv.core.response.errors.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class WebError extends InternalError {
   public final int webCode = 30000;

   @Override
   public int getCode() {
      return this.webCode;
   }

   public static final class CurrentDeviceNotInitialized extends WebError {
      @NotNull
      public static final CurrentDeviceNotInitialized INSTANCE = new CurrentDeviceNotInitialized();
      public static final int errorCode;
      @NotNull
      public static final String errorMessage;

      @Override
      public int getCode() {
         return errorCode;
      }

      @Override
      @NotNull
      public String getMessage() {
         return errorMessage;
      }

      // The category code of the parent class, used as the base for this error's code.
      private int getParentCode() {
         return super.getCode();
      }

      static {
         // INSTANCE must exist before this block runs; 30000 + 10 = 30010.
         CurrentDeviceNotInitialized error = INSTANCE;
         errorCode = error.getParentCode() + 10;
         errorMessage = "Current Device is not initialized.";
      }
   }

   public static final class WebWorkerException extends WebError {
      @Nullable
      public final String message;
      public final int errorCode;

      /**
       * Not a singleton: each instance stores the given message, which may be null, in which case
       * toString prints "Error Code: 30020. null".
       */
      public WebWorkerException(@Nullable String message) {
         this.message = message;
         // super.getCode is WebError's 30000, so every instance gets 30020; calling this.getCode
         // here would read the still-unset field, 0.
         this.errorCode = super.getCode() + 20;
      }

      @Override
      public int getCode() {
         return this.errorCode;
      }

      @Override
      @Nullable
      public String getMessage() {
         return this.message;
      }
   }
}
