/*
 * Sends LiveSwitch log events to FullStory and Sentry logcat-adapter calls, picking the call from
 * the event's level. A message longer than 2000 characters is split on CRLF, and each piece is
 * logged separately. Every piece gets the event's timestamp prefix.
 */
package fm.liveswitch.android;

import com.fullstory.FS;

import fm.liveswitch.Log;
import fm.liveswitch.LogEvent;
import fm.liveswitch.LogLevel;
import fm.liveswitch.StringExtensions;

import io.sentry.android.core.SentryLogcatAdapter;

public class LogProvider extends fm.liveswitch.LogProvider {
    public LogProvider() {
        // Falls back to the library's default level when no level is given.
        this(Log.getDefaultLogLevel());
    }

    public LogProvider(LogLevel level) {
        this.setLevel(level);
    }

    @Override
    protected void doLog(LogEvent logEvent) {
        // Long messages are split into separate lines before logging.
        String[] messages = logEvent.getMessage().length() > 2000 ? logEvent.getMessage().split("\\r\\n") : new String[]{logEvent.getMessage()};
        int count = messages.length;

        for(int i = 0; i < count; ++i) {
            String message = messages[i];
            // Every piece gets the same event timestamp. For example, a 3000-character message
            // containing two CRLFs gives three lines, each with that prefix.
            message = StringExtensions.format("{0} {1}", new Object[]{this.getPrefixTimestamp(logEvent.getTimestamp()), message});
            if (logEvent.getLevel() == LogLevel.Debug) {
                FS.log_d(logEvent.getTag(), message, logEvent.getException());
            } else if (logEvent.getLevel() == LogLevel.Info) {
                FS.log_i(logEvent.getTag(), message, logEvent.getException());
            } else if (logEvent.getLevel() == LogLevel.Warn) {
                SentryLogcatAdapter.w(logEvent.getTag(), message, logEvent.getException());
            } else if (logEvent.getLevel() != LogLevel.Error && logEvent.getLevel() != LogLevel.Fatal) {
                FS.log_v(logEvent.getTag(), message, logEvent.getException());
            } else {
                SentryLogcatAdapter.e(logEvent.getTag(), message, logEvent.getException());
            }
        }

    }
}
