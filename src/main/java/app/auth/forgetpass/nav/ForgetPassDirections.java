package app.auth.forgetpass.nav;

import b.q.m_2;

import com.evneDor.app.R;

public class ForgetPassDirections {
    /**
     * Carries no arguments; only the action id is passed.
     */
    public static m_2 toNewPasswordScreen() {
        return new b.q.a(R.id.action_forget_pass_screen_to_new_password_screen);
    }
}
