/*
 * Stand-in for the SMSSDK verification-code service (not served): receives SMSSDK outcomes on
 * SMSSDK's background thread.
 */
package cn.smssdk;

public abstract class EventHandler {
    /** event: SMSSDK.EVENT_*; result: RESULT_COMPLETE or RESULT_ERROR (data is then a Throwable). */
    public abstract void afterEvent(int event, int result, Object data);
}
