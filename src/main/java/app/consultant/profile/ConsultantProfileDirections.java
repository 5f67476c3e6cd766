/*
 * Builds the navigation action from the consultant profile screen to the ordering screen, carrying
 * the profile model, an ordering type and a sku. The factory and constructor take all three values
 * up front and reject a null model, and fluent setters can replace each value afterwards.
 * getArguments turns the map into a Bundle, storing the model as Parcelable or Serializable
 * depending on its class and the two longs as plain longs. equals, hashCode and toString all read
 * the same map through the getters.
 */
package app.consultant.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.evneDor.app.R;
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel;

import java.io.Serializable;
import java.util.HashMap;

public class ConsultantProfileDirections {

    /**
     * The two longs are primitives and need no check; only the model is validated, inside the
     * constructor.
     */
    public static ActionToOrderingScreen actionToOrderingScreen(ConsultantProfileModel consultantProfileModel, long orderingType, long sku) {
        return new ActionToOrderingScreen(consultantProfileModel, orderingType, sku);
    }

    @SuppressWarnings("unchecked")
    public static class ActionToOrderingScreen implements NavDirections {
        /**
         * Holds a boxed Long for each numeric argument and the model object itself, keyed by
         * argument name; the constructor fills all three keys, so the getters always find a value.
         */
        private final HashMap arguments = new HashMap();

        private ActionToOrderingScreen(ConsultantProfileModel consultantProfileModel, long orderingType, long sku) {
            // Rejects null before anything is stored, so the map never holds a null model.
            if (consultantProfileModel == null) {
                throw new IllegalArgumentException("Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantProfileModel", consultantProfileModel);
            this.arguments.put("orderingType", orderingType);
            this.arguments.put("sku", sku);
        }

        @SuppressWarnings("unchecked")
        public ActionToOrderingScreen setConsultantProfileModel(ConsultantProfileModel consultantProfileModel) {
            // Applies the constructor's null rule again, so the invariant still holds when the
            // model is replaced.
            if (consultantProfileModel == null) {
                throw new IllegalArgumentException("Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantProfileModel", consultantProfileModel);
            return this;
        }

        @SuppressWarnings("unchecked")
        public ActionToOrderingScreen setOrderingType(long orderingType) {
            this.arguments.put("orderingType", orderingType);
            return this;
        }

        @SuppressWarnings("unchecked")
        public ActionToOrderingScreen setSku(long sku) {
            this.arguments.put("sku", sku);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("consultantProfileModel")) {
                ConsultantProfileModel consultantProfileModel = (ConsultantProfileModel) arguments.get("consultantProfileModel");
                // The test is made on the declared class, not the instance, so every call takes
                // the same branch; a null model would fall into the Parcelable arm, but the
                // constructor and setter keep null out of the map.
                if (Parcelable.class.isAssignableFrom(ConsultantProfileModel.class) || consultantProfileModel == null) {
                    __outBundle.putParcelable("consultantProfileModel", (Parcelable) Parcelable.class.cast(consultantProfileModel));
                } else if (Serializable.class.isAssignableFrom(ConsultantProfileModel.class)) {
                    __outBundle.putSerializable("consultantProfileModel", (Serializable) Serializable.class.cast(consultantProfileModel));
                } else {
                    // Fails at navigation time when the model class supports neither form of
                    // Bundle storage.
                    throw new UnsupportedOperationException(ConsultantProfileModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("orderingType")) {
                long orderingType = (long) arguments.get("orderingType");
                __outBundle.putLong("orderingType", orderingType);
            }
            if (arguments.containsKey("sku")) {
                long sku = (long) arguments.get("sku");
                __outBundle.putLong("sku", sku);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        public long getOrderingType() {
            return (long) arguments.get("orderingType");
        }

        @SuppressWarnings("unchecked")
        public long getSku() {
            return (long) arguments.get("sku");
        }

        @Override
        public int getActionId() {
            return R.id.action_consultantProfileScreen_to_orderingScreen;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToOrderingScreen that = (ActionToOrderingScreen) object;
            if (arguments.containsKey("consultantProfileModel") != that.arguments.containsKey("consultantProfileModel")) {
                return false;
            }
            // Compares the models through their own equals, guarding for null, so two equal copies
            // count as the same action even when they are different objects.
            if (getConsultantProfileModel() != null ? !getConsultantProfileModel().equals(that.getConsultantProfileModel()) : that.getConsultantProfileModel() != null) {
                return false;
            }
            if (arguments.containsKey("orderingType") != that.arguments.containsKey("orderingType")) {
                return false;
            }
            if (getOrderingType() != that.getOrderingType()) {
                return false;
            }
            if (arguments.containsKey("sku") != that.arguments.containsKey("sku")) {
                return false;
            }
            if (getSku() != that.getSku()) {
                return false;
            }
            // The action id is a constant, so this check never differs between two instances of
            // this class.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getConsultantProfileModel() != null ? getConsultantProfileModel().hashCode() : 0);
            // Folds each 64-bit long to 32 bits by XORing its high half into its low half; for
            // example, sku 4294967296 (2^32) gives 2^32 ^ 1, whose low 32 bits are 1.
            result = 31 * result + (int) (getOrderingType() ^ (getOrderingType() >>> 32));
            result = 31 * result + (int) (getSku() ^ (getSku() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // String concatenation calls the model's toString, or prints "null" when the model is
            // null.
            return "ActionConsultantProfileScreenToOrderingScreen(actionId=" + getActionId() + "){"
                    + "consultantProfileModel=" + getConsultantProfileModel()
                    + ", orderingType=" + getOrderingType()
                    + ", sku=" + getSku()
                    + "}";
        }

        @SuppressWarnings("unchecked")
        public ConsultantProfileModel getConsultantProfileModel() {
            // The stored object is always a ConsultantProfileModel, because only the constructor
            // and the typed setter write this key.
            return (ConsultantProfileModel) arguments.get("consultantProfileModel");
        }
    }
}
