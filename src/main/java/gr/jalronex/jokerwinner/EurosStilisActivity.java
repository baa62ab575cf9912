/*
 * Builds a table of how often each difference between the fifth and first column of stored draw
 * lines occurred, for differences 4 through 44, and how many lines have passed since each last
 * occurred. onCreate reads the line count from the launching Intent, sizes the line buffer and
 * zero-fills the counters, then starts EurosTask. The task's background step reads the file,
 * counts, copies the counts into lists and sets the static extremes. Its post-execute step runs on
 * the UI thread, records the screen size and binds the lists to GridViewAdapterEuros, which reads
 * maxEmfa, minEmfa, maxKath and screenWidth while drawing. The options menu opens the sibling
 * screens and passes the same count on.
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

public class EurosStilisActivity extends AppCompatActivity {

    /**
     * Raw lines of the draw file, one per slot. Slots that load_JokerDraws does not fill keep the
     * empty string set in onCreate, and CalcEuros treats that as the end of data.
     */
    String[] JokerDraws;

    /**
     * How many lines to read, taken from the "maxJokerDraws" Intent extra and forwarded unchanged
     * by the menu; it is 0 when the extra is missing, which leaves nothing to read.
     */
    Integer maxJokerDraws = 0;

    // Euros
    Integer[] EmfaEuros = new Integer[41];
    /**
     * Both counter arrays are indexed by difference minus 4, so slot 0 is difference 4 and slot 40
     * is difference 44. EmfaEuros counts occurrences and KathEuros counts lines since the last
     * occurrence.
     */
    Integer[] KathEuros = new Integer[41];

    /**
     * Static so GridViewAdapterEuros can read them without a reference to this activity; the
     * background task writes them before aftertask builds the adapter.
     */
    static Integer maxEmfa = 0;
    static Integer minEmfa = 0;
    static Integer maxKath = 0;
    private GridView gridView;
    private GridViewAdapterEuros mAdapter;
    private ArrayList<Integer> listNum;
    private ArrayList<Integer> listEmf;
    private ArrayList<Integer> listKath;
    /**
     * Written by getScreenDim and read by the adapter to size its bars, so getScreenDim must run
     * before any row is drawn.
     */
    static Integer screenWidth = 0;
    static Integer screenHeight = 0;
    LinearLayout linlaHeaderProgress;
    //********************************************************************************************
    //*****************************************     A S Y N C ************************************
    //********************************************************************************************
    private class EurosTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // The order matters: each step reads what the step before it produced, and the
            // extremes must come from finished counts.
            load_JokerDraws();
            CalcEuros();
            FillArrays();
            maxEmfa = getMax(EmfaEuros);
            minEmfa = getMin(EmfaEuros);
            maxKath = getMax(KathEuros);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the UI thread, which is why view work happens here and not in
            // doInBackground.
            aftertask();
        }
    }

    //********************************************************************************************
    //*****************************************     A S Y N C ************************************
    //********************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eurosstilis);
        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        // The progress header stays visible until aftertask hides it once the grid is bound.
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        Intent intent = getIntent();

        maxJokerDraws = intent.getIntExtra("maxJokerDraws", 0);

        // The buffer has exactly as many slots as lines to read, which keeps load_JokerDraws
        // within bounds.
        JokerDraws = new String[maxJokerDraws];

        Arrays.fill(EmfaEuros, 0);
        Arrays.fill(KathEuros, 0);
        // Filling with "" lets CalcEuros call equals on every slot without a null check and stop
        // at the first slot the file did not fill.
        Arrays.fill(JokerDraws, "");

        new EurosTask().execute();
    }

    private void aftertask() {
        // Screen size is recorded before the adapter exists because getView reads screenWidth for
        // the bar widths.
        getScreenDim();

        mAdapter = new GridViewAdapterEuros(this, listNum, listEmf, listKath);

        gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);

        linlaHeaderProgress.setVisibility(View.GONE);
    }

    public void FillArrays() {
        listNum = new ArrayList<>();
        // Row labels run from 4 to 44, 41 entries, so list position p shows difference p + 4 and
        // lines up with counter index p.
        for (Integer i = 4; i < 45; i++) {
            listNum.add(i);
        }
        listEmf = new ArrayList<>();
        for (Integer i = 0; i < 41; i++) {
            listEmf.add(EmfaEuros[i]);
        }

        listKath = new ArrayList<>();
        for (Integer i = 0; i < 41; i++) {
            listKath.add(KathEuros[i]);
        }
    }

    /**
     * Starts from 0, so an all-zero array yields 0; counts only grow from 0 or reset to 0, so they
     * are never negative.
     */
    public Integer getMax(Integer[] Array) {
        Integer max = 0;
        for (Integer i = 0; i < 41; i++) {
            if (Array[i] > max) {
                max = Array[i];
            }
        }
        return max;
    }

    /**
     * Starts from 999, so the result is capped at 999 even if every count is larger.
     */
    public Integer getMin(Integer[] Array) {
        Integer min = 999;
        for (Integer i = 0; i < 41; i++) {
            if (Array[i] < min) {
                min = Array[i];
            }
        }
        return min;
    }

    public void getScreenDim() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    public void load_JokerDraws() {
        BufferedReader reader = null;
        Integer countLines = 0;
        // If the file is missing or unreadable, the exception is swallowed and the buffer stays
        // all empty, so CalcEuros counts nothing and every count shows 0.
        try {
            // openFileInput reads from the app's private files directory.
            reader =
                    new BufferedReader(
                            new InputStreamReader(openFileInput("jokerklir.xml")));

            // do reading, usually loop until end of file reading
            String mLine;
            // The count check comes first, so no line is read once the buffer is full. Reading
            // also stops at end of file, which leaves the remaining slots empty.
            while (countLines < maxJokerDraws && (mLine = reader.readLine()) != null) {
                JokerDraws[countLines] = mLine;
                countLines++;
            }
        } catch (IOException e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //log the exception
                }
            }
        }
    }

    public void CalcEuros() {
        Integer i;

        i = 0;

        // Stop at the first empty draw
        while ((i < maxJokerDraws) && !(JokerDraws[i].equals(""))) {

            // Each line needs at least five comma-separated columns, and columns 0 and 4 must each
            // hold some digits.
            String[] colsOfRow = JokerDraws[i].split(",");

            // Euros - Dimensi
            String EndStrDraw = colsOfRow[4].replaceAll("\\D+", "");
            // Non-digits are stripped before parsing. For a line "3,12,25,30,41", startNum is 3,
            // endNum is 41 and DimEuros is 38.
            Integer endNum = Integer.parseInt(EndStrDraw);

            String StartStrDraw = colsOfRow[0].replaceAll("\\D+", "");
            Integer startNum = Integer.parseInt(StartStrDraw);
            Integer DimEuros = endNum - startNum;

            // Every difference in 4..44 is updated once per line: the matching one gains an
            // occurrence and its gap resets to 0, while all the others grow by one. With DimEuros
            // 38, EmfaEuros[34] rises and KathEuros[34] becomes 0. A difference outside 4..44
            // matches nothing, so only gaps grow. Afterwards KathEuros holds how many lines came
            // after the last line, in file order, that had that difference.
            for (Integer n = 4; n < 45; n++) {
                // equals compares Integer values, whereas == would compare references.
                if (n.equals(DimEuros)) {
                    EmfaEuros[n - 4]++;
                    KathEuros[n - 4] = 0;
                } else {
                    KathEuros[n - 4]++;
                }
            }
            i++;
        }
    }

    //Menu Start ********************************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Handle item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each statistics item starts its activity with its own request code and forwards
        // maxJokerDraws, so the target reads the same number of lines.
        switch (item.getItemId()) {
            case R.id.action_JokerKlirwseis:

                Intent intentKlirw = new Intent(this, KlirwseisActivity.class);
                intentKlirw.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentKlirw, 511);
                return true;

            case R.id.action_JokerEmfanKath:

                Intent intentEmf = new Intent(this, EmfActivity.class);
                intentEmf.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentEmf, 512);
                return true;

            case R.id.action_JokerMonaZyga:

                Intent intentMMMZ = new Intent(this, MonaZygaActivity.class);
                intentMMMZ.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentMMMZ, 513);
                return true;

            case R.id.action_JokerMikraMegala:

                Intent intentMM = new Intent(this, MikraMegalaActivity.class);
                intentMM.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentMM, 514);
                return true;

            case R.id.action_JokerLigontes:

                Intent intentLig = new Intent(this, LigontesActivity.class);
                intentLig.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentLig, 515);
                return true;

            case R.id.action_JokerPedades:

                Intent intentPed = new Intent(this, PedadesActivity.class);
                intentPed.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentPed, 516);
                return true;

            case R.id.action_JokerEnniades:

                Intent intentEnn = new Intent(this, EnniadesActivity.class);
                intentEnn.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentEnn, 517);
                return true;

            case R.id.action_JokerAthroisma:

                Intent intentAthr = new Intent(this, AthroismaActivity.class);
                intentAthr.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentAthr, 518);
                return true;

            case R.id.action_JokerJoker:

                Intent intentJoker = new Intent(this, JokerActivity.class);
                intentJoker.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentJoker, 519);
                return true;

            case R.id.action_JokerEurosStilis:

                // This screen is already showing, so the item is consumed without starting
                // anything.
                return true;

            case R.id.action_JokerEsoEkso:

                Intent intentEE = new Intent(this, EsoEksoActivity.class);
                intentEE.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentEE, 520);
                return true;

            case R.id.action_JokerDeltia:

                Intent intentDeltia = new Intent(this, DeltiaActivity.class);
                intentDeltia.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentDeltia, 522);
                return true;

            case R.id.action_About:
                Intent intentAbout = new Intent(this, AboutActivity.class);
                startActivity(intentAbout);
                return true;
            case R.id.action_Exit:

                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity.
                finishAffinity();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }


} // Main
