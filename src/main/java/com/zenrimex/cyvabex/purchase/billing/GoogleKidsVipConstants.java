package com.zenrimex.cyvabex.purchase.billing;

/**
 * Google Play product ids (slots: [0] yearly, [1] unused, [2] monthly) of this plan, as the
 * purchase pages read them; they name this build's store catalog (the billing client is a
 * stand-in that answers unpaid).
 */
public interface GoogleKidsVipConstants {
    String[] KIDS_VIP_SUBS_SKUS = {"kidspremium.yearly", "", "kidspremium.monthly"};
    String[] KIDS_VIP_SUBS_SKUS_DISCOUNT = {"kidspremium.discount.yearly", "", "kidspremium.discount.monthly"};
    String[] KIDS_VIP_INAPP_SKUS = {"kidspremium.inapp.yearly", "", "kidspremium.inapp.monthly"};
    String[] KIDS_VIP_INAPP_SKUS_DISCOUNT = {"kidspremium.inapp.discount.yearly", "", "kidspremium.inapp.discount.monthly"};
}
