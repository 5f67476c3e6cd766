/*
 * Both factories build the same action class and differ only in the graph action id. The in-person
 * and the telephone detail screens therefore receive orderId under one key. The private
 * constructor rejects a null orderId, so every instance carries one.
 */
package app.order.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evneDor.app.R;

import java.util.HashMap;

/**
 * Navigation actions from the orders list to the in-person and the telephone order detail, each
 * with the required orderId.
 */
public class OrdersFragmentDirections {
    public static ActionToOrderDetail toOrderDetailInPerson(String orderId) {
        return new ActionToOrderDetail(R.id.action_ordersScreen_to_orderDetailInPersonScreen, orderId);
    }

    public static ActionToOrderDetail toOrderDetailTelephonic(String orderId) {
        return new ActionToOrderDetail(R.id.action_ordersScreen_to_orderDetailTelephonicScreen, orderId);
    }

    @SuppressWarnings("unchecked")
    public static class ActionToOrderDetail implements NavDirections {
        private final HashMap arguments = new HashMap();
        /**
         * Chosen by the factory. getActionId returns it unchanged.
         */
        private final int actionId;

        private ActionToOrderDetail(int actionId, String orderId) {
            if (orderId == null) {
                throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
            }
            this.actionId = actionId;
            this.arguments.put("orderId", orderId);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("orderId")) {
                // The constructor always stores orderId, so this branch always runs and both
                // detail screens find it under this key.
                __outBundle.putString("orderId", (String) arguments.get("orderId"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return actionId;
        }
    }
}
