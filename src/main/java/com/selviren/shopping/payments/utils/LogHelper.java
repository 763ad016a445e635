/*
 * Logging helpers for the payments module, built around a per-tag Logs object that checks whether
 * a level is enabled on its Output, prefixes the message with the calling thread id and passes it
 * on. The default Output, LOGCAT, maps java.util.logging levels to Android priorities and gates on
 * Log.isLoggable with a tag cut to its last 23 characters. Enabled messages then go to FS or the
 * Sentry logcat adapter. Static helpers build stack dumps and call paths that skip this class's
 * own frames, format exceptions, reject React Native promises after logging, and measure elapsed
 * time against one shared nanosecond mark.
 */
package com.selviren.shopping.payments.utils;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.fullstory.FS;

import io.sentry.android.core.SentryLogcatAdapter;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

@SuppressWarnings({"PMD.ShortMethodName", "unused", "PMD.TooManyMethods"})
public final class LogHelper {
    // Thread id zero-padded to five digits followed by a string; thread 12 with "<>" gives
    // "[00012] <>".
    private static final String CALLER_PART = "[%05d] %s";
    // Fully qualified names of LogHelper and the nested Logs ("...LogHelper$Logs"); stack walks
    // drop frames from these classes so that output starts at the real caller.
    private static final String[] SELF_NAMES = new String[]{LogHelper.class.getName(), Logs.class.getName()};
    private static final Set<String> EXCLUDES = new TreeSet<>(Arrays.asList(SELF_NAMES));
    // Shared sink that reports every level as disabled, so Logs methods using it return
    // RESULT_IGNORED and write nothing.
    public static final Output NULL = new NullOutput();
    public static final Output LOGCAT = new LogcatOutput();
    // Chunk size, in characters, used by the long* methods to split large messages.
    public static final int LOG_MSG_LIMIT = 200;
    public static final int CAPACITY = 8192; // 8k
    // Last value of System.nanoTime stored by resetMark or mark; it starts at 0, so a mark()
    // before any resetMark() measures from nanoTime's arbitrary origin.
    static final AtomicLong ticks = new AtomicLong();

    /**
     * Returns a dump of the current stack trace. Useful to understand who called the current code.
     *
     * @return the dump of the current stack trace
     */
    public static String callStack() {
        StringBuilder sb = new StringBuilder(CAPACITY);
        // Depth -1 removes the frame limit; printCallStack still drops the first frame, which is
        // this method, and any LogHelper or Logs frames.
        printCallStack(sb, new Throwable().fillInStackTrace().getStackTrace(), -1);

        return sb.toString();
    }

    /**
     * Computes a call-path from the first 5 calls
     *
     * @return the call path
     */
    public static String callPath() {
        return callPath(5);
    }

    /**
     * Computes a call-path from the first <code>depth</code> calls
     *
     * @param depth to follow
     * @return the call path
     */
    public static String callPath(int depth) {
        // The trace starts inside callPath, and resolveStack rejects LogHelper frames, so the
        // first entry printed is the caller.
        StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
        // Reused for every frame and indexed by the StackResolve constants; resolveStack
        // overwrites all four slots on each accepted frame.
        String[] tokens = new String[StackResolve.SIZE];

        if (null == stack) {
            return "{}";
        }

        StringBuilder sb = new StringBuilder(CAPACITY);
        String between = "";

        sb.append("{");

        // Frames are joined innermost first; with depth 2, A.run called from B.go gives {"A.run()"
        // <-- "B.go()"}. Only accepted frames count, and a depth of 0 or less is already below 0
        // after the first decrement, so the whole stack is printed.
        for (StackTraceElement e : stack) {
            if (!resolveStack(e, tokens)) {
                continue;
            }

            sb.append(between).append("\"").append(tokens[StackResolve.CLASSNAME]).append(".").append(tokens[StackResolve.METHOD]).append("()\"");
            depth -= 1;

            if (0 == depth) {
                break;
            }

            between = " <-- ";
        }

        sb.append("}");

        return sb.toString();
    }

    /**
     * Returns the current thread id with a formatted prefix
     *
     * @return the thread prefix
     */
    public static String caller() {
        Thread thread = Thread.currentThread();

        // Only the thread id varies; the "<>" slot is always the literal placeholder.
        return String.format(Locale.US, CALLER_PART, thread.getId(), "<>");
    }

