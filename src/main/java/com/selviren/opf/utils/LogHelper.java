/*
 * Collects Android logging helpers: call-site strings built from the current stack, message
 * formatting with a thread-id prefix, stack-trace rendering, elapsed-time marks, and promise
 * rejection that logs first. Logs is the per-tag front end: each level method first asks its
 * Output whether that level is loggable for Logs.Tag, then builds the text through message or
 * prettyStack and hands it to Output.log. Output implementations decide where text goes: LOGCAT
 * checks Log.isLoggable and routes by level, NULL drops everything, StringOutput buffers lines,
 * and MultiplexOutput fans out to other Logs. The static ticks counter is shared by all threads
 * and is moved by every mark and resetMark call.
 */
package com.selviren.opf.utils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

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

@SuppressWarnings("ALL")
public final class LogHelper {
    /**
     * Initial capacity for the StringBuilders created here; a builder grows past it when the text
     * is longer.
     */
    public static final int CAPACITY = 8192;
    /**
     * Chunk size, in chars, used by the long* methods; each chunk becomes its own output line
     * after the caller prefix.
     */
    public static final int LOG_MSG_LIMIT = 200;
    /**
     * Binary names of LogHelper and its nested Logs, the latter ending in "$Logs"; frames from
     * exactly these two classes are skipped when stacks are walked.
     */
    private static final String[] SELF_NAMES = {LogHelper.class.getName(), Logs.class.getName()};
    public static final Output NULL = new NullOutput();
    public static final Output LOGCAT = new LogcatOutput();
    /**
     * Lookups compare whole class names, so a frame is skipped only on an exact match with one of
     * SELF_NAMES.
     */
    private static final Set<String> EXCLUDES = new TreeSet<>(Arrays.asList(SELF_NAMES));
    /**
     * Last System.nanoTime value stored by mark or resetMark; getAndSet swaps it atomically, so
     * each concurrent mark gets its own previous value.
     */
    static final AtomicLong ticks = new AtomicLong();
    /**
     * Thread id zero-padded to five digits, then a label.
     */
    private static final String CALLER_PART = "[%05d] %s";

    /**
     * Renders the current stack as lines that each start with NEW_LINE and a tab, as "at
     * Class.method(File:line)", leaving out the first frame and any LogHelper or Logs frames;
     * maxDepth -1 removes the depth cap.
     */
    public static String callStack() {
        final StringBuilder sb = new StringBuilder(CAPACITY);
        // The fresh Throwable captures the stack at this point, so its first frame is this method
        // itself.
        printCallStack(sb, new Throwable().fillInStackTrace().getStackTrace(), -1);
        return sb.toString();
    }

    public static String callPath() {
        // Limits the chain to the five nearest frames outside LogHelper and Logs.
        return callPath(5);
    }

    /**
     * Builds a chain of the nearest calling methods, innermost first, joined by " <-- " inside
     * braces; frames Foo.bar called from Main.run give {"Foo.bar()" <-- "Main.run()"}.
     */
    public static String callPath(final int maxDepth) {
        final StackTraceElement[] traceElements = new Throwable().fillInStackTrace().getStackTrace();
        if (traceElements != null) {
            final StringBuilder sb = new StringBuilder(CAPACITY);
            // One slot array is reused for every frame; resolveStack overwrites all four slots
            // each time it returns true.
            final String[] names = new String[StackResolve.SIZE];
            sb.append("{");
            String arrow = "";
            // Depth counts resolved frames only: maxDepth 5 stops after the fifth entry, while
            // maxDepth 0 or below never reaches zero on the decrement, so every frame is listed.
            int depth = maxDepth;
            for (StackTraceElement traceElement : traceElements) {
                if (resolveStack(traceElement, names)) {
                    sb.append(arrow).append("\"").append(names[StackResolve.CLASSNAME]).append(".").append(names[StackResolve.METHOD]).append("()\"");
                    if (--depth == 0) {
                        break;
                    }
                    // The separator is set only after the first entry, so the chain never starts
                    // with an arrow.
                    arrow = " <-- ";
                }
            }
            sb.append("}");
            return sb.toString();
        }
        return "{}";
    }

