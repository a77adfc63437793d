/* Stand-in for Android's hidden telephony interface that OutgoingCallReceiver casts to. */
package c.a.a.a;

public interface a_2 {
    /** Ends the current call. */
    void a();
}