    // Returns false for excluded frames. Otherwise it fills the token slots from the frame:
    // "com.x.Foo$Bar" gives class "Foo$Bar", inner class "Bar" and fancy "Bar.method".
    private static boolean resolveStack(final StackTraceElement e, final String[] strings) {
        String className = e.getClassName();

        if (EXCLUDES.contains(className)) {
            return false;
        }

        className = className.substring(className.lastIndexOf('.') + 1);
        String fancyClass = className.substring(className.lastIndexOf('$') + 1);
        String method = e.getMethodName();

        strings[StackResolve.CLASSNAME] = className;
        strings[StackResolve.INNER_CLASS] = fancyClass;
        strings[StackResolve.METHOD] = method;
        strings[StackResolve.FANCY] = fancyClass + "." + method;

        return true;
    }

    // Appends lines of the form "\r\n\tat Class.method(File.java:12)". The first frame is always
    // skipped, and the limit is tested before a frame is added, so at most limit - 1 frames
    // appear: depth 5 prints up to 4, and depth -1 prints up to stack.length - 1.
    private static StringBuilder printCallStack(final StringBuilder builder, final StackTraceElement[] stack, final int depth) {
        int limit = depth > 0 ? Math.min(depth, stack.length) : stack.length;
        int current = 1;
        int skip = 1;

        for (StackTraceElement e : stack) {
            // Post-decrement: skip is 1 on the first pass, so only that pass continues, and after
            // it skip stays at zero or below.
            if (skip-- > 0) {
                continue;
            }

            // Tested before the exclusion check, so skipped LogHelper or Logs frames do not use up
            // the limit.
            if (current >= limit) {
                break;
            }

            String className = e.getClassName();

            if (EXCLUDES.contains(className)) {
                continue;
            }

            current += 1;
            className = className.substring(className.lastIndexOf('.') + 1);

            builder.append("\r\n")
                    .append("\tat ")
                    .append(className)
                    .append(".")
                    .append(e.getMethodName())
                    .append("(")
                    .append(e.getFileName())
                    .append(":")
                    .append(e.getLineNumber())
                    .append(")");
        }

        return builder;
    }

    // Wraps the text in a RuntimeException, logs it at verbose level with the thread prefix and
    // its trace, then rejects the promise with it so the JavaScript caller receives the error.
    public static void doReject(String tag, String message, Promise promise) {
        RuntimeException ex = new RuntimeException(message);
        FS.log_v(tag, LogHelper.caller() + "Captured exception: ", ex);
        promise.reject(ex);
    }

    // Same as the message variant, but it logs and rejects with the given throwable unchanged.
    public static void doReject(String tag, Throwable th, Promise promise) {
        FS.log_v(tag, LogHelper.caller() + "Captured exception: ", th);
        promise.reject(th);
    }

    /**
     * <p>Copies two arrays and returns the result.
     *
     * @param a array to merge
     * @param b array to merge
     * @param <T> the type of the array elements
     * @return the arrays merged into one
     */
    @SafeVarargs
    public static <T> T[] join(T[] a, T... b) {
        // copyOf allocates an array of a's runtime component type with the combined length and
        // null-filled tail, which arraycopy then fills with b; [1,2] joined with [3] gives
        // [1,2,3]. Elements of b that are not instances of that component type cause
        // ArrayStoreException.
        int joinLength = b.length;
        int aOriginalLength = a.length;
        int newLength = aOriginalLength + joinLength;

        T[] result = java.util.Arrays.copyOf(a, newLength);
        System.arraycopy(b, 0, result, aOriginalLength, joinLength);

        return result;
    }

    // Levels are compared by identity. CONFIG shares INFO, FINER and FINEST share VERBOSE, and any
    // other Level, including ALL, OFF, null or a custom instance, also maps to VERBOSE.
    public static int toLogInt(Level level) {
        if (Level.SEVERE == level) {
            return Log.ERROR;
        } else if (Level.WARNING == level) {
            return Log.WARN;
        } else if (Level.INFO == level) {
            return Log.INFO;
        } else if (Level.CONFIG == level) {
            return Log.INFO;
        } else if (Level.FINE == level) {
            return Log.DEBUG;
        } else if (Level.FINER == level) {
            return Log.VERBOSE;
        } else if (Level.FINEST == level) {
            return Log.VERBOSE;
        }

        return Log.VERBOSE;
    }