    /**
     * The stack is not inspected: the result is the current thread id and a fixed "<>" label, so
     * thread 7 gives "[00007] <>". Ids above 99999 print in full and widen the prefix.
     */
    public static String caller() {
        final long id = Thread.currentThread().getId();
        return String.format(Locale.US, CALLER_PART, id, "<>");
    }

    /**
     * Fills result with four views of a frame, or returns false and leaves result untouched when
     * the class is in EXCLUDES. For a.b.Outer$Inner running run the slots become Outer$Inner,
     * Inner, run and Inner.run; a name without '$' makes lastIndexOf return -1, so the inner name
     * is the whole simple name.
     */
    private static boolean resolveStack(@NonNull final StackTraceElement element, final String[] result) {
        final String className = element.getClassName();
        if (EXCLUDES.contains(className)) {
            return false;
        }
        final String[] s = className.split("\\.");
        final String simpleClassName = s[s.length - 1];
        final String innerClassName = simpleClassName.substring(simpleClassName.lastIndexOf('$') + 1);
        result[StackResolve.CLASSNAME] = simpleClassName;
        result[StackResolve.INNER_CLASS] = innerClassName;
        result[StackResolve.METHOD] = element.getMethodName();
        result[StackResolve.FANCY] = innerClassName + "." + element.getMethodName();
        return true;
    }

    /**
     * Appends one line per non-excluded frame, starting after index 0, and returns the same
     * builder. Because i starts at 1 and the loop runs while i < limit, at most limit - 1 frames
     * are appended: maxDepth 5 gives up to four lines, and maxDepth 0 or below sets the limit to
     * the array length.
     */
    private static StringBuilder printCallStack(final StringBuilder sb, final StackTraceElement[] stackTraceElements, final int maxDepth) {
        final int limit = maxDepth > 0 ? Math.min(maxDepth, stackTraceElements.length) : stackTraceElements.length;
        int i = 1;
        // skip the first element, it is this helper's own frame
        for (int index = 1; index < stackTraceElements.length && i < limit; index++) {
            final StackTraceElement traceElement = stackTraceElements[index];
            final String className = traceElement.getClassName();
            if (!EXCLUDES.contains(className)) {
                i++;
                final String[] s = className.split("\\.");
                final String simpleClassName = s[s.length - 1];
                sb.append(Logs.NEW_LINE).append("\tat ")
                        .append(simpleClassName)
                        .append(".")
                        .append(traceElement.getMethodName())
                        .append("(")
                        .append(traceElement.getFileName())
                        .append(":")
                        .append(traceElement.getLineNumber())
                        .append(")");
            }
        }
        return sb;
    }

    /**
     * Wraps the message in a RuntimeException so the FS.log_v call and the promise receive the
     * same throwable, with the log call made before the rejection.
     */
    public static void doReject(final String tag, final String message, final Promise promise) {
        final Throwable throwable = new RuntimeException(message);
        FS.log_v(tag, caller() + "Captured exception: ", throwable);
        promise.reject(throwable);
    }

    /**
     * Same order as the overload above, but the caller's own throwable is logged and then used to
     * reject the promise.
     */
    public static void doReject(final String tag, final Throwable throwable, final Promise promise) {
        FS.log_v(tag, caller() + "Captured exception: ", throwable);
        promise.reject(throwable);
    }

    @SafeVarargs
    public static <T> T[] join(final T[] head, final T... tail) {
        final int total = head.length + tail.length;
        final T[] result = Arrays.copyOf(head, total);
        System.arraycopy(tail, 0, result, head.length, tail.length);
        return result;
    }

