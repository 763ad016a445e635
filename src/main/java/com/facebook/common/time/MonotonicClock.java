/*
 * Defines a clock whose readings never go backwards. Implementers supply nanoseconds and get
 * milliseconds by conversion, while of() wraps any Clock in a wrapper that keeps the largest
 * millisecond value seen so far.
 */
package com.facebook.common.time;

import com.facebook.common.internal.DoNotStrip;
import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.ThreadSafe;

/**
 * A monotonic, counter interface. This allows timestamps to be compared reliably.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public interface MonotonicClock {

  /**
   * Returns the current timestamp in milliseconds, derived from {@link #nowNanos()}.
   */
  @DoNotStrip
  default long now() {
    long nowNanos = nowNanos();
    // The conversion truncates, so 1,999,999 ns gives 1 ms.
    return TimeUnit.NANOSECONDS.toMillis(nowNanos);
  }

  /**
   * Returns the current timestamp in nanoseconds.
   */
  @DoNotStrip
  long nowNanos();

  /**
   * Creates a monotonic clock based off a {@link Clock}.
   *
   * <p>This ensures monotonic ordering by maintaining the time of the last call to {@link #now()}
   * and ensuring that further values can only be greater. If a value of {@link Clock#now()} returns
   * smaller, then the last value will be returned.
   */
  public static MonotonicClock of(final Clock clock) {
    return new MonotonicClockWrapper(clock);
  }

  final class MonotonicClockWrapper implements MonotonicClock {
    public final Clock clock;
    public long lastTimeMillis;

    public MonotonicClockWrapper(final Clock clock) {
      this.clock = clock;
      // Seeding from the clock means the first now() never returns less than the reading taken at
      // construction.
      this.lastTimeMillis = clock.now();
    }

    @Override
    public synchronized long now() {
      // Example: with a last value of 1000 and a clock reading of 990, this returns 1000 and keeps
      // 1000; a later reading of 1005 is returned and stored.
      return lastTimeMillis = Math.max(lastTimeMillis, clock.now());
    }

    @Override
    public long nowNanos() {
      return TimeUnit.MILLISECONDS.toNanos(now());
    }
  }
}
