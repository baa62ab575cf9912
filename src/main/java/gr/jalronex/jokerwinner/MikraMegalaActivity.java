/*
 * Shows, for past Joker draws, how often each split of small and large main numbers occurred and
 * how long each split has gone without appearing. onCreate reads the draw count from the launching
 * Intent, sizes the line buffer, zeroes the six counter arrays and starts a background task. The
 * task reads draw lines from the app's private file, tallies them in CalcMikraMegala, then copies
 * the arrays into lists in FillArrays. Only afterwards does onPostExecute, on the UI thread, build
 * the grid adapter from those lists and hide the progress header. The options menu opens the app's
 * other statistics screens, forwarding the same draw count.
 */
package gr.jalronex.jokerwinner;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class MikraMegalaActivity  extends AppCompatActivity {
    private GridView gridView;
    private GridViewAdapterMonaZyga mAdapter;
    /**
     * Row labels written as small-large counts; position n in this list pairs with index n of the
     * three counter arrays.
     */
    private ArrayList<String> listMM;


    private ArrayList<Integer> listMMEmf;
    private ArrayList<Integer> listMMKath;
    private ArrayList<Integer> listMMMaxKath;
    Integer maxJokerDraws = 0;
    /**
     * Appearance count per split, where index 0 holds draws with five small numbers down to index
     * 5 with none.
     */
    Integer[] EmfaMikraMegalaJoker = new Integer[6];
    /**
     * Current run of consecutive processed draws without that split, reset to zero when the split
     * appears.
     */
    Integer[] KathMikraMegalaJoker = new Integer[6];
    /**
     * Longest such run seen while scanning the draws.
     */
    Integer[] MaxKathMikraMegalaJoker = new Integer[6];
    /**
     * One raw draw line per slot; slots not filled from the file keep the empty string, which
     * CalcMikraMegala treats as the end of data.
     */
    String[] JokerDraws;


    /**
     * Static so the last measured display size is readable without an instance; written each time
     * aftertask runs.
     */
    static Integer screenWidth = 0;
    static Integer screenHeight = 0;

    LinearLayout linlaHeaderProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mikramegala);

        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        // Stays visible until the background task finishes and aftertask hides it.
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // The completion listener does nothing, and the ad request below is issued right away
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // A missing extra gives 0, which leaves JokerDraws empty, so nothing is read and every
        // counter stays zero.
        maxJokerDraws= intent.getIntExtra("maxJokerDraws", 0);
        JokerDraws = new String[maxJokerDraws];
        // Counters must start at zero because CalcMikraMegala only increments or resets them.
        Arrays.fill(EmfaMikraMegalaJoker,0);
        Arrays.fill(KathMikraMegalaJoker,0);
        Arrays.fill(MaxKathMikraMegalaJoker,0);
        Arrays.fill(JokerDraws,"");

        // Reading and counting run off the UI thread; the grid is built only when the task posts
        // back.
        new MikraMegalaTask().execute();
    }

    private void aftertask() {
        getScreenDim();

        // Relies on FillArrays having run already; before that the four lists are still null.
        mAdapter = new GridViewAdapterMonaZyga(this, listMM,listMMEmf,listMMKath,listMMMaxKath);
        gridView = findViewById(R.id.gridView1);

        gridView.setAdapter(mAdapter);
        linlaHeaderProgress.setVisibility(View.GONE);
    }

    public void FillArrays() {
        listMM = new ArrayList<String>();
        listMM.add("5-0");
        listMM.add("4-1");
        listMM.add("3-2");
        listMM.add("2-3");
        listMM.add("1-4");
        listMM.add("0-5");

        listMMEmf = new ArrayList<Integer>();
        // Copies the finished counter values into the lists the adapter takes, so it has to run
        // after CalcMikraMegala or the lists hold zeros.
        for (Integer i=0; i<6; i++) listMMEmf.add(EmfaMikraMegalaJoker[i]);
        listMMKath = new ArrayList<Integer>();
        for (Integer i=0; i<6; i++) {
            listMMKath.add(KathMikraMegalaJoker[i]);
        }
        listMMMaxKath = new ArrayList<Integer>();
        for (Integer i=0; i<6; i++) listMMMaxKath.add(MaxKathMikraMegalaJoker[i]);
    }

    public void getScreenDim() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the Point with the display width in x and height in y.
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    public void load_JokerDraws() {
        BufferedReader br = null;
        try {
            Integer i = 0;
            // Reads from the app's private storage; a missing or unreadable file ends in the empty
            // catch, leaving the unread slots empty.
            br = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));
            String strLine;
            while (i < maxJokerDraws && (strLine = br.readLine()) != null) {
                // The array holds maxJokerDraws lines, so lines past them are not read.
                JokerDraws[i] = strLine;
                i++;
            }
        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) { }
            }
        }
    }

    // Counts, per draw, how many of the 5 numbers are small (below 23) and tracks
    // appearances, current absence and longest absence of each small-large split.
    public void CalcMikraMegala() {
        Integer i;
        Integer j;
        Integer k;
        for (i=0; i<maxJokerDraws; i++) {
            // Lines are stored from slot 0 onward, so the first empty slot marks the end of loaded
            // draws and the else branch stops the scan.
            if (!JokerDraws[i].equals("")) {
                // Only the first five comma-separated fields are inspected and later fields are
                // ignored. Non-digit characters are removed before parsing, so a field such as "
                // 12" parses as 12.
                String[] drawNumbers = JokerDraws[i].split(",");
                k = 0;
                for (j = 0; j < 5; j++) {
                    if (Integer.parseInt(drawNumbers[j].replaceAll("[\\D]", "")) < 23) k++;
                }
                // Each of the six blocks handles one split, with index m matching k == 5 - m. The
                // matching split gains an appearance and its absence resets, while every other
                // split's absence grows and may raise its maximum. Example: three draws with k =
                // 3, 2, 3 give index 2 an appearance count of 2 and absences 0, 1, 0, so its
                // maximum is 1, while index 0 reaches absence 3 and maximum 3.
                if (k==5) {   EmfaMikraMegalaJoker[0]++; KathMikraMegalaJoker[0]=0; }
                else      {   KathMikraMegalaJoker[0]++; if (KathMikraMegalaJoker[0]>MaxKathMikraMegalaJoker[0]) MaxKathMikraMegalaJoker[0]=KathMikraMegalaJoker[0]; }

                if (k==4) {   EmfaMikraMegalaJoker[1]++; KathMikraMegalaJoker[1]=0; }
                else      {   KathMikraMegalaJoker[1]++; if (KathMikraMegalaJoker[1]>MaxKathMikraMegalaJoker[1]) MaxKathMikraMegalaJoker[1]=KathMikraMegalaJoker[1]; }

                if (k==3) {   EmfaMikraMegalaJoker[2]++; KathMikraMegalaJoker[2]=0; }
                else      {   KathMikraMegalaJoker[2]++; if (KathMikraMegalaJoker[2]>MaxKathMikraMegalaJoker[2]) MaxKathMikraMegalaJoker[2]=KathMikraMegalaJoker[2]; }

                if (k==2) {   EmfaMikraMegalaJoker[3]++; KathMikraMegalaJoker[3]=0; }
                else      {   KathMikraMegalaJoker[3]++; if (KathMikraMegalaJoker[3]>MaxKathMikraMegalaJoker[3]) MaxKathMikraMegalaJoker[3]=KathMikraMegalaJoker[3]; }

                if (k==1) {   EmfaMikraMegalaJoker[4]++; KathMikraMegalaJoker[4]=0; }
                else      {   KathMikraMegalaJoker[4]++; if (KathMikraMegalaJoker[4]>MaxKathMikraMegalaJoker[4]) MaxKathMikraMegalaJoker[4]=KathMikraMegalaJoker[4]; }

                if (k==0) {   EmfaMikraMegalaJoker[5]++; KathMikraMegalaJoker[5]=0; }
                else      {   KathMikraMegalaJoker[5]++; if (KathMikraMegalaJoker[5]>MaxKathMikraMegalaJoker[5]) MaxKathMikraMegalaJoker[5]=KathMikraMegalaJoker[5]; }
            } else break;
        }
    }

    // Initiating Menu XML file (menu.xml)
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Event Handling for Individual menu item selected
     * Identify single menu item by it's id
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // finishAffinity closes this activity together with the activities below it in the
            // same task that share its affinity.
            case R.id.action_Exit:
                finishAffinity();
                return true;
            // Every statistics entry starts its screen with the same draw count and its own
            // request code.
            case R.id.action_JokerJoker:
                Intent jokerWindow = new Intent(this, JokerActivity.class);
                jokerWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(jokerWindow, 519);
                return true;
            case R.id.action_JokerMonaZyga:
                Intent monazygaWindow = new Intent(this, MonaZygaActivity.class);
                monazygaWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(monazygaWindow, 513);
                return true;
            case R.id.action_JokerEmfanKath:
                Intent emfWindow = new Intent(this, EmfActivity.class);
                emfWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(emfWindow, 512);
                return true;
            case R.id.action_JokerKlirwseis:
                Intent klirwseisWindow = new Intent(this, KlirwseisActivity.class);
                klirwseisWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(klirwseisWindow, 511);
                return true;
            case R.id.action_JokerLigontes:
                Intent ligontesWindow = new Intent(this, LigontesActivity.class);
                ligontesWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(ligontesWindow, 515);
                return true;
            case R.id.action_JokerAthroisma:
                Intent athroismaWindow = new Intent(this, AthroismaActivity.class);
                athroismaWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(athroismaWindow, 518);
                return true;
            case R.id.action_JokerDeltia:
                Intent deltiaWindow = new Intent(this, DeltiaActivity.class);
                deltiaWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(deltiaWindow, 522);
                return true;
            case R.id.action_JokerPedades:
                Intent pedadesWindow = new Intent(this, PedadesActivity.class);
                pedadesWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(pedadesWindow, 516);
                return true;
            // Already on this screen, so the item is consumed without starting anything.
            case R.id.action_JokerMikraMegala:
                return true;
            case R.id.action_JokerEnniades:
                Intent enniadesWindow = new Intent(this, EnniadesActivity.class);
                enniadesWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(enniadesWindow, 517);
                return true;
            case R.id.action_JokerEsoEkso:
                Intent esoEksoWindow = new Intent(this, EsoEksoActivity.class);
                esoEksoWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(esoEksoWindow, 520);
                return true;
            case R.id.action_JokerEurosStilis:
                Intent eurosStilisWindow = new Intent(this, EurosStilisActivity.class);
                eurosStilisWindow.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(eurosStilisWindow, 521);
                return true;
            // The About screen is started without a draw count or request code.
            case R.id.action_About:
                Intent aboutWindow = new Intent(this, AboutActivity.class);
                startActivity(aboutWindow);
                return true;
            // Ids not listed here go to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class MikraMegalaTask extends AsyncTask<String, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... _args)
        {
            // Order matters: the calculation reads the lines loaded here, and FillArrays copies
            // the finished counters.
            load_JokerDraws();
            CalcMikraMegala();

            FillArrays();

            return true;
        }

        @Override
        protected void onPostExecute(Boolean _result)
        {
            // Runs on the UI thread, where the grid and the progress header may be changed.
            aftertask();
        }
    }
}