    /**
     * Maps java.util.logging levels to android.util.Log priorities by identity: CONFIG shares
     * INFO, FINER and FINEST share VERBOSE, and OFF, ALL or any other Level falls through to
     * VERBOSE.
     */
    public static int toLogInt(@NonNull final Level level) {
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

    @NonNull
    public static String normalizedTag(@NonNull final String tag) {
        // keep at most the last 23 characters of the tag
        final String temp = tag.replace(' ', '_');
        // A 30-character tag loses its first 7 characters; a shorter tag stays whole because
        // Math.max clamps the start index to 0.
        return temp.substring(Math.max(0, temp.length() - 23));
    }

    /**
     * Prefixes the text with the caller() label and a colon, so message("n=%d", 3) on thread 1
     * gives "[00001] <>: n=3". With null args the text is used verbatim and no '%' in it is read
     * as a specifier; if formatting throws, as on a mismatched specifier, the unformatted msgFmt
     * is logged instead.
     */
    @NonNull
    public static String message(final String msgFmt, final Object... args) {
        String text = msgFmt;
        try {
            if (args != null) {
                text = String.format(Locale.US, msgFmt, args);
            }
        } catch (final Throwable ignore) {
        }
        return String.format(Locale.US, "%s: %s", caller(), text);
    }

    @NonNull
    public static String prettyStack(@Nullable final Throwable e) {
        if (e == null) {
            return "";
        }
        // Log.getStackTraceString yields an empty string for a chain holding an
        // UnknownHostException, so such an exception's cause is rendered in its place when one
        // exists.
        String stack = e instanceof UnknownHostException && e.getCause() != null ?
                Log.getStackTraceString(e.getCause()) : Log.getStackTraceString(e);
        // An empty result is rebuilt by hand from e's own frames instead of returning nothing.
        if (stack == null || stack.isEmpty()) {
            final StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements == null) {
                return "";
            }
            final StringBuilder builder = new StringBuilder(CAPACITY);
            // Keeps at most four frames, per printCallStack's counting, after a header of the form
            // Class: 'message'.
            printCallStack(builder, stackTraceElements, 5);
            stack = String.format(Locale.US, "%s: '%s'%s", e.getClass().getName(), e.getMessage(), builder.toString());
        }
        return stack;
    }

    @VisibleForTesting
    public static long resetMark() {
        final long longTime = System.nanoTime();
        ticks.getAndSet(longTime);
        return longTime;
    }

    /**
     * Returns the time since the previous mark or resetMark as "+Nms" and makes now the new
     * baseline; a gap of 1,500,000 ns reads "+1ms".
     */
    public static String mark() {
        final long longTime = System.nanoTime();
        final long oldTime = ticks.getAndSet(longTime);
        final long millis = toMillis(oldTime);
        return "+" + millis + "ms";
    }

    /**
     * Whole milliseconds since a System.nanoTime value, truncated; nanoTime differences stay
     * correct even when the counter wraps.
     */
    public static long toMillis(long fromNanoTime) {
        final long newNanos = System.nanoTime();
        final long timeDiff = newNanos - fromNanoTime;
        return TimeUnit.NANOSECONDS.toMillis(timeDiff);
    }

    /**
     * Sink used by Logs: isLoggable is asked before any text is built, and log receives the
     * finished message.
     */
    public interface Output {
        boolean isLoggable(@NonNull final String tag, final Level level);

        void log(@NonNull final Level level, @NonNull final String tag, @NonNull final String message);
    }

    /**
     * Annotation type that only holds the slot indices of the array filled by resolveStack; SIZE
     * is that array's length.
     */
    private @interface StackResolve {
        int CLASSNAME = 0;
        int INNER_CLASS = 1;
        int METHOD = 2;
        int FANCY = 3;
        int SIZE = 4;
    }

    /**
     * Refuses every level, so Logs methods return RESULT_IGNORED without building any text.
     */
    static final class NullOutput implements Output {

