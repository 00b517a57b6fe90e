// Stand-in for Play Billing's AcknowledgePurchaseParams (shrunk name c2.a_2); not the real library.
package c2;

public class a_2 {

    String purchaseToken;

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {

        private final a_2 params = new a_2();

        public Builder b(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public a_2 a() {
            return params;
        }
    }
}
