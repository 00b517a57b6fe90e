// Stand-in for Play Billing's QueryPurchasesParams (shrunk name c2.h_2); not the real library.
package c2;

public class h_2 {

    String productType;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {

        private final h_2 params = new h_2();

        public Builder b(String productType) {
            params.productType = productType;
            return this;
        }

        public h_2 a() {
            return params;
        }
    }
}
