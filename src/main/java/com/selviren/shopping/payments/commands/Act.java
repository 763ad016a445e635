/*
 * Describes one named command (init, reload, destroy or message) tied to an identifier and a React
 * Native Promise, built through the static factories, with a payload that can be attached
 * afterwards. The creation time is captured once so the isTimeout overloads can compare elapsed
 * time against ten seconds or a caller-given limit.
 */
package com.selviren.shopping.payments.commands;

import com.facebook.react.bridge.Promise;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class Act {

  public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);
  public final String command;
  /**
   * Monotonic nanoseconds, so the timeout check is unaffected by wall-clock changes.
   */
  public final long created = System.nanoTime();
  public final String uuid;
  public final Promise promise;
  private Object[] payload;

  private Act(String command, String uuid, Promise promise) {
    this.uuid = uuid;
    this.command = command;
    this.promise = promise;
  }

  /**
   * Mutates and returns this same instance, allowing chaining off a factory call.
   */
  public Act withPayload(Object... payload) {
    this.payload = payload;
    return this;
  }

  public Object[] getPayload() {
    // Never returns null: an unset payload reads as an empty array.
    return payload == null ? new Object[] {} : payload;
  }

  @Override
  public String toString() {
    return "BaseCommand{"
            + " uuid='" + uuid + '\''
            + ", command='" + command + '\''
            + ", created=" + created
            + ", payload=" + Arrays.toString(payload)
            + " }";
  }

  public boolean isTimeout() {
    return this.isTimeout(DEFAULT_TIMEOUT_MS);
  }

  public boolean isTimeout(long timeout) {
    return this.isTimeout(timeout, TimeUnit.MILLISECONDS);
  }

  public boolean isTimeout(long timeout, TimeUnit unit) {
    // True only once elapsed time strictly exceeds the limit; e.g. 10 s is 10,000,000,000 ns, so
    // exactly 10 s elapsed is not yet a timeout.
    return unit.toNanos(timeout) < (System.nanoTime() - this.created);
  }

  public static Act init(String uuid, Promise promise) {
    return new Act(Act.Actions.INIT, uuid, promise);
  }

  public static Act reload(String uuid, Promise promise) {
    return new Act(Act.Actions.RELOAD, uuid, promise);
  }

  public static Act destroy(String uuid, Promise promise) {
    return new Act(Act.Actions.DESTROY, uuid, promise);
  }

  public static Act message(String uuid, Promise promise) {
    return new Act(Act.Actions.MESSAGE, uuid, promise);
  }

  public @interface Actions {
    String INIT = "init";
    String RELOAD = "reload";
    String DESTROY = "destroy";
    String MESSAGE = "message";
  }
}
