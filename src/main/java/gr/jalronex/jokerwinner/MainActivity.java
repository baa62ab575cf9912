/*
 * Shows the latest stored draw from a history of draws kept as comma-separated lines in the
 * private file jokerklir.xml, which is seeded once from the bundled asset of the same name. It
 * also shows statistics on that draw's five numbers and the three draws before it. onCreate copies
 * the asset on first run, then load_JokerDraws fills JokerDraws and LastJokerDrawInd, which
 * getDateString and lastdraw_stats read through splitJokerDraws. The update button starts
 * LastJokerTask, which fetches the next draw id as JSON, sorts its numbers and passes them to
 * afterJokerDraw through the shared result field. afterJokerDraw appends the line, reloads the
 * history, refreshes the screen and finishes the child screens opened under request codes 511 to
 * 523.
 */
package gr.jalronex.jokerwinner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Written by LastJokerTask on its background thread and read by afterJokerDraw and its UI
     * runnables; it holds the last parsed reply whose status was "results".
     */
    JokerDraw result = null;

    /**
     * One fetched draw held as strings: the remote draw id, the date as dd/MM/yyyy, the five
     * numbers (ascending once LastJokerTask has sorted them) and the bonus number.
     */
    private class JokerDraw {
        public String drawNo = "";
        public String drawDate = "";
        public String No1 = "";
        public String No2 = "";
        public String No3 = "";
        public String No4 = "";
        public String No5 = "";
        public String Joker = "";
    }

    private static final String TAG = "MainActivity";

    TextView tvjoker_lastdraw_date;
    TextView tvjoker_lastdraw_numbers_data;
    TextView tvjoker_lastdraw_eurosstilis_data;
    TextView tvjoker_lastdraw_esoekso_data;
    TextView tvjoker_lastdraw_athroisma_data;
    TextView tvjoker_lastdraw_mikra_data;
    TextView tvjoker_lastdraw_mona_data;
    TextView tvjoker_lastdraw_aa_data;
    TextView tvjoker_Minus3Draw;
    TextView tvjoker_Minus2Draw;
    TextView tvjoker_Minus1Draw;

    LinearLayout linlaHeaderProgress;
    LinearLayout linlaMain;

    Button btJokerNewDraw;
    Button btJokerNewDrawResults;


    private AdView mAdView;

    /**
     * JokerDraws holds one stored line per slot, read from the file in order, so the file must not
     * have more lines than maxJokerDraws. LastJokerDrawInd is the count of lines read, which makes
     * LastJokerDrawInd - 1 the index of the latest draw.
     */
    Integer maxJokerDraws = 3000;
    String JokerDraws[] = new String[maxJokerDraws];
    Integer LastJokerDrawInd = 0;

    /**
     * Raw body of the last HTTP reply, rebuilt from empty on every fetch.
     */
    String strContents = "";

    /**
     * Fields of one stored line: indexes 0 to 4 are the numbers, 5 the bonus number and 6 the date
     * as eight digits ddMMyyyy. lastdraw_stats reuses the array for older lines, so its contents
     * depend on the last call.
     */
    public String[] splitJokerDraws;

    /**
     * Value of the reply's "status" key; only "results" leads to a stored draw.
     */
    String drawstatus;

    public static final String JokerPrefs = "JokerPrefs";
    public static final String FirstRunPr = "FirstRun";
    /**
     * Base URL of the draws service; a draw id is appended to it.
     */
    public static final String DrawsUrlPr = "DrawsUrl";

    SharedPreferences sharedpreferences;

    /**
     * "1" until the first start has attempted the asset copy, then "0".
     */
    public String FirstRunVal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(LinearLayout.GONE);

        btJokerNewDraw = findViewById(R.id.btjoker_lastdraw_update);
        btJokerNewDraw.setOnClickListener(this);

        btJokerNewDrawResults = findViewById(R.id.btjoker_lastdraw_results);
        btJokerNewDrawResults.setOnClickListener(this);

        tvjoker_lastdraw_aa_data = findViewById(R.id.tvjoker_lastdraw_aa_data);
        tvjoker_lastdraw_date = findViewById(R.id.tvjoker_lastdraw_date_data);
        tvjoker_lastdraw_numbers_data = findViewById(R.id.joker_lastdraw_numbers_data);
        tvjoker_lastdraw_mona_data = findViewById(R.id.joker_lastdraw_mona_data);
        tvjoker_lastdraw_mikra_data = findViewById(R.id.joker_lastdraw_mikra_data);
        tvjoker_lastdraw_athroisma_data = findViewById(R.id.joker_lastdraw_athroisma_data);
        tvjoker_lastdraw_esoekso_data = findViewById(R.id.joker_lastdraw_esoekso_data);
        tvjoker_lastdraw_eurosstilis_data = findViewById(R.id.joker_lastdraw_eurosstilis_data);
        tvjoker_Minus1Draw = findViewById(R.id.joker_Minus1Draw);
        tvjoker_Minus2Draw = findViewById(R.id.joker_Minus2Draw);
        tvjoker_Minus3Draw = findViewById(R.id.joker_Minus3Draw);

        linlaMain = findViewById(R.id.linlaMain);

        //---------ADS Init---------------------------
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        sharedpreferences = getSharedPreferences(JokerPrefs, Context.MODE_PRIVATE);

        // A missing key reads as "1", so a fresh install counts as a first run.
        FirstRunVal = sharedpreferences.getString(FirstRunPr, "1");

        // The flag is set to "0" after the copy attempt, so later starts keep the private file and
        // every draw appended to it since.
        if (FirstRunVal.equals("1")) {
            copyAssets();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(FirstRunPr, "0");

            editor.apply();
        }

        // The rest of onCreate needs the file to have at least four lines, since lastdraw_stats
        // reads the latest line and the three before it.
        load_JokerDraws();

        tvjoker_lastdraw_aa_data.setText(String.valueOf(LastJokerDrawInd));
        // The latest draw is the last line of the file, at index LastJokerDrawInd - 1.
        splitJokerDraws = JokerDraws[LastJokerDrawInd - 1].split(",");

        tvjoker_lastdraw_date.setText(getDateString(splitJokerDraws[6]));
        // Numbers are joined with commas and the bonus number follows after two spaces, the same
        // layout afterJokerDraw uses.
        tvjoker_lastdraw_numbers_data.setText(splitJokerDraws[0] + "," + splitJokerDraws[1] + "," + splitJokerDraws[2] + "," + splitJokerDraws[3] + "," + splitJokerDraws[4] + "  " + splitJokerDraws[5]);
        lastdraw_stats();
    }

    /**
     * Copies the asset named jokerklir.xml from the asset root into private storage, replacing any
     * file already there. Other assets are ignored. A failure to list or copy is only logged,
     * which leaves the app to read whatever private file exists.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files != null) {
            for (String filename : files) {
                if (filename.equals("jokerklir.xml")) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = assetManager.open(filename);
                        out = openFileOutput("jokerklir.xml", MODE_PRIVATE);
                        copyFile(in, out);
                    } catch (IOException e) {
                        Log.e("tag", "Failed to copy asset file: " + filename, e);
                    } finally {
                        // Each stream is closed on its own, so a failure to close one still lets
                        // the other close.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignored) {
                                // NOOP
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                                // NOOP
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read in each pass.
     * It does not close either stream; copyAssets does that.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Accepts the date either as ddMMyyyy or with slashes as dd/MM/yyyy; removing the slashes
     * reduces both to eight digits. For ddMMyyyy digits, positions 0-1 give the day, 2-3 the month
     * and 4-7 the year. The output prints these as Integers, so a day or month of 07 shows as 7,
     * after the localised weekday name.
     */
    public String getDateString(String DrawDate) {
        Integer dayofweek;
        String WeekDay = "";
	    if (DrawDate.indexOf("/") != -1)
		    DrawDate = DrawDate.replace("/", "");

        Integer yyyy = Integer.parseInt(DrawDate.substring(4, 8));
        Integer mm = Integer.parseInt(DrawDate.substring(2, 4));
        Integer dd = Integer.parseInt(DrawDate.substring(0, 2));
        // Calendar months count from zero, hence mm - 1.
        Calendar calendar = new GregorianCalendar(yyyy, mm - 1, dd);
        dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the cases map to
        // string resources.
        switch (dayofweek) {
            case 1:
                WeekDay = getResources().getString(R.string.Sunday);
                break;
            case 2:
                WeekDay = getResources().getString(R.string.Monday);
                break;
            case 3:
                WeekDay = getResources().getString(R.string.Tuesday);
                break;
            case 4:
                WeekDay = getResources().getString(R.string.Wednesday);
                break;
            case 5:
                WeekDay = getResources().getString(R.string.Thursday);
                break;
            case 6:
                WeekDay = getResources().getString(R.string.Friday);
                break;
            case 7:
                WeekDay = getResources().getString(R.string.Saturday);
                break;
        }

        return WeekDay + " " + dd + "/" + mm + "/" + yyyy;
    }

    /**
     * Rereads the whole file from its first line into JokerDraws, overwriting slots from index 0.
     * Slots past the new count keep older contents but sit beyond LastJokerDrawInd.
     */
    public void load_JokerDraws() {
        Integer Ind = 0;

        BufferedReader input = null;
        try{
            input = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));
            String line = "";

            while ((line = input.readLine()) != null) {
                JokerDraws[Ind] = line;
                Ind++;
            }
        }catch(IOException ex){
        }finally{
            try{
                if(input != null) {
                    // The count is updated only when the file was opened, so a missing file leaves
                    // LastJokerDrawInd at its previous value. A read error partway through still
                    // records the lines read so far.
                    LastJokerDrawInd = Ind;
                    input.close();
                }
            }catch (IOException e){}
        }
    }

    /**
     * Linear scan that stops at the first match; an empty array gives false.
     */
    public static boolean contains(final int[] array, final int v) {
        boolean result = false;

        for (int i : array) {
            if (v == i) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * For the five numbers in splitJokerDraws, computes: how many are odd, how many are below 23,
     * their sum, how many appear in ExormarhtaJoker, and the last minus the first. Each count is
     * shown as count-rest. It then fills the three history rows from the lines before the latest
     * one. Example for 3,11,22,30,45: three odd gives "3-2", three below 23 gives "3-2", the sum
     * is 111, only 22 is in the table so "1-4", and 45 - 3 gives 42.
     */
    public void lastdraw_stats() {
        Integer i;
        Integer monoi = 0;
        Integer mikroi = 0;
        Integer sum = 0;
        Integer eksormolo = 0;
        Integer euros = 0;
        int[] ExormarhtaJoker = new int[]{7, 8, 9, 12, 13, 14, 17, 18, 19, 22, 23, 24, 27, 28, 29, 32, 33, 34, 37, 38, 39};

        for (i = 0; i < 5; i++) {
            // replaceAll strips every non-digit, such as a stray space or carriage return, before
            // parsing.
            if (Integer.parseInt(splitJokerDraws[i].replaceAll("[\\D]", "")) % 2 != 0) {
                monoi += 1;
            }

            if (Integer.parseInt(splitJokerDraws[i].replaceAll("[\\D]", "")) < 23) {
                mikroi += 1;
            }

            sum = sum + Integer.parseInt(splitJokerDraws[i].replaceAll("[\\D]", ""));

            if (contains(ExormarhtaJoker, Integer.parseInt(splitJokerDraws[i].replaceAll("[\\D]", "")))) {
                eksormolo += 1;
            }
        }

        // Index 4 minus index 0 is the spread between largest and smallest only when the numbers
        // are stored ascending, as afterJokerDraw writes them.
        euros = (Integer.parseInt(splitJokerDraws[4].replaceAll("\\D+", "")) - Integer.parseInt(splitJokerDraws[0].replaceAll("\\D+", "")));

        tvjoker_lastdraw_mona_data.setText(monoi + "-" + String.valueOf(5 - monoi));
        tvjoker_lastdraw_mikra_data.setText(mikroi + "-" + String.valueOf(5 - mikroi));
        tvjoker_lastdraw_athroisma_data.setText(String.valueOf(sum));
        tvjoker_lastdraw_esoekso_data.setText(eksormolo + "-" + String.valueOf(5 - eksormolo));
        tvjoker_lastdraw_eurosstilis_data.setText(String.valueOf(euros));

        // Reads indexes LastJokerDrawInd - 2 down to LastJokerDrawInd - 4, so at least four stored
        // lines are needed. Each row starts with the line's one-based position in the file, then
        // its date re-split from eight digits into dd/MM/yyyy, then its numbers.
        splitJokerDraws = JokerDraws[LastJokerDrawInd - 2].split(",");
        String DrawLine = "";
        DrawLine = String.valueOf(LastJokerDrawInd - 1) + " - " +splitJokerDraws[6].substring(0,2) + "/" + splitJokerDraws[6].substring(2,4) + "/"+  splitJokerDraws[6].substring(4,8);
        DrawLine += " - " + splitJokerDraws[0] + "," + splitJokerDraws[1] + "," + splitJokerDraws[2] + "," + splitJokerDraws[3] + "," + splitJokerDraws[4] + "  " + splitJokerDraws[5];
        tvjoker_Minus1Draw.setText(DrawLine);

        splitJokerDraws = JokerDraws[LastJokerDrawInd - 3].split(",");
        DrawLine = String.valueOf(LastJokerDrawInd - 2) + " - " +  splitJokerDraws[6].substring(0,2) + "/" + splitJokerDraws[6].substring(2,4) + "/"+  splitJokerDraws[6].substring(4,8);
        DrawLine += " - " + splitJokerDraws[0] + "," + splitJokerDraws[1] + "," + splitJokerDraws[2] + "," + splitJokerDraws[3] + "," + splitJokerDraws[4] + "  " + splitJokerDraws[5];
        tvjoker_Minus2Draw.setText(DrawLine);

        splitJokerDraws = JokerDraws[LastJokerDrawInd - 4].split(",");
        DrawLine = String.valueOf(LastJokerDrawInd - 3) + " - " +  splitJokerDraws[6].substring(0,2) + "/" + splitJokerDraws[6].substring(2,4) + "/"+  splitJokerDraws[6].substring(4,8);
        DrawLine += " - " + splitJokerDraws[0] + "," + splitJokerDraws[1] + "," + splitJokerDraws[2] + "," + splitJokerDraws[3] + "," + splitJokerDraws[4] + "  " + splitJokerDraws[5];
        tvjoker_Minus3Draw.setText(DrawLine);
    }

    /**
     * Runs the fetch and JSON parsing off the UI thread. Every path ends with the button made
     * clickable again, the progress row hidden and the main layout back to full opacity.
     */
    private class LastJokerTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            // The base URL comes from preferences under DrawsUrlPr, falling back to a built-in
            // default. LastJokerDrawInd - 218 is one past the id of the latest stored draw, so
            // with 2000 stored lines the latest has id 1781 and id 1782 is requested.
            String url = sharedpreferences.getString(DrawsUrlPr, "https://api.opap.gr/draws/v3.0/5104/") + (LastJokerDrawInd - 218);
            InputStream serverResponse = null;
            Integer err = 1;
            try {
                URL requestUrl = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) requestUrl.openConnection();
                // A timeout leaves err at 1. Other exceptions set err to 2 only when no response
                // stream was opened, and a reply that does not parse sets it to 1. Any nonzero err
                // gets an error toast and restores the screen.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.101 Safari/537.36");

                // getInputStream sends the request; the body is then read in 1024-byte chunks and
                // joined into strContents, and err drops to 0 only after the whole body has been
                // read.
                serverResponse = new BufferedInputStream(urlConnection.getInputStream());
                int buffSize = 1024;
                final byte[] buffer = new byte[buffSize];
                int readBytes = -1;
                strContents = "";
                while ((readBytes = serverResponse.read(buffer)) != -1) {
                    strContents = strContents + new String(buffer, 0, readBytes);
                }
                err = 0;
            } catch (SocketTimeoutException e_timeout) {
                // Server is not available
            } catch (Exception e) {
                if (serverResponse == null) err = 2;
            } finally {
                try { if (serverResponse != null) serverResponse.close(); } catch (IOException e) {}
            }
            if (err == 0) {
		        JSONObject json;
		        try {
                    json = new JSONObject(strContents);
		            result = new JokerDraw();
		            // drawId and drawTime are parsed as numbers and printed back, which reduces
		            // them to plain decimal strings. drawTime is in milliseconds and becomes
		            // seconds before UnixTimeToDate.
		            result.drawNo = String.valueOf(Long.parseLong(json.getString("drawId")));
			        result.drawDate = String.valueOf(Long.parseLong(json.getString("drawTime")) / 1000);
			        result.drawDate = UnixTimeToDate(Long.parseLong(result.drawDate));
			        drawstatus = json.getString("status");
			        // Any status other than "results" means the requested id has no drawn numbers
			        // yet, so nothing is stored and the screen is restored.
			        if (!drawstatus.equals("results")) {
				        // No new draw available. Try again later
				        runOnUiThread(new Runnable() {
					        @Override
					        public void run() {
						        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.joker_no_new_draw_found), Toast.LENGTH_SHORT);
						        toast.show();
						        btJokerNewDraw.setClickable(true);
						        linlaHeaderProgress.setVisibility(LinearLayout.GONE);
						        AlphaAnimation anim = new AlphaAnimation(1f, 1f);
						        anim.setDuration(0);
						        anim.setFillAfter(true);
						        linlaMain.startAnimation(anim);
					        }
				        });
			        } else {
				        // "list" and "bonus" are read as strings such as "[45,3,22,11,30]";
				        // removing the brackets and splitting on commas gives the five numbers.
				        // The bonus goes through the same bracket removal.
				        JSONObject jsonWinningNumbers = json.getJSONObject("winningNumbers");
				        String strNumbers1 = jsonWinningNumbers.getString("list");
				        strNumbers1 = strNumbers1.replace("[", "");
				        strNumbers1 = strNumbers1.replace("]", "");
				        result.No1 = strNumbers1.split(",")[0];
				        result.No2 = strNumbers1.split(",")[1];
				        result.No3 = strNumbers1.split(",")[2];
				        result.No4 = strNumbers1.split(",")[3];
				        result.No5 = strNumbers1.split(",")[4];
				        strNumbers1 = jsonWinningNumbers.getString("bonus");
				        strNumbers1 = strNumbers1.replace("[", "");
				        result.Joker = strNumbers1.replace("]", "");

				        int[] strNums = new int[5];
				        strNums[0] = Integer.parseInt(result.No1);
				        strNums[1] = Integer.parseInt(result.No2);
				        strNums[2] = Integer.parseInt(result.No3);
				        strNums[3] = Integer.parseInt(result.No4);
				        strNums[4] = Integer.parseInt(result.No5);
				        Integer n = strNums.length;

				        int i, t, k;
				        // Bubble sort, so the numbers are stored ascending: 45,3,22,11,30 becomes
				        // 3,11,22,30,45. lastdraw_stats and the euros value rely on this order.
				        for (i = 0; i < n; i++) {
					        for (k = 1; k < (n - i); k++) {
						        if (strNums[k - 1] > strNums[k]) {
							        t = strNums[k - 1];
							        strNums[k - 1] = strNums[k];
							        strNums[k] = t;
						        }
					        }
				        }
				        result.No1 = String.valueOf(strNums[0]);
				        result.No2 = String.valueOf(strNums[1]);
				        result.No3 = String.valueOf(strNums[2]);
				        result.No4 = String.valueOf(strNums[3]);
				        result.No5 = String.valueOf(strNums[4]);
				        // Called from the background thread, so afterJokerDraw posts its view
				        // changes through runOnUiThread.
				        afterJokerDraw();
			        }
		        } catch (JSONException e) {
			        e.printStackTrace();
			        err = 1;
		        }
	        }
	        // err is 1 after a timeout or a reply that does not parse, and 2 after a failure
	        // before any response stream opened; both give the error toast.
	        if (err>0){
		        runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
				        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.joker_new_draw_error), Toast.LENGTH_SHORT);
				        toast.show();
				        btJokerNewDraw.setClickable(true);
				        linlaHeaderProgress.setVisibility(LinearLayout.GONE);
				        AlphaAnimation anim = new AlphaAnimation(1f, 1f);
				        anim.setDuration(0);
				        anim.setFillAfter(true);
				        linlaMain.startAnimation(anim);
			        }
		        });
	        } else if (err == 2) {
		        runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
				        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.joker_no_new_draw_found), Toast.LENGTH_SHORT);
				        toast.show();
				        btJokerNewDraw.setClickable(true);
				        linlaHeaderProgress.setVisibility(LinearLayout.GONE);
				        AlphaAnimation anim = new AlphaAnimation(1f, 1f);
				        anim.setDuration(0);
				        anim.setFillAfter(true);
				        linlaMain.startAnimation(anim);
			        }
		        });
	        }

	        return null;
        }
    }

    /**
     * Appends the draw as one line, numbers,bonus,ddMMyyyy followed by CRLF, matching the layout
     * the other methods read. It then reloads the file so LastJokerDrawInd counts the new line,
     * and refreshes the screen.
     */
    public void afterJokerDraw() {
	    String s = result.No1 + "," + result.No2 + "," + result.No3 + "," + result.No4 + "," + result.No5 + "," + result.Joker + "," + result.drawDate.replace("/", "") + "\r\n";
        try {

            FileOutputStream fos = openFileOutput("jokerklir.xml", Context.MODE_APPEND);
            fos.write(s.getBytes());
            fos.close();
            // This increment is replaced by the count that load_JokerDraws recomputes from the
            // file.
            LastJokerDrawInd++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        btJokerNewDraw.setClickable(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.joker_new_draw_ok), Toast.LENGTH_SHORT);
                toast.show();

                linlaHeaderProgress.setVisibility(LinearLayout.GONE);
                AlphaAnimation anim = new AlphaAnimation(1f, 1f);
                anim.setDuration(0);
                anim.setFillAfter(true);
                linlaMain.startAnimation(anim);
            }
        });

        // The reload runs before the second runnable is posted, so that runnable sees the new line
        // count when lastdraw_stats reads the history rows.
        load_JokerDraws();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adding 219 to the remote id gives the one-based line position used for draw
                // numbers on this screen.
                Integer DrawNo = Integer.parseInt(result.drawNo) + 219;
                tvjoker_lastdraw_aa_data.setText(String.valueOf(DrawNo));
                tvjoker_lastdraw_date.setText(getDateString(result.drawDate));
                String strNumbers1 = result.No1 + "," + result.No2 + "," + result.No3 + "," + result.No4 + "," + result.No5 + "  " + result.Joker;
                tvjoker_lastdraw_numbers_data.setText(strNumbers1);
                // Only the five numbers are replaced. lastdraw_stats reads indexes 0 to 4 for the
                // statistics and then reloads splitJokerDraws from JokerDraws for the history
                // rows.
                splitJokerDraws[0] = result.No1;
                splitJokerDraws[1] = result.No2;
                splitJokerDraws[2] = result.No3;
                splitJokerDraws[3] = result.No4;
                splitJokerDraws[4] = result.No5;
                lastdraw_stats();
                // Child screens opened before the update were started with the old history, so
                // they are finished.
                killChildActivities();
            }
        });
    }

    /**
     * Finishes any activity this screen started for a result with codes 511 to 523, the codes used
     * in onOptionsItemSelected and onClick; codes with nothing running are ignored.
     */
    public void killChildActivities() {
        finishActivity(511);
        finishActivity(512);
        finishActivity(513);
        finishActivity(514);
        finishActivity(515);
        finishActivity(516);
        finishActivity(517);
        finishActivity(518);
        finishActivity(519);
        finishActivity(520);
        finishActivity(521);
        finishActivity(522);
        finishActivity(523);
    }

    /**
     * Takes seconds since the epoch and formats the day as dd/MM/yyyy in the fixed zone GMT-2, so
     * the result does not depend on the device's zone. getDateString and afterJokerDraw accept
     * this slashed form.
     */
    private String UnixTimeToDate(long UnixDate) {
        Date date = new Date(UnixDate * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy"); // the format of your date
        sdf.setTimeZone(TimeZone.getTimeZone("GMT-2")); // give a timezone reference for formatting
        return sdf.format(date);
    }

    private JokerDraw parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();

        JokerDraw joker = new JokerDraw();
        return joker;
    }

    // Menu Methods
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each statistics screen gets maxJokerDraws as an extra and a distinct request code from
        // 511 to 522, so killChildActivities can close it after an update.
        switch (item.getItemId()) {
            case R.id.action_About:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.action_JokerKlirwseis: {
                Intent myIntent = new Intent(this, KlirwseisActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 511);
                return true;
            }
            case R.id.action_JokerEmfanKath: {
                Intent myIntent = new Intent(this, EmfActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 512);
                return true;
            }
            case R.id.action_JokerMonaZyga: {
                Intent myIntent = new Intent(this, MonaZygaActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 513);
                return true;
            }
            case R.id.action_JokerMikraMegala: {
                Intent myIntent = new Intent(this, MikraMegalaActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 514);
                return true;
            }
            case R.id.action_JokerLigontes: {
                Intent myIntent = new Intent(this, LigontesActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 515);
                return true;
            }
            case R.id.action_JokerPedades: {
                Intent myIntent = new Intent(this, PedadesActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 516);
                return true;
            }
            case R.id.action_JokerEnniades: {
                Intent myIntent = new Intent(this, EnniadesActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 517);
                return true;
            }
            case R.id.action_JokerAthroisma: {
                Intent myIntent = new Intent(this, AthroismaActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 518);
                return true;
            }
            case R.id.action_JokerJoker: {
                Intent myIntent = new Intent(this, JokerActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 519);
                return true;
            }
            case R.id.action_JokerEsoEkso: {
                Intent myIntent = new Intent(this, EsoEksoActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 520);
                return true;
            }
            case R.id.action_JokerEurosStilis: {
                Intent myIntent = new Intent(this, EurosStilisActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 521);
                return true;
            }
            case R.id.action_JokerDeltia: {
                Intent myIntent = new Intent(this, DeltiaActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent, 522);
                return true;
            }
            case R.id.action_Exit:
                // finishAffinity closes this activity and every activity of this task below it.
                this.finishAffinity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {

        int action = v.getId();

        switch (action) {
            // Makes the button non-clickable so a second fetch cannot start while one runs, shows
            // the progress row and dims the main layout. LastJokerTask restores all three when it
            // finishes.
            case R.id.btjoker_lastdraw_update: {
                btJokerNewDraw.setClickable(false);
                linlaHeaderProgress.setVisibility(LinearLayout.VISIBLE);
                // A zero-duration animation with fill-after holds the layout at 0.3 opacity until
                // another animation replaces it.
                AlphaAnimation anim = new AlphaAnimation(.3f, .3f);
                anim.setDuration(0);
                anim.setFillAfter(true);
                linlaMain.startAnimation(anim);
                new LastJokerTask().execute();
                break;
            }
            case R.id.btjoker_lastdraw_results: {
                // The progress row is shown and hidden again within this one handler call.
                linlaHeaderProgress.setVisibility(LinearLayout.VISIBLE);
                Intent myIntent = new Intent(this, ResultActivity.class);
                // Line count - 219 is the remote id of the latest stored draw, the same offset
                // afterJokerDraw adds back.
                int JokerDrawNo = LastJokerDrawInd - 219;
                myIntent.putExtra("currJokerDrawNo", JokerDrawNo);
                startActivityForResult(myIntent, 523);
                linlaHeaderProgress.setVisibility(LinearLayout.GONE);
                break;
            }
        }
    }
}
