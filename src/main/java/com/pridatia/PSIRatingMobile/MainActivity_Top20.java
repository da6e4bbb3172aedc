/*
 * Lists channels ranked by rating for a chosen month and can open a line chart of one channel's
 * ratings under its row. Picking a month, or opening the screen, shows the progress dialog and
 * calls SetLoadDataDat, which posts to the top-twenty service and keeps a good list in
 * File_Confix_Data. SetData then has LoadDataGraphRating fetch the graph for the selected row; its
 * response goes to File_Confix_Data.getGraph before add_item_top1 redraws every row, calling
 * setGraph for the open one. Month index, selected row, open flag and row count live in fields
 * that the handlers share. Row taps rerun only the graph request, never the list request.
 */
package com.pridatia.PSIRatingMobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.refactor.lib.colordialog.PromptDialog;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pridatia.PSIRatingMobile.Model.M_GetChannelGraphRatingByMonthYear;
import com.pridatia.PSIRatingMobile.Model.M_GetCompareChannelTopTwentyRating;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainActivity_Top20 extends AppCompatActivity {

    /**
     * Shown before each request and dismissed by the response handlers or by add_item_top1 at the
     * end of a redraw.
     */
    private TransparentProgressDialog pd_Dialog;
    private Rating_Global globalvariable = null;
    /**
     * Month-year entries of the month picker. An entry's position is the index used in
     * File_Confix_Data.mONTH_, yEAR_, mONTH_1 and yEAR_1.
     */
    private ArrayAdapter<String> arrayAdapter;
    private Button more;
    private LinearLayout bottomLinearLayout;
    /**
     * Index of the selected month in the File_Confix_Data month and year arrays. It starts at 0
     * and both requests read it.
     */
    private int potition_id = 0;
    /**
     * Index, in the stored channel list, of the row that can carry the graph; it also picks the
     * channel for SetData.
     */
    private int potition_id_channel_id = 0;
    private int position_related_channel = 0;
    /**
     * Set when the logged-in user's first related-category channel id is in the last list.
     * SetLoadDataDat clears it before each request.
     */
    private boolean check_related_channel = false;
    /**
     * X-axis labels, one per rating period. The axis formatter reads them after setGraph returns.
     */
    protected String[] mDays = null;
    /**
     * Number of rows add_item_top1 draws: 20, the list size when that is 20 or less, or the whole
     * list after more is pressed.
     */
    private int position_lng = 0;
    /**
     * Whether the row at potition_id_channel_id is drawn with the graph layout.
     */
    private boolean check_grap_open = false;

    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // leaking its window. SetDialog in onCreate must have run.
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Container that holds the channel rows; add_item_top1 empties and refills it on every redraw.
     */
    private LinearLayout add_data_top1;
    /**
     * Header text showing the month whose rows are on screen.
     */
    private TextView datetime1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_top20);

        globalvariable = Rating_Global.getInstance();
        SetDialog();
        more = findViewById(R.id.more);
        bottomLinearLayout = findViewById(R.id.bottomLinearLayout);
        // Stays hidden until a list response decides whether there are more than 20 rows.
        more.setVisibility(View.GONE);


        add_data_top1 = findViewById(R.id.top1);
        datetime1 = findViewById(R.id.datetime1);


        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        // Builds 23 picker entries, so each File_Confix_Data month and year array needs at least
        // 23 items. The header starts on the entry at potition_id, which is 0 here.
        for (int i = 0; i < 23; i++) {
            arrayAdapter.add(File_Confix_Data.mONTH_[i] + " " + File_Confix_Data.yEAR_[i]);
            if (potition_id == i) {
                datetime1.setText(File_Confix_Data.mONTH_[i] + " " + File_Confix_Data.yEAR_[i]);
            }
        }
        LinearLayout getAllProvinceRegion_click = findViewById(R.id.getAllProvinceRegion_click);
        getAllProvinceRegion_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity_Top20.this);
                builderSingle.setTitle(getString(R.string.Select_Month_year));
                builderSingle.setNegativeButton(getString(R.string.Select_Canceled), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The new month is stored in potition_id before the request, so both the list
                // request and the graph request ask for it.
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);

                        potition_id = which;
                        if (isOnline()) {
                            pd_Dialog.show();
                            SetLoadDataDat();
                        } else {
                            new PromptDialog(MainActivity_Top20.this)
                                    .setDialogType(4)
                                    .setAnimationEnable(true)
                                    .setTitleText(getString(R.string.Select_connect_internet))
                                    .setContentText("not internet")
                                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }

                    }
                });
                builderSingle.show();

            }
        });
        // Opens the profile screen on top of this one.
        ImageView profile = findViewById(R.id.backhome1);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent profileIntent = new Intent(MainActivity_Top20.this, MainActivity_Profile.class);
                startActivity(profileIntent);

            }
        });
        ImageView back_ = findViewById(R.id.backhome);
        // Finishes only this activity, unlike the system back key handled in onBackPressed.
        back_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                    finish();

            }
        });
        // First load uses the same path as picking a month. With no network, the prompt is the
        // only result and the list stays empty.
        if (isOnline()) {
            pd_Dialog.show();
            SetLoadDataDat();
        } else {
            new PromptDialog(MainActivity_Top20.this)
                    .setDialogType(4)
                    .setAnimationEnable(true)
                    .setTitleText("Please connect to the internet.")
                    .setContentText("not internet")
                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();

        }

    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12". Any value below 10, negatives included,
     * gets a leading zero.
     */
    private static String padding_str(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + c;
        }
    }

    /**
     * Draws one channel's daily ratings from File_Confix_Data.getGraph into the chart of the given
     * row view. It also writes the row's caption with the channel and the first and last day of
     * the selected month.
     */
    private void setGraph(View view) {

        TextView name = view.findViewById(R.id.set_name);
        LineChart chart = view.findViewById(R.id.chart);

        mDays = new String[File_Confix_Data.getGraph.getRatingData().getRating_by_period().size()];
        List<List<Entry>> entries_ = new ArrayList<>();
        int series_count = 1;
        // Tracks the highest rating to cap the left axis. Because it starts at 0, the cap is never
        // below 0. Each rating string goes through Float.parseFloat.
        float max = 0;
        for (int a = 0; a < series_count; a++) {

            List<Entry> dataVals = new ArrayList<Entry>();
            for (int b = 0; b < File_Confix_Data.getGraph.getRatingData()
                    .getRating_by_period().size(); b++) {
                float averagex = Float.parseFloat(File_Confix_Data.getGraph.getRatingData()
                        .getRating_by_period().get(b).getRating());
                if (averagex > max) {
                    max = averagex;
                }
                // The first nine labels use the second character of the date and later ones join
                // the first two with a space. A date starting "05" gives "5", and one starting
                // "12" gives "1 2".
                if (b < 9) {
                    mDays[b] = "" + File_Confix_Data.getGraph.getRatingData()
                            .getRating_by_period().get(b).getDate().charAt(1);
                } else {
                    mDays[b] = File_Confix_Data.getGraph.getRatingData()
                            .getRating_by_period().get(b).getDate().charAt(0) + " " + File_Confix_Data.getGraph.getRatingData()
                            .getRating_by_period().get(b).getDate().charAt(1);
                }
                dataVals.add(new Entry(b, averagex));
            }
            entries_.add(dataVals);
        }
        XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setGranularity(1f);
        // Asks for one label fewer than there are periods. Passing false lets the chart place
        // labels without forcing that count.
        xAxis.setLabelCount(mDays.length - 1, false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Wraps the axis value into the label array. With 31 labels, the value 31 maps
                // back to label 0.
                return mDays[(int) value % mDays.length];
            }

        });
        chart.invalidate();
        xAxis.setLabelRotationAngle(90.0f);

        // The legend text is the channel name from the graph response.
        LineDataSet d = new LineDataSet(entries_.get(0), File_Confix_Data.getGraph.getRatingData().getChannel_name());
        d.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        d.setValueTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        d.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimary));
        d.setCircleColorHole(20);
        d.setValueTextSize(10);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(1f);
        // The top of the axis is the peak rounded up to a whole number; a peak of 3.2 gives 4.
        // Granularity 1 keeps the steps whole.
        leftAxis.setAxisMaximum((int) Math.ceil(max));

        LineData data = new LineData();
        data.addDataSet(d);
        Description description = new Description();
        description.setText(" ");
        chart.setDescription(description);
        chart.setData(data);

        // Draws the line in from left to right over 2000 ms.
        chart.animateX(2000);
        chart.invalidate();
        // last day of each month, indexed by month number (1-12)
        String lastDayOfMonth[] = {"0", "31", "29", "31", "30", "31", "30", "31", "31", "30", "31", "30", "31"};
        // Checks the numeric year in yEAR_1 for the selected month and cuts February to 28 days
        // when that year is not a leap year.
        if (!new GregorianCalendar().isLeapYear(File_Confix_Data.yEAR_1[potition_id])) {
            lastDayOfMonth[2] = "28";
        }
        // lastDayOfMonth is indexed by the month number in mONTH_1. For month 4 the caption ends
        // on "30", followed by the month name and year.
        name.setText(getString(R.string.name_data_frome) + " " + File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(potition_id_channel_id).getChannel_name() + " " + getString(R.string.name_From) + " " + "01 " + File_Confix_Data.mONTH_[potition_id] + " " + File_Confix_Data.yEAR_[potition_id] + " " + getString(R.string.name_to) + " " + lastDayOfMonth[File_Confix_Data.mONTH_1[potition_id]] + " " + File_Confix_Data.mONTH_[potition_id] + " " + File_Confix_Data.yEAR_[potition_id]);

    }

    /**
     * Groups thousands and adds a trailing space. In an English locale, 1234567 gives "1,234,567
     * ".
     */
    public static String decimalFormat(int a) {

        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(a) + " ";
    }

    /**
     * Requests the graph for the channel at potition_id_channel_id, which must be inside the
     * stored list.
     */
    private void SetData() {

        LoadDataGraphRating(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(potition_id_channel_id).getChannel_id());

    }


    /**
     * Redraws the first position_lng channels from the stored list. If a row is open,
     * File_Confix_Data.getGraph must already hold its data. The method ends by closing the
     * progress dialog.
     */
    private void add_item_top1() {

        int sizes;

        // The more button gets its click handler only when check_related_channel was set by the
        // last list response, and is hidden otherwise.
        if (check_related_channel) {
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pd_Dialog.show();
                    // Shows every channel. The recursive rebuild reattaches this handler because
                    // check_related_channel is still set.
                    position_lng = File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().size();
                    add_item_top1();

                    // Waits 1000 ms after the rebuild, then hides the button and the bottom bar so
                    // the full list stays without them.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd_Dialog.dismiss();
                            more.setVisibility(View.GONE);
                            bottomLinearLayout.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            });
            // With 35 channels the button reads "NEXT 21 to 35".
            more.setText(("NEXT 21 to " + File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().size()));
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        // Clears the old rows so that each redraw does not add a second copy of them.
        add_data_top1.removeAllViews();
        sizes = position_lng;
        for (int i = 0; i < sizes; i++) {
            View view_go;
            TextView number1;
            TextView number2;
            TextView number3;
            TextView percen;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The open row uses the graph layout. The first three positions, open or not, use
            // their own top-three layouts.
            if (potition_id_channel_id == i && check_grap_open) {
                if (i < 3) {
                    view_go = inflater.inflate(R.layout.activity_main_item_top_show_top, null);
                } else {
                    view_go = inflater.inflate(R.layout.activity_main_item_top_show, null);
                }
                number1 = view_go.findViewById(R.id.text_number1);
                number2 = view_go.findViewById(R.id.text_number2);
                number3 = view_go.findViewById(R.id.text_number3);
                percen = view_go.findViewById(R.id.text_number4);
                setGraph(view_go);
            } else {
                if (i < 3) {
                    view_go = inflater.inflate(R.layout.activity_main_item_top20_top1, null);
                } else {
                    view_go = inflater.inflate(R.layout.activity_main_item_top20, null);
                }
                number1 = view_go.findViewById(R.id.text_number1);
                number2 = view_go.findViewById(R.id.text_number2);
                number3 = view_go.findViewById(R.id.text_number3);
                percen = view_go.findViewById(R.id.text_number4);
            }
            // Final copy of the index, so the click listener below can capture it.
            final int position = i;


            LinearLayout bb = view_go.findViewById(R.id.bb);
            // Tapping the open row closes it, and tapping any other row opens that one. Example:
            // with row 2 open, tapping 2 closes it, and tapping 5 opens row 5. Either way the
            // graph is fetched again and every row is redrawn.
            bb.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (check_grap_open) {
                        if (potition_id_channel_id == position) {
                            check_grap_open = false;
                        } else {
                            check_grap_open = true;
                        }
                    } else {
                        check_grap_open = true;
                    }
                    potition_id_channel_id = position;
                    pd_Dialog.show();
                    LoadDataGraphRating(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(potition_id_channel_id).getChannel_id());
                }
            });
            // Fills the four columns of row i: watch time, rating, channel name and ordinal.
            percen.setText("" + File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(i).getWatch_time());
            number3.setText("" + File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(i).getRating());
            number2.setText("" + File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(i).getChannel_name());
            number1.setText("" + File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(i).getOrdinal());
            add_data_top1.addView(view_go);
        }

        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }

    }

    /**
     * Asks for the ranked channel list of the selected month for the logged-in user. It sends the
     * month number from mONTH_1 and the year from yEAR_.
     */
    private void SetLoadDataDat() {
        check_related_channel = false;
        String url = getString(R.string.url_Api_) + getString(R.string.function_GetCompareChannelTopTwentyRating);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", File_Confix_Data.m_login_user.getUserData().getUser_id());
        params.put("month", File_Confix_Data.mONTH_1[potition_id]);
        params.put("year", File_Confix_Data.yEAR_[potition_id]);

        // The map becomes the JSON request body.
        JSONObject jsonObject = new JSONObject(params);
        StringEntity entity = null;

        try {

            // If the encoding is refused, entity stays null and the post goes out with that null
            // entity.
            entity = new StringEntity(jsonObject.toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Uses port 80 for http and 443 for https, and waits up to 120 seconds.
        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.setURLEncodingEnabled(true);
        client.setTimeout(120 * 1000);
        // The credentials come from string resources. The function header names the same service
        // as the URL suffix.
        client.addHeader("username", getString(R.string.username_));
        client.addHeader("password", getString(R.string.password_));
        client.addHeader("secretkey", getString(R.string.secretkey_));
        client.addHeader("function", getString(R.string.function_GetCompareChannelTopTwentyRating));
        client.post(MainActivity_Top20.this, url, entity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int i, Header hd[], byte[] response) {
                // called when response HTTP status is "200 OK"
                String restext = null;
                try {
                    // Decodes the response body as UTF-8 before Gson parses it.
                    restext = new String(response, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // PSI_Debug.out has an empty body, so this logs nothing.
                PSI_Debug.out("onSuccess " + restext);

                Gson gs = new Gson();
                M_GetCompareChannelTopTwentyRating payload = gs.fromJson(restext, M_GetCompareChannelTopTwentyRating.class);
                // A false status shows the server's result_desc and leaves the stored list and the
                // rows unchanged.
                if (payload.isStatus()) {
                    if (payload.getChannelList().size() > 0) {
                        // Stored globally because add_item_top1, setGraph and SetData read the list
                        // from there; an empty list leaves the shown one in place.
                        File_Confix_Data.getCompareChannelTopTwentyRating = payload;
                        // With more than 20 channels, 20 rows are drawn and the bottom bar is
                        // shown, with the more button when check_related_channel is set. For
                        // example, 35 channels give 20 rows until it is pressed.
                        if (payload.getChannelList().size() > 20) {
                            position_lng = 20;
                            more.setVisibility(View.VISIBLE);
                            bottomLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            position_lng = payload.getChannelList().size();
                            more.setVisibility(View.GONE);
                            bottomLinearLayout.setVisibility(View.GONE);
                        }
                        // Scans every entry, so the last match sets position_related_channel.
                        // getChannelRelatedCategory needs at least one element.
                        for (int a = 0; a < payload.getChannelList().size(); a++) {
                            if (File_Confix_Data.m_login_user.getChannelRelatedCategory().get(0) == payload.getChannelList().get(a).getChannel_id()) {
                                check_related_channel = true;
                                position_related_channel = a;
                            }
                        }
                        // Rows are drawn only when the graph response arrives.
                        // potition_id_channel_id carries over from the previous list; past the end
                        // of this one it goes back to the first row.
                        if (potition_id_channel_id >= payload.getChannelList().size()) {
                            potition_id_channel_id = 0;
                        }
                        SetData();
                        // The header changes only after a non-empty list arrives, so on every
                        // other path it still names the month on screen.
                        datetime1.setText(File_Confix_Data.mONTH_[potition_id] + " " + File_Confix_Data.yEAR_[potition_id]);

                    } else {
                        if (pd_Dialog.isShowing()) {
                            pd_Dialog.dismiss();
                        }
                        // Prompts that the selected month has no data, naming that month and year.
                        new PromptDialog(MainActivity_Top20.this)
                                .setDialogType(4)
                                .setAnimationEnable(true)
                                .setTitleText("\u0e44\u0e21\u0e48\u0e21\u0e35\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e02\u0e2d\u0e07\u0e40\u0e14\u0e37\u0e2d\u0e19 " + File_Confix_Data.mONTH_[potition_id] + " " + File_Confix_Data.yEAR_[potition_id])
                                .setContentText(" ")
                                .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        // Row taps load the graphs of the shown month, the one in the header.
                        potition_id = arrayAdapter.getPosition(datetime1.getText().toString());
                    }
                } else {
                    if (pd_Dialog.isShowing()) {
                        pd_Dialog.dismiss();
                    }
                    new PromptDialog(MainActivity_Top20.this)
                            .setDialogType(4)
                            .setAnimationEnable(true)
                            .setTitleText(payload.getResult_desc().toString())
                            .setContentText(" ")
                            .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();

                }
            }

            // Only closes the progress dialog, leaving the rows and header as they were.
            @Override
            public void onFailure(int i, Header hd[], byte[] response, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                if (pd_Dialog.isShowing()) {
                    pd_Dialog.dismiss();
                }
            }
        });

    }


    /**
     * Reports whether an active network exists and is connected or connecting. With no active
     * network the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }


    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Fetches the daily ratings of one channel for the selected month. On success it stores them
     * and redraws the rows, which is the only place the list is drawn after a list request.
     */
    private void LoadDataGraphRating(int id) {

        String url = getString(R.string.url_Api_) + getString(R.string.function_GetChannelGraphRatingByMonthYear);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel_id", id);
        // Uses the same month and year fields as the list request, so the graph matches the month
        // of the shown list.
        params.put("month", File_Confix_Data.mONTH_1[potition_id]);
        params.put("year", File_Confix_Data.yEAR_[potition_id]);

        JSONObject jsonObject = new JSONObject(params);
        StringEntity entity = null;

        try {

            entity = new StringEntity(jsonObject.toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.setURLEncodingEnabled(true);
        client.setTimeout(120 * 1000);
        client.addHeader("username", getString(R.string.username_));
        client.addHeader("password", getString(R.string.password_));
        client.addHeader("secretkey", getString(R.string.secretkey_));
        client.addHeader("function", getString(R.string.function_GetChannelGraphRatingByMonthYear));
        client.post(MainActivity_Top20.this, url, entity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int i, Header hd[], byte[] response) {
                // called when response HTTP status is "200 OK"
                String restext = null;
                try {
                    restext = new String(response, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                PSI_Debug.out("onSuccess " + restext);

                Gson gs = new Gson();
                M_GetChannelGraphRatingByMonthYear payload = gs.fromJson(restext, M_GetChannelGraphRatingByMonthYear.class);
                if (payload.isStatus()) {
                    // Stored before add_item_top1, because setGraph reads the graph data from this
                    // field while building the open row.
                    File_Confix_Data.getGraph = payload;
                    add_item_top1();

                } else {
                    if (pd_Dialog.isShowing()) {
                        pd_Dialog.dismiss();
                    }
                    new PromptDialog(MainActivity_Top20.this)
                            .setDialogType(4)
                            .setAnimationEnable(true)
                            .setTitleText(payload.getResult_desc().toString())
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
            public void onFailure(int i, Header hd[], byte[] response, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                pd_Dialog.dismiss();
            }
        });
    }

    /**
     * After super finishes this activity, the home intent brings up the launcher instead of the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }
}
