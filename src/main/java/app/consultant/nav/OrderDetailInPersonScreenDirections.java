/*
 * Builds the two navigation actions that leave the in-person order detail screen. Each is a
 * NavDirections object that pairs a fixed action resource id with a public argument map. The
 * evaluation action needs a consultant id and a non-null profile model when it is constructed. The
 * messages action starts empty and is filled through chainable setters that reject null.
 * getArguments turns the map into a Bundle for the navigator, and equals, hashCode and toString
 * read the same map plus the action id.
 */
package app.consultant.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.evneDor.app.R;
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel;

import java.io.Serializable;
import java.util.HashMap;

public class OrderDetailInPersonScreenDirections {
    /**
     * Both arguments are mandatory here. A null consultantProfileModel throws
     * IllegalArgumentException from the constructor, so no action is returned.
     */
    public static ActionOrderDetailInPersonScreenToConsultantEvaluationScreen actionToConsultantEvaluationScreen(
            long consultantId, ConsultantProfileModel consultantProfileModel) {
        return new ActionOrderDetailInPersonScreenToConsultantEvaluationScreen(consultantId,
                consultantProfileModel);
    }

    /**
     * Returns an action with no arguments set. The caller adds chatKey, senderId, consultantName
     * and consultantId through the setters as needed.
     */
    public static ActionOrderDetailInPersonScreenToMessagesScreen actionToMessagesScreen() {
        return new ActionOrderDetailInPersonScreenToMessagesScreen();
    }