        @Override
        public boolean isLoggable(final String tag, final Level level) {
            return false;
        }

        @Override
        public void log(final Level level, final String tag, final String message) {
            // do nothing
        }
    }

    static final class LogcatOutput implements Output {
        @Override
        public boolean isLoggable(final String tag, final Level level) {
            // OFF would otherwise fall through toLogInt to VERBOSE, so it is refused before
            // Log.isLoggable is asked.
            if (Level.OFF == level) {
                return false;
            }
            // The shortened tag is used only for this check; log passes the unshortened tag on to
            // the sinks.
            final String logTag = normalizedTag(tag);
            final int logLevel = toLogInt(level);
            return Log.isLoggable(logTag, logLevel);
        }

        @Override
        public void log(@NonNull final Level level, @NonNull final String tag, @NonNull final String message) {
            try {
                // The check is repeated here because log can be reached without a prior
                // isLoggable, as through MultiplexOutput, whose isLoggable is always true.
                if (!isLoggable(tag, level)) {
                    return;
                }
                // INFO and CONFIG go to FS.log_i, WARNING and SEVERE to SentryLogcatAdapter, FINE
                // to FS.log_d, and every other level to FS.log_v; any throwable is swallowed so
                // logging cannot fail the caller.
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
            } catch (final Throwable ignore) {
            }
        }
    }

    /**
     * Forwards each message to every wrapped logger's own output under that logger's Tag, ignoring
     * the tag argument. isLoggable is always true, so the wrapping Logs never filters and each
     * inner output applies its own check; getOutput also assigns LOGCAT to an inner logger that
     * had none.
     */
    static final class MultiplexOutput implements Output {
        private final Logs[] mLoggers;

        public MultiplexOutput(final Logs... loggers) {
            // The varargs array is kept as passed, so later changes the caller makes to that array
            // show up here.
            mLoggers = loggers;
        }

        @Override
        public void log(@NonNull final Level level, @NonNull final String tag, @NonNull final String message) {
            for (final Logs logger : mLoggers) {
                logger.getOutput().log(level, logger.Tag, message);
            }
        }

        @Override
        public boolean isLoggable(final String tag, final Level level) {
            return true;
        }
    }

    /**
     * Buffers each message as "<first letter of the level name> : tag : message" ending in
     * NEW_LINE; FINE, FINER and FINEST all print 'F', SEVERE prints 'S'.
     */
    static final class StringOutput implements Output {
        public final StringBuilder raw = new StringBuilder(CAPACITY);

        @Override
        public void log(@NonNull final Level level, @NonNull final String tag, @NonNull final String message) {
            // Appends lock raw, so a reader needing a consistent snapshot must lock the same
            // object.
            synchronized (raw) {
                raw.append(level.toString().charAt(0)).append(" : ").append(tag).append(" : ").append(message).append(Logs.NEW_LINE);
            }
        }

        @Override
        public boolean isLoggable(final String tag, final Level level) {
            return true;
        }
    }

    /**
     * Centralized and safe logging class
     */
    public static final class Logs {
        /**
         * CRLF line ending shared by printCallStack and StringOutput.
         */
        public static final String NEW_LINE = "\r\n";
        public static final Set<String> KNOWN_TAGS = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        public static final int RESULT_IGNORED = 0;
        /**
         * Spaces become underscores at construction; every is* check runs against this tag.
         */
        @NonNull
        public final String Tag;
        /**
         * Null until getOutput or setOutput runs; getOutput fills it with LOGCAT on first use.
         */
        private Output mLog;

        public Logs(@NonNull final String tag) {
            Tag = tag.replace(' ', '_');
        }

        protected Logs(@NonNull final Class<?> tag) {
            this(tag.getSimpleName());
        }

        /**
         * Uses the runtime class's simple name, so new Logs(this) inside class Foo gives the tag
         * "Foo".
         */
        protected Logs(@NonNull final Object tag) {
            this(tag.getClass());
        }

