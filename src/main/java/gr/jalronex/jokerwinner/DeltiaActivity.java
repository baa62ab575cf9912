/*
 * Lets the user tick main numbers 1–45 and Joker numbers 1–20 on a ticket screen, shows live
 * totals for the selection, and checks it against past draws read from a private file. onCreate
 * binds the views, clears the selection arrays, reads maxJokerDraws from the launching intent and
 * starts DeltioTask, which fills JokerDraws off the UI thread and then hides the progress layout
 * through aftertask. Each tap reaches handleOnClick, which flips one flag in selNumbers or
 * selTNumbers, recolours that cell and recomputes counts, columns, cost and the low/high and
 * odd/even splits. btnCheck relies on the counters handleOnClick last refreshed and opens a
 * two-choice dialog; Dialogi reloads the file and compares the selection either with the last line
 * read or with every line. The options menu opens the other statistics screens and forwards
 * maxJokerDraws to each of them.
 */
package gr.jalronex.jokerwinner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * All ticket state is held in the two Boolean arrays and the two counters. The summary text views
 * only show values derived from them, although handleOnClick and count_userStiles read some of
 * those texts back as numbers.
 */
public class DeltiaActivity extends AppCompatActivity {

    /**
     * Static, so every instance of the activity shares one pair of values. getScreenDim writes
     * them from the default display once the draw file has been loaded.
     */
    static Integer screenWidth = 0;
    static Integer screenHeight = 0;

    /**
     * Spinner container. onCreate shows it and aftertask hides it after the background load.
     */
    LinearLayout linlaHeaderProgress;

	/**
	 * One cell per main number, where txtV01 is number 1. handleOnClick and setSelNumbersColor
	 * look the cells up by id themselves rather than through these fields.
	 */
	TextView txtVCostSelectedData,
            txtV01, txtV02, txtV03, txtV04, txtV05,
            txtV06, txtV07, txtV08, txtV09, txtV10,
            txtV11, txtV12, txtV13, txtV14, txtV15,
            txtV16, txtV17, txtV18, txtV19, txtV20,
            txtV21, txtV22, txtV23, txtV24, txtV25,
            txtV26, txtV27, txtV28, txtV29, txtV30,
            txtV31, txtV32, txtV33, txtV34, txtV35,
            txtV36, txtV37, txtV38, txtV39, txtV40,
            txtV41, txtV42, txtV43, txtV44, txtV45;

    /**
     * One cell per Joker number from 1 to 20. A tap maps to selTNumbers[n-1] and to colour code
     * 44+n.
     */
    TextView txtVT01,
            txtVT02, txtVT03, txtVT04, txtVT05, txtVT06,
            txtVT07, txtVT08, txtVT09, txtVT10, txtVT11,
            txtVT12, txtVT13, txtVT14, txtVT15, txtVT16,
            txtVT17, txtVT18, txtVT19, txtVT20;


    /**
     * Summary outputs. Whatever handleOnClick writes to the Up and Down views is parsed back with
     * Integer.valueOf, so their text must stay plain digits.
     */
    TextView txtVUpSelectedData, txtVDownSelectedData, txtVStilesSelectedData, txtVMikMegSelectedData, txtVMonZygSelectedData;

    /**
     * Comes from the intent extra and defaults to 0. It sets the length of JokerDraws, caps how
     * many file lines are read, and is passed on to every statistics screen opened from the menu.
     */
    Integer maxJokerDraws = 0;

    /**
     * JokerDraws holds one raw comma-separated line per draw. splitJokerDraws is scratch space
     * that Dialogi overwrites with the fields of the line it is examining.
     */
    String[] JokerDraws, splitJokerDraws;
    /**
     * Number of lines filled by the last successful load, so only JokerDraws[0] to
     * JokerDraws[lastKlirIndex-1] are meaningful. Dialogi choice 0 reads the final one.
     */
    Integer lastKlirIndex = 0;
    /**
     * Cached results of count_userUpSelected and count_userDownSelected. btnCheck and the split
     * percentages read these fields, so they only reflect the selection as of the last
     * handleOnClick.
     */
    Integer userUpSelected = 0;
    Integer userDownSelected = 0;
    /**
     * selNumbers[k] is main number k+1, and selTNumbers[k] is Joker k+1. The elements start as
     * null Boolean objects, and unboxing null throws, so clear_selArrays must run before any count
     * or tap.
     */
    Boolean[] selNumbers = new Boolean[45];
    Boolean[] selTNumbers = new Boolean[20];

