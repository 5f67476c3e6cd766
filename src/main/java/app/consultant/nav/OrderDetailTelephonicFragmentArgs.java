/*
 * Carries the single required string argument, orderId, of a destination, stored in a public map.
 * fromBundle validates the incoming Bundle and fills the map, and toBundle rebuilds a Bundle from
 * it. The getter, equals, hashCode and toString read only that map.
 */
package app.consultant.nav;

import android.os.Bundle;

import java.util.HashMap;

public class OrderDetailTelephonicFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    public OrderDetailTelephonicFragmentArgs() {
    }

    /**
     * Takes the map's entries unchecked, so an instance built here may lack orderId or hold null
     * for it, which fromBundle would refuse.
     */
    public OrderDetailTelephonicFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Sets the bundle's class loader to this class's loader before any value is read from it.
     */
    public static OrderDetailTelephonicFragmentArgs fromBundle(Bundle bundle) {
        OrderDetailTelephonicFragmentArgs __result = new OrderDetailTelephonicFragmentArgs();
        bundle.setClassLoader(OrderDetailTelephonicFragmentArgs.class.getClassLoader());
        // There is no default value. An absent key and a present null value both throw
        // IllegalArgumentException, so success guarantees a non-null orderId.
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
        // Omits orderId when the key is absent, so an instance made with the empty constructor
        // yields an empty Bundle.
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
        if (object == null || OrderDetailTelephonicFragmentArgs.class != object.getClass()) {
            return false;
        }

        OrderDetailTelephonicFragmentArgs that = (OrderDetailTelephonicFragmentArgs) object;
        // Presence is checked before value. An absent key and a null value both read as null
        // through getOrderId but are still unequal.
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
        // Example: orderId "A" (hash 65) gives 31 + 65 = 96, and an absent or null orderId gives
        // 31.
        result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OrderDetailTelephonicFragmentArgs{"
                + "orderId=" + getOrderId()
                + "}";
    }
}