        public static Logs of(final Class<?> tag) {
            return new Logs(tag);
        }

        public static Logs of(final String tag) {
            return new Logs(tag);
        }

        @NonNull
        @VisibleForTesting
        public Output getOutput() {
            if (mLog == null) {
                mLog = LOGCAT;
            }
            return mLog;
        }

        @VisibleForTesting
        public Logs setOutput(@NonNull final Output logs) {
            mLog = logs;
            return this;
        }

        /**
         * Each is* method asks the output about one level for Tag and reports false if that check
         * throws, so a failing output turns the level off instead of raising.
         */
        public boolean isVerbose() {
            try {
                return getOutput().isLoggable(Tag, Level.FINEST);
            } catch (final Throwable ignore) {
                return false;
            }
        }

        public boolean isDebug() {
            try {
                return getOutput().isLoggable(Tag, Level.FINE);
            } catch (final Throwable ignore) {
                return false;
            }
        }

        public boolean isInfo() {
            try {
                return getOutput().isLoggable(Tag, Level.INFO);
            } catch (final Throwable ignore) {
                return false;
            }
        }

        public boolean isError() {
            try {
                return getOutput().isLoggable(Tag, Level.SEVERE);
            } catch (final Throwable ignore) {
            }
            return false;
        }

        public boolean isWarning() {
            try {
                return getOutput().isLoggable(Tag, Level.WARNING);
            } catch (final Throwable ignore) {
            }
            return false;
        }

        /**
         * The condition is evaluated first, so false skips the output check entirely; when both
         * pass, d runs the isDebug check again.
         */
        public int debug(final boolean condition, final @NonNull String messageFormat) {
            return condition && isDebug() ? d(messageFormat) : RESULT_IGNORED;
        }

        public int debug(final boolean condition, final String format, @Nullable final Object... args) {
            return condition && isDebug() ? debug(format, args) : RESULT_IGNORED;
        }

        public int d(final String msgFmt) {
            return d(Tag, msgFmt);
        }

        public int d(final String msgFmt, final Throwable t) {
            return d(Tag, msgFmt, t);
        }

        /**
         * The isDebug gate checks this logger's Tag, while the line is written under the tag
         * argument. Returns msgFmt.length(), the raw text length rather than the prefixed line's:
         * d("abc") returns 3.
         */
        public int d(final String tag, final String msgFmt) {
            if (isDebug()) {
                final String msg = message(msgFmt, (Object[]) null);
                getOutput().log(Level.FINE, tag, msg);
                return msgFmt.length();
            }
            return RESULT_IGNORED;
        }

