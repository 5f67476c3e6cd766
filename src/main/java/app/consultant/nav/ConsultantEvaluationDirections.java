/*
 * Builds the single action to consultant evaluation. The constructor is private, so the static
 * factory is the only way in, and every instance holds both arguments. getArguments copies the map
 * into a new Bundle on each call, under the key names the destination reads back.
 */
package app.consultant.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evneDor.app.R;
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel;

import java.util.HashMap;

/**
 * Navigation action from the telephone order detail to the consultant evaluation screen, with the
 * consultant's id and profile.
 */
public class ConsultantEvaluationDirections {
    public static ActionToConsultantEvaluation toConsultantEvaluation(long consultantId, ConsultantProfileModel consultantProfileModel) {
        return new ActionToConsultantEvaluation(consultantId, consultantProfileModel);
    }

    @SuppressWarnings("unchecked")
    public static class ActionToConsultantEvaluation implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToConsultantEvaluation(long consultantId, ConsultantProfileModel consultantProfileModel) {
            // A null profile fails here, before any navigation starts. The id is a primitive long
            // and cannot be null.
            if (consultantProfileModel == null) {
                throw new IllegalArgumentException("Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantId", consultantId);
            this.arguments.put("consultantProfileModel", consultantProfileModel);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("consultantId")) {
                // The cast unboxes the Long stored by put. putParcelable requires
                // ConsultantProfileModel to be Parcelable.
                __outBundle.putLong("consultantId", (long) arguments.get("consultantId"));
            }
            if (arguments.containsKey("consultantProfileModel")) {
                __outBundle.putParcelable("consultantProfileModel", (ConsultantProfileModel) arguments.get("consultantProfileModel"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // NavController resolves this id from the current destination, so the action applies
            // only where the graph defines it.
            return R.id.action_orderDetailTelephonicScreen_to_consultantEvaluationScreen;
        }
    }
}
