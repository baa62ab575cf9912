/*
 * Reads stored Joker draw lines from a private app file, counts how often each number 1–45 appears
 * among the first five fields of each line, and tracks for each number the current and previous
 * run of draws without it, then shows these per-number figures in a grid. onCreate sizes the draw
 * buffer from the "maxJokerDraws" extra, zeroes the count arrays and starts EmfTask. Its
 * background step loads, computes, copies the arrays into lists and sets the static extremes. Its
 * UI-thread step measures the screen and binds GridviewAdapter. The options menu opens sibling
 * screens, passing the same draw count on.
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
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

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
import java.util.ArrayList;
import java.util.Arrays;

public class EmfActivity extends AppCompatActivity{
    /**
     * Shared across instances and zero until set: the screen size comes from getScreenDim, and the
     * extremes are written from the background task after the counts are final.
     */
    static Integer maxEmfa=0,
            minEmfa=0,
            maxKath=0,
            screenWidth=0,
            screenHeight=0;
    /**
     * Each array has 45 slots, where index k is number k+1: appearance counts, the current run of
     * draws without the number, and the run length saved at its last appearance.
     */
    Integer maxJokerDraws=0,EmfaJoker[]=new Integer[45],KathJoker[]=new Integer[45],PrevKathJoker[]=new Integer[45];

    private GridView gridView;

    LinearLayout linlaHeaderProgress;

    private GridviewAdapter mAdapter;

    /**
     * Filled by FillArrays as parallel 45-element lists, with listNum holding 1..45 so position k
     * lines up across all four.
     */
    private ArrayList<Integer> listEmf;
    private ArrayList<Integer> listKath;
    private ArrayList<Integer> listPrevKath;
    private ArrayList<Integer> listNum;
    /**
     * One raw text line per draw; slots left as "" mark the end of the loaded data.
     */
    String[] JokerDraws;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emf);
        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);

        setSupportActionBar(myToolbar);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // A missing extra gives 0, so the buffer is empty, no draw is processed and every count
        // stays zero.
        maxJokerDraws = intent.getIntExtra("maxJokerDraws",0);
        JokerDraws = new String[maxJokerDraws];
        // new Integer[45] holds nulls, so without these fills the ++ in CalcEmfKath would unbox
        // null and throw.
        Arrays.fill(EmfaJoker,0);
        Arrays.fill(KathJoker,0);
        Arrays.fill(PrevKathJoker,0);
        // CalcEmfKath stops at the first "" slot, so a file shorter than maxJokerDraws leaves the
        // unused slots unprocessed.
        Arrays.fill(JokerDraws,"");
        // The file reading and counting run off the UI thread; the progress header stays visible
        // until aftertask hides it.
        new EmfTask().execute();
    }

    /**
     * Runs from onPostExecute on the UI thread, after FillArrays has built the lists the adapter
     * needs.
     */
    private void aftertask() {

        getScreenDim();

        mAdapter = new GridviewAdapter(this,listNum,listEmf,listKath,listPrevKath);
        gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        linlaHeaderProgress.setVisibility(View.GONE);
    }

    public void FillArrays() {

        listNum = new ArrayList<>();
        for (Integer i = 1; i < 46; i++) {
            listNum.add(i);

        }
        listEmf = new ArrayList<>();
        for (Integer i = 0; i < 45; i++) {
            listEmf.add(EmfaJoker[i]);
        }

        listKath = new ArrayList<>();
        for (Integer i = 0; i < 45; i++) {
            listKath.add(KathJoker[i]);
        }

        listPrevKath = new ArrayList<>();
        for (Integer i = 0; i < 45; i++) {
            listPrevKath.add(PrevKathJoker[i]);
        }

    }

    /**
     * Starts from 0, so an all-zero array returns 0; it reads exactly 45 entries.
     */
    public Integer getMax(Integer[] inputArray) {
        Integer maxValue = 0;
        for (Integer i = 0; i < 45; i++) {
            if (inputArray[i] > maxValue) {
                maxValue = inputArray[i];
            }
        }
        return maxValue;
    }

    /**
     * Starts from 999, so for counts like {3, 0, 5, ...} the result is 0; 999 comes back only if
     * every entry is at least 999.
     */
    public Integer getMin(Integer[] inputArray) {
        Integer minValue = 999;
        for (Integer i = 0; i < 45; i++) {
            if (inputArray[i] < minValue) {
                minValue = inputArray[i];
            }
        }
        return minValue;
    }

    private class EmfTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String ... params) {
            load_JokerDraws();
            CalcEmfKath();
            FillArrays();
            maxEmfa = getMax(EmfaJoker);
            minEmfa = getMin(EmfaJoker);
            maxKath = getMax(KathJoker);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
                aftertask();
        }
    }

    /**
     * Stores the default display's size in pixels into the static screen fields.
     */
    public void getScreenDim(){
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Reads lines from the app-private file until maxJokerDraws lines are stored or the file ends.
     * An IOException, such as a missing file, is swallowed, leaving the rest of the slots as "".
     */
    public void load_JokerDraws() {
        Integer i = 0;
        String zeilestr;
        BufferedReader bri = null;
        try {
            bri = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));
            // The count test comes first, so once the limit is reached no further line is read.
            while (i < maxJokerDraws && ((zeilestr = bri.readLine()) != null)) {
                JokerDraws[i] = zeilestr;
                i++;
            }
        } catch (IOException e){

        } finally {
            try {
                if (bri != null) {
                    bri.close();
                }
            } catch (IOException e) {
            }
        }

    }


    /**
     * Processes draws in file order. Counts accumulate across every loaded line, while the run
     * counters reflect position in that order.
     */
    public void CalcEmfKath() {
        String[] NumStr;
        Integer p=0,i=0;
        Integer temp=0;

        // Count appearances per number and track delays since each number was last drawn
        while (i < maxJokerDraws && !JokerDraws[i].equals("")){

        NumStr = JokerDraws[i].split(",");

        for (p=0;p<5;p++){

            // Stripping non-digits lets a field such as " 07" parse as 7, which then increments
            // EmfaJoker[6].
            NumStr[p] = NumStr[p].replaceAll("\\D+","");

            temp = Integer.parseInt(NumStr [p]);
                EmfaJoker[temp-1]++;
        }

            for (p=0;p<45;p++){
                if (p+1 != Integer.parseInt(NumStr[0]) && p+1 != Integer.parseInt(NumStr[1]) && p+1 != Integer.parseInt(NumStr[2]) && p+1 != Integer.parseInt(NumStr[3]) && p+1 != Integer.parseInt(NumStr[4])){
                    KathJoker[p]++;
                } else {
                    PrevKathJoker[p]=KathJoker[p];
                    KathJoker[p]=0;
                }
            }
            i++;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Each statistics item starts its activity with the same "maxJokerDraws" extra and its own
     * request code, from 511 to 522.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_JokerKlirwseis :
                Intent myIntent = new Intent(this, KlirwseisActivity.class);
                myIntent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent,511);
                return true;

            case R.id.action_JokerMonaZyga :
                Intent myIntent2 = new Intent(this, MonaZygaActivity.class);
                myIntent2.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent2,513);
                return true;

            case R.id.action_JokerMikraMegala :
                Intent myIntent3 = new Intent(this, MikraMegalaActivity.class);
                myIntent3.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent3,514);
                return true;

            case R.id.action_JokerLigontes :
                Intent myIntent4 = new Intent(this, LigontesActivity.class);
                myIntent4.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent4,515);
                return true;

            case R.id.action_JokerPedades :
                Intent myIntent5 = new Intent(this, PedadesActivity.class);
                myIntent5.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent5,516);
                return true;

            case R.id.action_JokerEnniades :
                Intent myIntent6 = new Intent(this, EnniadesActivity.class);
                myIntent6.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent6,517);
                return true;

            case R.id.action_JokerAthroisma :
                Intent myIntent7 = new Intent(this, AthroismaActivity.class);
                myIntent7.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent7,518);
                return true;

            case R.id.action_JokerJoker :
                Intent myIntent8 = new Intent(this, JokerActivity.class);
                myIntent8.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent8,519);
                return true;

            case R.id.action_JokerEsoEkso :
                Intent myIntent10 = new Intent(this, EsoEksoActivity.class);
                myIntent10.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent10,520);
                return true;

            case R.id.action_JokerEurosStilis :
                Intent myIntent12 = new Intent(this, EurosStilisActivity.class);
                myIntent12.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent12,521);
                return true;

            case R.id.action_JokerDeltia:
                Intent myIntent11 = new Intent(this, DeltiaActivity.class);
                myIntent11.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(myIntent11,522);
                return true;

            // This is the item for the current screen, so it is consumed without starting
            // anything.
            case R.id.action_JokerEmfanKath :
                return true;

            // finishAffinity closes this activity together with the activities below it in the
            // same task.
            case R.id.action_Exit:
                finishAffinity();
                return true;

            // About is started without the draw-count extra and without a request code.
            case R.id.action_About :
                Intent myIntent9 = new Intent(this, AboutActivity.class);
                startActivity(myIntent9);
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