    // Spaces become underscores and only the last 23 characters are kept, so a 30-character tag
    // loses its first 7. Log.isLoggable can reject longer tags.
    public static String normalizedTag(String tag) {
        String normalized = tag.replace(' ', '_');
        final int difference = normalized.length() - 23;

        return normalized.substring(Math.max(0, difference));
    }

    // A null args array skips String.format, so a literal '%' in the text survives. When
    // formatting throws, for example on a mismatched specifier, the raw message is kept instead.
    // Either way the result reads "[00012] <>: text".
    public static String message(String message, Object... args) {
        String msg = message;

        if (null != args) {
            try {
                msg = String.format(Locale.US, message, args);
            } catch (Throwable ignored) {
            }
        }

        return String.format(Locale.US, "%s: %s", LogHelper.caller(), msg);
    }

    public static String prettyStack(Throwable ex) {
        if (null == ex) {
            return "";
        }

        // Log.getStackTraceString returns an empty string when the chain contains an
        // UnknownHostException, so that case formats the cause instead.
        String msg = ex instanceof UnknownHostException && ex.getCause() != null ? Log.getStackTraceString(ex.getCause()) : Log.getStackTraceString(ex);

        // Fallback when no text came back: the class name and quoted message, then up to 4 frames,
        // because printCallStack skips the exception's first frame and stops one short of the
        // limit of 5.
        if (null == msg || msg.isEmpty()) {
            StackTraceElement[] stack = ex.getStackTrace();

            if (null == stack) {
                return "";
            }

            StringBuilder sb = new StringBuilder(CAPACITY);
            printCallStack(sb, stack, 5);
            msg = String.format(Locale.US, "%s: '%s'%s", ex.getClass().getName(), ex.getMessage(), sb.toString());
        }

        return msg;
    }

    /**
     * Resets the LogHelper ticks and returns the current time in nanoseconds.
     *
     * @return nanoseconds
     */
    public static long resetMark() {
        // Stores the same timestamp it returns, so the next mark() measures from exactly this
        // point.
        long current = System.nanoTime();

        ticks.getAndSet(current);

        return current;
    }

    /**
     * Returns the time in milliseconds since the last call of mark or resetMark.
     *
     * @return milliseconds since last call
     */
    public static String mark() {
        // getAndSet returns the previous mark and stores now, so consecutive calls give intervals.
        // resetMark followed 15 ms later by mark() gives "+15ms", and another mark() 3 ms after
        // that gives "+3ms".
        long current = System.nanoTime();

        return "+" + toMillis(ticks.getAndSet(current)) + "ms";
    }

    /**
     * Converts precision time to milliseconds.
     *
     * @param start the time to subtract
     * @return the time between now and start in milliseconds
     */
    public static long toMillis(final long start) {
        // Reads the clock again, so the result includes the time since the caller's own reading.
        // TimeUnit conversion truncates, so 1.9 ms reports as 1.
        long current = System.nanoTime();

        return TimeUnit.NANOSECONDS.toMillis(current - start);
    }

    // Per-tag logger. Each level has conditional, format-args, custom-tag, throwable and
    // long-message variants. They return the length of what was written, or RESULT_IGNORED when
    // the level is off; the long variants return the number of chunks written.
    public static final class Logs {
        /**
         * Case-insensitive ordering makes tags that differ only in letter case count as one entry.
         */
        public static final Set<String> KNOWN_TAGS = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        public static final String NEW_LINE = "\r\n";
        public final static int RESULT_IGNORED = 0;
        /**
         * Spaces are replaced here, but the 23-character cut happens only inside LogcatOutput's
         * checks.
         */
        public final String Tag;
        /**
         * Null until the first getOutput, which installs LOGCAT; after setOutput(null), the next
         * getOutput installs LOGCAT again.
         */
        private Output mLog;

        public Logs(String tag) {
            Tag = tag.replace(' ', '_');
        }

        protected Logs(Class<?> type) {
            this(type.getSimpleName());
        }

        /**
         * Uses the runtime class, so a subclass instance is tagged with the subclass's simple
         * name.
         */
        protected Logs(Object object) {
            this(object.getClass());
        }

