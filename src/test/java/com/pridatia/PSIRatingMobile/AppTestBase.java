package com.pridatia.PSIRatingMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import psiapi.PsiApiServer;

/**
 * Starts the API stand-in on the port of url_Api_ with this data: Ann, whose related channel is 25;
 * this month channels 1 to 25 rated on days 1 and 2 (channel c: c / 10 and c / 10 + 0.2, watch time
 * 100 c each day), last month channels 1 to 3 (rating c), and nothing the month before.
 */
public abstract class AppTestBase {
    static final String EMAIL = "ann@example.com";
    static final String PASSWORD = "secret1";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void startApi() throws Exception {
        List<Object> channels = new ArrayList<>();
        for (int c = 1; c <= 25; c++) {
            List<Object> days = new ArrayList<>(List.of(day(1, 0, c / 10.0, 100 * c), day(2, 0, c / 10.0 + 0.2, 100 * c)));
            if (c <= 3) {
                days.add(day(1, 1, c, 10));
            }
            channels.add(Map.of("channel_id", c, "channel_name", "Channel " + c, "ratings", days));
        }
        Map<String, Object> data = Map.of(
                "headers", Map.of("username", app.getString(R.string.username_), "password", app.getString(R.string.password_),
                        "secretkey", app.getString(R.string.secretkey_)),
                "users", List.of(Map.of("password", PASSWORD, "channelRelatedCategory", List.of(25), "userData",
                        Map.of("user_id", "7", "user_firstname", "Ann", "user_lastname", "Lee", "user_email", EMAIL))),
                "channels", channels);
        Path file = folder.newFile("data.json").toPath();
        Files.write(file, new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
        server = PsiApiServer.start(file, Uri.parse(app.getString(R.string.url_Api_)).getPort());
    }

    @After
    public void stopApi() {
        server.stop(0);
    }

    /**
     * The first day of the month that lies monthsBack before this one.
     */
    static Calendar month(int monthsBack) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -monthsBack);
        return month;
    }

    /**
     * As the app shows a month: "December 2026".
     */
    static String monthText(int monthsBack) {
        Calendar month = month(monthsBack);
        return month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + month.get(Calendar.YEAR);
    }

    private static Map<String, Object> day(int day, int monthsBack, double rating, int watchTime) {
        Calendar month = month(monthsBack);
        String date = String.format(Locale.ROOT, "%02d/%02d/%d", day, month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR));
        return Map.of("date", date, "rating", String.format(Locale.ROOT, "%.2f", rating), "watch_time", watchTime);
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * When the last dialog shown is the progress dialog, waits for the API's answer to close it.
     */
    static void waitForTheAnswer() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        if (progress instanceof TransparentProgressDialog) {
            waitUntil(() -> !progress.isShowing());
        }
    }

    static void clickAndWait(View view) throws InterruptedException {
        view.performClick();
        waitForTheAnswer();
    }

    /**
     * MainActivity, started by the launcher intent of the manifest.
     */
    MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Starts the activity that from started last, and waits for the loads that it starts with.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        waitForTheAnswer();
        return activity;
    }

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in on the login form and opens the top list that the login starts.
     */
    MainActivity_Top20 login(String password) throws InterruptedException {
        MainActivity main = launch();
        fill(main, R.id.username, EMAIL);
        fill(main, R.id.password_user, password);
        clickAndWait(main.findViewById(R.id.login));
        return follow(main, MainActivity_Top20.class);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Every text in the view and the views inside it.
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
