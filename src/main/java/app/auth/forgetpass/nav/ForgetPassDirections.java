/*
 * Supplies the only navigation action from the forget-password screen, with no arguments, as a
 * NavDirections value.
 */
package app.auth.forgetpass.nav;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evneDor.app.R;

public class ForgetPassDirections {
    public static NavDirections toNewPasswordScreen() {
        return new ActionOnlyNavDirections(R.id.action_forget_pass_screen_to_new_password_screen);
    }
}
