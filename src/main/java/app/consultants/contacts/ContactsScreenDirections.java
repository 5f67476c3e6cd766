/*
 * Provides the one navigation action from the contacts screen to the messages screen as a
 * NavDirections object with up to four optional string arguments. The factory returns an empty
 * action, and chainable setters add chatKey, senderId, consultantName and consultantId, each
 * refusing null. getArguments copies only the keys that were set into a Bundle. equals, hashCode
 * and toString compare or print the same map together with the fixed action id.
 */
package app.consultants.contacts;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evneDor.app.R;

import java.util.HashMap;

public class ContactsScreenDirections {
    public static ActionContactsScreenToMessagesScreen actionToMessagesScreen() {
        return new ActionContactsScreenToMessagesScreen();
    }

    public static class ActionContactsScreenToMessagesScreen implements NavDirections {
        /**
         * Holds only the arguments set so far. A key is absent until its setter runs, and a setter
         * never stores null.
         */
        public final HashMap arguments = new HashMap();

        public ActionContactsScreenToMessagesScreen() {
        }

        /**
         * Throws IllegalArgumentException on null before touching the map, so an earlier chatKey
         * survives a rejected call. Returns this for chaining.
         */
        public ActionContactsScreenToMessagesScreen setChatKey(String chatKey) {
            if (chatKey == null) {
                throw new IllegalArgumentException("Argument \"chatKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("chatKey", chatKey);
            return this;
        }

        public ActionContactsScreenToMessagesScreen setSenderId(String senderId) {
            if (senderId == null) {
                throw new IllegalArgumentException("Argument \"senderId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("senderId", senderId);
            return this;
        }

        public ActionContactsScreenToMessagesScreen setConsultantName(
                String consultantName) {
            if (consultantName == null) {
                throw new IllegalArgumentException(
                        "Argument \"consultantName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantName", consultantName);
            return this;
        }

        /**
         * Follows the same rule as the other setters, and a second call replaces the first value.
         */
        public ActionContactsScreenToMessagesScreen setConsultantId(String consultantId) {
            if (consultantId == null) {
                throw new IllegalArgumentException(
                        "Argument \"consultantId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("consultantId", consultantId);
            return this;
        }

        @Override
        public Bundle getArguments() {
            // Each key is checked for presence, so unset arguments are omitted rather than stored
            // as null. Example: calling only setChatKey("c1") gives a Bundle that holds just
            // chatKey.
            Bundle __outBundle = new Bundle();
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
            // This constant is the same for every instance, so the action-id check at the end of
            // equals never fails between two objects of this class.
            return R.id.action_contactsScreen_to_messagesScreen;
        }

        /**
         * Null when the argument was never set; the other getters behave the same way.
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
            if (object == null || ActionContactsScreenToMessagesScreen.class != object.getClass()) {
                return false;
            }

            ActionContactsScreenToMessagesScreen that =
                    (ActionContactsScreenToMessagesScreen) object;
            // Presence and value are checked per key, with presence first, because a missing key
            // and a null value both read as null through the getter.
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
            // Absent arguments add 0 at their step. With none set the result is 31^5 plus the
            // action id, that is 28629151 + actionId. Setting a value changes only its own term
            // before the later multiplications.
            result = 31 * result + (getChatKey() != null ? getChatKey().hashCode() : 0);
            result = 31 * result + (getSenderId() != null ? getSenderId().hashCode() : 0);
            result = 31 * result + (getConsultantName() != null ? getConsultantName().hashCode() : 0);
            result = 31 * result + (getConsultantId() != null ? getConsultantId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionContactsScreenToMessagesScreen(actionId=" + getActionId() + "){"
                    + "chatKey=" + getChatKey()
                    + ", senderId=" + getSenderId()
                    + ", consultantName=" + getConsultantName()
                    + ", consultantId=" + getConsultantId()
                    + "}";
        }
    }
}
