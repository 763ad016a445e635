/*
 * Static stream and file helpers: byte and char copying loops, reading a stream or file fully into
 * a String, path-string tidying, and SHA-256 hashing of a file. File reads go through the Sentry
 * file-stream factory. The String readers return null when reading fails and sha256 returns an
 * empty string, so callers check the result instead of catching exceptions; closeQuietly does the
 * cleanup.
 */
package com.selviren.shopping.payments.utils;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.security.DigestOutputStream;
import java.security.MessageDigest;

public class IoHelper {

  /**
   * 16 KiB chunk for the copy loops and the StringWriter's starting capacity; the 4 KiB size is
   * not referenced here.
   */
  private static final int BUFFER_READ_WRITE_SIZE = 1024 * 16;
  private static final int BUFFER_SIZE = 1024 * 4;

  public static void copy(InputStream from, OutputStream to) throws IOException {
    byte[] buffer = new byte[BUFFER_READ_WRITE_SIZE];

    while (true) {
      int length = from.read(buffer);
      // Stops on -1 at end of stream; 0 also ends the loop, which can only come from a zero-length
      // buffer.
      if (length <= 0) {
        break;
      }
      to.write(buffer, 0, length);
    }
  }

  public static void copy(Reader from, Writer to) throws IOException {
    char[] buffer = new char[BUFFER_READ_WRITE_SIZE];

    while (true) {
      int length = from.read(buffer);
      if (-1 == length) {
        break;
      }
      to.write(buffer, 0, length);
    }
  }

  public static String asString(InputStream in) {
    return asString(in, BUFFER_READ_WRITE_SIZE);
  }

  public static String asString(InputStream in, int size) {
    // The size only sets the writer's initial capacity; longer content still grows it.
    StringWriter writer = new StringWriter(size);
    // Decodes with the platform default charset.
    InputStreamReader inputReader = new InputStreamReader(in);

    try {
      copy(inputReader, writer);
      return writer.toString();
    } catch (IOException e) {
      // Read failures surface as null, not as an exception.
      return null;
    } finally {
      closeQuietly(inputReader);
      closeQuietly(writer);
    }
  }

  public static String asString(File file) {
    FileInputStream inputStream = null;
    BufferedInputStream bufferedInput = null;
    try {
      // Sentry's factory wraps the plain file stream for file-I/O instrumentation.
      inputStream = SentryFileInputStream.Factory.create(new FileInputStream(file), file);
      bufferedInput = new BufferedInputStream(inputStream);

      return asString(bufferedInput);
    } catch (Throwable t) {
      return null;
    } finally {
      // Closed outermost first; closeQuietly skips nulls left by an early failure.
      closeQuietly(bufferedInput);
      closeQuietly(inputStream);
    }
  }

  public static void closeQuietly(Closeable closeable) {
    if (null != closeable) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  public static String asDir(String dir) {
    if (!dir.endsWith(File.separator)) {
      dir += File.separator;
    }
    return dir;
  }

  public static String normalizePath(String name) {
    // The class matches only '/', so runs collapse to one separator: "a//b/c" becomes "a/b/c" on a
    // '/' system.
    return name.replaceAll("[\\/]+", File.separator);
  }

  public static String sha256(File file) {
    try (InputStream fis = SentryFileInputStream.Factory.create(new FileInputStream(file), file)) {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      // Bytes are hashed as they pass through and also kept in the byte array stream.
      copy(fis, new DigestOutputStream(new ByteArrayOutputStream(), digest));

      // Sign 1 keeps the value positive; %064x zero-pads to 64 hex digits, so a hash with leading
      // zero bytes keeps its full length.
      return String.format("%064x", new BigInteger(1, digest.digest()));
    } catch (Throwable e) {
      // Any failure yields an empty string.
      return "";
    }
  }
}
