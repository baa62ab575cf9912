/*
 * Computes how the five main numbers of each Joker draw, read from a local file, split between a
 * fixed inner set of 21 numbers and the rest, and shows the results in a grid. onCreate sizes and
 * blanks the draw array from the intent extra, then starts a background task that reads the lines,
 * tallies the six split patterns and copies the tallies into lists. Back on the UI thread, those
 * lists go to a grid adapter and the progress header is hidden. Three six-slot arrays shared by
 * these steps hold, per pattern, a count, a current run and a maximum run, indexed in the order of
 * the labels "5-0" to "0-5". The options menu opens the app's other statistics screens, passing
 * the same draw count along.
 */
package gr.jalronex.jokerwinner;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class EsoEksoActivity extends AppCompatActivity  {


    /**
     * Static, so the last measured display size stays readable from outside any one instance; set
     * only in getScreenDim.
     */
    static Integer screenWidth = 0, screenHeight = 0;
    LinearLayout linlaHeaderProgress;
    Integer maxJokerDraws = 0;
    String[] JokerDraws;
    /**
     * Per pattern index, how many read draws showed that split; index 0 is five inner numbers,
     * index 5 none.
     */
    Integer[] EmfaEsoeksoJoker = new Integer[6];
    /**
     * Per pattern index, how many draws have passed since that split last showed, counted in file
     * order; reset to 0 on a hit.
     */
    Integer[] KathEsoeksoJoker = new Integer[6];
    /**
     * Per pattern index, the largest value its run counter ever reached during the scan.
     */
    Integer[] MaxKathEsoeksoJoker = new Integer[6];
    private GridView gridView;
    private ArrayList<String> listEsoekso;
    private ArrayList<Integer> listEsoeksoEmf;
    private ArrayList<Integer> listEsoeksoKath;
    private ArrayList<Integer> listEsoeksoMaxKath;
    private GridViewAdapterMonaZyga mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esoekso);

        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        setSupportActionBar(findViewById(R.id.my_toolbar));
        linlaHeaderProgress.setVisibility(View.VISIBLE);


         // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Initialize the AdView
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Number of draws passed by the calling activity
        Intent appIntent = getIntent();
        // A missing extra gives 0, so the draw array is empty, nothing is read and every tally
        // stays 0.
        maxJokerDraws = appIntent.getIntExtra("maxJokerDraws", 0);
        JokerDraws = new String[maxJokerDraws];


        Arrays.fill(EmfaEsoeksoJoker, 0);
        Arrays.fill(KathEsoeksoJoker, 0);
        Arrays.fill(MaxKathEsoeksoJoker, 0);
        // Blank entries mark unread slots; CalcEsoekso stops at the first one, so a short or
        // missing file ends the scan early.
        Arrays.fill(JokerDraws, "");


        // File reading and counting run off the UI thread; the grid is only built in
        // onPostExecute, once the lists exist.
        new EsoeksoTask().execute();

    }

    /**
     * Must run after FillArrays, since the adapter receives the list fields, which are null before
     * then.
     */
    private void aftertask() {
        getScreenDim();
        mAdapter = new GridViewAdapterMonaZyga(this, listEsoekso,
                listEsoeksoEmf, listEsoeksoKath, listEsoeksoMaxKath);


        gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        linlaHeaderProgress.setVisibility(View.GONE);
    }



    /**
     * Copies the three arrays into lists in label order, so list position i lines up with label i
     * and array slot i.
     */
    public void FillArrays()
    {

        listEsoekso = new ArrayList<String>();
        listEsoekso.add("5-0");
        listEsoekso.add("4-1");
        listEsoekso.add("3-2");
        listEsoekso.add("2-3");
        listEsoekso.add("1-4");
        listEsoekso.add("0-5");

        listEsoeksoEmf = new ArrayList<Integer>();

        for(Integer cnt = 0; cnt < 6; cnt++)
        {
            listEsoeksoEmf.add(EmfaEsoeksoJoker[cnt]);
        }



        listEsoeksoKath = new ArrayList<Integer>();

        for(Integer cnt = 0; cnt < 6; cnt++)
        {
            listEsoeksoKath.add(KathEsoeksoJoker[cnt]);
        }

        listEsoeksoMaxKath = new ArrayList<Integer>();

        for(Integer cnt = 0; cnt < 6; cnt++)
        {
            listEsoeksoMaxKath.add(MaxKathEsoeksoJoker[cnt]);
        }


    }




    public void getScreenDim()
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }


    /**
     * A missing or unreadable file is caught silently, leaving the remaining slots as empty
     * strings.
     */
    public void load_JokerDraws()
    {

        Integer cnt = 0;
        BufferedReader fin = null;
        try {
            // Each line is one draw. Only the first maxJokerDraws lines fit the array and are read.
            fin = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));
            String line;

            while(cnt < maxJokerDraws && (line = fin.readLine()) != null)
            {
                JokerDraws[cnt] = line;
                cnt++;
            }
        } catch (IOException e) {
        }finally{
            if (fin != null) {
                try{
                    fin.close();
                }catch(IOException e){/*Ignore this*/}
            }
        }

    }


    /**
     * Linear scan; returns false for an empty array.
     */
    public static boolean contains(final int[] array, final int key) {
        for (final int i : array) {
            if (key == i) {
                return true;
            }
        }
        return false;
    }



    /**
     * Each line is split on commas and every token stripped of non-digits before parsing, so a
     * line with fewer than six tokens or a token with no digits throws. The sixth number is parsed
     * but never tested against the inner set.
     */
    public void CalcEsoekso()
    {
        Integer arrayIndx;

        Integer metr = 0;

        Integer[] numbers = new Integer[6];

        // The inner set: from each group of ten from 7 to 39, the three numbers ending in 7, 8 or
        // 9 or in 2, 3 or 4.
        int[] esoArray = {7,8,9,12,13,14,17,18,19,22,23,24,27,28,29,32,33,34,37,38,39};


        // Stops at maxJokerDraws or at the first blank slot, whichever comes first.
        for(Integer cntDr = 0; cntDr < maxJokerDraws && !JokerDraws[cntDr].equals(""); cntDr++)
        {
            String[] tokens = JokerDraws[cntDr].split(",");
            for(Integer cntNum = 0; cntNum < 6; cntNum++) {
                numbers[cntNum] = Integer.parseInt(tokens[cntNum].replaceAll("[\\D]", ""));
            }


            // Count how many of the five main numbers belong to the inner set
            metr = 0;
            for(Integer cntNum = 0; cntNum < 5; cntNum++) {
                if (contains(esoArray, numbers[cntNum]))
                {
                    metr++;
                }
            }

            // The slot index is 5 minus the inner count. The hit slot's count rises and its run
            // resets, and the other five runs each grow by one through EsoEksoStat. Example: draw
            // 3,7,12,40,44 with Joker 5 has 7 and 12 inside, so metr is 2, index 3 ("2-3") is
            // counted and reset, and slots 0, 1, 2, 4 and 5 advance.
            switch (metr)
            {
                case 0:
                    arrayIndx = 5;
                    EmfaEsoeksoJoker[arrayIndx]++;
                    KathEsoeksoJoker[arrayIndx] = 0;
                    EsoEksoStat(0);
                    EsoEksoStat(1);
                    EsoEksoStat(2);
                    EsoEksoStat(3);
                    EsoEksoStat(4);
                    break;
                case 1:
                    arrayIndx = 4;
                    EmfaEsoeksoJoker[arrayIndx]++;
                    KathEsoeksoJoker[arrayIndx] = 0;
                    EsoEksoStat(0);
                    EsoEksoStat(1);
                    EsoEksoStat(2);
                    EsoEksoStat(3);
                    EsoEksoStat(5);
                    break;
                case 2:
                    arrayIndx = 3;
                    EmfaEsoeksoJoker[arrayIndx]++;
                    KathEsoeksoJoker[arrayIndx] = 0;
                    EsoEksoStat(0);
                    EsoEksoStat(1);
                    EsoEksoStat(2);
                    EsoEksoStat(4);
                    EsoEksoStat(5);
                    break;
                case 3:
                    arrayIndx = 2;
                    EmfaEsoeksoJoker[arrayIndx]++;
                    KathEsoeksoJoker[arrayIndx] = 0;
                    EsoEksoStat(0);
                    EsoEksoStat(1);
                    EsoEksoStat(3);
                    EsoEksoStat(4);
                    EsoEksoStat(5);
                    break;
                case 4:
                    arrayIndx = 1;
                    EmfaEsoeksoJoker[arrayIndx]++;
                    KathEsoeksoJoker[arrayIndx] = 0;
                    EsoEksoStat(0);
                    EsoEksoStat(2);
                    EsoEksoStat(3);
                    EsoEksoStat(4);
                    EsoEksoStat(5);
                    break;
                case 5:
                    arrayIndx = 0;
                    EmfaEsoeksoJoker[arrayIndx]++;
                    KathEsoeksoJoker[arrayIndx] = 0;
                    EsoEksoStat(1);
                    EsoEksoStat(2);
                    EsoEksoStat(3);
                    EsoEksoStat(4);
                    EsoEksoStat(5);
                    break;
            }

        }
    }




    /**
     * Grows the run for one pattern that did not show in the current draw and raises its maximum
     * to match. Example: run 4 with maximum 4 becomes run 5 with maximum 5; run 2 with maximum 6
     * leaves the maximum at 6.
     */
    public void EsoEksoStat(Integer arrayIndx)
    {
        KathEsoeksoJoker[arrayIndx]++;
        if(KathEsoeksoJoker[arrayIndx] > MaxKathEsoeksoJoker[arrayIndx])
        {
            MaxKathEsoeksoJoker[arrayIndx] = KathEsoeksoJoker[arrayIndx];
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent appIntent;
        // Each other screen gets the same maxJokerDraws extra and its own request code; returned
        // results are not handled in this class.
        switch (item.getItemId()) {

            case R.id.action_About:
                appIntent = new Intent(this, AboutActivity.class);
                startActivity(appIntent);
                return true;

            case R.id.action_Exit:
                finishAffinity();
                return true;

            case R.id.action_JokerKlirwseis:
                appIntent = new Intent(this, KlirwseisActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,511);
                return true;

            case R.id.action_JokerEmfanKath:
                appIntent = new Intent(this, EmfActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,512);
                return true;

            case R.id.action_JokerMonaZyga:
                appIntent = new Intent(this, MonaZygaActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,513);
                return true;

            case R.id.action_JokerMikraMegala:
                appIntent = new Intent(this, MikraMegalaActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,514);
                return true;

            case R.id.action_JokerPedades:
                appIntent = new Intent(this, PedadesActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,516);
                return true;

            case R.id.action_JokerLigontes:
                appIntent = new Intent(this, LigontesActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,515);
                return true;

            case R.id.action_JokerAthroisma:
                appIntent = new Intent(this, AthroismaActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,518);
                return true;

            case R.id.action_JokerJoker:
                appIntent = new Intent(this, JokerActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,519);
                return true;

            case R.id.action_JokerDeltia:
                appIntent = new Intent(this, DeltiaActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,522);
                return true;

            case R.id.action_JokerEnniades:
                appIntent = new Intent(this, EnniadesActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(appIntent,517);
                return true;

            case R.id.action_JokerEurosStilis:
                appIntent = new Intent(this, EurosStilisActivity.class);
                appIntent.putExtra("maxJokerDraws", maxJokerDraws);
                // No return here, so control falls through to the next case and also returns true.
                startActivityForResult(appIntent,521);
            // This screen is already showing, so its own menu item only consumes the click.
            case R.id.action_JokerEsoEkso:
                    return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds an implicit reference to the activity and writes straight into its fields from the
     * background thread.
     */
    private class EsoeksoTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {

            // The order matters: counting needs the loaded lines, and the lists copy the counts
            // only after they are final.
            load_JokerDraws();
            CalcEsoekso();
            FillArrays();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, where the adapter and views may be touched.
            aftertask();
        }

    }

}
