/*
 * Holds the navigation arguments of a destination that needs exactly one string, orderId, kept in
 * a public map. fromBundle reads and checks it from an incoming Bundle, and toBundle writes it
 * back. The getter, equals, hashCode and toString all read the same map, so an instance built
 * through the map constructor reflects whatever that map held.
 */
package app.consultant.nav;

import android.os.Bundle;

import java.util.HashMap;

public class OrderDetailInPersonFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    public OrderDetailInPersonFragmentArgs() {
    }

    /**
     * Copies every entry of the given map as is, without the presence and non-null checks that
     * fromBundle applies.
     */
    public OrderDetailInPersonFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static OrderDetailInPersonFragmentArgs fromBundle(Bundle bundle) {
        OrderDetailInPersonFragmentArgs __result = new OrderDetailInPersonFragmentArgs();
        bundle.setClassLoader(OrderDetailInPersonFragmentArgs.class.getClassLoader());
        // orderId has no default. A missing key and a key mapped to null both end in
        // IllegalArgumentException, so an instance returned from here always holds a non-null
        // orderId.
        if (bundle.containsKey("orderId")) {
            String orderId;
            orderId = bundle.getString("orderId");
            if (orderId == null) {
                throw new IllegalArgumentException(
                        "Argument \"orderId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("orderId", orderId);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"orderId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getOrderId() {
        return (String) arguments.get("orderId");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("orderId")) {
            String orderId = (String) arguments.get("orderId");
            __result.putString("orderId", orderId);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || OrderDetailInPersonFragmentArgs.class != object.getClass()) {
            return false;
        }

        OrderDetailInPersonFragmentArgs that = (OrderDetailInPersonFragmentArgs) object;
        // Key presence is compared first. A map holding orderId mapped to null therefore differs
        // from one without the key, even though both getters return null.
        if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
            return false;
        }
        if (getOrderId() != null ? !getOrderId().equals(that.getOrderId())
                : that.getOrderId() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: orderId "A" gives 31 * 1 + 65 = 96, while a null or absent orderId gives 31.
        result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OrderDetailInPersonFragmentArgs{"
                + "orderId=" + getOrderId()
                + "}";
    }
}
