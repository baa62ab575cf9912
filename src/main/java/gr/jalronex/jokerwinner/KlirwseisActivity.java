/*
 * Reads saved draw lines from the app's private file jokerklir.xml, computes per-draw counts and
 * sums, and shows them newest first in a grid. onCreate sizes parallel arrays from the
 * maxJokerDraws extra and starts KlirwseisTask, which in the background runs load_JokerDraws,
 * CalcKlirwseis and FillArrays in that order, since each step reads what the one before wrote. On
 * the UI thread, aftertask then builds the adapter from the reversed lists and hides the progress
 * header. Tapping a row opens ResultActivity, and the options menu starts the other screens,
 * passing maxJokerDraws along.
 */
package gr.jalronex.jokerwinner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

public class KlirwseisActivity extends AppCompatActivity  {

    LinearLayout linlaHeaderProgress;

    /**
     * Parallel arrays, one slot per draw, where index 0 is the first line of the file. Every array
     * has maxJokerDraws slots.
     */
    String[] JokerDrawsAA, JokerDrawsDate, JokerDraws, KlirDraws, KlirMona, KlirMikra, KlirEso, KlirAthroisma;
    /**
     * lastKlirIndex is the index of the last non-empty draw line, and it stays 0 when there is
     * none. FillArrays and the click handler both count back from it.
     */
    Integer lastKlirIndex = 0, maxJokerDraws = 0;

    private GridView gridView;
    private GridViewAdapterKlir mAdapter;
    /**
     * Copies of the arrays in reverse order, so grid position 0 is the newest draw.
     */
    private ArrayList<String> listKlirAA, listKlirDate, listKlirNums, listMona, listMikra, listEso, listAthroisma;

