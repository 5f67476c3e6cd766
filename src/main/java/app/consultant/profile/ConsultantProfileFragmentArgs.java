/*
 * Holds the profile screen's single optional navigation argument, producerId, in a map so that a
 * missing value can be told apart from zero. fromBundle reads the value from the Bundle the
 * navigation action wrote, and toBundle writes it back under the same key. Builder assembles an
 * instance, or copies one, without going through a Bundle.
 */
package app.consultant.profile;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation arguments of the consultant profile screen.
 */

@SuppressWarnings("unchecked")
public class ConsultantProfileFragmentArgs implements androidx.navigation.NavArgs {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ConsultantProfileFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ConsultantProfileFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so later changes to the Builder's map do not reach an instance that
        // has already been built.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ConsultantProfileFragmentArgs fromBundle(Bundle bundle) {
        ConsultantProfileFragmentArgs result = new ConsultantProfileFragmentArgs();
        // Set before any read so the Bundle can use this app's class loader if it has to unparcel
        // stored values.
        bundle.setClassLoader(ConsultantProfileFragmentArgs.class.getClassLoader());
        // producerId is optional: when it is absent the map stays empty and no default is stored.
        if (bundle.containsKey("producerId")) {
            long producerId;
            producerId = bundle.getLong("producerId");
            result.arguments.put("producerId", producerId);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public long getProducerId() {
        // Unboxes the stored value, so this throws NullPointerException when the source Bundle had
        // no producerId.
        return (long) arguments.get("producerId");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("producerId")) {
            long producerId = (long) arguments.get("producerId");
            // Only a producerId that is present is written, so a round trip through fromBundle and
            // toBundle preserves whether the value was absent.
            __outBundle.putLong("producerId", producerId);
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
        ConsultantProfileFragmentArgs that = (ConsultantProfileFragmentArgs) object;
        if (arguments.containsKey("producerId") != that.arguments.containsKey("producerId")) {
            return false;
        }
        if (getProducerId() != that.getProducerId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (int) (getProducerId() ^ (getProducerId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ConsultantProfileFragmentArgs{"
                + "producerId=" + getProducerId()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(ConsultantProfileFragmentArgs original) {
            // Starts from a copy of an existing instance's arguments, so setters on this builder
            // leave the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder() {
        }

        public ConsultantProfileFragmentArgs build() {
            ConsultantProfileFragmentArgs result = new ConsultantProfileFragmentArgs(arguments);
            return result;
        }

        public Builder setProducerId(long producerId) {
            this.arguments.put("producerId", producerId);
            return this;
        }

        @SuppressWarnings("unchecked")
        public long getProducerId() {
            // Reads the builder's own map, so it reflects the latest setProducerId call or the
            // copied original's value.
            return (long) arguments.get("producerId");
        }
    }
}
