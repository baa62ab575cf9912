/*
 * Shows the result of one Joker draw. onCreate reads the draw id from the launching intent, finds
 * the views, loads an ad banner and starts ResultsTask. The task downloads that draw as JSON off
 * the main thread and fills shared fields: the date, wagers, columns and four eight-entry arrays
 * indexed by prize category. afterResultsparse then copies those fields into the text views on the
 * UI thread. On failure the task posts one of two toasts instead, and every outcome hides the
 * progress header. The options menu opens statistics screens, each given maxJokerDraws as an
 * extra.
 */
package gr.jalronex.jokerwinner;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the view references and the fields the background task writes, so the task and the UI
 * runnables exchange data only through these instance fields.
 */
public class ResultActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Raw response body, rebuilt from empty on each download before it is parsed.
     */
    String strContents = "";
    /**
     * Draw date as dd/MM/yyyy text, derived from the draw's millisecond timestamp.
     */
    String Res_drawTime;

    /**
     * Progress header, made visible in onCreate and hidden again by whichever path ResultsTask
     * ends on.
     */
    LinearLayout linlaHeaderProgress;

    /**
     * Draw id sent to the server; it is 0 when the launching intent has no "currJokerDrawNo"
     * extra.
     */
    Integer currJokerDrawNo;
    /**
     * This value is passed as the "maxJokerDraws" extra to every statistics screen opened from the
     * menu. It is the capacity MainActivity passes, so every stored draw is counted.
     */
    Integer maxJokerDraws = 3000;

    /**
     * Kept as the strings the JSON holds and shown unchanged.
     */
    String wagers;
    String columns;

    /**
     * Index i holds prize category i in the order of the response's prizeCategories array; all
     * four arrays are filled together and read together by afterResultsparse.
     */
    String[] divident = new String[8];
    String[] winners = new String[8];
    String[] distributed = new String[8];
    String[] jackpot = new String[8];


    /**
     * The text views come in groups of three per prize category, spaced four ids apart: category i
     * uses txtV(49+4i) for the dividend, txtV(48+4i) for winners and txtV(47+4i) for the paid
     * total, so category 2 uses 57, 56 and 55.
     */
    TextView txtV47;
    TextView txtV48;
    TextView txtV49;
    TextView txtV51;
    TextView txtV52;
    TextView txtV53;
    TextView txtV55;
    TextView txtV56;
    TextView txtV57;
    TextView txtV59;
    TextView txtV60;
    TextView txtV61;
    TextView txtV63;
    TextView txtV64;
    TextView txtV65;
    TextView txtV67;
    TextView txtV68;
    TextView txtV69;
    TextView txtV71;
    TextView txtV72;
    TextView txtV73;
    TextView txtV75;
    TextView txtV76;
    TextView txtV77;

    /**
     * Header fields for the draw number, date, columns and wagers.
     */
    TextView txtVDrawNo;
    TextView txtVDrawDate;
    TextView txtVDrawColumns;
    TextView txtVDrawWagers;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        // Shown before the download starts so the screen signals work in progress until
        // ResultsTask finishes.
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        // Lamvanoume ta ids oles tis TextViews pou mas endiaferoun
        txtVDrawNo = findViewById(R.id.textView36);
        txtVDrawDate = findViewById(R.id.textView38);
        txtVDrawColumns = findViewById(R.id.textView39);
        txtVDrawWagers = findViewById(R.id.textView40);

        txtV47 = findViewById(R.id.textView47);
        txtV48 = findViewById(R.id.textView48);
        txtV49 = findViewById(R.id.textView49);

        txtV51 = findViewById(R.id.textView51);
        txtV52 = findViewById(R.id.textView52);
        txtV53 = findViewById(R.id.textView53);

        txtV55 = findViewById(R.id.textView55);
        txtV56 = findViewById(R.id.textView56);
        txtV57 = findViewById(R.id.textView57);

        txtV59 = findViewById(R.id.textView59);
        txtV60 = findViewById(R.id.textView60);
        txtV61 = findViewById(R.id.textView61);

        txtV63 = findViewById(R.id.textView63);
        txtV64 = findViewById(R.id.textView64);
        txtV65 = findViewById(R.id.textView65);

        txtV67 = findViewById(R.id.textView67);
        txtV68 = findViewById(R.id.textView68);
        txtV69 = findViewById(R.id.textView69);

        txtV71 = findViewById(R.id.textView71);
        txtV72 = findViewById(R.id.textView72);
        txtV73 = findViewById(R.id.textView73);

        txtV75 = findViewById(R.id.textView75);
        txtV76 = findViewById(R.id.textView76);
        txtV77 = findViewById(R.id.textView77);


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // The banner request is made right after initialize returns, without waiting for its empty
        // completion listener.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //-------------------------------------------------------
        currJokerDrawNo = getIntent().getIntExtra("currJokerDrawNo",0);

        // The shown number is the requested id plus 219, so id 2000 is displayed as 2219, while
        // the request itself uses the id unchanged.
        txtVDrawNo.setText(String.valueOf(currJokerDrawNo+219));
        //-------------------------------------------------------


        new ResultsTask().execute();


    }



    /**
     * The download and parse run in doInBackground, and all view changes go through runOnUiThread,
     * so onPostExecute is not used.
     */
    private class ResultsTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Codes: 0 means the body was read completely, 1 means a read failure, a timeout or a body
         * that does not parse, 2 means the response stream could not be opened. Each run starts at
         * 1, so any failure not changed to 2 is reported as a general error.
         */
        Integer error = 1;

        @Override
        protected Void doInBackground(Void... voids)
        {


            error = 1;
            // The base address comes from shared preferences under MainActivity.DrawsUrlPr, with a
            // built-in default, and the draw id is appended as plain text, so the stored base must
            // end where an id can follow.
            String url = getSharedPreferences(MainActivity.JokerPrefs, MODE_PRIVATE).getString(MainActivity.DrawsUrlPr, "https://api.opap.gr/draws/v3.0/5104/") + currJokerDrawNo;
            InputStream is = null;

            try
            {
                // Any failure below skips error = 0. A SocketTimeoutException, even one raised
                // while connecting, leaves code 1. Any other exception thrown before the stream is
                // assigned gives code 2, such as the IOException that getInputStream raises for an
                // HTTP error status.
                URL requestUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                // Connecting and each read wait at most 5000 ms; when that time runs out a
                // SocketTimeoutException is thrown.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.101 Safari/537.36");

                is = new BufferedInputStream( connection.getInputStream() );


                // The body is read in 1024-byte chunks, each decoded to text and appended, until
                // read returns -1 at the end of the stream.
                byte[] contents = new byte[1024];
                int bytesRead = 0;

                // Cleared so that a body from an earlier run is never joined to this one.
                strContents = "";

                while( (bytesRead = is.read(contents)) != -1 )
                {
                    strContents += new String(contents, 0, bytesRead);
                }
                // Reached only after the whole stream has been read.
                error = 0;

            } // try
            catch ( SocketTimeoutException e ) { }
            catch ( Exception e )
            {
                // no response stream could be opened
                if ( is == null )    { error = 2; }

            } // catch
            finally
            {
                // Close failures are ignored, so they cannot change the error code already set.
                try { if ( is != null ) is.close(); } catch ( Exception e ) { }
            }

            // afou diavastikan ta data apo to diadiktyo kanoyme parsing
            if (error == 0)
            {
                JSONObject jsonObject = null;
                try
                {
                    // Parsing runs only when error is 0.
                    jsonObject = new JSONObject(strContents);

                    Res_drawTime = jsonObject.getString("drawTime");
                    // drawTime arrives in milliseconds, and integer division by 1000 gives whole
                    // seconds. For example, 1600000123456 becomes 1600000123, which UnixTimeToDate
                    // multiplies back to milliseconds, dropping the sub-second part.
                    Res_drawTime = String.valueOf(Long.parseLong(Res_drawTime)/1000);
                    Res_drawTime = UnixTimeToDate(Long.parseLong(Res_drawTime));


                    // Both values are read from the nested wagerStatistics object.
                    wagers = jsonObject.getJSONObject("wagerStatistics").getString("wagers");
                    columns = jsonObject.getJSONObject("wagerStatistics").getString("columns");

                    // To vasiko array
                    JSONArray jsonArray = jsonObject.getJSONArray("prizeCategories");

                    // A missing key or fewer than eight prize categories throws JSONException.
                    // Then afterResultsparse is not called and the error toast below is shown.
                    Integer i = 0;
                    // Only the first eight categories are read, and any further entries are
                    // ignored.
                    while (i < 8)
                    {
                        divident[i] = jsonArray.getJSONObject(i).getString("divident");
                        winners[i] = jsonArray.getJSONObject(i).getString("winners");
                        distributed[i] = jsonArray.getJSONObject(i).getString("distributed");
                        jackpot[i] = jsonArray.getJSONObject(i).getString("jackpot");

                        i++;
                    }

// Update UI
                    afterResultsparse();
                }
                catch (JSONException e) { e.printStackTrace(); error = 1; } // try ... catch
            } // if (...)


            // After a successful parse error is still 0, so neither toast runs and
            // afterResultsparse hides the header instead; a JSONException has already reset the
            // code to 1.
            if (error == 1)
            {
                // Vgazv minima oti egine kapio sfalma
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A long toast for a read, timeout or parse failure, then the progress
                        // header is hidden.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.joker_new_draw_error), Toast.LENGTH_LONG).show();
                        linlaHeaderProgress.setVisibility(View.GONE);
                    }
                });
            }
            else if (error == 2)
            {
                // Vgazv minima oti den vrhka nea klirwsh
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Used when no response stream could be opened, and reported as no new
                        // draw found.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.joker_no_new_draw_found), Toast.LENGTH_LONG).show();
                        linlaHeaderProgress.setVisibility(View.GONE);
                    }
                });
            }


            return null;

        }

    } // class ResultsTask



    /**
     * Called from the background thread once every array entry is set. It posts its work to the UI
     * thread because views may only be changed there.
     */
    public void afterResultsparse()
    {
        runOnUiThread(new Runnable() {
            public void run() {

                txtVDrawDate.setText(Res_drawTime);
                txtVDrawColumns.setText(columns);
                txtVDrawWagers.setText(wagers);
                txtV49.setText(divident[0]);
                txtV48.setText(winners[0]);
                // The paid total is distributed plus jackpot, printed with two decimals in the
                // default locale. For example, "1000.5" and "200" give 1200.50, or 1200,50 where
                // the locale uses a decimal comma.
                txtV47.setText(String.format("%.2f", (Double.parseDouble(distributed[0]) + Double.parseDouble(jackpot[0]))));

                txtV53.setText(divident[1]);
                txtV52.setText(winners[1]);
                txtV51.setText(String.format("%.2f", (Double.parseDouble(distributed[1]) + Double.parseDouble(jackpot[1]))));

                txtV57.setText(divident[2]);
                txtV56.setText(winners[2]);
                txtV55.setText(String.format("%.2f", (Double.parseDouble(distributed[2]) + Double.parseDouble(jackpot[2]))));

                txtV61.setText(divident[3]);
                txtV60.setText(winners[3]);
                txtV59.setText(String.format("%.2f", (Double.parseDouble(distributed[3]) + Double.parseDouble(jackpot[3]))));

                txtV65.setText(divident[4]);
                txtV64.setText(winners[4]);
                txtV63.setText(String.format("%.2f", (Double.parseDouble(distributed[4]) + Double.parseDouble(jackpot[4]))));

                txtV69.setText(divident[5]);
                txtV68.setText(winners[5]);
                txtV67.setText(String.format("%.2f", (Double.parseDouble(distributed[5]) + Double.parseDouble(jackpot[5]))));

                txtV73.setText(divident[6]);
                txtV72.setText(winners[6]);
                txtV71.setText(String.format("%.2f", (Double.parseDouble(distributed[6]) + Double.parseDouble(jackpot[6]))));

                txtV77.setText(divident[7]);
                txtV76.setText(winners[7]);
                txtV75.setText(String.format("%.2f", (Double.parseDouble(distributed[7]) + Double.parseDouble(jackpot[7]))));




                // Hidden only after every field has been set.
                linlaHeaderProgress.setVisibility(View.GONE);

            }
        });

    } // public void afterResultsparse()




    // helper function
    private String UnixTimeToDate(long unixSeconds)
    {
        // convert seconds to milliseconds
        Date date = new Date(unixSeconds*1000L);
        // format of the date
        SimpleDateFormat jdf = new SimpleDateFormat("dd/MM/yyyy");
        // Formats in the fixed zone GMT-2 rather than the device's zone, so a timestamp gives the
        // same day on every device; a time near midnight can therefore land on a different
        // calendar day than local time would show.
        jdf.setTimeZone(TimeZone.getTimeZone("GMT-2"));
        // The result is two-digit day, two-digit month and four-digit year separated by slashes.
        return jdf.format(date);
    }

    @Override
    public void onClick(View v)
    {
        // No view ids have cases, so a click routed here changes nothing.
        switch(v.getId())
        {

        }
    } // onClick

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the app menu whose items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	// Each statistics item starts its activity with maxJokerDraws as the "maxJokerDraws" extra
    	// and its own request code, from 511 to 522. About starts a plain activity, and Exit
    	// closes the task's activities.
    	Intent i;
    	// handle item selection
        switch (item.getItemId())
        {
            case R.id.action_About:
            	// About
            	startActivity(new Intent(this, AboutActivity.class));
                return true;
            // finishAffinity finishes this activity and those below it in the task that share its
            // affinity.
            case R.id.action_Exit:
            	// Exit
            	finishAffinity();
                // Kleinoyme oles tis activities
            	return true;
            case R.id.action_JokerAthroisma:
            	// Athroisma
                i = new Intent(this, AthroismaActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 518);
            	return true;
            case R.id.action_JokerDeltia:
            	// Deltia
                i = new Intent(this, DeltiaActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 522);
            	return true;
            case R.id.action_JokerEmfanKath:
            	// Ekmfanisi kathe aritmou ksexorista
                i = new Intent(this, EmfActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 512);
            	return true;
            case R.id.action_JokerEnniades:
            	// Enniades
                i = new Intent(this, EnniadesActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 517);
            	return true;
            case R.id.action_JokerEsoEkso:
            	// Eso-Ekso
                i = new Intent(this, EsoEksoActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 520);
            	return true;
            case R.id.action_JokerEurosStilis:
            	// Euro-stilis
                i = new Intent(this, EurosStilisActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 521);
            	return true;
            case R.id.action_JokerJoker:
            	// Joker
                i = new Intent(this, JokerActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 519);
            	return true;
            case R.id.action_JokerKlirwseis:
            	// Klirwseis
                i = new Intent(this, KlirwseisActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 511);
            	return true;
            case R.id.action_JokerLigontes:
            	// Ligontes xrisimoi
                i = new Intent(this, LigontesActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 515);
            	return true;
            case R.id.action_JokerMikraMegala:
            	// Mikra-Megala
                i = new Intent(this, MikraMegalaActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 514);
            	return true;
            case R.id.action_JokerMonaZyga:
            	// Mona-Zyga
                i = new Intent(this, MonaZygaActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 513);
            	return true;
            case R.id.action_JokerPedades:
            	// Pedades
                i = new Intent(this, PedadesActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 516);
            	return true;
            default:
                // Items without a case are passed to the superclass, and its result is returned.
                return super.onOptionsItemSelected(item);
        }
    } // onOptionsItemSelected

} // public class ResultActivity extends AppCompatActivity
