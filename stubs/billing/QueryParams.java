// Stand-in for the Play Billing library's QueryPurchasesParams (not served by Maven Central).
package billing;

public class QueryParams {
    public final String productType;

    private QueryParams(String productType) {
        this.productType = productType;
    }

    public static class Builder {
        public String productType;

        public QueryParams build() {
            return new QueryParams(productType);
        }
    }
}