    public static class ActionOrderDetailInPersonScreenToConsultantEvaluationScreen
            implements NavDirections {
        /**
         * Maps each argument name to its value. consultantId is held as a boxed Long and the
         * profile model as the object passed in, and both are read back by the getters and by
         * getArguments.
         */
        public final HashMap arguments = new HashMap();

        public ActionOrderDetailInPersonScreenToConsultantEvaluationScreen(long consultantId,
                                                                           ConsultantProfileModel consultantProfileModel) {
            // The long is autoboxed to Long when it is put, and the (Long) casts in getArguments
            // and getConsultantId depend on that type.
            this.arguments.put("consultantId", consultantId);
            // The id is already stored before this check, but a null model still aborts
            // construction, so the partly filled map never reaches a caller.
            if (consultantProfileModel == null) {
                throw new IllegalArgumentException(
                        "Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantProfileModel", consultantProfileModel);
        }

        /**
         * Replaces the stored id and returns this, so the calls can be chained.
         */
        public ActionOrderDetailInPersonScreenToConsultantEvaluationScreen setConsultantId(
                long consultantId) {
            this.arguments.put("consultantId", consultantId);
            return this;
        }

        /**
         * Follows the same non-null rule as the constructor. On null the previous model stays in
         * place, because the check runs before the put.
         */
        public ActionOrderDetailInPersonScreenToConsultantEvaluationScreen setConsultantProfileModel(
                ConsultantProfileModel consultantProfileModel) {
            if (consultantProfileModel == null) {
                throw new IllegalArgumentException(
                        "Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantProfileModel", consultantProfileModel);
            return this;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // A key is written only when it is present in the map. Both keys are present after the
            // constructor unless the public map is changed directly.
            if (this.arguments.containsKey("consultantId")) {
                // Unboxes the stored Long. This throws if the value is null or is not a Long.
                long consultantId = (Long) this.arguments.get("consultantId");
                __outBundle.putLong("consultantId", consultantId);
            }
            if (this.arguments.containsKey("consultantProfileModel")) {
                ConsultantProfileModel consultantProfileModel =
                        (ConsultantProfileModel) this.arguments.get("consultantProfileModel");
                // Stored as Parcelable when the model supports it, otherwise as Serializable
                if (Parcelable.class.isAssignableFrom(ConsultantProfileModel.class) ||
                        consultantProfileModel == null) {
                    // Class.cast(null) returns null, so a null model also takes this branch and is
                    // put without any type requirement. The isAssignableFrom test depends only on
                    // the type, so every call on a non-null model takes the same branch.
                    __outBundle.putParcelable("consultantProfileModel",
                            Parcelable.class.cast(consultantProfileModel));
                } else if (Serializable.class.isAssignableFrom(ConsultantProfileModel.class)) {
                    // Reached only when the model type is not Parcelable but is Serializable.
                    __outBundle.putSerializable("consultantProfileModel",
                            Serializable.class.cast(consultantProfileModel));
                } else {
                    // The model type implements neither interface, so it cannot go into a Bundle
                    // and getArguments fails on every call that carries a non-null model.
                    throw new UnsupportedOperationException(ConsultantProfileModel.class.getName() +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_orderDetailInPersonScreen_to_consultantEvaluationScreen;
        }

        public long getConsultantId() {
            // Unboxes the stored Long. The constructor always sets this key, so the cast finds a
            // value unless the public map was changed directly.
            return (Long) arguments.get("consultantId");
        }

        public ConsultantProfileModel getConsultantProfileModel() {
            return (ConsultantProfileModel) arguments.get("consultantProfileModel");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null
                    || ActionOrderDetailInPersonScreenToConsultantEvaluationScreen.class != object.getClass()) {
                return false;
            }

            ActionOrderDetailInPersonScreenToConsultantEvaluationScreen that =
                    (ActionOrderDetailInPersonScreenToConsultantEvaluationScreen) object;
            if (arguments.containsKey("consultantId") != that.arguments.containsKey(
                    "consultantId")) {
                return false;
            }
            // Compares the unboxed primitive ids by value.
            if (getConsultantId() != that.getConsultantId()) {
                return false;
            }
            if (arguments.containsKey("consultantProfileModel") != that.arguments.containsKey(
                    "consultantProfileModel")) {
                return false;
            }
            // Null-safe comparison: two null models match, and a null and a non-null model do not.
            // In every other case the model's own equals decides.
            if (getConsultantProfileModel() != null ? !getConsultantProfileModel().equals(
                    that.getConsultantProfileModel()) : that.getConsultantProfileModel() != null)
                return false;
            // getActionId returns the same constant for every instance of this class, so once the
            // class check has passed this comparison never fails.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. Example: id 5
            // gives 5, so result becomes 31 * 1 + 5 = 36 before the model hash is mixed in. Id
            // 4294967297 (2^32 + 1) folds to 0.
            result = 31 * result + (int) (getConsultantId() ^ (getConsultantId() >>> 32));
            result = 31 * result + (getConsultantProfileModel() != null ?
                    getConsultantProfileModel().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionOrderDetailInPersonScreenToConsultantEvaluationScreen(actionId=" + getActionId() +
                    "){" +
                    "consultantId=" + getConsultantId() +
                    ", consultantProfileModel=" + getConsultantProfileModel() +
                    "}";
        }
    }

    /**
     * Action to the messages screen whose four string arguments are all optional. Only the
     * arguments set through the setters are sent.
     */
    public static class ActionOrderDetailInPersonScreenToMessagesScreen implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionOrderDetailInPersonScreenToMessagesScreen() {
        }

        /**
         * Each setter rejects null with IllegalArgumentException before the map is touched. It
         * overwrites any earlier value for its key and returns this, so calls chain, as in
         * actionToMessagesScreen().setChatKey(k).setSenderId(s).
         */
        public ActionOrderDetailInPersonScreenToMessagesScreen setChatKey(
                String chatKey) {
            if (chatKey == null) {
                throw new IllegalArgumentException(
                        "Argument \"chatKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("chatKey", chatKey);
            return this;
        }

        public ActionOrderDetailInPersonScreenToMessagesScreen setSenderId(
                String senderId) {
            if (senderId == null) {
                throw new IllegalArgumentException(
                        "Argument \"senderId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("senderId", senderId);
            return this;
        }

        public ActionOrderDetailInPersonScreenToMessagesScreen setConsultantName(
                String consultantName) {
            if (consultantName == null) {
                throw new IllegalArgumentException(
                        "Argument \"consultantName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantName", consultantName);
            return this;
        }

        /**
         * Here consultantId is a String, unlike the long id carried by the evaluation action.
         */
        public ActionOrderDetailInPersonScreenToMessagesScreen setConsultantId(
                String consultantId) {
            if (consultantId == null) {
                throw new IllegalArgumentException(
                        "Argument \"consultantId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantId", consultantId);
            return this;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Unset arguments are left out of the Bundle rather than written as null. With no
            // setter called, the result is an empty Bundle.
            if (this.arguments.containsKey("chatKey")) {
                String chatKey = (String) this.arguments.get("chatKey");
                __outBundle.putString("chatKey", chatKey);
            }
            if (this.arguments.containsKey("senderId")) {
                String senderId = (String) this.arguments.get("senderId");
                __outBundle.putString("senderId", senderId);
            }
            if (this.arguments.containsKey("consultantName")) {
                String consultantName = (String) this.arguments.get("consultantName");
                __outBundle.putString("consultantName", consultantName);
            }
            if (this.arguments.containsKey("consultantId")) {
                String consultantId = (String) this.arguments.get("consultantId");
                __outBundle.putString("consultantId", consultantId);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionOrderDetailInPersonScreenToMessagesScreen;
        }

        /**
         * Returns null when setChatKey was never called. The other three getters behave the same
         * way for their own keys.
         */
        public String getChatKey() {
            return (String) arguments.get("chatKey");
        }

        public String getSenderId() {
            return (String) arguments.get("senderId");
        }

        public String getConsultantName() {
            return (String) arguments.get("consultantName");
        }

        public String getConsultantId() {
            return (String) arguments.get("consultantId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionOrderDetailInPersonScreenToMessagesScreen.class != object.getClass()) {
                return false;
            }

            ActionOrderDetailInPersonScreenToMessagesScreen that =
                    (ActionOrderDetailInPersonScreenToMessagesScreen) object;
            // Each argument is compared by presence first and then by value, in the order chatKey,
            // senderId, consultantName, consultantId. The presence check matters because the
            // getters return null for a missing key.
            if (arguments.containsKey("chatKey") != that.arguments.containsKey("chatKey")) {
                return false;
            }
            if (getChatKey() != null ? !getChatKey().equals(that.getChatKey())
                    : that.getChatKey() != null)
                return false;
            if (arguments.containsKey("senderId") != that.arguments.containsKey("senderId")) {
                return false;
            }
            if (getSenderId() != null ? !getSenderId().equals(that.getSenderId())
                    : that.getSenderId() != null)
                return false;
            if (arguments.containsKey("consultantName") != that.arguments.containsKey(
                    "consultantName")) {
                return false;
            }
            if (getConsultantName() != null ? !getConsultantName().equals(that.getConsultantName())
                    : that.getConsultantName() != null)
                return false;
            if (arguments.containsKey("consultantId") != that.arguments.containsKey("consultantId")) {
                return false;
            }
            if (getConsultantId() != null ? !getConsultantId().equals(that.getConsultantId())
                    : that.getConsultantId() != null)
                return false;
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Each missing argument contributes 0. An action with nothing set therefore hashes to
            // 31^5 + actionId, that is 28629151 plus the action id.
            result = 31 * result + (getChatKey() != null ? getChatKey().hashCode() : 0);
            result = 31 * result + (getSenderId() != null ? getSenderId().hashCode() : 0);
            result = 31 * result + (getConsultantName() != null ? getConsultantName().hashCode() : 0);
            result = 31 * result + (getConsultantId() != null ? getConsultantId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionOrderDetailInPersonScreenToMessagesScreen(actionId=" + getActionId() + "){" +
                    "chatKey=" + getChatKey() +
                    ", senderId=" + getSenderId() +
                    ", consultantName=" + getConsultantName() +
                    ", consultantId=" + getConsultantId() +
                    "}";
        }
    }
}
