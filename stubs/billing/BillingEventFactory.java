// Stand-in for the Play Billing library's failure-event builder (not served by Maven Central): the event is
// a line of text for the client's log.
package billing;

import com.android.billingclient.api.BillingResult;

public final class BillingEventFactory {
    private BillingEventFactory() {
    }

    public static String create(int reason, int operation, BillingResult result) {
        return "reason=" + reason + " operation=" + operation + " code=" + result.a + " " + result.b;
    }
}
