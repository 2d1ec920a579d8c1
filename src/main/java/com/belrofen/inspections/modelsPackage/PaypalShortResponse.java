/*
 * Holds four payment-related strings; amount and currency_code have only getters, and
 * short_description has no accessor in this class.
 */
package com.belrofen.inspections.modelsPackage;

public class PaypalShortResponse {
    private String amount, currency_code, intent, short_description;

    public String getAmount() {
        return amount;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }
}
