/*
 * Login screen and launcher: on each resume it checks a saved flag and either shows the login form
 * or restores the stored profile and credentials into File_Confix_Data and jumps to
 * MainActivity_Top20. Submitting the form checks both fields and connectivity, shows the progress
 * dialog and posts the credentials as JSON. A successful reply is saved to SharedPreferences so
 * the next launch skips the form. Before any of this, onCreate resets the shared date range in
 * Rating_Global and fills the 24-month tables in File_Confix_Data.
 */
package com.pridatia.PSIRatingMobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.text.SimpleDateFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pridatia.PSIRatingMobile.Model.M_Login;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private EditText password_user;
    private EditText username;
    private TransparentProgressDialog pd_Dialog;
    private Rating_Global globalvariable;

    /**
     * The dialog is created once in onCreate, before onResume can attach the login button, so the
     * click handler and onDestroy can use pd_Dialog without a null check.
     */
    private void SetDialog() {
        this.pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity goes away so its window is not
        // leaked, for instance when the activity finishes during a request.
        if (this.pd_Dialog.isShowing()) {
            this.pd_Dialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Sets the shared time window to the whole day, 00:00 to 23:59, and takes both dates from
     * today's date through Rating_DateUtilities.DateCalculate. AmountDate is set to 0 first, so
     * the out date gets the same zero offsets as the start date.
     */
    private void Setdata_DatTime() {
        this.globalvariable.Time_HOUR_OF_DAY_In = 0;
        this.globalvariable.Time_MINUTE_In = 0;
        this.globalvariable.Time_HOUR_OF_DAY_Out = 23;
        this.globalvariable.Time_MINUTE_Out = 59;
        this.globalvariable.AmountDate = 0;
        GregorianCalendar my_Calendar_Start = Rating_DateUtilities.DateCalculate(Rating_DateUtilities.DateToDay(), 0);
        GregorianCalendar my_Calendar_Out = Rating_DateUtilities.DateToDay();
        my_Calendar_Out = Rating_DateUtilities.DateCalculate(my_Calendar_Out, 0);
        my_Calendar_Out = Rating_DateUtilities.DateCalculate(my_Calendar_Out, this.globalvariable.AmountDate);
        this.globalvariable.DateCheckin = my_Calendar_Start;
        this.globalvariable.DateCheckOut = my_Calendar_Out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.globalvariable = Rating_Global.getInstance();
        this.Setdata_DatTime();
        Date nowDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(nowDate);
        int DAY = cal.get(Calendar.DATE);
        int YEAR = cal.get(Calendar.YEAR);
        int MONTH = cal.get(Calendar.MONTH);
        // Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December, so
        // month_names[MONTH] needs no shift.
        String[] month_names = new String[]{this.getString(R.string.January), this.getString(R.string.February), this.getString(R.string.March), this.getString(R.string.April), this.getString(R.string.May), this.getString(R.string.June), this.getString(R.string.July), this.getString(R.string.August), this.getString(R.string.September), this.getString(R.string.October), this.getString(R.string.November), this.getString(R.string.December)};
        // android.icu.text.SimpleDateFormat only exists from API 24, so older devices skip the
        // loop and the month arrays keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Fill the last 24 months, going backwards from the current one
            for (int i = 0; i < 24; ++i) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy");
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                Calendar date = Calendar.getInstance();
                date.set(YEAR, MONTH, DAY);
                File_Confix_Data.yEAR_[i] = format.format(date.getTime());
                File_Confix_Data.mONTH_[i] = month_names[MONTH];
                File_Confix_Data.yEAR_1[i] = YEAR;
                File_Confix_Data.mONTH_1[i] = MONTH + 1;
                PSI_Debug.out(File_Confix_Data.yEAR_[i] + "  " + File_Confix_Data.mONTH_[i]);
                PSI_Debug.out(month_date.format(date.getTime()));
                PSI_Debug.out("mONTH : " + MONTH);
                // Wraps from January to the previous December. With MONTH 1 (February) of year Y,
                // slot 0 records February Y and MONTH drops to 0; slot 1 records January Y, then
                // MONTH becomes 12, YEAR becomes Y-1 and the decrement leaves 11, so slot 2
                // records December Y-1.
                if (MONTH == 0) {
                    MONTH = 12;
                    --YEAR;
                }

                --MONTH;
            }
        }

        this.SetDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a successful SetLogin writes this flag as "true", so an empty or any other value
        // shows the form.
        String login_status = this.getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).getString("loginuser", "");
        if (login_status.equals("true")) {
            SharedPreferences Stat_prof = this.getSharedPreferences("FROFILE", Context.MODE_PRIVATE);
            String profile_user = Stat_prof.getString("profileuser", "");
            Gson gson = new Gson();
            // Restores the login response exactly as the server sent it, because SetLogin stored
            // the raw body text under profileuser.
            M_Login m_login = gson.fromJson(profile_user, M_Login.class);
            File_Confix_Data.m_login_user = m_login;
            SharedPreferences Stat2 = this.getSharedPreferences("EMAILS", Context.MODE_PRIVATE);
            String us = Stat2.getString("email", "");
            SharedPreferences Stat3 = this.getSharedPreferences("PASSWORDS", Context.MODE_PRIVATE);
            String pas = Stat3.getString("password", "");
            File_Confix_Data.email = us;
            File_Confix_Data.password = pas;
            Intent myIntent = new Intent(this, MainActivity_Top20.class);
            this.startActivity(myIntent);
            // Finishing removes the login screen from the back stack, so pressing back in
            // MainActivity_Top20 does not return here.
            this.finish();
        } else {
            this.setContentView(R.layout.activity_main_login);
            // This runs on every resume while the user is logged out, so the layout and the button
            // listener are rebuilt each time.
            this.SetDataLogin();
        }

    }

    private void SetDataLogin() {
        this.username = this.findViewById(R.id.username);
        this.password_user = this.findViewById(R.id.password_user);
        Button button_login = this.findViewById(R.id.login);
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String User_name = MainActivity.this.username.getText().toString();
                String password_user = MainActivity.this.password_user.getText().toString();
                // The username is checked before the password, so when both are empty only the
                // username field shows an error.
                if (!User_name.equals("") && User_name != null) {
                    if (!password_user.equals("") && password_user != null) {
                        if (MainActivity.this.isOnline()) {
                            // Shown before the request starts; onSuccess and onFailure each
                            // dismiss it.
                            MainActivity.this.pd_Dialog.show();
                            MainActivity.this.SetLogin(MainActivity.this.username.getText().toString(), MainActivity.this.password_user.getText().toString());
                        } else {
                            Toast.makeText(MainActivity.this, "Check internet", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        MainActivity.this.password_user.setError("Chekc Passpord");
                    }
                } else {
                    MainActivity.this.username.setError("Check Username");
                }

            }
        });
    }

    private void SetLogin(String Username, String password) {
        String NameApi = this.getString(R.string.function_SetUserLogin);
        String url = this.getString(R.string.url_Api_) + NameApi;
        StringEntity entity = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("email", Username);
        params.put("password", password);
        // The email is saved before the server answers, so the EMAILS preference keeps the last
        // attempt even if the login fails; the password is saved only on success.
        File_Confix_Data.email = Username;
        File_Confix_Data.password = password;
        SharedPreferences Stat2 = this.getSharedPreferences("EMAILS", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor2 = Stat2.edit();
        prefEditor2.putString("email", Username);
        prefEditor2.commit();
        JSONObject jsonObject = new JSONObject(params);

        try {
            // Every Java runtime must support UTF-8, so the catch is not expected to run and
            // entity is not null.
            entity = new StringEntity(jsonObject.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Port 80 is used for http and port 443 for https; the timeout is 120000 ms, which is two
        // minutes per request.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setURLEncodingEnabled(true);
        client.setTimeout(120000);
        client.addHeader("username", this.getString(R.string.username_));
        client.addHeader("password", this.getString(R.string.password_));
        client.addHeader("secretkey", this.getString(R.string.secretkey_));
        client.addHeader("function", this.getString(R.string.function_SetUserLogin));
        // The handler is created on the main thread, so loopj delivers onSuccess and onFailure
        // there, which lets them touch views and start activities directly.
        client.post(this, url, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String cdBody = null;

                try {
                    cdBody = new String(responseBody, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                PSI_Debug.out("onSuccess " + cdBody);
                MainActivity.this.pd_Dialog.dismiss();
                Gson gson = new Gson();
                M_Login m_login = gson.fromJson(cdBody, M_Login.class);
                // A 2xx reply still counts as a failed login when the parsed status is false; in
                // that case the server's result_desc becomes the dialog title.
                if (m_login.isStatus()) {
                    File_Confix_Data.m_login_user = m_login;
                    // On the next start, onResume reads back these three commits to skip the form.
                    SharedPreferences Stat = MainActivity.this.getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = Stat.edit();
                    prefEditor.putString("loginuser", "true");
                    prefEditor.commit();
                    SharedPreferences Stat_prof = MainActivity.this.getSharedPreferences("FROFILE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor_prof = Stat_prof.edit();
                    prefEditor_prof.putString("profileuser", cdBody);
                    prefEditor_prof.commit();
                    SharedPreferences Stat3 = MainActivity.this.getSharedPreferences("PASSWORDS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor3 = Stat3.edit();
                    prefEditor3.putString("password", password);
                    prefEditor3.commit();
                    Intent myIntent = new Intent(MainActivity.this, MainActivity_Top20.class);
                    MainActivity.this.startActivity(myIntent);
                    MainActivity.this.finish();
                } else {
                    new PromptDialog(MainActivity.this).setDialogType(4).setAnimationEnable(true).setTitleText(m_login.getResult_desc().toString()).setContentText("Please check email or password").setPositiveListener(MainActivity.this.getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }

            }

            // Runs on network errors and on non-2xx status codes; the dialog must be dismissed
            // here as well, or it would stay on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MainActivity.this.pd_Dialog.dismiss();
                Toast.makeText(MainActivity.this, "Login failed, please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and the first test
     * catches that before isConnectedOrConnecting is called.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)this.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
