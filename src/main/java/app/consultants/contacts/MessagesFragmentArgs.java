/*
 * Carries the four optional string arguments that a messages destination receives, read from and
 * written to a Bundle through one public map. fromBundle accepts any subset of chatKey, senderId,
 * consultantName and consultantId, but rejects a key that is present with a null value. toBundle
 * writes back only the keys that are present, so a round trip keeps the same set. The getters,
 * equals, hashCode and toString all read that map.
 */
package app.consultants.contacts;

import android.os.Bundle;

import java.util.HashMap;

public class MessagesFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Maps each key to its String value. A key is missing when the incoming Bundle did not have
     * it.
     */
    public final HashMap arguments = new HashMap();

    public MessagesFragmentArgs() {
    }

    /**
     * Copies the given map as is, and its entries skip the null checks done in fromBundle.
     */
    public MessagesFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static MessagesFragmentArgs fromBundle(Bundle bundle) {
        MessagesFragmentArgs __result = new MessagesFragmentArgs();
        // Sets the bundle's class loader to this class's loader before any value is read.
        bundle.setClassLoader(MessagesFragmentArgs.class.getClassLoader());
        // No argument is required, so a missing key is simply skipped. Only a present key with a
        // null value throws IllegalArgumentException. Example: a Bundle with just chatKey = "k"
        // yields args whose getChatKey() returns "k" and whose other getters return null.
        if (bundle.containsKey("chatKey")) {
            String chatKey;
            chatKey = bundle.getString("chatKey");
            if (chatKey == null) {
                throw new IllegalArgumentException(
                        "Argument \"chatKey\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("chatKey", chatKey);
        }
        if (bundle.containsKey("senderId")) {
            String senderId;
            senderId = bundle.getString("senderId");
            if (senderId == null) {
                throw new IllegalArgumentException(
                        "Argument \"senderId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("senderId", senderId);
        }
        if (bundle.containsKey("consultantName")) {
            String consultantName;
            consultantName = bundle.getString("consultantName");
            if (consultantName == null) {
                throw new IllegalArgumentException(
                        "Argument \"consultantName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("consultantName", consultantName);
        }
        if (bundle.containsKey("consultantId")) {
            String consultantId;
            consultantId = bundle.getString("consultantId");
            if (consultantId == null) {
                throw new IllegalArgumentException(
                        "Argument \"consultantId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("consultantId", consultantId);
        }
        return __result;
    }

    /**
     * Returns null when the key was absent; the other three getters behave the same way.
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

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Keys are written only when present, so fromBundle(toBundle()) reproduces the same keys
        // and values for args that came from fromBundle.
        if (arguments.containsKey("chatKey")) {
            String chatKey = (String) arguments.get("chatKey");
            __result.putString("chatKey", chatKey);
        }
        if (arguments.containsKey("senderId")) {
            String senderId = (String) arguments.get("senderId");
            __result.putString("senderId", senderId);
        }
        if (arguments.containsKey("consultantName")) {
            String consultantName = (String) arguments.get("consultantName");
            __result.putString("consultantName", consultantName);
        }
        if (arguments.containsKey("consultantId")) {
            String consultantId = (String) arguments.get("consultantId");
            __result.putString("consultantId", consultantId);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || MessagesFragmentArgs.class != object.getClass()) {
            return false;
        }

        MessagesFragmentArgs that = (MessagesFragmentArgs) object;
        // Presence is compared before value for each key. Args read from Bundles with different
        // key sets are unequal even when every present value matches.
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
        if (arguments.containsKey("consultantName") != that.arguments.containsKey("consultantName")) {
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Absent keys add 0, so with all keys absent the result is 31^4 = 923521. A lone chatKey
        // "A" gives 96 after this step and 31^3 * 96 = 2859936 at the end.
        result = 31 * result + (getChatKey() != null ? getChatKey().hashCode() : 0);
        result = 31 * result + (getSenderId() != null ? getSenderId().hashCode() : 0);
        result = 31 * result + (getConsultantName() != null ? getConsultantName().hashCode() : 0);
        result = 31 * result + (getConsultantId() != null ? getConsultantId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MessagesFragmentArgs{"
                + "chatKey=" + getChatKey()
                + ", senderId=" + getSenderId()
                + ", consultantName=" + getConsultantName()
                + ", consultantId=" + getConsultantId()
                + "}";
    }
}