    /**
     * Wires the views, resets the selection, starts the banner ad, sizes JokerDraws from the
     * intent and launches the background load. The progress layout stays visible until that load
     * ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deltia);
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        // Shown immediately and hidden only by aftertask, after DeltioTask has finished reading
        // the file.
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        txtV01 = findViewById(R.id.txtV01);
        txtV02 = findViewById(R.id.txtV02);
        txtV03 = findViewById(R.id.txtV03);
        txtV04 = findViewById(R.id.txtV04);
        txtV05 = findViewById(R.id.txtV05);

        txtV06 = findViewById(R.id.txtV06);
        txtV07 = findViewById(R.id.txtV07);
        txtV08 = findViewById(R.id.txtV08);
        txtV09 = findViewById(R.id.txtV09);
        txtV10 = findViewById(R.id.txtV10);

        txtV11 = findViewById(R.id.txtV11);
        txtV12 = findViewById(R.id.txtV12);
        txtV13 = findViewById(R.id.txtV13);
        txtV14 = findViewById(R.id.txtV14);
        txtV15 = findViewById(R.id.txtV15);

        txtV16 = findViewById(R.id.txtV16);
        txtV17 = findViewById(R.id.txtV17);
        txtV18 = findViewById(R.id.txtV18);
        txtV19 = findViewById(R.id.txtV19);
        txtV20 = findViewById(R.id.txtV20);

        txtV21 = findViewById(R.id.txtV21);
        txtV22 = findViewById(R.id.txtV22);
        txtV23 = findViewById(R.id.txtV23);
        txtV24 = findViewById(R.id.txtV24);
        txtV25 = findViewById(R.id.txtV25);

        txtV26 = findViewById(R.id.txtV26);
        txtV27 = findViewById(R.id.txtV27);
        txtV28 = findViewById(R.id.txtV28);
        txtV29 = findViewById(R.id.txtV29);
        txtV30 = findViewById(R.id.txtV30);

        txtV31 = findViewById(R.id.txtV31);
        txtV32 = findViewById(R.id.txtV32);
        txtV33 = findViewById(R.id.txtV33);
        txtV34 = findViewById(R.id.txtV34);
        txtV35 = findViewById(R.id.txtV35);

        txtV36 = findViewById(R.id.txtV36);
        txtV37 = findViewById(R.id.txtV37);
        txtV38 = findViewById(R.id.txtV38);
        txtV39 = findViewById(R.id.txtV39);
        txtV40 = findViewById(R.id.txtV41);

        txtV42 = findViewById(R.id.txtV42);
        txtV43 = findViewById(R.id.txtV43);
        txtV44 = findViewById(R.id.txtV44);
        txtV45 = findViewById(R.id.txtV45);

        txtVT01 = findViewById(R.id.txtVT01);
        txtVT02 = findViewById(R.id.txtVT02);
        txtVT03 = findViewById(R.id.txtVT03);
        txtVT04 = findViewById(R.id.txtVT04);
        txtVT05 = findViewById(R.id.txtVT05);

        txtVT06 = findViewById(R.id.txtVT06);
        txtVT07 = findViewById(R.id.txtVT07);
        txtVT08 = findViewById(R.id.txtVT08);
        txtVT09 = findViewById(R.id.txtVT09);
        txtVT10 = findViewById(R.id.txtVT10);

        txtVT11 = findViewById(R.id.txtVT11);
        txtVT12 = findViewById(R.id.txtVT12);
        txtVT13 = findViewById(R.id.txtVT13);
        txtVT14 = findViewById(R.id.txtVT14);
        txtVT15 = findViewById(R.id.txtVT15);

        txtVT16 = findViewById(R.id.txtVT16);
        txtVT17 = findViewById(R.id.txtVT17);
        txtVT18 = findViewById(R.id.txtVT18);
        txtVT19 = findViewById(R.id.txtVT19);
        txtVT20 = findViewById(R.id.txtVT20);

        txtVUpSelectedData = findViewById(R.id.txtVUpSelectedData);
        txtVDownSelectedData = findViewById(R.id.txtVDownSelectedData);
        txtVStilesSelectedData = findViewById(R.id.txtVStilesSelectedData);
        txtVCostSelectedData = findViewById(R.id.txtVCostSelectedData);
        txtVMikMegSelectedData = findViewById(R.id.txtVMikMegSelectedData);
        txtVMonZygSelectedData = findViewById(R.id.txtVMonZygSelectedData);

        // Must run before any user tap, because the counting loops unbox every element of both
        // arrays.
        clear_selArrays();

        // The completion listener is empty, and the ad request below is built and sent without
        // waiting for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // A missing extra yields 0, giving an empty JokerDraws. load_JokerDraws then reads no line
        // and lastKlirIndex stays 0.
        maxJokerDraws = intent.getIntExtra("maxJokerDraws", 0 );
        JokerDraws = new String[maxJokerDraws];

        // doInBackground reads the file off the UI thread, and onPostExecute then calls aftertask
        // on the UI thread.
        new DeltioTask().execute();
    }

    /**
     * Runs on the UI thread from onPostExecute, so it may touch views. It records the screen size,
     * then removes the spinner.
     */
    private void aftertask(){
        getScreenDim();
        linlaHeaderProgress.setVisibility(View.GONE);

    }