    static Integer screenWidth = 0, screenHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klirwseis);
        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        // The progress header stays visible until aftertask hides it once the background work
        // ends.
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

         // The initialization listener is empty, so the banner request below does not wait for it.
         MobileAds.initialize(KlirwseisActivity.this, new OnInitializationCompleteListener() {
         @Override
         public void onInitializationComplete(InitializationStatus initializationStatus) {}
         });
         AdView adView = findViewById(R.id.adView);
         AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);

        // Without the extra the value is 0, and every array below is then empty.
        maxJokerDraws = getIntent().getIntExtra("maxJokerDraws", 0);

        JokerDrawsAA = new String[maxJokerDraws];
        JokerDrawsDate = new String[maxJokerDraws];
        JokerDraws = new String[maxJokerDraws];
        KlirDraws = new String[maxJokerDraws];
        KlirEso = new String[maxJokerDraws];
        KlirMona = new String[maxJokerDraws];
        KlirMikra = new String[maxJokerDraws];
        KlirAthroisma = new String[maxJokerDraws];
        // Each slot is filled with "" rather than left null, because CalcKlirwseis finds unused
        // slots with equals(""), which would throw on null.
        Arrays.fill(JokerDrawsAA, "");
        Arrays.fill(JokerDrawsDate, "");
        Arrays.fill(JokerDraws, "");
        Arrays.fill(KlirDraws, "");
        Arrays.fill(KlirMona, "");
        Arrays.fill(KlirMikra, "");
        Arrays.fill(KlirEso, "");
        Arrays.fill(KlirAthroisma, "");

        new KlirwseisTask().execute();
    }

    private void aftertask() {

        // Screen size is stored before the adapter is created.
        getScreenDim();
        mAdapter = new GridViewAdapterKlir(KlirwseisActivity.this,
                listKlirAA, listKlirDate, listKlirNums, listMikra, listMona, listEso, listAthroisma);

        gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter); //Εφαρμογή του Adapter στο GridView

        linlaHeaderProgress.setVisibility(View.GONE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Context context = v.getContext();
                Intent intent = new Intent(context, ResultActivity.class);
                // Position 0 is the newest row, so lastKlirIndex - position + 1 gives that row's
                // 1-based AA number, and a fixed 219 is then subtracted. For example, with
                // lastKlirIndex 999 and position 0 this gives 1000, and 781 is passed.
                intent.putExtra("currJokerDrawNo", lastKlirIndex - position + 1 - 219);
                startActivityForResult(intent, 523);
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * doInBackground runs off the UI thread and touches no views. onPostExecute runs on the UI
     * thread, which is why the grid is built there.
     */
    private class KlirwseisTask extends AsyncTask<String, Void, Boolean> {
        protected Boolean doInBackground(String... urls) {

            load_JokerDraws();
            CalcKlirwseis();
            FillArrays();

            return true;
        }

        protected void onPostExecute(Boolean result) {

            aftertask();
        }
    }

    /**
     * Each list gets lastKlirIndex + 1 entries, walking the arrays from lastKlirIndex down to 0.
     * Slots that CalcKlirwseis did not fill appear as "".
     */
    public void FillArrays() {
        listKlirAA = new ArrayList<String>();
        for (Integer i = lastKlirIndex; i > -1; i--) {
            listKlirAA.add(JokerDrawsAA[i]);
        }

        listKlirDate = new ArrayList<String>();
        for (Integer i = lastKlirIndex; i > -1; i--) {
            listKlirDate.add(JokerDrawsDate[i]);
        }

        listKlirNums = new ArrayList<String>();
        for (Integer i = lastKlirIndex; i > -1; i--) {
            listKlirNums.add(KlirDraws[i]);
        }

        listMikra = new ArrayList<String>();
        for (Integer i = lastKlirIndex; i > -1; i--) {
            listMikra.add(KlirMikra[i]);
        }

        listMona = new ArrayList<String>();
        for (Integer i = lastKlirIndex; i > -1; i--) {
            listMona.add(KlirMona[i]);
        }

        listEso = new ArrayList<String>();
        for (Integer i = lastKlirIndex; i > -1; i--) {
            listEso.add(KlirEso[i]);
        }

        listAthroisma = new ArrayList<String>();
        for (Integer i = lastKlirIndex; i > -1; i--) {
            listAthroisma.add(KlirAthroisma[i]);
        }
    }

    public void getScreenDim() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Written to static fields, so the values are shared by every instance of this class.
        screenWidth = size.x;
        screenHeight = size.y;
    }

    public void load_JokerDraws() {
        BufferedReader input = null;
        Integer i = 0;

        try {
            // openFileInput reads from the app's internal storage. A missing file raises
            // FileNotFoundException, an IOException, which the empty catch absorbs.
            input = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));

            String data;

            while (i < maxJokerDraws && (data = input.readLine()) != null) {
                // Each line of jokerklir.xml is one draw, stored at the next index. Lines past
                // maxJokerDraws are not read. If the file is missing or a read fails, the
                // remaining slots stay "".
                JokerDraws[i] = data;
                i++;
            }
        } catch (IOException e) {
        } finally {
            // Closing happens in finally so the reader is released whether the loop ends normally
            // or by an exception.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A linear scan that stops at the first match. An empty array yields false.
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


    public void CalcKlirwseis() {

        Integer mikra = 0;
        Integer mona = 0;
        Integer eso = 0;
        Integer[] nums = new Integer[7];
        Integer i = 0;
        Integer j = 0;
        Integer athroisma = 0;
        // A number counts toward eso only if it is one of these values.
        int[] esoArray = {7, 8, 9, 12, 13, 14, 17, 18, 19, 22, 23, 24, 27, 28, 29, 32, 33, 34, 37, 38, 39};

        j = 0;
        // Scans backward for the highest index holding a non-empty line. If every slot is "", j
        // keeps its 0.
        for (i = maxJokerDraws - 1; i > -1; i--) {
            if (!JokerDraws[i].equals("")) {
                j = i;
                break;
            }
        }
        lastKlirIndex = j;

        // Stops at the first empty slot, so a blank line inside the file ends processing there.
        // Later slots keep "".
        for (i = 0; i < lastKlirIndex + 1; i++) {
            if (JokerDraws[i].equals("")) {
                break;
            }
            // The line is expected to hold at least seven comma-separated fields: five numbers at
            // 0-4, an extra number at 5, and an eight-character date string at 6.
            String[] numsAll = JokerDraws[i].split(",");

            JokerDrawsAA[i] = String.valueOf(i + 1);
            // The date field is split as 2+2+4 characters, so "abcdefgh" becomes "ab/cd/efgh".
            JokerDrawsDate[i] = numsAll[6].substring(0, 2) + "/" + numsAll[6].substring(2, 4) + "/" + numsAll[6].substring(4, 8);

            for (j = 0; j < 5; j++) {
                // Non-digit characters are removed before parsing, so a field such as " 07" parses
                // to 7.
                nums[j] = Integer.parseInt(numsAll[j].replaceAll("[\\D]",""));
            }
            // The displayed text uses the raw fields, not the parsed values, with two spaces
            // before field 5.
            KlirDraws[i] = numsAll[0] + "," + numsAll[1] + "," + numsAll[2] + "," + numsAll[3] + "," + numsAll[4] + "  " + numsAll[5];

            // Counters are reset per draw, since they are declared outside the loop.
            mikra = 0;
            mona = 0;
            eso = 0;
            athroisma = 0;
            // Worked example for the numbers 3, 8, 22, 23, 40. mikra is 3 (3, 8 and 22 are below
            // 23). mona is 2 (3 and 23 are odd). eso is 3 (8, 22 and 23 are in esoArray).
            // athroisma is 96.
            for (j = 0; j < 5; j++) {

                if (nums[j] < 23) {
                    mikra++;
                }
                if (nums[j] % 2 != 0) {
                    mona++;
                }
                if (contains(esoArray, nums[j])) {
                    eso++;
                }
                athroisma += nums[j];
            }
            // Stored as strings because the adapter receives String lists.
            KlirMikra[i] = String.valueOf(mikra);
            KlirMona[i] = String.valueOf(mona);
            KlirEso[i] = String.valueOf(eso);
            KlirAthroisma[i] = String.valueOf(athroisma);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // The menu entries inflated here are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each screen entry starts its activity with maxJokerDraws and a distinct request code.
        // Returning true marks the item as handled.
        switch (item.getItemId()) {
            case R.id.action_About:
                Intent intentAbout = new Intent(this, AboutActivity.class);
                startActivity(intentAbout);
                return true;
            case R.id.action_Exit:
                // finishAffinity closes this activity and the ones below it in the same task.
                finishAffinity();
                return true;
            case R.id.action_JokerAthroisma:
                Intent intentSum = new Intent(this, AthroismaActivity.class);
                intentSum.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentSum, 518);
                return true;
            case R.id.action_JokerDeltia:
                Intent intentDeltia = new Intent(this, DeltiaActivity.class);
                intentDeltia.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentDeltia, 522);
                return true;
            case R.id.action_JokerEmfanKath:
                Intent intentEmf = new Intent(this, EmfActivity.class);
                intentEmf.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentEmf, 512);
                return true;
            case R.id.action_JokerEnniades:
                Intent intentEnniades = new Intent(this, EnniadesActivity.class);
                intentEnniades.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentEnniades, 517);
                return true;
            case R.id.action_JokerEsoEkso:
                Intent intentEsoEkso = new Intent(this, EsoEksoActivity.class);
                intentEsoEkso.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentEsoEkso, 520);
                return true;
            case R.id.action_JokerEurosStilis:
                Intent intentEurosStilis = new Intent(this, EurosStilisActivity.class);
                intentEurosStilis.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentEurosStilis, 521);
                return true;
            case R.id.action_JokerJoker:
                Intent intentJoker = new Intent(this, JokerActivity.class);
                intentJoker.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentJoker, 519);
                return true;
            // This entry is the current screen, so it is consumed without starting anything.
            case R.id.action_JokerKlirwseis:
                return true;
            case R.id.action_JokerLigontes:
                Intent intentLigontes = new Intent(this, LigontesActivity.class);
                intentLigontes.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentLigontes, 515);
                return true;
            case R.id.action_JokerMikraMegala:
                Intent intentMikraMegala = new Intent(this, MikraMegalaActivity.class);
                intentMikraMegala.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentMikraMegala, 514);
                return true;
            case R.id.action_JokerMonaZyga:
                Intent intentMonaZyga = new Intent(this, MonaZygaActivity.class);
                intentMonaZyga.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentMonaZyga, 513);
                return true;
            case R.id.action_JokerPedades:
                Intent intentPedades = new Intent(this, PedadesActivity.class);
                intentPedades.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(intentPedades, 516);
                return true;
            default:
                // Ids not listed here go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

}
