/*
 * Builds the navigation actions that leave the consultants list: a bare action to the filter
 * screen and an action to the consultant profile that can carry an optional producerId.
 * ActionToConsultantProfile keeps its argument in a map and writes it to a Bundle only when it has
 * been set. The profile screen's args class reads the value back under the same "producerId" key.
 * Equality and hashing combine the argument with the constant action id.
 */
package app.consultant.list;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evneDor.app.R;

import java.util.HashMap;

public class ConsultantsDirections {

    /**
     * Returns an action with no arguments yet; callers chain setProducerId before navigating when
     * the profile needs one.
     */
    public static ActionToConsultantProfile actionConsultantsScreenToConsultantProfileScreen() {
        return new ActionToConsultantProfile();
    }

    /**
     * The filter route carries no arguments, so the library's ActionOnlyNavDirections supplies an
     * empty Bundle for it.
     */
    public static NavDirections actionConsultantsScreenToConsultantFilterScreen() {
        return new ActionOnlyNavDirections(R.id.action_consultants_screen_to_consultant_filter_screen);
    }

    @SuppressWarnings("unchecked")
    public static class ActionToConsultantProfile implements NavDirections {
        /**
         * Raw map from argument name to boxed value; a missing key means the argument was never
         * set, which is how an unset value differs from zero.
         */
        private final HashMap arguments = new HashMap();

        private ActionToConsultantProfile() {
        }

        @SuppressWarnings("unchecked")
        public ActionToConsultantProfile setProducerId(long producerId) {
            // The long is autoboxed to a Long here, and getters unbox it with a cast.
            this.arguments.put("producerId", producerId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // An unset key is skipped rather than written as a default, so the receiving side sees
            // producerId as absent.
            if (arguments.containsKey("producerId")) {
                long producerId = (long) arguments.get("producerId");
                __outBundle.putLong("producerId", producerId);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        public long getProducerId() {
            // Unboxes the stored Long, so calling this before setProducerId throws
            // NullPointerException.
            return (long) arguments.get("producerId");
        }

        @Override
        public int getActionId() {
            return R.id.action_consultants_screen_to_consultantProfileScreen;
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
            ActionToConsultantProfile that = (ActionToConsultantProfile) object;
            if (arguments.containsKey("producerId") != that.arguments.containsKey("producerId")) {
                return false;
            }
            if (getProducerId() != that.getProducerId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // producerId 5 folds to 5, giving (31 + 5) * 31 + getActionId(), that is 1116 plus the action
            // id.
            result = 31 * result + (int) (getProducerId() ^ (getProducerId() >>> 32));
            // The action id is the same for every instance of this class, so it shifts all hashes
            // by the same amount.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionConsultantsScreenToConsultantProfileScreen(actionId=" + getActionId() + "){"
                    + "producerId=" + getProducerId()
                    + "}";
        }
    }
}
