package com.pridatia.PSIRatingMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.refactor.lib.colordialog.PromptDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginFormAndFillsTwentyFourMonthsFromThisOne() {
        MainActivity main = launch();

        assertNotNull(main.findViewById(R.id.username));
        assertNotNull(main.findViewById(R.id.password_user));
        assertNotNull(main.findViewById(R.id.login));
        // Index 0 is this month and each index one month further back, e.g. in January index 1 is
        // December, so mONTH_1 holds 12 and yEAR_1 the previous year.
        for (int i = 0; i < 24; i++) {
            Calendar month = month(i);
            assertEquals(month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH), File_Confix_Data.mONTH_[i]);
            assertEquals(month.get(Calendar.MONTH) + 1, File_Confix_Data.mONTH_1[i]);
            assertEquals(month.get(Calendar.YEAR), File_Confix_Data.yEAR_1[i]);
            assertEquals(String.valueOf(month.get(Calendar.YEAR)), File_Confix_Data.yEAR_[i]);
        }
    }

    @Test
    public void loginChecksTheFieldsShowsTheServersReasonAndOpensTheTopList() throws Exception {
        MainActivity main = launch();
        // With both fields empty, only the username error is expected.
        clickAndWait(main.findViewById(R.id.login));
        assertEquals("Check Username", ((EditText) main.findViewById(R.id.username)).getError().toString());
        fill(main, R.id.username, EMAIL);
        clickAndWait(main.findViewById(R.id.login));
        assertEquals("Chekc Passpord", ((EditText) main.findViewById(R.id.password_user)).getError().toString());
        // No dialog shown at all means the empty-field checks stopped both clicks before any
        // progress dialog or request.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        fill(main, R.id.password_user, "wrong");
        clickAndWait(main.findViewById(R.id.login));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused instanceof PromptDialog && refused.isShowing());
        // The prompt's title is its first text, so the server's reason must come first, ahead of
        // the content and the button.
        assertTrue(texts(refused.getWindow().getDecorView()).startsWith("Invalid email or password\n"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A refused login leaves both preferences at their empty default.
        assertEquals("", main.getSharedPreferences("LOGINUSER", 0).getString("loginuser", ""));
        assertEquals("", main.getSharedPreferences("PASSWORDS", 0).getString("password", ""));

        fill(main, R.id.password_user, PASSWORD);
        clickAndWait(main.findViewById(R.id.login));
        // The latest dialog is the closed progress dialog, so no refusal prompt followed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity_Top20.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes itself once it has started the top list.
        assertTrue(main.isFinishing());
        assertEquals("true", main.getSharedPreferences("LOGINUSER", 0).getString("loginuser", ""));
        assertTrue(main.getSharedPreferences("FROFILE", 0).getString("profileuser", "").contains(EMAIL));
        assertEquals("7", File_Confix_Data.m_login_user.getUserData().getUser_id());
        assertEquals(EMAIL, File_Confix_Data.email);
        assertEquals(PASSWORD, File_Confix_Data.password);
    }

    @Test
    public void aSavedLoginOpensTheTopListWithoutTheForm() throws Exception {
        // Saves the login in preferences; the globals are then cleared so the next launch can
        // refill them only from what was saved.
        login(PASSWORD);
        File_Confix_Data.m_login_user = null;
        File_Confix_Data.email = "";
        File_Confix_Data.password = "";

        MainActivity main = launch();

        // Without a login button, the form was never shown.
        assertNull(main.findViewById(R.id.login));
        assertTrue(main.isFinishing());
        assertEquals(MainActivity_Top20.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ann", File_Confix_Data.m_login_user.getUserData().getUser_firstname());
        assertEquals(EMAIL, File_Confix_Data.email);
        assertEquals(PASSWORD, File_Confix_Data.password);
    }
}