        /**
         * Appends prettyStack(t) after a newline, so a null t adds only an empty line. Returns the
         * full logged length, prefix included.
         */
        public int d(final String tag, final String msgFmt, final Throwable t) {
            if (isDebug()) {
                final String msg = message(msgFmt + "\n" + prettyStack(t), (Object[]) null);
                getOutput().log(Level.FINE, tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        /**
         * Returns the length of the formatted, prefixed line: on thread 1, debug("abc") logs
         * "[00001] <>: abc" and returns 15.
         */
        public int debug(final String format, @Nullable final Object... args) {
            if (isDebug()) {
                final String msg = message(format, args);
                getOutput().log(Level.FINE, Tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        /**
         * Splits text into chunks of at most LOG_MSG_LIMIT chars, each logged as its own line with
         * one caller prefix computed up front, and returns the line count: 450 chars give 200, 200
         * and 50, so 3. Empty text logs nothing and returns 0; chunks are never read as format
         * strings.
         */
        public int longDebug(String text) {
            int logCount = 0;
            if (isDebug()) {
                final String caller = caller();
                while (text.length() > 0) {
                    final int limit = Math.min(text.length(), LOG_MSG_LIMIT);
                    getOutput().log(Level.FINE, Tag, String.format(Locale.US, "%s: %s", caller, text.substring(0, limit)));
                    text = text.substring(limit);
                    logCount++;
                }
            }
            return logCount;
        }

        /**
         * The error methods follow the same rules as the debug ones, at SEVERE, which LogcatOutput
         * checks as Log.ERROR.
         */
        public int error(final boolean condition, final @NonNull String messageFormat) {
            return condition && isError() ? e(messageFormat) : RESULT_IGNORED;
        }

        public int error(final boolean condition, final String format, @Nullable final Object... args) {
            return condition && isError() ? error(format, args) : RESULT_IGNORED;
        }

        public int e(final String msgFmt) {
            return e(Tag, msgFmt);
        }

        public int e(final String msgFmt, final Throwable t) {
            return e(Tag, msgFmt, t);
        }

        public int e(final String tag, final String msgFmt) {
            if (isError()) {
                final String msg = message(msgFmt, (Object[]) null);
                getOutput().log(Level.SEVERE, tag, msg);
                return msgFmt.length();
            }
            return RESULT_IGNORED;
        }

        public int e(final String tag, final String msgFmt, final Throwable t) {
            if (isError()) {
                final String msg = message(msgFmt + "\n" + prettyStack(t), (Object[]) null);
                getOutput().log(Level.SEVERE, tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        public int error(final String format, @Nullable final Object... args) {
            if (isError()) {
                final String msg = message(format, args);
                getOutput().log(Level.SEVERE, Tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        /**
         * Same chunking and line count as longDebug, at SEVERE.
         */
        public int longError(String text) {
            int logCount = 0;
            if (isError()) {
                final String caller = caller();
                while (text.length() > 0) {
                    final int limit = Math.min(text.length(), LOG_MSG_LIMIT);
                    getOutput().log(Level.SEVERE, Tag, String.format(Locale.US, "%s: %s", caller, text.substring(0, limit)));
                    text = text.substring(limit);
                    logCount++;
                }
            }
            return logCount;
        }

        /**
         * The info methods mirror the debug ones at INFO; the short forms return the raw length,
         * the formatted forms the prefixed length.
         */
        public int info(final boolean condition, final @NonNull String messageFormat) {
            return condition && isInfo() ? i(messageFormat) : RESULT_IGNORED;
        }

        public int info(final boolean condition, final String format, @Nullable final Object... args) {
            return condition && isInfo() ? info(format, args) : RESULT_IGNORED;
        }

        public int i(final String msgFmt) {
            return i(Tag, msgFmt);
        }

        public int i(final String msgFmt, final Throwable t) {
            return i(Tag, msgFmt, t);
        }

        public int i(final String tag, final String msgFmt) {
            if (isInfo()) {
                final String msg = message(msgFmt, (Object[]) null);
                getOutput().log(Level.INFO, tag, msg);
                return msgFmt.length();
            }
            return RESULT_IGNORED;
        }

        public int i(final String tag, final String msgFmt, final Throwable t) {
            if (isInfo()) {
                final String msg = message(msgFmt + "\n" + prettyStack(t), (Object[]) null);
                getOutput().log(Level.INFO, tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        public int info(final String format, @Nullable final Object... args) {
            if (isInfo()) {
                final String msg = message(format, args);
                getOutput().log(Level.INFO, Tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        /**
         * Same chunking and line count as longDebug, at INFO.
         */
        public int longInfo(String text) {
            int logCount = 0;
            if (isInfo()) {
                final String caller = caller();
                while (text.length() > 0) {
                    final int limit = Math.min(text.length(), LOG_MSG_LIMIT);
                    getOutput().log(Level.INFO, Tag, String.format(Locale.US, "%s: %s", caller, text.substring(0, limit)));
                    text = text.substring(limit);
                    logCount++;
                }
            }
            return logCount;
        }

        /**
         * The verbose methods log at FINEST, which LogcatOutput checks as Log.VERBOSE.
         */
        public int verbose(final boolean condition, final @NonNull String messageFormat) {
            return condition && isVerbose() ? v(messageFormat) : RESULT_IGNORED;
        }

        /**
         * Formats and logs here rather than delegating to verbose(format, args), with the same
         * result and return value as the other conditional overloads.
         */
        public int verbose(final boolean condition, final String format, @Nullable final Object... args) {
            if (condition && isVerbose()) {
                final String msg = message(format, args);
                getOutput().log(Level.FINEST, Tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        public int v(final String msgFmt) {
            return v(Tag, msgFmt);
        }

        public int v(final String msgFmt, final Throwable t) {
            return v(Tag, msgFmt, t);
        }

        public int v(final String tag, final String msgFmt) {
            if (isVerbose()) {
                final String msg = message(msgFmt, (Object[]) null);
                getOutput().log(Level.FINEST, tag, msg);
                return msgFmt.length();
            }
            return RESULT_IGNORED;
        }

        public int v(final String tag, final String msgFmt, final Throwable t) {
            if (isVerbose()) {
                final String msg = message(msgFmt + "\n" + prettyStack(t), (Object[]) null);
                getOutput().log(Level.FINEST, tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        public int verbose(final String format, @Nullable final Object... args) {
            if (isVerbose()) {
                final String msg = message(format, args);
                getOutput().log(Level.FINEST, Tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        /**
         * Same chunking and line count as longDebug, at FINEST.
         */
        public int longVerbose(String text) {
            int logCount = 0;
            if (isVerbose()) {
                final String caller = caller();
                while (text.length() > 0) {
                    final int limit = Math.min(text.length(), LOG_MSG_LIMIT);
                    getOutput().log(Level.FINEST, Tag, String.format(Locale.US, "%s: %s", caller, text.substring(0, limit)));
                    text = text.substring(limit);
                    logCount++;
                }
            }
            return logCount;
        }

        /**
         * The warning methods mirror the debug ones at WARNING, which LogcatOutput checks as
         * Log.WARN.
         */
        public int warning(final boolean condition, final @NonNull String messageFormat) {
            return condition && isWarning() ? w(messageFormat) : RESULT_IGNORED;
        }

        public int warning(final boolean condition, final String format, @Nullable final Object... args) {
            return condition && isWarning() ? warning(format, args) : RESULT_IGNORED;
        }

        public int w(final String msgFmt) {
            return w(Tag, msgFmt);
        }

        public int w(final String msgFmt, final Throwable t) {
            return w(Tag, msgFmt, t);
        }

        public int w(final String tag, final String msgFmt) {
            if (isWarning()) {
                final String msg = message(msgFmt, (Object[]) null);
                getOutput().log(Level.WARNING, tag, msg);
                return msgFmt.length();
            }
            return RESULT_IGNORED;
        }

        public int w(final String tag, final String msgFmt, final Throwable t) {
            if (isWarning()) {
                final String msg = message(msgFmt + "\n" + prettyStack(t), (Object[]) null);
                getOutput().log(Level.WARNING, tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        public int warning(final String format, @Nullable final Object... args) {
            if (isWarning()) {
                final String msg = message(format, args);
                getOutput().log(Level.WARNING, Tag, msg);
                return msg.length();
            }
            return RESULT_IGNORED;
        }

        /**
         * Same chunking and line count as longDebug, at WARNING.
         */
        public int longWarning(String text) {
            int logCount = 0;
            if (isWarning()) {
                final String caller = caller();
                while (text.length() > 0) {
                    final int limit = Math.min(text.length(), LOG_MSG_LIMIT);
                    getOutput().log(Level.WARNING, Tag, String.format(Locale.US, "%s: %s", caller, text.substring(0, limit)));
                    text = text.substring(limit);
                    logCount++;
                }
            }
            return logCount;
        }
    }
}
