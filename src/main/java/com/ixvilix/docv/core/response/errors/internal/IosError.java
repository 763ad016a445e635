/*
 * IosError category errors, based at 20000. Each nested class is a singleton whose code is that
 * base plus its own offset in steps of ten and whose message is a fixed string. Both live in
 * statics set once when the class loads, so getCode and getMessage never depend on constructor
 * state. Offsets must stay distinct within the category, since two equal offsets would give two
 * errors the same code.
 */
package com.ixvilix.docv.core.response.errors.internal;

import org.jetbrains.annotations.NotNull;

public abstract class IosError extends InternalError {
   /**
    * The nested classes reach this value through super.getCode, since their own getCode overrides
    * return errorCode instead.
    */
   public final int iosCode = 20000;

   @Override
   public int getCode() {
      return this.iosCode;
   }

   public static final class CoreMLSwiftBridge extends IosError {
      @NotNull
      public static final CoreMLSwiftBridge INSTANCE = new CoreMLSwiftBridge();
      public static final int errorCode;
      @NotNull
      public static final String errorMessage;

      /**
       * Overrides the inherited base, so callers and toString see 20010 rather than 20000.
       */
      @Override
      public int getCode() {
         return errorCode;
      }

      /**
       * Needed because the constructor passes no message to Throwable; toString picks up this
       * string through getMessage.
       */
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
         // INSTANCE is declared above this block, so it is non-null here; swapping the two would
         // make class loading fail with a NullPointerException. Code: 20000 + 10 = 20010.
         CoreMLSwiftBridge error = INSTANCE;
         errorCode = error.getParentCode() + 10;
         errorMessage = "Swift bridge in CoreML recognizer is null.";
      }
   }

   public static final class UIImagePNGDataIsNull extends IosError {
      @NotNull
      public static final UIImagePNGDataIsNull INSTANCE = new UIImagePNGDataIsNull();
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
         // 20000 + 20 = 20020; as in every sibling, the offset is added after the parent base is
         // read from the already-built INSTANCE.
         UIImagePNGDataIsNull error = INSTANCE;
         errorCode = error.getParentCode() + 20;
         errorMessage = "NSData for PNG representation of UIImage is null.";
      }
   }

   public static final class GraphicsContextUIImageIsNull extends IosError {
      @NotNull
      public static final GraphicsContextUIImageIsNull INSTANCE = new GraphicsContextUIImageIsNull();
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
         // 20000 + 30 = 20030, computed once; later reads of errorCode return the stored value
         // without calling getParentCode again.
         GraphicsContextUIImageIsNull error = INSTANCE;
         errorCode = error.getParentCode() + 30;
         errorMessage = "Image is null from current graphics context.";
      }
   }

   public static final class SDKBundleIsNull extends IosError {
      @NotNull
      public static final SDKBundleIsNull INSTANCE = new SDKBundleIsNull();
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
         // 20000 + 40 = 20040, so toString yields "Error Code: 20040. SDK bundle could not be
         // found."
         SDKBundleIsNull error = INSTANCE;
         errorCode = error.getParentCode() + 40;
         errorMessage = "SDK bundle could not be found.";
      }
   }

   public static final class PathForBundleResourceIsNull extends IosError {
      @NotNull
      public static final PathForBundleResourceIsNull INSTANCE = new PathForBundleResourceIsNull();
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
         // 20000 + 50 = 20050, the next step after SDKBundleIsNull's 20040.
         PathForBundleResourceIsNull error = INSTANCE;
         errorCode = error.getParentCode() + 50;
         errorMessage = "Path for resource is null.";
      }
   }

   public static final class DataContentsOfFileIsNull extends IosError {
      @NotNull
      public static final DataContentsOfFileIsNull INSTANCE = new DataContentsOfFileIsNull();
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
         // 20000 + 60 = 20060, the highest offset in this category; a new error here needs an
         // unused offset, such as 70, to keep codes unique.
         DataContentsOfFileIsNull error = INSTANCE;
         errorCode = error.getParentCode() + 60;
         errorMessage = "Data contents of file is null.";
      }
   }
}
