/*
 * Shows, for each final digit 0 to 9, how often numbers in the saved draw lines ended in it and
 * how long it has gone missing. onCreate reads the draw count from the starting intent, zero-fills
 * the tally arrays and starts a background task. That task loads the draw lines, tallies them by
 * last digit and copies the tallies into lists. Back on the UI thread, those lists feed a grid
 * adapter and the progress header is hidden. The options menu opens sibling screens and passes the
 * same draw count along.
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

public class LigontesActivity extends AppCompatActivity {

    /**
     * Number of draw lines to read and tally. It comes from the intent extra, or 0 if the extra is
     * absent, and is passed unchanged to each sibling screen the menu opens.
     */
    Integer maxJokerDraws = 0;
    String JokerDraws[];
    /**
     * These arrays are indexed by final digit 0–9 and hold total appearances, the current run of
     * draws without the digit, and the longest such run. Boxed Integers start as null, so onCreate
     * must zero them before CalcLigontes increments them.
     */
    Integer[] EmfaLigontesJoker = new Integer[10];
    Integer[] KathLigontesJoker = new Integer[10];
    Integer[] MaxKathLigontesJoker = new Integer[10];
    private GridView gridView;
        private GridViewAdapterMonaZyga mAdapter;
        LinearLayout linlaHeaderProgress;

    /**
     * List copies of the digit labels and the three tally arrays, built by FillArrays and handed
     * to the grid adapter.
     */
    private ArrayList<String> listLigontes;
    private ArrayList<Integer> listLigontesEmf;
    private ArrayList<Integer> listLigontesKath;
    private ArrayList<Integer> listLigontesMaxKath;
    /**
     * Static, so the size written by getScreenDim is shared by every instance of this class.
     */
    static Integer screenWidth = 0, screenHeight = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ligontes);

        // The progress header stays visible until aftertask hides it once the tallies are ready.
        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);          setSupportActionBar(myToolbar);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
          AdView adView = findViewById(R.id.adView);
               AdRequest adRequest = new AdRequest.Builder()
                       .build();
               adView.loadAd(adRequest);

        // Number of draws passed in by the calling activity
        Intent intent = getIntent();
        maxJokerDraws = intent.getIntExtra("maxJokerDraws", 0);

        // With 0 draws the array is empty, nothing is read and every tally stays 0.
        JokerDraws = new String[maxJokerDraws];

        Arrays.fill(EmfaLigontesJoker, 0);
        Arrays.fill(KathLigontesJoker, 0);
        Arrays.fill(MaxKathLigontesJoker, 0);
        // An empty string marks an unfilled slot. CalcLigontes stops at the first one, and it
        // would fail on a null entry.
        Arrays.fill(JokerDraws,"");

        // Started only after the arrays are filled, because the background work reads and
        // increments them.
        new LigontesTask().execute();
    }

     /**
      * Loading and tallying run off the UI thread. The three steps must run in this order, since
      * each reads what the previous one wrote. onPostExecute runs on the UI thread, where the grid
      * can be touched.
      */
     private class LigontesTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            load_JokerDraws();
            CalcLigontes();
            FillArrays();
            return true;
          }
        @Override
        protected void onPostExecute(Boolean result) {
            aftertask();
          }
     }

     /**
      * Builds the adapter from the four lists, which FillArrays must already have created.
      */
     private void aftertask() {
        getScreenDim();

        mAdapter = new GridViewAdapterMonaZyga(LigontesActivity.this,
            listLigontes, listLigontesEmf, listLigontesKath, listLigontesMaxKath);
        gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);

        linlaHeaderProgress.setVisibility(View.GONE);             // Hide the progress bar
     }

    /**
     * Copies the tallies into lists aligned by index, so position i of each list belongs to digit
     * i. listLigontes holds the labels "0" to "9".
     */
    public void FillArrays(){
        listLigontes = new ArrayList<>();
        for (Integer i = 0; i < 10; i++){
              listLigontes.add(String.valueOf(i));
        }

        listLigontesEmf = new ArrayList<>();
        for (Integer i = 0; i < 10; i++){
              listLigontesEmf.add(EmfaLigontesJoker[i]);
        }

        listLigontesKath = new ArrayList<>();
        for (Integer i = 0; i < 10; i++){
              listLigontesKath.add(KathLigontesJoker[i]);
        }

        listLigontesMaxKath = new ArrayList<>();
        for (Integer i = 0; i < 10; i++){
              listLigontesMaxKath.add(MaxKathLigontesJoker[i]);
        }

      }

     /**
      * Reads the default display's size in pixels into the static fields.
      */
     public void getScreenDim()    {
         Display display = getWindowManager().getDefaultDisplay();
         Point size = new Point();
         display.getSize(size);
         screenWidth = size.x;
         screenHeight = size.y;
      }

    /**
     * Line n of the file goes into JokerDraws[n], so at most maxJokerDraws lines are read. If
     * the file cannot be opened or read, the lines read so far are kept and the rest stay empty.
     */
    public void load_JokerDraws() {
       BufferedReader in = null;
       Integer i=0;
       try {
         in = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));
         String s;
         // Testing the count first stops the loop without consuming an extra line once the array
         // is full.
         while (i < maxJokerDraws && (s = in.readLine()) != null) {
                 JokerDraws[i]= s;
                 i++;
         }
       } catch (IOException e) {
       } finally {
           // Errors while closing are ignored, so they cannot undo the lines already stored.
           try { if (in!=null) in.close(); } catch (IOException e) {}
         }
     }

    /**
     * Walks the draw lines in file order and looks only at the last character of the first five
     * comma-separated fields. Each field ending in digit j adds one to EmfaLigontesJoker[j] and
     * resets the running gap for j. If none of the five ends in j, the gap grows and the longest
     * gap seen is kept.
     */
    public void CalcLigontes() {
        Integer i, j;
        String[] Draws;

        // Stops at the first empty slot, which is either past the lines read or a blank line in
        // the file; any later lines are then ignored.
        for (i = 0; i < maxJokerDraws && !JokerDraws[i].equals(""); i++) {
          // For "3,13,27,40,45" the final characters are 3, 3, 7, 0 and 5. Digit 3 gains two,
          // digits 0, 5 and 7 gain one each, and those four get their gap reset. The gaps for 1,
          // 2, 4, 6, 8 and 9 grow by one, and fields past the fifth are ignored.
          Draws = JokerDraws[i].split(",");
          for (j = 0; j < 10; j++) {
            if (Draws[0].substring(Draws[0].length()-1).equals(String.valueOf(j))) {
                     EmfaLigontesJoker[j]++;
                     KathLigontesJoker[j]=0;
                    }
            if (Draws[1].substring(Draws[1].length()-1).equals(String.valueOf(j))) {
                    EmfaLigontesJoker[j]++;
                    KathLigontesJoker[j]=0;
                    }
            if (Draws[2].substring(Draws[2].length()-1).equals(String.valueOf(j))) {
                    EmfaLigontesJoker[j]++;
                    KathLigontesJoker[j]=0;
                    }
            if (Draws[3].substring(Draws[3].length()-1).equals(String.valueOf(j))) {
                    EmfaLigontesJoker[j]++;
                    KathLigontesJoker[j]=0;
                    }
            if (Draws[4].substring(Draws[4].length()-1).equals(String.valueOf(j))) {
                    EmfaLigontesJoker[j]++;
                    KathLigontesJoker[j]=0;
                    }
            // Reached for a digit only when none of the five fields ends in it, so a digit's gap
            // never grows in a draw where its count rose.
            if (!Draws[0].substring(Draws[0].length()-1).equals(String.valueOf(j)) &&
                        !Draws[1].substring(Draws[1].length()-1).equals(String.valueOf(j)) &&
                        !Draws[2].substring(Draws[2].length()-1).equals(String.valueOf(j)) &&
                        !Draws[3].substring(Draws[3].length()-1).equals(String.valueOf(j)) &&
                        !Draws[4].substring(Draws[4].length()-1).equals(String.valueOf(j))
                        ) {
                    // If digit 8 is missing from three lines in a row, its gap goes 1, 2, 3 and
                    // the maximum becomes at least 3. The next line with a field ending in 8
                    // resets the gap to 0 but keeps the maximum.
                    KathLigontesJoker[j]++;
                    if (KathLigontesJoker[j] > MaxKathLigontesJoker[j]) {
                        MaxKathLigontesJoker[j] = KathLigontesJoker[j];
                    }
                }
            }
        }
     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
     }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intentMain, intentEmf, intentMonaZyga, intentKlirwseis, intentAthroisma,
                intentDeltia, intentMikraMegala, intentJoker, intentEsoEkso, intentEurosStilis,
                intentEnniades, intentPedades;
        // Each item other than this screen, Exit and About starts a sibling screen with the same
        // draw count and its own request code.
        switch (item.getItemId()) {
            // This screen's own item, so nothing needs to happen.
            case R.id.action_JokerLigontes  :
                       return true;
            case R.id.action_JokerEmfanKath    :
                       intentEmf = new Intent(LigontesActivity.this, EmfActivity.class);
                       intentEmf.putExtra("maxJokerDraws", maxJokerDraws);
                       this.startActivityForResult(intentEmf, 512);
                       return true;
            case R.id.action_JokerKlirwseis    :
                        intentKlirwseis = new Intent(LigontesActivity.this, KlirwseisActivity.class);
                        intentKlirwseis.putExtra("maxJokerDraws", maxJokerDraws);
                        this.startActivityForResult(intentKlirwseis, 511);
                        return true;
            case R.id.action_JokerMonaZyga  :
                        intentMonaZyga = new Intent(LigontesActivity.this, MonaZygaActivity.class);
                        intentMonaZyga.putExtra("maxJokerDraws", maxJokerDraws);
                        this.startActivityForResult(intentMonaZyga, 513);
                        return true;
            case R.id.action_JokerMikraMegala   :
                        intentMikraMegala = new Intent(LigontesActivity.this, MikraMegalaActivity.class);
                        intentMikraMegala.putExtra("maxJokerDraws", maxJokerDraws);
                        this.startActivityForResult(intentMikraMegala, 514);
                        return true;
            case R.id.action_JokerPedades   :
                        intentPedades = new Intent(LigontesActivity.this, PedadesActivity.class);
                        intentPedades.putExtra("maxJokerDraws", maxJokerDraws);
                        this.startActivityForResult(intentPedades, 516);
                        return true;
            case R.id.action_JokerEnniades  :
                        intentEnniades = new Intent(LigontesActivity.this, EnniadesActivity.class);
                        intentEnniades.putExtra("maxJokerDraws", maxJokerDraws);
                        this.startActivityForResult(intentEnniades, 517);
                        return true;
        case R.id.action_JokerAthroisma   :
            intentAthroisma = new Intent(LigontesActivity.this, AthroismaActivity.class);
            intentAthroisma.putExtra("maxJokerDraws", maxJokerDraws);
            this.startActivityForResult(intentAthroisma, 518);
            return true;
        case R.id.action_JokerJoker         :
            intentJoker = new Intent(LigontesActivity.this, JokerActivity.class);
            intentJoker.putExtra("maxJokerDraws", maxJokerDraws);
            this.startActivityForResult(intentJoker, 519);
            return true;
        case R.id.action_JokerEsoEkso       :
            intentEsoEkso = new Intent(LigontesActivity.this, EsoEksoActivity.class);
            intentEsoEkso.putExtra("maxJokerDraws", maxJokerDraws);
            this.startActivityForResult(intentEsoEkso, 520);
            return true;
        case R.id.action_JokerDeltia         :
            intentDeltia = new Intent(LigontesActivity.this, DeltiaActivity.class);
            intentDeltia.putExtra("maxJokerDraws", maxJokerDraws);
            this.startActivityForResult(intentDeltia, 522);
            return true;
        case R.id.action_JokerEurosStilis         :
            intentEurosStilis = new Intent(LigontesActivity.this, EurosStilisActivity.class);
            intentEurosStilis.putExtra("maxJokerDraws", maxJokerDraws);
            this.startActivityForResult(intentEurosStilis, 521);
            return true;
        case R.id.action_Exit               :
                       // Finishes this activity and the activities below it in the task that share
                       // its affinity.
                       finishAffinity();
                       return true;
            case R.id.action_About  :
                       // Started without a result and without the draw count.
                       intentMain = new Intent(LigontesActivity.this, AboutActivity.class);
                    startActivity(intentMain);
                       return true;
            default:
                // Unknown items go to the base class.
                return super.onOptionsItemSelected(item);
        }
     }
}
