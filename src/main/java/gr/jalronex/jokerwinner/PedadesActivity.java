/*
 * Shows, for each of the nine groups of five numbers from 1 to 45, how often the first five
 * numbers of the stored draws fell in it, how many draws in a row it has gone without one, and its
 * longest such run. onCreate reads the draw limit from the intent, sizes and zero-fills the shared
 * arrays, then starts PedadesTask. The task's background step reads the draw lines from the app's
 * private file, tallies them into the arrays and copies them into lists. Its UI-thread step binds
 * those lists to the grid and hides the progress panel. The options menu opens the other
 * statistics screens and forwards the same draw limit.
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

public class PedadesActivity extends AppCompatActivity {
	private GridView gridView;
	private GridViewAdapterMonaZyga mAdapter;
	/**
	 * Nine labels; index k of this list and of the three count lists below all describe the same
	 * group.
	 */
	private ArrayList<String> listPedades;
	private ArrayList<Integer> listPedadesEmf;
	private ArrayList<Integer> listPedadesKath;
	private ArrayList<Integer> listPedadesMaxKath;

	/**
	 * Filled by getScreenDim just before the adapter is built.
	 */
	static Integer screenWidth = 0;
	static Integer screenHeight= 0;

	LinearLayout linlaHeaderProgress;

	Integer maxJokerDraws=0;

	/**
	 * Index k counts numbers from 5k+1 to 5k+5; for example, 17 lands at index 3, which is 16-20.
	 */
	Integer[] EmfaPedadesJoker = new Integer[9];
	/**
	 * Current run of draws with none of the first five numbers in the group; reset to zero on a
	 * hit.
	 */
	Integer[] KathPedadesJoker = new Integer[9];
	/**
	 * Largest value the matching entry of KathPedadesJoker reached after any draw.
	 */
	Integer[] MaxKathPedadesJoker = new Integer[9];
	/**
	 * One raw line per draw; slots that stay empty mark where the file ran out.
	 */
	String[] JokerDraws;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedades);

		linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(View.VISIBLE);

		Toolbar toolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);

		// Initialize the Google Mobile Ads SDK for banner ads.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});

		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

        // Without the extra this is 0, so the array is empty, nothing is read and every count
        // shows 0.
        maxJokerDraws=getIntent().getIntExtra("maxJokerDraws", 0);
        JokerDraws = new String[maxJokerDraws];
        // Integer arrays start out holding null, so the ++ in CalcPedades would fail when unboxing
        // without these zeros; the empty strings also let CalcPedades call equals on unread slots.
        Arrays.fill(EmfaPedadesJoker,0);
        Arrays.fill(KathPedadesJoker,0);
        Arrays.fill(MaxKathPedadesJoker,0);
        Arrays.fill(JokerDraws,"");

		// Reading and counting run off the UI thread while the progress panel stays visible.
		new PedadesTask().execute();
	}

	/**
	 * The three background calls must run in this order: lines are read, then counted, then copied
	 * into lists.
	 */
	private class PedadesTask extends AsyncTask<String, Void, Boolean> {
		@Override protected Boolean doInBackground(String... strings) {
			// Background
			load_JokerDraws();
			CalcPedades();
			FillArrays();
			return true;
		}

		@Override protected void onPostExecute(Boolean result) {
			// UI after
			aftertask();
		}
	}

	/**
	 * Runs on the UI thread once the lists exist; the adapter is built only after the lists are
	 * assigned, so they are never null here.
	 */
	private void aftertask() {

		getScreenDim();

		mAdapter = new GridViewAdapterMonaZyga(this,listPedades,listPedadesEmf,listPedadesKath,listPedadesMaxKath);

		gridView = findViewById(R.id.gridView1);

        gridView.setAdapter(mAdapter);
        linlaHeaderProgress.setVisibility(View.GONE);
	}


	public void FillArrays()
	{
		listPedades = new ArrayList<>();
		listPedades.add("1-5");
		listPedades.add("6-10");
		listPedades.add("11-15");
		listPedades.add("16-20");
		listPedades.add("21-25");
		listPedades.add("26-30");
		listPedades.add("31-35");
		listPedades.add("36-40");
		listPedades.add("41-45");


		// Each list copies its array in index order so that it lines up with the labels above.
		listPedadesEmf=new ArrayList<>();
		for(Integer i=0;i<9;i++)
		{
			listPedadesEmf.add(EmfaPedadesJoker[i]);
		}

		listPedadesKath=new ArrayList<>();
		for(Integer i=0;i<9;i++)
		{
			listPedadesKath.add(KathPedadesJoker[i]);
		}

		listPedadesMaxKath=new ArrayList<>();
		for(Integer i=0;i<9;i++)
		{
			listPedadesMaxKath.add(MaxKathPedadesJoker[i]);
		}
	}


	public void getScreenDim(){
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
	}

	/**
	 * Reads at most maxJokerDraws lines from the app's internal storage. If the file is missing or
	 * unreadable, the error is swallowed and every slot keeps its empty string, which yields
	 * all-zero counts.
	 */
	public void load_JokerDraws(){
		BufferedReader input = null;
		Integer j=0;
		try {
			input = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));

			String line;
			// The limit is checked before readLine, so no extra line is consumed once the array is
			// full.
			while (j < maxJokerDraws && ( line = input .readLine()) != null){
				JokerDraws[j]=line;
				j++;
			}
		} catch (IOException e) {
			// Do nothing.
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					// Do nothing.
				}
			}
		}
	}

	// Counts appearances per group of five numbers and the current and longest absence streaks.
	public void CalcPedades() {
		// Each draw line needs at least six comma-separated fields with digits in them; the sixth
		// is parsed but never compared below.
		Integer[] pedades = new Integer[6];
		Integer i, j;
		Integer k;
		Integer misses=0;

		// UPDATE TMHMATA

		for (i = 0; i < maxJokerDraws; i++) {

			// The first empty slot means no more lines were read, so counting stops there.
			if (JokerDraws[i].equals(""))
				break;

			String[] apot = JokerDraws[i].split(",");
			for (j = 0; j < 6; j++) {
				// Strips every non-digit, so a field written as " 7]" becomes 7.
				apot[j] = apot[j].replaceAll("[\\D]", "");
				pedades[j] = Integer.parseInt(apot[j]);
			}

			// j takes the values 1, 6, …, 41, nine starts in all, and (j-1)/5 maps them to indexes
			// 0 to 8.
			for (j = 1; j < 42; j = j + 5) {

				// MBALA PRWTOU PEDIOU

				if ((pedades[0] >= j) && (pedades[0] < j + 5)) {
                    // Counts numbers rather than draws: with 12 and 14 in one draw, group 11-15
                    // gains 2.
                    EmfaPedadesJoker[(j-1)/5]++;
					KathPedadesJoker[(j-1)/5] = 0;
				} else
					misses++;
				// MBALA DEUTEROU PEDIOU
				if ((pedades[1] >= j) && (pedades[1] < j + 5)) {
                    EmfaPedadesJoker[(j-1)/5]++;
					KathPedadesJoker[(j-1)/5] = 0;
				} else
					misses++;
				// MBALA TRITOU PEDIOU
				if ((pedades[2] >= j) && (pedades[2] < j + 5)) {
                    EmfaPedadesJoker[(j-1)/5]++;
					KathPedadesJoker[(j-1)/5] = 0;
				} else
					misses++;
				// MBALA TETARTOU PEDIOU
				if ((pedades[3] >= j) && (pedades[3] < j + 5)) {
                    EmfaPedadesJoker[(j-1)/5]++;
					KathPedadesJoker[(j-1)/5] = 0;
				} else
					misses++;
				// MBALA PEMPTOU PEDIOU
				if ((pedades[4] >= j) && (pedades[4] < j + 5)) {
                    EmfaPedadesJoker[(j-1)/5]++;
					KathPedadesJoker[(j-1)/5] = 0;
				} else
					misses++;

				// EKTOS PEDIO
				if (misses == 5)
                    KathPedadesJoker[(j-1)/5]++;
				// misses must restart for each group. The run grows only when all five numbers
				// missed; for draw 3,17,22,40,44, the groups 6-10, 11-15, 26-30 and 31-35 each
				// gain one.
				misses = 0;
			}

			// The longest run is updated after every draw, so a run that is later reset to zero is
			// still kept.
			for(k=0;k<9;k++)
			{
				if (KathPedadesJoker[k] > MaxKathPedadesJoker[k])
					MaxKathPedadesJoker[k] = KathPedadesJoker[k];
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		// Uses the same menu as the other screens; its choices are handled in
		// onOptionsItemSelected.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;
		switch (item.getItemId()) {

			case R.id.action_About:
				intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				return true;

			case R.id.action_Exit:
				// Closes this activity and the ones beneath it in the task.
				finishAffinity();
				return true;

			case R.id.action_JokerDeltia:
				intent = new Intent(this, DeltiaActivity.class);
				// Each screen gets the same limit so it reads the same number of draw lines.
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 522);
				return true;

			case R.id.action_JokerEmfanKath:
				intent = new Intent(this, EmfActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 512);
				return true;

			case R.id.action_JokerMonaZyga:
				intent = new Intent(this, MonaZygaActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 513);
				return true;

			case R.id.action_JokerKlirwseis:
				intent = new Intent(this, KlirwseisActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 511);
				return true;

			case R.id.action_JokerAthroisma:
				intent = new Intent(this, AthroismaActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 518);
				return true;

			case R.id.action_JokerMikraMegala:
				intent = new Intent(this, MikraMegalaActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 514);
				return true;

			case R.id.action_JokerEsoEkso:
				intent = new Intent(this, EsoEksoActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 520);
				return true;

			case R.id.action_JokerPedades:
				// This is the current screen, so the choice is consumed without starting anything.
				return true;

			case R.id.action_JokerLigontes:
				intent = new Intent(this, LigontesActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 515);
				return true;

			case R.id.action_JokerEnniades:
				intent = new Intent(this, EnniadesActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 517);
				return true;


			case R.id.action_JokerEurosStilis:
				intent = new Intent(this, EurosStilisActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 521);
				return true;

			case R.id.action_JokerJoker:
				intent = new Intent(this, JokerActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 519);
				return true;

			default:
				// If we got here, the user's action was not recognized.
				// Invoke the superclass to handle it.
				return super.onOptionsItemSelected(item);

		}
	}

}