        public static Logs of(Class<?> type) {
            return new Logs(type);
        }

        public static Logs of(String tag) {
            return new Logs(tag);
        }

        public Output getOutput() {
            if (null == mLog) {
                mLog = LogHelper.LOGCAT;
            }
            return mLog;
        }

        public Logs setOutput(Output log) {
            mLog = log;
            return this;
        }

        /**
         * Any throwable from the output counts as disabled, so the logging calls that depend on
         * this check do not throw from it.
         */
        public boolean isVerbose() {
            try {
                return getOutput().isLoggable(Tag, Level.FINEST);
            } catch (Throwable ignore) {
                return false;
            }
        }

        public boolean isDebug() {
            try {
                return getOutput().isLoggable(Tag, Level.FINE);
            } catch (Throwable ignore) {
                return false;
            }
        }

        public boolean isInfo() {
            try {
                return getOutput().isLoggable(Tag, Level.INFO);
            } catch (Throwable ignore) {
                return false;
            }
        }

        public boolean isError() {
            try {
                return getOutput().isLoggable(Tag, Level.SEVERE);
            } catch (Throwable ignore) {
                return false;
            }
        }

        public boolean isWarning() {
            try {
                return getOutput().isLoggable(Tag, Level.WARNING);
            } catch (Throwable ignore) {
                return false;
            }
        }

