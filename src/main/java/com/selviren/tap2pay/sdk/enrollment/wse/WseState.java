/*
 * Five WSE states: required, not required, started, completed and unknown.
 */
package com.selviren.tap2pay.sdk.enrollment.wse;

/*
   Represent internal WSE state.
 */
public enum WseState {
    COMPLETED,
    NOT_REQUIRED,
    REQUIRED,
    STARTED,
    UNKNOWN;
}
