/*
 * Stand-in for Android's hidden telephony interface (ITelephony) that OutgoingCallReceiver casts
 * to; the SDK's own ITelephony here has no endCall.
 */
package c.a.a.a;

public interface a_2 {
    void endCall();
}
