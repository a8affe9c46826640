// Stand-in for the Play Billing library's AcknowledgePurchaseParams (not served by Maven Central).
package billing;

public class AcknowledgeParams {
    public String purchaseToken;
}
