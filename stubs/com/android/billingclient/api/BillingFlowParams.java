// Stand-in for the Google Play Billing library, written for this project: it connects, reports no purchase and no product, and never completes a purchase.
package com.android.billingclient.api;

import java.util.List;

/**
 * What a purchase would buy. principale._query_buy builds it by reflection (newBuilder,
 * setProductDetails, setOfferToken, setProductDetailsParamsList, build); the stand-in never lists a
 * product, so nothing is ever bought with it.
 */
public class BillingFlowParams {
    private final List<?> productDetailsParamsList;

    private BillingFlowParams(List<?> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<?> productDetailsParamsList;

        public Builder setProductDetailsParamsList(List<?> list) {
            productDetailsParamsList = list;
            return this;
        }

        /**
         * Builds even with a null or empty list, unlike Play Billing, whose build throws when no
         * product is given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    /** One product of the flow with the offer chosen for it. */
    public static class ProductDetailsParams {
        private final Object productDetails;
        private final String offerToken;

        private ProductDetailsParams(Object productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private Object productDetails;
            private String offerToken;

            public Builder setProductDetails(Object productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /**
             * Accepts a null product, unlike Play Billing, which requires ProductDetails here.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
