package com.zenrimex.cyvabex.purchase.billing;

/**
 * Google Play product ids (slots: [0] yearly, [1] unused, [2] monthly) of this plan, as the
 * purchase pages read them; they name this build's store catalog (the billing client is a
 * stand-in that answers unpaid).
 */
public interface GoogleFamilyConstants {
    String[] FAMILY_SKUS = {"family.yearly", "", "family.monthly"};
    String[] FAMILY_SKUS_DISCOUNT = {"family.discount.yearly", "", "family.discount.monthly"};
}
