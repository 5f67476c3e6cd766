/*
 * Holds the revenue screen's two required navigation arguments, a consultant id and a non-null
 * profile model. fromBundle reads both from the incoming Bundle and throws
 * IllegalArgumentException when either one is missing or the model is null, so every instance it
 * returns has both keys. toBundle writes them back under the same names, storing the model as
 * Parcelable or Serializable depending on its class. Builder gives the same guarantees for
 * instances made in code by taking both values in its constructor.
 */
package app.consultant.revenue;

import android.os.Bundle;
import android.os.Parcelable;

import com.evneDor.app.features.consultantProfile.ConsultantProfileModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments of the consultant revenue screen.
 */

@SuppressWarnings("unchecked")
public class ConsultantRevenueFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Raw map keyed by argument name, holding a boxed Long for the id and the model object itself.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ConsultantRevenueFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ConsultantRevenueFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so the built instance no longer shares state with its Builder.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ConsultantRevenueFragmentArgs fromBundle(Bundle bundle) {
        ConsultantRevenueFragmentArgs result = new ConsultantRevenueFragmentArgs();
        // Must be set before the model is read, because unparceling a custom Parcelable needs a
        // class loader that can find the model's class.
        bundle.setClassLoader(ConsultantRevenueFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("consultantId")) {
            long consultantId;
            consultantId = bundle.getLong("consultantId");
            result.arguments.put("consultantId", consultantId);
        } else {
            // No default is declared for consultantId, so a Bundle without it cannot produce args.
            throw new IllegalArgumentException("Required argument \"consultantId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("consultantProfileModel")) {
            ConsultantProfileModel consultantProfileModel;
            // The class-level test decides whether the model could have been stored in a Bundle at
            // all; the untyped get then returns whichever form was stored, and the cast restores
            // the model type.
            if (Parcelable.class.isAssignableFrom(ConsultantProfileModel.class) || Serializable.class.isAssignableFrom(ConsultantProfileModel.class)) {
                consultantProfileModel = (ConsultantProfileModel) bundle.get("consultantProfileModel");
            } else {
                throw new UnsupportedOperationException(ConsultantProfileModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but holds null is rejected too, which keeps the non-null rule
            // for the model.
            if (consultantProfileModel == null) {
                throw new IllegalArgumentException("Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("consultantProfileModel", consultantProfileModel);
        } else {
            throw new IllegalArgumentException("Required argument \"consultantProfileModel\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public long getConsultantId() {
        // Unboxing cannot fail for instances from fromBundle or the two-argument Builder, since
        // both always store this key.
        return (long) arguments.get("consultantId");
    }

    @SuppressWarnings("unchecked")
    public ConsultantProfileModel getConsultantProfileModel() {
        return (ConsultantProfileModel) arguments.get("consultantProfileModel");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("consultantId")) {
            long consultantId = (long) arguments.get("consultantId");
            __outBundle.putLong("consultantId", consultantId);
        }
        if (arguments.containsKey("consultantProfileModel")) {
            ConsultantProfileModel consultantProfileModel = (ConsultantProfileModel) arguments.get("consultantProfileModel");
            // The branch is chosen from the declared class, matching what fromBundle accepts, so a
            // Bundle written here can be read back by fromBundle.
            if (Parcelable.class.isAssignableFrom(ConsultantProfileModel.class) || consultantProfileModel == null) {
                __outBundle.putParcelable("consultantProfileModel", Parcelable.class.cast(consultantProfileModel));
            } else if (Serializable.class.isAssignableFrom(ConsultantProfileModel.class)) {
                __outBundle.putSerializable("consultantProfileModel", Serializable.class.cast(consultantProfileModel));
            } else {
                // Reached only when the model class is neither Parcelable nor Serializable, the
                // same case that makes fromBundle throw.
                throw new UnsupportedOperationException(ConsultantProfileModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ConsultantRevenueFragmentArgs that = (ConsultantRevenueFragmentArgs) object;
        if (arguments.containsKey("consultantId") != that.arguments.containsKey("consultantId")) {
            return false;
        }
        if (getConsultantId() != that.getConsultantId()) {
            return false;
        }
        if (arguments.containsKey("consultantProfileModel") != that.arguments.containsKey("consultantProfileModel")) {
            return false;
        }
        // Compares the models through the model's own equals, guarding for null, so equal copies
        // make equal args.
        if (getConsultantProfileModel() != null ? !getConsultantProfileModel().equals(that.getConsultantProfileModel()) : that.getConsultantProfileModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the same 64-bit fold as the other args classes; for example, consultantId 7
        // contributes 7, giving 31 * (31 + 7) = 1178 before the model's hash is added.
        result = 31 * result + (int) (getConsultantId() ^ (getConsultantId() >>> 32));
        result = 31 * result + (getConsultantProfileModel() != null ? getConsultantProfileModel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConsultantRevenueFragmentArgs{"
                + "consultantId=" + getConsultantId()
                + ", consultantProfileModel=" + getConsultantProfileModel()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(ConsultantRevenueFragmentArgs original) {
            // Copies an existing instance's map, so the copy starts with both required keys
            // already present.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(long consultantId, ConsultantProfileModel consultantProfileModel) {
            if (consultantProfileModel == null) {
                throw new IllegalArgumentException("Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantId", consultantId);
            this.arguments.put("consultantProfileModel", consultantProfileModel);
        }

        public ConsultantRevenueFragmentArgs build() {
            return new ConsultantRevenueFragmentArgs(arguments);
        }

        public Builder setConsultantId(long consultantId) {
            // Replaces only the id; the model set earlier stays in the map.
            this.arguments.put("consultantId", consultantId);
            return this;
        }

        public Builder setConsultantProfileModel(ConsultantProfileModel consultantProfileModel) {
            // Applies the constructor's null rule, so a replaced model is still never null.
            if (consultantProfileModel == null) {
                throw new IllegalArgumentException("Argument \"consultantProfileModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantProfileModel", consultantProfileModel);
            return this;
        }

        @SuppressWarnings("unchecked")
        public long getConsultantId() {
            return (long) arguments.get("consultantId");
        }

        @SuppressWarnings("unchecked")
        public ConsultantProfileModel getConsultantProfileModel() {
            // Returns the builder's current model, which is never null because the constructor and
            // setter both reject null.
            return (ConsultantProfileModel) arguments.get("consultantProfileModel");
        }
    }
}
