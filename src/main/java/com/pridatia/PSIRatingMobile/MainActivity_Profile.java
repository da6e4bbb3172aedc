/*
 * Shows the signed-in user's email, first and last name and the app version, and offers buttons to
 * open the password-change screen, to log out, or to close the screen. User data is read from
 * static fields of File_Confix_Data, so File_Confix_Data.m_login_user must already be non-null
 * when onCreate runs. The progress dialog is created first in onCreate because onDestroy reads it
 * without a null check.
 */
package com.pridatia.PSIRatingMobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity_Profile extends AppCompatActivity
{
    private TransparentProgressDialog pd_Dialog;
    private TextView username;
    private TextView vertion_app;

    private TextView firstname;
    private TextView lastname;
    private TextView email_;

    private void SetDialog()
    {
        pd_Dialog = new TransparentProgressDialog(MainActivity_Profile.this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps its window from staying attached to an
        // activity being destroyed.
        if (pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_profile);
        SetDialog();
        username = findViewById(R.id.username);
        vertion_app = findViewById(R.id.vertionapp);

        firstname = findViewById(R.id.firstname);
        lastname = findViewById(R.id.lastname);

        email_ = findViewById(R.id.email_);

        // String concatenation turns a null value into the text "null" instead of throwing.
        username.setText(""+File_Confix_Data.email);
        firstname.setText(""+File_Confix_Data.m_login_user.getUserData().getUser_firstname());
        lastname.setText(File_Confix_Data.m_login_user.getUserData().getUser_lastname());
        email_.setText(""+File_Confix_Data.m_login_user.getUserData().getUser_email());

        ImageView checng_password = findViewById(R.id.checng_password);
        checng_password.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MainActivity_Profile.this, MainActivity_Profile_EditePassword.class);
                startActivity(intent);
            }
        });

        // Reads versionName of this app's own package, giving a label such as "V. 1.2". On
        // NameNotFoundException the label keeps its layout text.
        try {
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            vertion_app.setText("V. "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final Button logout = findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // commit() writes synchronously, so the "false" login flag is stored before
                // MainActivity starts.
                SharedPreferences.Editor shared_login = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).edit();
                shared_login.putString("loginuser", "false");
                shared_login.commit();

                Intent MyIntent_ = new Intent(MainActivity_Profile.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // Back cannot return to this profile after logout.
                MyIntent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(MyIntent_);
            }
        });



        // Both back icons only finish this activity and return to the previous screen.
        ImageView backhome1 = findViewById(R.id.backhome1);
        backhome1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
               finish();
            }
        });

        ImageView backhome = findViewById(R.id.backhome);
        backhome.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                    finish();
            }
        });

    }



    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network (null), true while it is connected or still
        // connecting.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        isOnline();
    }
}
