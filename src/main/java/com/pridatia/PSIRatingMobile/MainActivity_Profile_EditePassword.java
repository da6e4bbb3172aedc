/*
 * Lets a signed-in user change their password through three masked fields (current, new, confirm),
 * each with a tap-to-reveal eye icon, and a confirm button. The click handler checks the fields
 * locally: it compares the current field with File_Confix_Data.password and the confirm field with
 * the new one before any network call. SetPassword then posts the user id and new password as
 * JSON. The progress dialog shown before the request is dismissed in both response callbacks. On
 * success the stored password is updated in memory and in SharedPreferences and the screen closes;
 * on a refusal the server's description is shown in a dialog.
 */
package com.pridatia.PSIRatingMobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pridatia.PSIRatingMobile.Model.M_CheckPassWord;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity_Profile_EditePassword extends AppCompatActivity {



    private ImageView re_image;
    private String[] CLUBS;
    private String mSelected = "";
    private int potition = 0;
    private EditText password_user1;
    private EditText password_user2;
    private EditText password_user3;
    /**
     * Created in onCreate, shown just before SetPassword, and dismissed in onSuccess, onFailure
     * and onDestroy.
     */
    private TransparentProgressDialog pd_Dialog;
    private void SetDialog()
    {
        pd_Dialog = new TransparentProgressDialog(MainActivity_Profile_EditePassword.this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onDestroy() {
        if (pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * One flag per field: true means the field is masked. Each tap on that field's eye icon flips
     * the flag together with the icon and the transformation method.
     */
    private boolean check_p1 = true;
    private boolean check_p2 = true;
    private boolean check_p3 = true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_profile_edite_password);
        SetDialog();
        password_user1 = findViewById(R.id.password_user1);
        password_user2 = findViewById(R.id.password_user2);
        password_user3 = findViewById(R.id.password_user3);

        // The eye icon goes in the right drawable slot, which is index 2 of
        // getCompoundDrawables(); the touch listeners below read that slot to measure the icon.
        password_user1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_1, 0);
        password_user2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_1, 0);
        password_user3.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_1, 0);

        password_user1.setTransformationMethod(new PasswordTransformationMethod());
        // Acts only on ACTION_UP. A touch counts as hitting the icon when raw X is at or beyond
        // the right edge minus the icon width. For example, with a right edge of 1000 and a
        // 60-wide icon, any x ≥ 940 counts. Returning true consumes the event so the EditText does
        // not handle that tap itself; touches elsewhere return false and edit normally.
        password_user1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(event.getRawX() >= (password_user1.getRight() - password_user1.getCompoundDrawables()[2].getBounds().width()))
                    {
                        // On an empty field the tap is still consumed, but nothing toggles.
                        if(password_user1.getText().toString().length() > 0)
                        {

                            // Masked → reveal the plain text and show eye_2. Revealed → mask again
                            // with a fresh PasswordTransformationMethod and show eye_1.
                            if(check_p1)
                            {
                                check_p1 = false;
                                password_user1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_2, 0);
                                password_user1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            }else
                            {
                                check_p1 = true;
                                password_user1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_1, 0);
                                password_user1.setTransformationMethod(new PasswordTransformationMethod());
                            }
                        }
                        return true;
                    }

                }
                return false;
            }
        });


        password_user2.setTransformationMethod(new PasswordTransformationMethod());
        // Same icon hit test and toggle as the first field, using its own flag check_p2.
        password_user2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(event.getRawX() >= (password_user2.getRight() - password_user2.getCompoundDrawables()[2].getBounds().width()))
                    {
                        if(password_user2.getText().toString().length() > 0)
                        {

                            if(check_p2)
                            {
                                check_p2 = false;
                                password_user2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_2, 0);
                                password_user2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            }else
                            {
                                check_p2 = true;
                                password_user2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_1, 0);
                                password_user2.setTransformationMethod(new PasswordTransformationMethod());
                            }
                        }
                        return true;
                    }

                }
                return false;
            }
        });

        password_user3.setTransformationMethod(new PasswordTransformationMethod());
        // Same icon hit test and toggle again, driven by check_p3.
        password_user3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(event.getRawX() >= (password_user3.getRight() - password_user3.getCompoundDrawables()[2].getBounds().width()))
                    {
                        if(password_user3.getText().toString().length() > 0)
                        {

                            if(check_p3)
                            {
                                check_p3 = false;
                                password_user3.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_2, 0);
                                password_user3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            }else
                            {
                                check_p3 = true;
                                password_user3.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_launcher_eye_1, 0);
                                password_user3.setTransformationMethod(new PasswordTransformationMethod());
                            }
                        }
                        return true;
                    }

                }
                return false;
            }
        });


        ImageView backhome1 = findViewById(R.id.backhome1);
        backhome1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        ImageView backhome = findViewById(R.id.backhome);
        backhome.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
        // Checks run in a fixed order and each returns at the first failure, so only one problem
        // is reported per tap. The order is: length of each field in turn, then the current
        // password, then the new/confirm match, then connectivity.
        Button confrim = findViewById(R.id.confrim);
        confrim.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // check data

                if(password_user1.equals("") || password_user1 == null || password_user1.getText().length() < 3)
                {
                    // Each field needs at least 3 characters to pass this length check; setError
                    // marks the field that failed.
                    password_user1.setError("Enter the current password");
                    return;
                }

                if(password_user2.equals("") || password_user2 == null || password_user2.getText().length() < 3)
                {
                    password_user2.setError("Input password at least 6 character");
                    return;
                }

                if(password_user3.equals("") || password_user3 == null || password_user3.getText().length() < 3)
                {
                    password_user3.setError("Input password at least 6 character");
                    return;
                }

                // check current password
                if(password_user1.getText().toString().equals(File_Confix_Data.password))
                {

                }else
                {
                    // The current password must equal File_Confix_Data.password exactly. On a
                    // mismatch the field error and a toast are both shown and no request is sent.
                    password_user1.setError("Enter the current password incorrectly");
                    Toast toast = Toast.makeText(MainActivity_Profile_EditePassword.this,
                            "Enter the current password incorrectly",Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                // String.equals is case-sensitive, so "Abc123" and "abc123" count as different and
                // stop here.
                if(password_user3.getText().toString().equals(password_user2.getText().toString()))
                {

                }else
                {
                    Toast toast = Toast.makeText(MainActivity_Profile_EditePassword.this,
                            "Confirm the new password is not the same.",Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                if(isOnline())
                {
                    // The dialog is shown before SetPassword starts the asynchronous request, so
                    // it stays up until a callback dismisses it. When offline, only a toast
                    // appears and no dialog is shown.
                    pd_Dialog.show();
                    SetPassword(password_user2.getText().toString());

                }else
                {
                    Toast toast = Toast.makeText(MainActivity_Profile_EditePassword.this,
                            "Please connect to the internet.",Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }



    /**
     * The endpoint URL is the concatenation of two string resources. The body is a JSON object
     * with user_id and new_password, for example {"user_id":"42","new_password":"secret1"}.
     */
    private void SetPassword(final String newpass)
    {
        String url = getString(R.string.url_Api_) + getString(R.string.function_SetNewPassword);
        final HashMap<String, String> paramArray = new HashMap<String, String>();
        paramArray.put("user_id", File_Confix_Data.m_login_user.getUserData().getUser_id());
        paramArray.put("new_password", newpass);
        JSONObject json = new JSONObject(paramArray);
        StringEntity se = null;
        try {
            // Java always supports UTF-8, so this catch is not expected to run.
            se = new StringEntity(json.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // With false, the client keeps its default socket factory. 80 and 443 are the HTTP and
        // HTTPS ports it uses.
        AsyncHttpClient client_api = new AsyncHttpClient(false, 80, 443);
        client_api.setURLEncodingEnabled(true);
        // 120 * 1000 = 120000 ms, a two-minute limit on the request.
        client_api.setTimeout(120 * 1000);
        // The four headers come from string resources. The function header repeats the same
        // resource used as the last part of the URL.
        client_api.addHeader("username", getString(R.string.username_));
        client_api.addHeader("password", getString(R.string.password_));
        client_api.addHeader("secretkey", getString(R.string.secretkey_));
        client_api.addHeader("function", getString(R.string.function_SetNewPassword));
        // The response handler is built on the UI thread, so its callbacks run there and may
        // update views and dialogs directly.
        client_api.post(MainActivity_Profile_EditePassword.this, url, se, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response_data) {
                String obj = null;
                try {
                    // Decodes the raw response bytes as UTF-8 and logs them before parsing.
                    obj = new String(response_data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                PSI_Debug.out("onSuccess " + obj);

                // Dismissed before parsing, so the spinner disappears whichever branch follows.
                pd_Dialog.dismiss();
                Gson gson = new Gson();
                // Gson maps the response JSON onto M_CheckPassWord; its status flag decides
                // between the success path and the error dialog.
                M_CheckPassWord data            =   gson.fromJson(obj,M_CheckPassWord.class);

                if(data.isStatus())
                {
                    // Updating the in-memory password means a later change on this run checks the
                    // current field against the new value. It is also persisted under "password"
                    // in the "PASSWORDS" preferences with a synchronous commit.
                    File_Confix_Data.password = newpass;
                    getSharedPreferences("PASSWORDS", Context.MODE_PRIVATE).edit().putString("password", newpass).commit();
                    // Clears all three fields, then closes the screen.
                    password_user1.setText("");
                    password_user2.setText("");
                    password_user3.setText("");

                    finish();
                }else
                {
                    // The server's result_desc becomes the dialog title. OK only dismisses the
                    // dialog, so the screen and its field contents stay for another try.
                    new PromptDialog(MainActivity_Profile_EditePassword.this)
                            .setDialogType(4)
                            .setAnimationEnable(true)
                            .setTitleText(data.getResult_desc().toString())
                            .setContentText(" ")
                            .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response_data, Throwable error) {
                // Runs on a non-2xx status or a network error. It dismisses the spinner and shows
                // a toast, leaving the typed fields in place for a retry.
                pd_Dialog.dismiss();
                Toast.makeText(MainActivity_Profile_EditePassword.this,
                        "Change password failed, please try again.",Toast.LENGTH_LONG).show();
            }
        });
    }


    public boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network (null) gives false; otherwise the result is true while connected or
        // still connecting.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        isOnline();
    }
}
