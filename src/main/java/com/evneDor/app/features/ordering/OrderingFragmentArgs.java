/*
 * Reads the ordering screen's arguments once, in fromBundle, and serves them through typed
 * getters. All three keys must be present, or fromBundle throws before reading any value, and the
 * profile must also be non-null. The constructor is private, so every instance comes through that
 * check.
 */
package com.evneDor.app.features.ordering;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.evneDor.app.features.consultantProfile.ConsultantProfileModel;

import java.util.HashMap;

/**
 * Navigation arguments of the ordering screen: the consultant's profile, the ordering type (0 in
 * person, 1 by telephone) and the product sku, all required.
 */
@SuppressWarnings("unchecked")
public class OrderingFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private OrderingFragmentArgs() {
    }

    public static OrderingFragmentArgs fromBundle(Bundle bundle) {
        OrderingFragmentArgs __result = new OrderingFragmentArgs();
        // The Bundle needs this class's loader to unparcel the profile into
        // ConsultantProfileModel.
        bundle.setClassLoader(OrderingFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("consultantProfileModel") || !bundle.containsKey("orderingType") || !bundle.containsKey("sku")) {
            throw new IllegalArgumentException("Required argument \"consultantProfileModel\", \"orderingType\" or \"sku\" is missing and does not have an android:defaultValue");
        }
        ConsultantProfileModel consultantProfileModel = (ConsultantProfileModel) bundle.get("consultantProfileModel");
        if (consultantProfileModel == null) {
            throw new IllegalArgumentException("Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("consultantProfileModel", consultantProfileModel);
        // The keys are known to exist at this point. getLong gives 0 when a value under them is
        // not a long.
        __result.arguments.put("orderingType", bundle.getLong("orderingType"));
        __result.arguments.put("sku", bundle.getLong("sku"));
        return __result;
    }

    public ConsultantProfileModel getConsultantProfileModel() {
        return (ConsultantProfileModel) arguments.get("consultantProfileModel");
    }

    public long getOrderingType() {
        // The cast unboxes the Long stored by fromBundle.
        return (long) arguments.get("orderingType");
    }

    public long getSku() {
        return (long) arguments.get("sku");
    }
}
