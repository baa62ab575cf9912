/*
 * Shows, for the Joker draws stored in the app's private file, how often the sum of each draw's
 * first five numbers fell in each of twenty ranges, and the current and longest runs of draws with
 * no hit in each range. onCreate sets up the screen and starts a background task that reads the
 * draws, tallies them and copies the tallies into lists. When the task finishes, the main thread
 * binds those lists to a grid and hides the progress header. The draw count comes from the
 * launching intent and is passed on to most screens opened from the menu.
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

public class AthroismaActivity extends AppCompatActivity {

    
    /**
     * These hold the range labels and the three per-range columns given to the grid adapter.
     * FillArrays builds them on the worker thread, and they stay null until it runs.
     */
    private ArrayList<String> listAthroisma;
	private ArrayList<Integer> listAthroismaEmf;
	private ArrayList<Integer> listAthroismaKath;
	private ArrayList<Integer> listAthroismaMaxKath;
    
    private GridView gridView;
    private GridViewAdapterMonaZyga mAdapter;
    
    /**
     * These are static, so the last measured display size stays readable without an instance;
     * getScreenDim refreshes them each time results are shown.
     */
    static Integer screenWidth=0, screenHeight=0;
    
    /**
     * Holds one raw text line per draw. It is sized to maxJokerDraws and pre-filled with empty
     * strings, so the first empty entry marks where the file ran out.
     */
    String[] JokerDraws;
    Integer maxJokerDraws=0;
    
    
    LinearLayout linlaHeaderProgress;

    /**
     * Per-range counters indexed in the same order as the labels: hits, the current run of draws
     * without a hit, and the longest such run.
     */
    Integer[] EmfaAthroismaJoker = new Integer[21];
    Integer[] KathAthroismaJoker = new Integer[21];
    Integer[] MaxKathAthroismaJoker = new Integer[21];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_athroisma);

        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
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

        Intent sender = getIntent();
        // Defaults to 0 when the extra is absent. That gives an empty draw array, so the task
        // reads and tallies nothing and every range shows zeros.
        maxJokerDraws = sender.getIntExtra("maxJokerDraws",0);

        JokerDraws = new String[maxJokerDraws];
        // Integer arrays start out holding nulls. Filling them with 0 is required before the ++ in
        // CalcAthroisma, which would otherwise unbox null and throw.
        Arrays.fill(EmfaAthroismaJoker, 0);
        Arrays.fill(KathAthroismaJoker, 0);
        Arrays.fill(MaxKathAthroismaJoker, 0);
        Arrays.fill(JokerDraws, "");

        // Reading and tallying run off the main thread; the grid is built only in onPostExecute,
        // after all three steps have finished.
        new AthroismaTask().execute();

    }

    /**
     * Runs on the main thread after the task. It relies on FillArrays having already created the
     * four lists, which the adapter receives directly.
     */
    private void aftertask() {
        getScreenDim();

        mAdapter = new GridViewAdapterMonaZyga(AthroismaActivity.this, listAthroisma, listAthroismaEmf, listAthroismaKath, listAthroismaMaxKath);

        gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);

        linlaHeaderProgress.setVisibility(View.GONE);
    }



    /**
     * Must run after CalcAthroisma. Each list takes the Integer values present at copy time, and
     * later increments in the arrays replace array elements rather than change the copied objects.
     */
    public void FillArrays()
    {
        listAthroisma = new ArrayList<>();
        listAthroisma.add("15-24");
        listAthroisma.add("25-34");
        listAthroisma.add("35-44");
        listAthroisma.add("45-54");
        listAthroisma.add("55-64");
        listAthroisma.add("65-74");
        listAthroisma.add("75-84");
        listAthroisma.add("85-94");
        listAthroisma.add("95-104");
        listAthroisma.add("105-114");
        listAthroisma.add("115-124");
        listAthroisma.add("125-134");
        listAthroisma.add("135-144");
        listAthroisma.add("145-154");
        listAthroisma.add("155-164");
        listAthroisma.add("165-174");
        listAthroisma.add("175-184");
        listAthroisma.add("185-194");
        listAthroisma.add("195-204");
        // This last label spans eleven sums, matching the <216 bound of the last range in
        // CalcAthroisma.
        listAthroisma.add("205-215");

        listAthroismaEmf = new ArrayList<>();
        Integer i=0;
        for (i=0 ; i<20 ; i++)
        {
            listAthroismaEmf.add(EmfaAthroismaJoker[i]);
        }

        listAthroismaKath = new ArrayList<>();
        for (i=0 ; i<20 ; i++)
        {
            listAthroismaKath.add(KathAthroismaJoker[i]);
        }

        listAthroismaMaxKath = new ArrayList<>();
        for (i=0 ; i<20 ; i++)
        {
            listAthroismaMaxKath.add(MaxKathAthroismaJoker[i]);
        }

    }

    public void getScreenDim()
    {
        // Stores the size reported by Display.getSize for the default display into the static
        // fields.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Reads the app-private file line by line into JokerDraws. Any I/O error, including a missing
     * file, is ignored; the unread entries stay empty, and CalcAthroisma stops at the first of
     * them.
     */
    public void load_JokerDraws()
    {
        Integer ii=0;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(
                    new InputStreamReader(openFileInput("jokerklir.xml")));

            String mLine;
            while (ii < maxJokerDraws && (mLine = reader.readLine()) != null) {
                // At most maxJokerDraws lines fit the array; any further lines are not read.
                JokerDraws[ii++] = mLine;
            }

        } catch (IOException e) {
        } finally {
            // reader is still null if opening the file failed, so close is attempted only on a
            // stream that was actually opened.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }

        }

    }
    /**
     * Tallies each draw in file order until the first empty entry. The range holding the sum gets
     * a hit and its run resets to 0, while every other range's run grows by 1. For example, first
     * numbers 3, 12, 20, 33 and 41 sum to 109, so index 9 (105-114) gets a hit and its run becomes
     * 0, and indexes 0-8 and 10-19 each add 1.
     */
    public void CalcAthroisma(){


        Integer bucket=0, itt=0;
        Integer[] DiArthro = new Integer[6];
        Integer klaseisSyn=0,THesi2=0;


        for (itt=0 ; itt<maxJokerDraws ; itt++) {
            if (JokerDraws[itt].equals("")) break;

            klaseisSyn=0;

            String[] DiArr = JokerDraws[itt].split(",");

            // Every non-digit character is stripped before parsing, so a field such as " [12"
            // yields 12. Each line must have at least six comma-separated fields, each containing
            // a digit; otherwise an exception is thrown on the worker thread.
            for(THesi2=0 ; THesi2<6 ; ++THesi2)
                DiArthro[THesi2] = Integer.parseInt(DiArr[THesi2].replaceAll("[\\D]",""));

            //kathe fora pou pairno tin klisi athroismatos vriskw kai to antoistixo pedio meta tou pinaka mou kai ayksanw tin timi tou katametrisis kata 1
            klaseisSyn = DiArthro[0]+DiArthro[1]+DiArthro[2]+DiArthro[3]+DiArthro[4];
            // The ranges are half-open and contiguous, so any sum from 15 to 215 hits exactly one
            // range. A sum outside that span hits none, and every range's run grows by 1.
            if ((klaseisSyn>=15) && (klaseisSyn<25)) {
                EmfaAthroismaJoker[0]++;
                KathAthroismaJoker[0]=0;
            } else KathAthroismaJoker[0]++;

            if ((klaseisSyn>=25) && (klaseisSyn<35)) {
                EmfaAthroismaJoker[1]++;
                KathAthroismaJoker[1]=0;
            } else KathAthroismaJoker[1]++;

            if ((klaseisSyn>=35) && (klaseisSyn<45)) {
                EmfaAthroismaJoker[2]++;
                KathAthroismaJoker[2]=0;
            } else KathAthroismaJoker[2]++;

            if ((klaseisSyn>=45) && (klaseisSyn<55)) {
                EmfaAthroismaJoker[3]++;
                KathAthroismaJoker[3]=0;
            } else KathAthroismaJoker[3]++;

            if ((klaseisSyn>=55) && (klaseisSyn<65)) {
                EmfaAthroismaJoker[4]++;
                KathAthroismaJoker[4]=0;
            } else KathAthroismaJoker[4]++;

            if ((klaseisSyn>=65) && (klaseisSyn<75)) {
                EmfaAthroismaJoker[5]++;
                KathAthroismaJoker[5]=0;
            } else KathAthroismaJoker[5]++;

            if ((klaseisSyn>=75) && (klaseisSyn<85)) {
                EmfaAthroismaJoker[6]++;
                KathAthroismaJoker[6]=0;
            } else KathAthroismaJoker[6]++;

            if ((klaseisSyn>=85) && (klaseisSyn<95)) {
                EmfaAthroismaJoker[7]++;
                KathAthroismaJoker[7]=0;
            } else KathAthroismaJoker[7]++;

            if ((klaseisSyn>=95) && (klaseisSyn<105)) {
                EmfaAthroismaJoker[8]++;
                KathAthroismaJoker[8]=0;
            } else KathAthroismaJoker[8]++;

            if ((klaseisSyn>=105) && (klaseisSyn<115)) {
                EmfaAthroismaJoker[9]++;
                KathAthroismaJoker[9]=0;
            } else KathAthroismaJoker[9]++;

            if ((klaseisSyn>=115) && (klaseisSyn<125)) {
                EmfaAthroismaJoker[10]++;
                KathAthroismaJoker[10]=0;
            } else KathAthroismaJoker[10]++;


            if ((klaseisSyn>=125) && (klaseisSyn<135)) {
                EmfaAthroismaJoker[11]++;
                KathAthroismaJoker[11]=0;
            } else KathAthroismaJoker[11]++;

            if ((klaseisSyn>=135) && (klaseisSyn<145)) {
                EmfaAthroismaJoker[12]++;
                KathAthroismaJoker[12]=0;
            } else KathAthroismaJoker[12]++;

            if ((klaseisSyn>=145) && (klaseisSyn<155)) {
                EmfaAthroismaJoker[13]++;
                KathAthroismaJoker[13]=0;
            } else KathAthroismaJoker[13]++;

            if ((klaseisSyn>=155) && (klaseisSyn<165)) {
                EmfaAthroismaJoker[14]++;
                KathAthroismaJoker[14]=0;
            } else KathAthroismaJoker[14]++;

            if ((klaseisSyn>=165) && (klaseisSyn<175)) {
                EmfaAthroismaJoker[15]++;
                KathAthroismaJoker[15]=0;
            } else KathAthroismaJoker[15]++;

            if ((klaseisSyn>=175) && (klaseisSyn<185)) {
                EmfaAthroismaJoker[16]++;
                KathAthroismaJoker[16]=0;
            } else KathAthroismaJoker[16]++;

            if ((klaseisSyn>=185) && (klaseisSyn<195)) {
                EmfaAthroismaJoker[17]++;
                KathAthroismaJoker[17]=0;
            } else KathAthroismaJoker[17]++;

            if ((klaseisSyn>=195) && (klaseisSyn<205)) {
                EmfaAthroismaJoker[18]++;
                KathAthroismaJoker[18]=0;
            } else KathAthroismaJoker[18]++;

            if ((klaseisSyn>=205) && (klaseisSyn<216)) {
                EmfaAthroismaJoker[19]++;
                KathAthroismaJoker[19]=0;
            } else KathAthroismaJoker[19]++;

            // This is checked after every draw, so MaxKath holds the longest run seen at any
            // point, not only the run left at the end.
            for (bucket=0 ; bucket<20 ; ++bucket)
            {
                if (KathAthroismaJoker[bucket] > MaxKathAthroismaJoker[bucket]) MaxKathAthroismaJoker[bucket]=KathAthroismaJoker[bucket];
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Apart from the current screen, About and Exit, each entry opens another screen with the same
     * draw count and a request code.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
	        // This screen is already showing, so the item is consumed with no action.
	        case R.id.action_JokerAthroisma:
	        	
	            return true;
	        case R.id.action_JokerMonaZyga:

                Intent i0 = new Intent(this, MonaZygaActivity.class);
                i0.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i0, 513);

	            return true;
	        case R.id.action_JokerEmfanKath:
	        	
	    		Intent i = new Intent(this, EmfActivity.class);
                i.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i, 512);
	            
	            return true;
	        case R.id.action_JokerDeltia:

                Intent i2 = new Intent(this, DeltiaActivity.class);
                i2.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i2, 521);

	            return true;
	        case R.id.action_JokerEsoEkso:



                Intent i3 = new Intent(this, EsoEksoActivity.class);
                i3.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i3, 520);

	            return true;
	        case R.id.action_JokerKlirwseis:

                Intent i4 = new Intent(this, KlirwseisActivity.class);
                i4.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i4, 511);
	            
	            return true;
	        case R.id.action_JokerLigontes:

                Intent i5 = new Intent(this, LigontesActivity.class);
                i5.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i5, 515);
	            
	            return true;
	        case R.id.action_JokerEurosStilis:

                Intent i6 = new Intent(this, EurosStilisActivity.class);
                i6.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i6, 521);

	            return true;
            case R.id.action_JokerPedades:

                Intent i7 = new Intent(this, PedadesActivity.class);
                i7.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i7, 516);

                return true;
	        case R.id.action_JokerMikraMegala:
	        	
	        	Intent i8 = new Intent(this, MikraMegalaActivity.class);
                i8.putExtra("maxJokerDraws", maxJokerDraws);
	            startActivityForResult(i8,514);
	            
	            return true;
	        case R.id.action_JokerEnniades:
	        	
	        	Intent i9 = new Intent(this, EnniadesActivity.class);
                i9.putExtra("maxJokerDraws", maxJokerDraws);
	            startActivityForResult(i9,517);

	            return true;
	        case R.id.action_JokerJoker:

                Intent i11 = new Intent(this, JokerActivity.class);
                i11.putExtra("maxJokerDraws", maxJokerDraws);
                startActivityForResult(i11,519);

	            return true;
            case R.id.action_About:
                // About is started without the draw count and without a request code.
                Intent o = new Intent(this, AboutActivity.class);
                startActivity(o);
                return true;
	        case R.id.action_Exit:

	        	// Closes this activity together with all activities below it in the same task.
	        	finishAffinity();

	            return true;
	        default:
	            // Items not listed here are passed to the superclass.
	            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * doInBackground always returns true, and onPostExecute rebuilds the grid without looking at
     * the result.
     */
    private class AthroismaTask extends AsyncTask<String, Void, Boolean> {
        protected Boolean doInBackground(String... urls) {
            // The order matters: tallying reads JokerDraws, and FillArrays copies the finished
            // counters.
            load_JokerDraws();
            CalcAthroisma();
            FillArrays();
            return true;
        }

        protected void onPostExecute(Boolean result) {
            aftertask();
        }
    }


}