        /**
         * Passes no args, so the text is never run through String.format. The return value is the
         * raw message length without the thread prefix, whereas the args variants return the
         * prefixed length.
         */
        public int debug(boolean condition, String message) {
            if (condition && isDebug()) {
                getOutput().log(Level.FINE, Tag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int debug(boolean condition, String message, Object... args) {
            if (condition && isDebug()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.FINE, Tag, msg);
                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int d(String message) {
            return d(Tag, message);
        }

        public int d(String message, Throwable ex) {
            return d(Tag, message, ex);
        }

        /**
         * The enabled check uses this logger's Tag, but the line is written under customTag;
         * LOGCAT then checks customTag again before writing.
         */
        public int d(String customTag, String message) {
            if (isDebug()) {
                getOutput().log(Level.FINE, customTag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        /**
         * The formatted exception follows the message on a new line, and the returned length
         * includes both.
         */
        public int d(String customTag, String message, Throwable ex) {
            if (isDebug()) {
                String msg = LogHelper.message(message + "\n" + prettyStack(ex), (Object[]) null);
                getOutput().log(Level.FINE, customTag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        /**
         * Calls with one string argument bind to d(String) or this method depending on the name
         * used; only this one formats with args.
         */
        public int debug(String message, Object... args) {
            if (isDebug()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.FINE, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        /**
         * Splits the message into 200-character chunks, each with the same thread prefix. A
         * 450-character message logs 200, 200 and 50 characters and returns 3. An empty message,
         * or a disabled level, logs nothing and returns 0.
         */
        public int longDebug(String message) {
            int parts = 0;

            if (isDebug()) {
                String caller = LogHelper.caller();

                while (message.length() > 0) {
                    int limit = Math.min(message.length(), LOG_MSG_LIMIT);
                    String msg = String.format(Locale.US, "%s: %s", caller, message.substring(0, limit));

                    getOutput().log(Level.FINE, Tag, msg);
                    message = message.substring(limit);
                    parts++;
                }
            }

            return parts;
        }

        /**
         * Error variants repeat the debug variants at Level.SEVERE, gated by isError.
         */
        public int error(boolean condition, String message) {
            if (condition && isError()) {
                getOutput().log(Level.SEVERE, Tag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int error(boolean condition, String message, Object... args) {
            if (condition && isError()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.SEVERE, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int e(String message) {
            return e(Tag, message);
        }

        public int e(String message, Throwable ex) {
            return e(Tag, message, ex);
        }

        public int e(String customTag, String message) {
            if (isError()) {
                getOutput().log(Level.SEVERE, customTag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int e(String customTag, String message, Throwable ex) {
            if (isError()) {
                String msg = LogHelper.message(message + "\n" + prettyStack(ex), (Object[]) null);
                getOutput().log(Level.SEVERE, customTag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int error(String message, Object... args) {
            if (isError()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.SEVERE, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        /**
         * Same chunking as longDebug, at SEVERE.
         */
        public int longError(String message) {
            int parts = 0;

            if (isError()) {
                String caller = LogHelper.caller();

                while (message.length() > 0) {
                    int limit = Math.min(message.length(), LOG_MSG_LIMIT);
                    String msg = String.format(Locale.US, "%s: %s", caller, message.substring(0, limit));

                    getOutput().log(Level.SEVERE, Tag, msg);
                    message = message.substring(limit);
                    parts++;
                }
            }

            return parts;
        }

        /**
         * Info variants repeat the debug variants at Level.INFO, gated by isInfo.
         */
        public int info(boolean condition, String message) {
            if (condition && isInfo()) {
                getOutput().log(Level.INFO, Tag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int info(boolean condition, String message, Object... args) {
            if (condition && isInfo()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.INFO, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int i(String message) {
            return i(Tag, message);
        }

        public int i(String message, Throwable ex) {
            return i(Tag, message, ex);
        }

        public int i(String customTag, String message) {
            if (isInfo()) {
                getOutput().log(Level.INFO, customTag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int i(String customTag, String message, Throwable ex) {
            if (isInfo()) {
                String msg = LogHelper.message(message + "\n" + prettyStack(ex), (Object[]) null);
                getOutput().log(Level.INFO, customTag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int info(String message, Object... args) {
            if (isInfo()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.INFO, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        /**
         * Same chunking as longDebug, at INFO.
         */
        public int longInfo(String message) {
            int parts = 0;

            if (isInfo()) {
                String caller = LogHelper.caller();

                while (message.length() > 0) {
                    int limit = Math.min(message.length(), LOG_MSG_LIMIT);
                    String msg = String.format(Locale.US, "%s: %s", caller, message.substring(0, limit));

                    getOutput().log(Level.INFO, Tag, msg);
                    message = message.substring(limit);
                    parts++;
                }
            }

            return parts;
        }

        /**
         * Verbose variants log at FINEST. With LOGCAT the check maps FINEST to VERBOSE, so they
         * are enabled exactly when the tag allows verbose output.
         */
        public int verbose(boolean condition, String message) {
            if (condition && isVerbose()) {
                getOutput().log(Level.FINEST, Tag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int verbose(boolean condition, String message, Object... args) {
            if (condition && isVerbose()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.FINEST, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int v(String message) {
            return v(Tag, message);
        }

        public int v(String message, Throwable ex) {
            return v(Tag, message, ex);
        }

        public int v(String customTag, String message) {
            if (isVerbose()) {
                getOutput().log(Level.FINEST, customTag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int v(String customTag, String message, Throwable ex) {
            if (isVerbose()) {
                String msg = LogHelper.message(message + "\n" + prettyStack(ex), (Object[]) null);
                getOutput().log(Level.FINEST, customTag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int verbose(String message, Object... args) {
            if (isVerbose()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.FINEST, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        /**
         * Same chunking as longDebug, at FINEST.
         */
        public int longVerbose(String message) {
            int parts = 0;

            if (isVerbose()) {
                String caller = LogHelper.caller();

                while (message.length() > 0) {
                    int limit = Math.min(message.length(), LOG_MSG_LIMIT);
                    String msg = String.format(Locale.US, "%s: %s", caller, message.substring(0, limit));

                    getOutput().log(Level.FINEST, Tag, msg);
                    message = message.substring(limit);
                    parts++;
                }
            }

            return parts;
        }

        /**
         * Warning variants repeat the debug variants at Level.WARNING, gated by isWarning.
         */
        public int warning(boolean condition, String message) {
            if (condition && isWarning()) {
                getOutput().log(Level.WARNING, Tag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int warning(boolean condition, String message, Object... args) {
            if (condition && isWarning()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.WARNING, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int w(String message) {
            return w(Tag, message);
        }

        public int w(String message, Throwable ex) {
            return w(Tag, message, ex);
        }

        public int w(String customTag, String message) {
            if (isWarning()) {
                getOutput().log(Level.WARNING, customTag, LogHelper.message(message, (Object[]) null));
                return message.length();
            }

            return RESULT_IGNORED;
        }

        public int w(String customTag, String message, Throwable ex) {
            if (isWarning()) {
                String msg = LogHelper.message(message + "\n" + prettyStack(ex), (Object[]) null);
                getOutput().log(Level.WARNING, customTag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        public int warning(String message, Object... args) {
            if (isWarning()) {
                String msg = LogHelper.message(message, args);
                getOutput().log(Level.WARNING, Tag, msg);

                return msg.length();
            }

            return RESULT_IGNORED;
        }

        /**
         * Same chunking as longDebug, at WARNING.
         */
        public int longWarning(String message) {
            int parts = 0;

            if (isWarning()) {
                String caller = LogHelper.caller();

                while (message.length() > 0) {
                    int limit = Math.min(message.length(), LOG_MSG_LIMIT);
                    String msg = String.format(Locale.US, "%s: %s", caller, message.substring(0, limit));

                    getOutput().log(Level.WARNING, Tag, msg);
                    message = message.substring(limit);
                    parts++;
                }
            }

            return parts;
        }
    }

    static final class NullOutput implements Output {
        @Override
        public boolean isLoggable(String tag, Level level) {
            return false;
        }

        @Override
        public void log(Level level, String tag, String message) {
        }
    }

    // Output used by default: the level check goes through Android's Log.isLoggable, and writing
    // goes through the FS or Sentry adapters.
    static final class LogcatOutput implements Output {
        @Override
        public boolean isLoggable(String tag, Level level) {
            // OFF is refused before mapping, since toLogInt would otherwise turn it into VERBOSE.
            return Level.OFF != level && Log.isLoggable(normalizedTag(tag), toLogInt(level));
        }

        @Override
        public void log(Level level, String tag, String message) {
            try {
                // Checked again here because Logs passes custom tags that its own check never saw.
                if (!isLoggable(tag, level)) {
                    return;
                }

                // CONFIG shares the info route, and WARNING and SEVERE go through the Sentry
                // adapter. Every other level, including FINER, FINEST and ALL, falls to the
                // verbose call.
                if (Level.INFO == level || Level.CONFIG == level) {
                    FS.log_i(tag, message);
                } else if (Level.WARNING == level) {
                    SentryLogcatAdapter.w(tag, message);
                } else if (Level.SEVERE == level) {
                    SentryLogcatAdapter.e(tag, message);
                } else if (Level.FINE == level) {
                    FS.log_d(tag, message);
                } else {
                    FS.log_v(tag, message);
                }

            } catch (Throwable ignore) {
            }
        }
    }

    // Sends each message to every wrapped logger's output under that logger's own Tag; the tag
    // passed in is ignored.
    static final class MultiplexOutput implements Output {
        private final Logs[] mLoggers;

        public MultiplexOutput(Logs... logger) {
            mLoggers = logger;
        }

        @Override
        public void log(Level level, String tag, String message) {
            for (Logs logger : mLoggers) {
                logger.getOutput().log(level, logger.Tag, message);
            }
        }

        @Override
        public boolean isLoggable(String tag, Level level) {
            // Always true, so filtering is left to each wrapped logger's output, which may drop
            // the message.
            return true;
        }
    }

    // Collects lines of the form "S : tag : message\r\n", where the letter is the first character
    // of the level name, so FINE, FINER and FINEST all show as 'F'.
    static final class StringOutput implements Output {
        public final StringBuilder raw = new StringBuilder(CAPACITY);

        @Override
        public void log(Level level, String tag, String message) {
            // Appends lock raw, so concurrent writers do not interleave within a line; readers
            // that lock raw see only whole lines.
            synchronized (raw) {
                raw.append(level.toString().charAt(0)).append(" : ").append(tag).append(" : ").append(message).append("\r\n");
            }
        }

        @Override
        public boolean isLoggable(String tag, Level level) {
            return true;
        }
    }

    // Logs calls isLoggable with its own Tag before formatting, then log with the level and the
    // tag chosen by the calling method.
    public interface Output {
        void log(Level level, String tag, String message);

        boolean isLoggable(String tag, Level level);
    }

    // Annotation type used only to hold int constants: the indexes of the token array filled by
    // resolveStack, with SIZE as its length.
    private @interface StackResolve {
        int CLASSNAME = 0;
        int INNER_CLASS = 1;
        int METHOD = 2;
        int FANCY = 3;
        int SIZE = 4;
    }
}