    /**
     * Carries no parameters into the load. doInBackground always returns true, and onPostExecute
     * does not examine the result.
     */
    private class DeltioTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params){

            load_JokerDraws();

            return true;
        }

        protected void onPostExecute(Boolean response){
            aftertask();
        }
    }

    /**
     * Display.getSize fills the Point with the default display's width and height in pixels. These
     * are copied into the static fields.
     */
    public void getScreenDim(){
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

    }

    /**
     * Reads jokerklir.xml line by line into JokerDraws and records the line count in
     * lastKlirIndex. Lines past maxJokerDraws, the array length, are not read. On
     * IOException nothing is reported and lastKlirIndex keeps its previous value. Runs from
     * DeltioTask in the background and from Dialogi on the UI thread.
     */
    public void load_JokerDraws(){
        Integer i = 0;

        // openFileInput opens the file from the app's private storage. The try-with-resources
        // block closes the reader on both normal exit and exception.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")))) {

            String receiveString = "";

            // The bound test comes before readLine, so no line is consumed once the array is full.
            // For example, with maxJokerDraws 3 and a five-line file, three lines are stored and
            // lastKlirIndex becomes 3.
            while ( i < maxJokerDraws && (receiveString = bufferedReader.readLine()) != null ) {
                JokerDraws[i] = receiveString;
                i++;
            }
            lastKlirIndex = i;

        }    catch (IOException e) {

        }
    }

    /**
     * Clears both arrays in one pass, touching selTNumbers only while i is below 20. It changes
     * neither cell colours nor the summary texts.
     */
    public void clear_selArrays(){
        Integer i = 0;
        for( i = 0; i < 45; i++ ){
            selNumbers[i] =  false;
            if ( i < 20 ) selTNumbers[i] =  false;
        }
    }

    /**
     * Recounts from scratch, stores the result in userUpSelected for btnCheck and the split
     * methods, and returns it (0 to 45).
     */
    public Integer count_userUpSelected(){
        userUpSelected = 0;
        for( Integer i = 0; i < 45; i++ ){
            if ( selNumbers[i] ) userUpSelected = userUpSelected + 1;
        }
        return userUpSelected;
    }

    /**
     * Same pattern for the 20 Joker flags. The result is stored in userDownSelected, which
     * btnCheck tests against 0.
     */
    public Integer count_userDownSelected(){
        userDownSelected = 0;
        for( Integer i = 0; i < 20; i++ ){
            if ( selTNumbers[i] ) userDownSelected = userDownSelected + 1;
        }
        return userDownSelected;
    }

    /**
     * Worked example: for 6 numbers the loop multiplies 2·3·4·5·6 = 720, and 720/120 = 6 columns,
     * which is then multiplied by the Joker count parsed from txtVDownSelectedData. For 5 numbers,
     * 1·2·3·4·5/120 = 1. Five consecutive integers always divide by 120, so the early integer
     * division is exact. handleOnClick only calls this with more than 4 numbers and must first
     * write the Down text.
     */
    public Integer count_userStiles(Integer userStiles_up_count){
        Integer userStiles = 1;
        // n*(n-1)*...*(n-4) / 5! is the number of 5-number combinations, times the selected Jokers
        for( Integer i = userStiles_up_count - 4; i < ( userStiles_up_count + 1 ); i++ ){
            userStiles = userStiles * i;
        }
        return userStiles/120 * Integer.valueOf(txtVDownSelectedData.getText().toString());
    }

    /**
     * Numbers 1–23 (indices 0–22) count as the first group and the rest as the second, with
     * percentages taken over the cached userUpSelected. For example, selecting 1, 2 and 30 gives
     * "67% - 33%". With nothing selected both guards return "0%", which avoids dividing by zero.
     */
    public String count_userMikraMegala(){
        Integer mikra_j, megalw_j;
        mikra_j = 0;

        for( Integer i = 0; i < 23; i++ ){
            if ( selNumbers[i] ) mikra_j = mikra_j + 1;
        }

        megalw_j = userUpSelected - mikra_j;

        String mikra_perc = mikra_j == 0 ? "0%" : String.valueOf(Math.round(mikra_j*1f/userUpSelected*100)) + "%";
        String megalw_perc = mikra_j == userUpSelected ? "0%" : String.valueOf(Math.round(megalw_j*1f/userUpSelected*100)) + "%";

        return (mikra_perc + " - " + megalw_perc );
    }


    /**
     * Stepping through even indices 0, 2, …, 44 counts the odd numbers 1, 3, …, 45, and the
     * remainder are even. For example, selecting 1, 2 and 3 gives "67% - 33%". The zero guards
     * work as in count_userMikraMegala, and userUpSelected must already be refreshed.
     */
    public String count_userMonaZyga(){
        Integer mona_j, zyga_j;
        mona_j = 0;

        for( Integer i = 0; i < 45; i=i+2 ){
            if ( selNumbers[i] ) mona_j = mona_j + 1;
        }

        zyga_j = userUpSelected - mona_j;

        String mona_perc = mona_j == 0 ? "0%" : String.valueOf(Math.round(mona_j*1f/userUpSelected*100)) + "%";
        String zyga_perc = mona_j == userUpSelected ? "0%" : String.valueOf(Math.round(zyga_j*1f/userUpSelected*100)) + "%";

        return (mona_perc + " - " + zyga_perc);
    }

    /**
     * Takes a cell code from 0 to 64. Codes 0–44 mean main cell i+1 coloured from selNumbers[i],
     * and codes 45–64 mean Joker cell i-44 coloured from selTNumbers[i-45]. For example, 47
     * selects txtVT03 and tests selTNumbers[2]. The separate if statements test every code, so the
     * last match wins and txtV01 is the fallback.
     */
    public void setSelNumbersColor(Integer i){
        TextView txtVTemp = findViewById(R.id.txtV01);

        if ( i == 0 ) txtVTemp = findViewById(R.id.txtV01);
        if ( i == 1 ) txtVTemp = findViewById(R.id.txtV02);
        if ( i == 2 ) txtVTemp = findViewById(R.id.txtV03);
        if ( i == 3 ) txtVTemp = findViewById(R.id.txtV04);
        if ( i == 4 ) txtVTemp = findViewById(R.id.txtV05);
        if ( i == 5 ) txtVTemp = findViewById(R.id.txtV06);
        if ( i == 6 ) txtVTemp = findViewById(R.id.txtV07);
        if ( i == 7 ) txtVTemp = findViewById(R.id.txtV08);
        if ( i == 8 ) txtVTemp = findViewById(R.id.txtV09);
        if ( i == 9 ) txtVTemp = findViewById(R.id.txtV10);

        if ( i == 10 ) txtVTemp = findViewById(R.id.txtV11);
        if ( i == 11 ) txtVTemp = findViewById(R.id.txtV12);
        if ( i == 12 ) txtVTemp = findViewById(R.id.txtV13);
        if ( i == 13 ) txtVTemp = findViewById(R.id.txtV14);
        if ( i == 14 ) txtVTemp = findViewById(R.id.txtV15);
        if ( i == 15 ) txtVTemp = findViewById(R.id.txtV16);
        if ( i == 16 ) txtVTemp = findViewById(R.id.txtV17);
        if ( i == 17 ) txtVTemp = findViewById(R.id.txtV18);
        if ( i == 18 ) txtVTemp = findViewById(R.id.txtV19);
        if ( i == 19 ) txtVTemp = findViewById(R.id.txtV20);

        if ( i == 20 ) txtVTemp = findViewById(R.id.txtV21);
        if ( i == 21 ) txtVTemp = findViewById(R.id.txtV22);
        if ( i == 22 ) txtVTemp = findViewById(R.id.txtV23);
        if ( i == 23 ) txtVTemp = findViewById(R.id.txtV24);
        if ( i == 24 ) txtVTemp = findViewById(R.id.txtV25);
        if ( i == 25 ) txtVTemp = findViewById(R.id.txtV26);
        if ( i == 26 ) txtVTemp = findViewById(R.id.txtV27);
        if ( i == 27 ) txtVTemp = findViewById(R.id.txtV28);
        if ( i == 28 ) txtVTemp = findViewById(R.id.txtV29);
        if ( i == 29 ) txtVTemp = findViewById(R.id.txtV30);

        if ( i == 30 ) txtVTemp = findViewById(R.id.txtV31);
        if ( i == 31 ) txtVTemp = findViewById(R.id.txtV32);
        if ( i == 32 ) txtVTemp = findViewById(R.id.txtV33);
        if ( i == 33 ) txtVTemp = findViewById(R.id.txtV34);
        if ( i == 34 ) txtVTemp = findViewById(R.id.txtV35);
        if ( i == 35 ) txtVTemp = findViewById(R.id.txtV36);
        if ( i == 36 ) txtVTemp = findViewById(R.id.txtV37);
        if ( i == 37 ) txtVTemp = findViewById(R.id.txtV38);
        if ( i == 38 ) txtVTemp = findViewById(R.id.txtV39);
        if ( i == 39 ) txtVTemp = findViewById(R.id.txtV40);

        if ( i == 40 ) txtVTemp = findViewById(R.id.txtV41);
        if ( i == 41 ) txtVTemp = findViewById(R.id.txtV42);
        if ( i == 42 ) txtVTemp = findViewById(R.id.txtV43);
        if ( i == 43 ) txtVTemp = findViewById(R.id.txtV44);
        if ( i == 44 ) txtVTemp = findViewById(R.id.txtV45);

        if ( i == 45 ) txtVTemp = findViewById(R.id.txtVT01);
        if ( i == 46 ) txtVTemp = findViewById(R.id.txtVT02);
        if ( i == 47 ) txtVTemp = findViewById(R.id.txtVT03);
        if ( i == 48 ) txtVTemp = findViewById(R.id.txtVT04);
        if ( i == 49 ) txtVTemp = findViewById(R.id.txtVT05);
        if ( i == 50 ) txtVTemp = findViewById(R.id.txtVT06);
        if ( i == 51 ) txtVTemp = findViewById(R.id.txtVT07);
        if ( i == 52 ) txtVTemp = findViewById(R.id.txtVT08);
        if ( i == 53 ) txtVTemp = findViewById(R.id.txtVT09);
        if ( i == 54 ) txtVTemp = findViewById(R.id.txtVT10);

        if ( i == 55 ) txtVTemp = findViewById(R.id.txtVT11);
        if ( i == 56 ) txtVTemp = findViewById(R.id.txtVT12);
        if ( i == 57 ) txtVTemp = findViewById(R.id.txtVT13);
        if ( i == 58 ) txtVTemp = findViewById(R.id.txtVT14);
        if ( i == 59 ) txtVTemp = findViewById(R.id.txtVT15);
        if ( i == 60 ) txtVTemp = findViewById(R.id.txtVT16);
        if ( i == 61 ) txtVTemp = findViewById(R.id.txtVT17);
        if ( i == 62 ) txtVTemp = findViewById(R.id.txtVT18);
        if ( i == 63 ) txtVTemp = findViewById(R.id.txtVT19);
        if ( i == 64 ) txtVTemp = findViewById(R.id.txtVT20);

        // Splits the code range so that each half indexes its own array. A code of -1 or below
        // recolours nothing.
        if ( ( i > -1 ) && ( i < 45 ) ) {
            if (selNumbers[i]) {
                txtVTemp.setTextColor(this.getResources().getColor(R.color.colorArithSelected));
            } else {
                txtVTemp.setTextColor(this.getResources().getColor(R.color.colorArithNotSelected));
            }
        }
        if ( ( i > 44 ) ) {
            if (selTNumbers[i-45]) {
                txtVTemp.setTextColor(this.getResources().getColor(R.color.colorArithSelected));
            } else {
                txtVTemp.setTextColor(this.getResources().getColor(R.color.colorArithNotSelected));
            }
        }

    }

    /**
     * Inflates the menu resource shared with the other statistics screens, so this screen also
     * shows an entry for itself.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Each case flips one flag and records the matching colour code, while any other view leaves i
     * at -1. The totals are recomputed even then. For example, 6 numbers and 2 Jokers give 6·2 =
     * 12 columns at a cost of 6.0.
     */
    public void handleOnClick(View v){
        Integer i = -1;

        switch (v.getId()) {
            case R.id.txtV01:
                selNumbers[0] = !selNumbers[0];
                i = 0;
                break;
            case R.id.txtV02:
                selNumbers[1] = !selNumbers[1];
                i = 1;
                break;
            case R.id.txtV03:
                selNumbers[2] = !selNumbers[2];
                i = 2;
                break;
            case R.id.txtV04:
                selNumbers[3] = !selNumbers[3];
                i = 3;
                break;
            case R.id.txtV05:
                selNumbers[4] = !selNumbers[4];
                i = 4;
                break;
            case R.id.txtV06:
                selNumbers[5] = !selNumbers[5];
                i = 5;
                break;
            case R.id.txtV07:
                selNumbers[6] = !selNumbers[6];
                i = 6;
                break;
            case R.id.txtV08:
                selNumbers[7] = !selNumbers[7];
                i = 7;
                break;
            case R.id.txtV09:
                selNumbers[8] = !selNumbers[8];
                i = 8;
                break;
            case R.id.txtV10:
                selNumbers[9] = !selNumbers[9];
                i = 9;
                break;
            case R.id.txtV11:
                selNumbers[10] = !selNumbers[10];
                i = 10;
                break;
            case R.id.txtV12:
                selNumbers[11] = !selNumbers[11];
                i = 11;
                break;
            case R.id.txtV13:
                selNumbers[12] = !selNumbers[12];
                i = 12;
                break;
            case R.id.txtV14:
                selNumbers[13] = !selNumbers[13];
                i = 13;
                break;
            case R.id.txtV15:
                selNumbers[14] = !selNumbers[14];
                i = 14;
                break;
            case R.id.txtV16:
                selNumbers[15] = !selNumbers[15];
                i = 15;
                break;
            case R.id.txtV17:
                selNumbers[16] = !selNumbers[16];
                i = 16;
                break;
            case R.id.txtV18:
                selNumbers[17] = !selNumbers[17];
                i = 17;
                break;
            case R.id.txtV19:
                selNumbers[18] = !selNumbers[18];
                i = 18;
                break;
            case R.id.txtV20:
                selNumbers[19] = !selNumbers[19];
                i = 19;
                break;
            case R.id.txtV21:
                selNumbers[20] = !selNumbers[20];
                i = 20;
                break;
            case R.id.txtV22:
                selNumbers[21] = !selNumbers[21];
                i = 21;
                break;
            case R.id.txtV23:
                selNumbers[22] = !selNumbers[22];
                i = 22;
                break;
            case R.id.txtV24:
                selNumbers[23] = !selNumbers[23];
                i = 23;
                break;
            case R.id.txtV25:
                selNumbers[24] = !selNumbers[24];
                i = 24;
                break;
            case R.id.txtV26:
                selNumbers[25] = !selNumbers[25];
                i = 25;
                break;
            case R.id.txtV27:
                selNumbers[26] = !selNumbers[26];
                i = 26;
                break;
            case R.id.txtV28:
                selNumbers[27] = !selNumbers[27];
                i = 27;
                break;
            case R.id.txtV29:
                selNumbers[28] = !selNumbers[28];
                i = 28;
                break;
            case R.id.txtV30:
                selNumbers[29] = !selNumbers[29];
                i = 29;
                break;
            case R.id.txtV31:
                selNumbers[30] = !selNumbers[30];
                i = 30;
                break;
            case R.id.txtV32:
                selNumbers[31] = !selNumbers[31];
                i = 31;
                break;
            case R.id.txtV33:
                selNumbers[32] = !selNumbers[32];
                i = 32;
                break;
            case R.id.txtV34:
                selNumbers[33] = !selNumbers[33];
                i = 33;
                break;
            case R.id.txtV35:
                selNumbers[34] = !selNumbers[34];
                i = 34;
                break;
            case R.id.txtV36:
                selNumbers[35] = !selNumbers[35];
                i = 35;
                break;
            case R.id.txtV37:
                selNumbers[36] = !selNumbers[36];
                i = 36;
                break;
            case R.id.txtV38:
                selNumbers[37] = !selNumbers[37];
                i = 37;
                break;
            case R.id.txtV39:
                selNumbers[38] = !selNumbers[38];
                i = 38;
                break;
            case R.id.txtV40:
                selNumbers[39] = !selNumbers[39];
                i = 39;
                break;
            case R.id.txtV41:
                selNumbers[40] = !selNumbers[40];
                i = 40;
                break;
            case R.id.txtV42:
                selNumbers[41] = !selNumbers[41];
                i = 41;
                break;
            case R.id.txtV43:
                selNumbers[42] = !selNumbers[42];
                i = 42;
                break;
            case R.id.txtV44:
                selNumbers[43] = !selNumbers[43];
                i = 43;
                break;
            case R.id.txtV45:
                selNumbers[44] = !selNumbers[44];
                i = 44;
                break;
            case R.id.txtVT01:
                selTNumbers[0] = !selTNumbers[0];
                i = 45;
                break;
            case R.id.txtVT02:
                selTNumbers[1] = !selTNumbers[1];
                i = 46;
                break;
            case R.id.txtVT03:
                selTNumbers[2] = !selTNumbers[2];
                i = 47;
                break;
            case R.id.txtVT04:
                selTNumbers[3] = !selTNumbers[3];
                i = 48;
                break;
            case R.id.txtVT05:
                selTNumbers[4] = !selTNumbers[4];
                i = 49;
                break;
            case R.id.txtVT06:
                selTNumbers[5] = !selTNumbers[5];
                i = 50;
                break;
            case R.id.txtVT07:
                selTNumbers[6] = !selTNumbers[6];
                i = 51;
                break;
            case R.id.txtVT08:
                selTNumbers[7] = !selTNumbers[7];
                i = 52;
                break;
            case R.id.txtVT09:
                selTNumbers[8] = !selTNumbers[8];
                i = 53;
                break;
            case R.id.txtVT10:
                selTNumbers[9] = !selTNumbers[9];
                i = 54;
                break;
            case R.id.txtVT11:
                selTNumbers[10] = !selTNumbers[10];
                i = 55;
                break;
            case R.id.txtVT12:
                selTNumbers[11] = !selTNumbers[11];
                i = 56;
                break;
            case R.id.txtVT13:
                selTNumbers[12] = !selTNumbers[12];
                i = 57;
                break;
            case R.id.txtVT14:
                selTNumbers[13] = !selTNumbers[13];
                i = 58;
                break;
            case R.id.txtVT15:
                selTNumbers[14] = !selTNumbers[14];
                i = 59;
                break;
            case R.id.txtVT16:
                selTNumbers[15] = !selTNumbers[15];
                i = 60;
                break;
            case R.id.txtVT17:
                selTNumbers[16] = !selTNumbers[16];
                i = 61;
                break;
            case R.id.txtVT18:
                selTNumbers[17] = !selTNumbers[17];
                i = 62;
                break;
            case R.id.txtVT19:
                selTNumbers[18] = !selTNumbers[18];
                i = 63;
                break;
            case R.id.txtVT20:
                selTNumbers[19] = !selTNumbers[19];
                i = 64;
                break;
        }

        // Only a matched cell is recoloured, so the colour always follows the flag just flipped.
        if ( i > -1 ) setSelNumbersColor(i);

        // Both counts must come first. They refresh userUpSelected and userDownSelected and write
        // the texts that the column calculation and the split percentages then read.
        txtVUpSelectedData.setText( String.valueOf(count_userUpSelected()) );
        txtVDownSelectedData.setText( String.valueOf(count_userDownSelected()) );

        // Columns exist only with at least 5 main numbers and 1 Joker. Otherwise the columns show
        // "-" and the cost shows "0.0".
        if ( ( Integer.valueOf(txtVUpSelectedData.getText().toString()) > 4 ) && ( Integer.valueOf(txtVDownSelectedData.getText().toString()) > 0 ) ){
            txtVStilesSelectedData.setText( String.valueOf(count_userStiles(Integer.valueOf(txtVUpSelectedData.getText().toString()))) );
            // Each column costs 0.5. The int times double product prints with a decimal point, for
            // example "6.0".
            txtVCostSelectedData.setText( String.valueOf(Integer.valueOf(txtVStilesSelectedData.getText().toString())*0.5) );
        } else {
            txtVStilesSelectedData.setText( "-" );
            txtVCostSelectedData.setText( "0.0");
        }

        // Both splits divide by userUpSelected, which was updated a few lines above for this tap.
        txtVMikMegSelectedData.setText(count_userMikraMegala());
        txtVMonZygSelectedData.setText(count_userMonaZyga());

    }

    /**
     * Reads the cached counters rather than recounting, so their values are those from the last
     * tap (0 before any tap). The same 5-plus-1 threshold as the column total applies.
     */
    public void btnCheck(View view) {

        if ( ( userUpSelected > 4 ) && ( userDownSelected > 0 ) ) {

            final String[] btnTitle = {
                    getResources().getString(R.string.btnOneDraw),
                    getResources().getString(R.string.btnAllDraw)
            };
            final AlertDialog.Builder builder = new AlertDialog.Builder(DeltiaActivity.this);
            builder.setTitle("Διαλογή Δελτίου...");

            // Passing -1 leaves no item preselected. Item 0 checks the last draw and item 1 checks
            // every draw; the dialog closes after Dialogi returns.
            builder.setSingleChoiceItems(btnTitle, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    Dialogi(item);
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

        }else{
            // Shown when fewer than 5 main numbers or no Joker were selected at the last tap.
            Toast.makeText(getApplicationContext(), "Διαλέξτε τουλάχιστον 5 αριθμούς κι ένα Τζόκερ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on the UI thread and reloads the file first, so the check uses its current contents.
     * Each line is read as comma-separated fields: five main numbers, then the Joker in field 5.
     */
    public void Dialogi(Integer id) {

        Integer found_up_ok_count = 0;
        Boolean found_down_ok = false;
        String results = "";

        load_JokerDraws();

        switch (id) {
            case 0: {
                // Uses the last line the reload stored. The five main fields are boxed into
                // JokerArray so that Arrays.asList(...).contains can test membership.
                splitJokerDraws = JokerDraws[lastKlirIndex-1].split(",");
                Integer [] JokerArray = {
                        Integer.parseInt(splitJokerDraws[0]),
                        Integer.parseInt(splitJokerDraws[1]),
                        Integer.parseInt(splitJokerDraws[2]),
                        Integer.parseInt(splitJokerDraws[3]),
                        Integer.parseInt(splitJokerDraws[4])
                };

                // Selected numbers are visited in ascending order, and the scan stops at the first
                // one larger than field 4. For example, with a selection of 3, 10 and 40 against a
                // draw of 3, 12, 25, 33, 38: 3 matches, 10 does not, and 40 stops the loop, giving
                // 1.
                for (Integer i = 0; i < 45; i++) {
                    if (selNumbers[i]) {
                        if ( (i+1) > Integer.parseInt(splitJokerDraws[4]) ) {
                            break;
                        }else{
                            if ( Arrays.asList(JokerArray).contains( (i+1) ) ){
                                found_up_ok_count = found_up_ok_count + 1;
                            }
                        }
                    }
                }

                // The message is the NumbersGot string, the match count, " + ", then 1 or 0
                // depending on whether a selected Joker equals field 5.
                results = getResources().getString(R.string.NumbersGot)+found_up_ok_count+" + ";

                // The loop stops at the first selected Joker equal to the drawn one. Since only
                // one value can match, at most one hit is possible.
                for( Integer i = 0; i < 20; i++ ){
                    if ( selTNumbers[i] ) {
                        if (( i+1 ) == Integer.parseInt(splitJokerDraws[5]) ) {
                            found_down_ok = true;
                            break;
                        }
                    }
                }

                if ( found_down_ok ) {
                    results = results + "1";
                }else{
                    results = results + "0";
                }

                Toast.makeText(getApplicationContext(), results, Toast.LENGTH_SHORT).show();

                break;
            }
            case 1: {
                // The rule of choice 0 applied to every line read, counting the draws that fall
                // in each winning category, in this order.
                String[] categories = {"5+1", "5", "4+1", "4", "3+1", "3", "2+1", "1+1"};
                Integer[] categoryDraws = new Integer[8];
                Arrays.fill(categoryDraws, 0);

                for (Integer d = 0; d < lastKlirIndex; d++) {
                    splitJokerDraws = JokerDraws[d].split(",");
                    found_up_ok_count = 0;
                    for (Integer p = 0; p < 5; p++) {
                        // The drawn value minus one is used directly as the index. The first five
                        // fields must lie in 1..45 and field 5 in 1..20, or the array access
                        // throws.
                        if (selNumbers[Integer.parseInt(splitJokerDraws[p]) - 1]) {
                            found_up_ok_count = found_up_ok_count + 1;
                        }
                    }
                    found_down_ok = selTNumbers[Integer.parseInt(splitJokerDraws[5]) - 1];

                    // 5, 4 and 3 numbers win with or without the Joker; 2 and 1 only with it.
                    if (found_up_ok_count > 2) {
                        // Maps 5, 4 or 3 hits to a pair of slots, with the Joker hit first. For
                        // example, 5 hits with the Joker give (0)·2+0 = slot 0, "5+1", and 4 hits
                        // without it give (1)·2+1 = slot 3, "4".
                        categoryDraws[(5 - found_up_ok_count) * 2 + (found_down_ok ? 0 : 1)]++;
                    } else if (found_down_ok && found_up_ok_count > 0) {
                        // 2 hits plus the Joker go to slot 6 ("2+1") and 1 hit plus the Joker to
                        // slot 7 ("1+1"). Draws with no hits, or 1–2 hits without the Joker, are
                        // not counted.
                        categoryDraws[found_up_ok_count == 2 ? 6 : 7]++;
                    }
                }

                results = getResources().getString(R.string.NumbersGot);
                for (Integer c = 0; c < 8; c++) {
                    // Builds "label: count" pairs in the category order, separated by ", " after
                    // the NumbersGot prefix.
                    results = results + (c > 0 ? ", " : "") + categories[c] + ": " + categoryDraws[c];
                }

                Toast.makeText(getApplicationContext(), results, Toast.LENGTH_SHORT).show();

                break;
            }
        }
    }

    /**
     * Every statistics entry starts its screen with the maxJokerDraws extra and its own request
     * code, from 511 to 521. About gets no extra and no result request. The entry for this screen
     * is consumed without action, and unknown ids fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_About: {
                Intent intent = new Intent (this, AboutActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.action_JokerKlirwseis: {
                Intent intent = new Intent (this, KlirwseisActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 511);
                return true;
            }
            case R.id.action_JokerEmfanKath: {
                Intent intent = new Intent (this, EmfActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 512);
                return true;
            }
            case R.id.action_JokerMonaZyga: {
                Intent intent = new Intent (this, MonaZygaActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 513);
                return true;
            }
            case R.id.action_JokerMikraMegala: {
                Intent intent = new Intent (this, MikraMegalaActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 514);
                return true;
            }
            case R.id.action_JokerLigontes: {
                Intent intent = new Intent (this, LigontesActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 515);
                return true;
            }
            case R.id.action_JokerPedades: {
                Intent intent = new Intent (this, PedadesActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 516);
                return true;
            }
            case R.id.action_JokerEnniades: {
                Intent intent = new Intent (this, EnniadesActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 517);
                return true;
            }
            case R.id.action_JokerAthroisma: {
                Intent intent = new Intent (this, AthroismaActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 518);
                return true;
            }
            case R.id.action_JokerJoker: {
                Intent intent = new Intent (this, JokerActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 519);
                return true;
            }
            case R.id.action_JokerEsoEkso: {
                Intent intent = new Intent (this, EsoEksoActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 520);
                return true;
            }
            case R.id.action_JokerEurosStilis: {
                Intent intent = new Intent (this, EurosStilisActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws );
                startActivityForResult(intent, 521);
                return true;
            }
            case R.id.action_JokerDeltia: {
                //Do nothing
                return true;
            }
            case R.id.action_Exit: {
                // finishAffinity closes this activity together with the activities below it in the
                // current task that share its affinity, leaving the app's screens.
                finishAffinity();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

}
