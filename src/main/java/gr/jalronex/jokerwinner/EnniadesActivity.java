/*
 * Counts how the first five numbers of each stored Joker draw fall into five blocks of nine (1-9
 * up to 37-45), then shows the totals in a grid. onCreate shows a progress bar, loads a banner ad,
 * reads the draw count from the launching intent, sizes and blanks the arrays, and starts a
 * background task. That task reads draw lines from a private file, tallies per-block appearances
 * and miss streaks, and copies them into lists. Back on the UI thread, the lists feed a grid
 * adapter and the progress bar is hidden. The menu opens sibling screens, passing on the same draw
 * count.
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

public class EnniadesActivity extends AppCompatActivity {

    /**
     * These are class-level, so every instance shares the size last measured by getScreenDim. Both
     * stay 0 until the background work has finished.
     */
    static Integer screenHeight =0, screenWidth =0;
    /**
     * The counter arrays are indexed by (blockStart-1)/9, so slot 0 is 1-9 and slot 4 is 37-45.
     * CalcEnniades writes only slots 0-4, so slot 5 stays zero. This array sums how many of a
     * draw's first five numbers landed in each block.
     */
    Integer[] EmfaEnniadesJoker = new Integer[6];
    /**
     * Holds the current run of consecutive draws in which the block got none of the first five
     * numbers. Any hit in that block resets it to 0.
     */
    Integer[] KathEnniadesJoker = new Integer[6];
    /**
     * Holds the longest such run seen so far, updated after each draw.
     */
    Integer[] MaxKathEnniadesJoker = new Integer[6];
    /**
     * Comes from the launching intent and is 0 if the extra is absent. It bounds both file reading
     * and the size of JokerDraws, and it is passed on unchanged to every other screen.
     */
    Integer maxJokerDraws =0;
    /**
     * Holds one raw text line per draw. Unused slots keep the empty string set in onCreate, and
     * CalcEnniades relies on that to know where to stop.
     */
    String[] JokerDraws;
    private ArrayList<String> listEnniades;
    private ArrayList<Integer> listEnniadesEmf;
    private ArrayList<Integer> listEnniadesKath;
    private ArrayList<Integer> listEnniadesMaxKath;
    private GridViewAdapterMonaZyga mAdapter;
    private GridView gridView;
    LinearLayout linlaHeaderProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enniades);

        //SHOW PROGRESSBAR
        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        //ADD BANNER
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        maxJokerDraws = getIntent().getIntExtra("maxJokerDraws",0);

        // The array must be sized and blanked before the task starts, because load_JokerDraws
        // writes into it and CalcEnniades stops at its first empty entry.
        JokerDraws=new String[maxJokerDraws];
        Arrays.fill(EmfaEnniadesJoker,0);
        Arrays.fill(KathEnniadesJoker,0);
        Arrays.fill(MaxKathEnniadesJoker,0);
        Arrays.fill(JokerDraws,"");

        // All file reading and counting happen off the UI thread; views are touched only once the
        // task reports back.
        new EnniadesTask().execute();

    }

    ///////////////////////// THREADS ///////////////////////////

    private class EnniadesTask extends AsyncTask<String, Void, Boolean>
    {
        /**
         * The order matters: the counts need the loaded lines, and FillArrays must copy the counts
         * only after they are final.
         */
        protected Boolean doInBackground(String... urls) {
            load_JokerDraws();
            CalcEnniades();
            FillArrays();
            return true;
        }

        /**
         * This runs on the UI thread, which is why the grid and the progress bar can be updated
         * from here.
         */
        protected void onPostExecute(Boolean result) {
            aftertask();
        }

    }

    //////////////////////////// OTHER FUNCTIONS  /////////////////////////////////

    private void aftertask()
    {
        // The static screen width and height are set before the adapter is created.
        getScreenDim();
        // The adapter receives four parallel lists of five entries each, where position i
        // describes block i.
        mAdapter = new GridViewAdapterMonaZyga(EnniadesActivity.this, listEnniades,listEnniadesEmf,listEnniadesKath,listEnniadesMaxKath);

        gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        //HIDE PROGRESSBAR
        linlaHeaderProgress.setVisibility(View.GONE);

    }

    public void FillArrays()
    {
        listEnniades = new ArrayList<String>();
        // Five labels cover indices 0-4, and only those five counter slots are copied.
        listEnniades.add("1-9");
        listEnniades.add("10-18");
        listEnniades.add("19-27");
        listEnniades.add("28-36");
        listEnniades.add("37-45");

        listEnniadesEmf = new ArrayList<Integer>();
        for (Integer i=0;i<5;i++) listEnniadesEmf.add(EmfaEnniadesJoker[i]);

        listEnniadesKath = new ArrayList<Integer>();
        for (Integer i=0;i<5;i++) listEnniadesKath.add(KathEnniadesJoker[i]);

        listEnniadesMaxKath = new ArrayList<Integer>();
        for (Integer i=0;i<5;i++) listEnniadesMaxKath.add(MaxKathEnniadesJoker[i]);
    }

    public void getScreenDim()
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth= size.x;
        screenHeight= size.y;

    }

    public void load_JokerDraws()
    {
        BufferedReader br = null;
        String sCurrentLine;
        Integer i=0;
        try {
            // Reads from the app's private file storage. If the file is absent or unreadable, the
            // IOException is swallowed and JokerDraws stays all empty, so every count comes out
            // zero.
            br = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));
            while (i < maxJokerDraws && (sCurrentLine = br.readLine()) != null) {
                // Each line is one draw, stored in file order. Lines past maxJokerDraws are not
                // read.
                JokerDraws[i++]=sCurrentLine;
            }
        } catch (IOException e) {}
        finally {
            try {
                // The close happens in finally so the reader is released even if reading fails
                // part way through.
                if (br != null)br.close();
            } catch (IOException ex) {

            }
        }
    }

    public void CalcEnniades() {
        Integer i=0,j=0,misses=0, n1=0;
        String S;
        Integer[]Draws=new Integer[6];
        String[] parts;
        j=0;
        // stops at the first empty draw
        for (i = 0; i<maxJokerDraws && !JokerDraws[i].equals(""); i++) {
            parts = JokerDraws[i].split(",");
            // Each line needs at least six comma-separated fields, each containing a digit.
            // Non-digits are stripped first, so " 12" parses as 12. Only Draws[0] to Draws[4] are
            // then checked against the blocks.
            for (j = 0; j<6; j++) {  S = parts[j].replaceAll("[\\D]", "");  Draws[j]=Integer.parseInt(S); }
            // j takes the values 1, 10, 19, 28 and 37, the first number of each block, and (j-1)/9
            // maps them to slots 0-4. For example, the draw 5,12,14,30,44,3 adds 1 to slot 0, 2 to
            // slot 1, and 1 each to slots 3 and 4, resetting their streaks. Slot 2 gets five
            // misses, so its streak grows by one.
            for (j = 1; j<38; j+=9) {
                misses=0;
                if (Draws[0]>=j && Draws[0]<j+9) { EmfaEnniadesJoker[(j-1)/9]++; KathEnniadesJoker[(j-1)/9]=0; }
                else misses++;

                if (Draws[1]>=j && Draws[1]<j+9) { EmfaEnniadesJoker[(j-1)/9]++; KathEnniadesJoker[(j-1)/9]=0;}
                else misses++;

                if (Draws[2]>=j && Draws[2]<j+9) { EmfaEnniadesJoker[(j-1)/9]++; KathEnniadesJoker[(j-1)/9]=0;}
                else misses++;

                if (Draws[3]>=j && Draws[3]<j+9) { EmfaEnniadesJoker[(j-1)/9]++; KathEnniadesJoker[(j-1)/9]=0; }
                else misses++;

                if (Draws[4]>=j && Draws[4]<j+9) { EmfaEnniadesJoker[(j-1)/9]++; KathEnniadesJoker[(j-1)/9]=0; }
                else misses++;

                // A block's streak grows only when none of the five numbers fell in it; a single
                // hit has already reset it above.
                if (misses==5) KathEnniadesJoker[(j-1)/9]++;
            }
            // The maximum is compared after every draw, so a run that is reset later still counts
            // toward it.
            for (n1=0;n1<5;n1++) if (KathEnniadesJoker[n1]>MaxKathEnniadesJoker[n1]) MaxKathEnniadesJoker[n1]=KathEnniadesJoker[n1];
        }
    }

    ////////////////////////////  MENU /////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu that links all the analysis screens.
        getMenuInflater().inflate(R.menu.menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent intent;
        // Each entry opens its screen with the current draw count and its own request code.
        switch (id) {
            case R.id.action_About:
                startActivity(new Intent(this, AboutActivity.class));
                return true;

            case R.id.action_Exit:
                // Closes this activity and every activity below it in the same task.
                finishAffinity();
                return true;

            case R.id.action_JokerAthroisma:
                intent = new Intent(EnniadesActivity.this, AthroismaActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,518);
                return true;

            case R.id.action_JokerDeltia:
                intent = new Intent(EnniadesActivity.this, DeltiaActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,522);
                return true;

            case R.id.action_JokerEmfanKath:
                intent = new Intent(EnniadesActivity.this, EmfActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,512);
                return true;

            case R.id.action_JokerEnniades:
                // This is the current screen, so the item is consumed without starting anything.
                return true;

            case R.id.action_JokerEsoEkso:
                intent = new Intent(EnniadesActivity.this, EsoEksoActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,520);
                return true;

            case R.id.action_JokerEurosStilis:
                intent = new Intent(EnniadesActivity.this, EurosStilisActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,521);
                return true;

            case R.id.action_JokerJoker:
                intent = new Intent(EnniadesActivity.this, JokerActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,519);
                return true;

            case R.id.action_JokerKlirwseis:
                intent = new Intent(EnniadesActivity.this, KlirwseisActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,511);
                return true;

            case R.id.action_JokerLigontes:
                intent = new Intent(EnniadesActivity.this, LigontesActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,515);
                return true;

            case R.id.action_JokerMikraMegala:
                intent = new Intent(EnniadesActivity.this, MikraMegalaActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,514);
                return true;

            case R.id.action_JokerMonaZyga:
                intent = new Intent(EnniadesActivity.this, MonaZygaActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,513);
                return true;

            case R.id.action_JokerPedades:
                intent = new Intent(EnniadesActivity.this, PedadesActivity.class);
                intent.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intent,516);
                return true;

            default:
                // Any item not listed above falls through to the default handling.
                return super.onOptionsItemSelected(item);
        }

    }

}
