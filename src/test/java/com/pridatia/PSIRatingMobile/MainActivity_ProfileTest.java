package com.pridatia.PSIRatingMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_ProfileTest extends AppTestBase {

    /**
     * The top list's backhome1 opens the profile; follow also waits for any load the profile
     * starts with.
     */
    private MainActivity_Profile openProfile() throws InterruptedException {
        MainActivity_Top20 top = login(PASSWORD);
        top.findViewById(R.id.backhome1).performClick();
        return follow(top, MainActivity_Profile.class);
    }

    private MainActivity_Profile_EditePassword openPasswordScreen() throws InterruptedException {
        MainActivity_Profile profile = openProfile();
        profile.findViewById(R.id.checng_password).performClick();
        return follow(profile, MainActivity_Profile_EditePassword.class);
    }

    /**
     * Fields in order: current password, new password, new password again.
     */
    private static void enter(MainActivity_Profile_EditePassword screen, String current, String fresh, String again) {
        fill(screen, R.id.password_user1, current);
        fill(screen, R.id.password_user2, fresh);
        fill(screen, R.id.password_user3, again);
    }

    private static CharSequence error(MainActivity_Profile_EditePassword screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    @Test
    public void theProfileShowsTheUserAndVersionAndLogsOut() throws Exception {
        MainActivity_Profile profile = openProfile();
        View shown = profile.getWindow().getDecorView();

        assertEquals(EMAIL, text(shown, R.id.username));
        assertEquals("Ann", text(shown, R.id.firstname));
        assertEquals("Lee", text(shown, R.id.lastname));
        assertEquals(EMAIL, text(shown, R.id.email_));
        assertEquals("V. 1.0.0", text(shown, R.id.vertionapp));
        profile.findViewById(R.id.backhome).performClick();
        assertTrue(profile.isFinishing());
        // A second profile, built without an intent, checks that backhome1 also finishes it; the
        // logout is then tried on it.
        MainActivity_Profile other = Robolectric.buildActivity(MainActivity_Profile.class).setup().get();
        other.findViewById(R.id.backhome1).performClick();
        assertTrue(other.isFinishing());

        other.findViewById(R.id.logout).performClick();
        // peek leaves the intent queued, so follow below can still take it; CLEAR_TASK makes the
        // login screen start a fresh task.
        assertTrue((shadowOf(other).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Logout stores "false" rather than clearing the key, and the relaunched screen shows the
        // form again.
        assertEquals("false", profile.getSharedPreferences("LOGINUSER", 0).getString("loginuser", ""));
        assertNotNull(follow(other, MainActivity.class).findViewById(R.id.login));
    }

    @Test
    public void aChangedPasswordIsKeptAndLogsIn() throws Exception {
        MainActivity_Profile_EditePassword screen = openPasswordScreen();
        enter(screen, PASSWORD, "newpass1", "newpass1");

        // clickAndWait lets the password request finish before the checks.
        clickAndWait(screen.findViewById(R.id.confrim));

        assertTrue(screen.isFinishing());
        assertEquals("newpass1", File_Confix_Data.password);
        assertEquals("newpass1", screen.getSharedPreferences("PASSWORDS", 0).getString("password", ""));
        // Clears the saved login so login() must fill the form; a returned top list means
        // "newpass1" logged in.
        screen.getSharedPreferences("LOGINUSER", 0).edit().putString("loginuser", "false").commit();
        assertNotNull(login("newpass1"));
    }

    @Test
    public void confirmChecksLengthCurrentPasswordAndMatch() throws Exception {
        MainActivity_Profile_EditePassword screen = openPasswordScreen();

        // Each case breaks one rule only, so each is expected to give just that rule's message.
        enter(screen, PASSWORD, "ab", "ab");
        screen.findViewById(R.id.confrim).performClick();
        assertEquals("Input password at least 6 character", error(screen, R.id.password_user2));

        // "wrong1" has six characters, so it passes the length rule and only the current-password
        // check can refuse it.
        enter(screen, "wrong1", "newpass1", "newpass1");
        screen.findViewById(R.id.confrim).performClick();
        assertEquals("Enter the current password incorrectly", error(screen, R.id.password_user1));

        enter(screen, PASSWORD, "newpass1", "newpass2");
        screen.findViewById(R.id.confrim).performClick();
        assertEquals("Confirm the new password is not the same.", ShadowToast.getTextOfLatestToast());

        // None of the three bad entries may close the screen or change the stored password.
        assertFalse(screen.isFinishing());
        assertEquals(PASSWORD, File_Confix_Data.password);

        stopApi();
        enter(screen, PASSWORD, "newpass1", "newpass1");
        clickAndWait(screen.findViewById(R.id.confrim));
        assertEquals("Change password failed, please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() throws Exception {
        MainActivity_Profile_EditePassword screen = openPasswordScreen();
        EditText field = screen.findViewById(R.id.password_user3);
        field.setText("secret");
        // ACTION_UP one pixel inside the right edge, where the end drawable (index 2 of
        // getCompoundDrawables) sits.
        MotionEvent upAtTheEye = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0);

        // The first tap shows the text with eye_2, the second hides it again with eye_1.
        field.dispatchTouchEvent(upAtTheEye);
        assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.mipmap.ic_launcher_eye_2, shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId());

        field.dispatchTouchEvent(upAtTheEye);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.ic_launcher_eye_1, shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId());
    }
}
