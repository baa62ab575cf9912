/*
 * Computes statistics for the Joker number of past lottery draws and shows them in two tabs.
 * onCreate builds the tabs and ad banner, reads the draw limit from the launching Intent and
 * zeroes the counters, then starts JokerTask. On a worker thread the task runs load_JokerDraws,
 * CalcJoker and FillArrays in that order, each using the fields filled by the one before.
 * aftertask then runs on the UI thread and binds the per-number grid and the small/big and
 * odd/even grid. The options menu opens the sibling statistics screens, passing the same draw
 * limit to each.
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
import android.widget.TabHost;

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

public class JokerActivity extends AppCompatActivity {

	/**
	 * Upper bound on how many lines are read from the draws file; it also sizes JokerDraws.
	 */
	Integer maxJokerDraws = 0;
	String JokerDraws[];

	/**
	 * Indexed directly by Joker number 1 to 20, so slot 0 is never written. This array counts each
	 * number's appearances, and KathJokerJoker holds how many consecutive draws, up to the last
	 * one read, lacked the number.
	 */
	Integer EmfaJokerJoker[] = new Integer[21];
	Integer KathJokerJoker[] = new Integer[21];
	/**
	 * MaxKathJokerJoker keeps the longest run of draws without each number. PrevKathJokerJoker
	 * keeps the length of the run that ended at the number's latest appearance.
	 */
	Integer MaxKathJokerJoker[] = new Integer[21];
	Integer PrevKathJokerJoker[] = new Integer[21];

	private GridView gridView;
	private GridViewAdapterJoker mAdapter;

	private GridView monozygo;
	private GridViewAdapterJokerMMMZ mmmzAdapter;
	private TabHost host;

	private ArrayList<String> listJoker;
	private ArrayList<Integer> listJokerEmf;
	private ArrayList<Integer> listJokerKath;
	private ArrayList<Integer> listJokerMaxKath;
	private ArrayList<Integer> listJokerPrevKath;

	private ArrayList<String> listMMMZCell1;
	private ArrayList<String> listMMMZCell2;
	private ArrayList<String> listMMMZCell3;

	LinearLayout linlaHeaderProgress;

	/**
	 * Emfa counters count appearances per group, and Kath counters count consecutive draws since
	 * the group last appeared. Small means 1 to 10, big means 11 to 20, and Monos and Zygos split
	 * odd from even.
	 */
	Integer EmfaJokerMonos = 0, EmfaJokerZygos = 0,  EmfaJokerMikros = 0,  EmfaJokerMegalos = 0;
	Integer KathJokerMonos = 0, KathJokerZygos = 0, KathJokerMikros = 0, KathJokerMegalos = 0;
	Integer EmfaJokerMonos_Mikros = 0, EmfaJokerMonos_Megalos = 0, EmfaJokerZygos_Mikros = 0, EmfaJokerZygos_Megalos = 0;
	Integer KathJokerMonos_Mikros = 0, KathJokerMonos_Megalos = 0, KathJokerZygos_Mikros = 0, KathJokerZygos_Megalos = 0;
	/**
	 * Static, so the last measured size is shared by every instance of this class.
	 */
	static Integer screenWidth = 0, screenHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joker);

		linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
		// The progress header stays visible until aftertask hides it, after the background work
		// finishes.
		linlaHeaderProgress.setVisibility(View.VISIBLE);

		Toolbar myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);

		host = findViewById(R.id.tabHost);
		host.setup();
		//Tab 1
		TabHost.TabSpec spec = host.newTabSpec(getResources().getString(R.string.joker_tab1_title));
		spec.setContent(R.id.tab1);
		spec.setIndicator(getResources().getString(R.string.joker_tab1_title));
		host.addTab(spec);

		//Tab 2
		spec = host.newTabSpec(getResources().getString(R.string.joker_tab2_title));
		spec.setContent(R.id.tab2);
		spec.setIndicator(getResources().getString(R.string.joker_tab2_title));
		host.addTab(spec);

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });		
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();		
		mAdView.loadAd(adRequest);

		// With no extra the limit is 0, so no lines are read and every grid shows zeros.
		maxJokerDraws = getIntent().getIntExtra("maxJokerDraws", 0);
		JokerDraws = new String[maxJokerDraws];
		// Integer arrays start as nulls; CalcJoker increments these cells, which would fail on
		// unboxing without the zero fill.
		Arrays.fill(EmfaJokerJoker, 0);
		Arrays.fill(KathJokerJoker, 0);
		Arrays.fill(MaxKathJokerJoker, 0);
		Arrays.fill(JokerDraws, "");
		Arrays.fill(PrevKathJokerJoker, 0);

		// AsyncTask runs doInBackground off the UI thread and delivers onPostExecute on the UI
		// thread, where views may be touched.
		new JokerTask().execute();
	}

	/**
	 * Runs only after the lists and counters are complete. It measures the screen first, then
	 * builds both adapters.
	 */
	private void aftertask() {
		getScreenDim();
		mAdapter = new GridViewAdapterJoker(this, listJoker, listJokerEmf, listJokerKath, listJokerMaxKath, listJokerPrevKath);
		gridView = findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		// Three parallel lists form the rows of the second grid: a label, an appearance count and
		// a current gap. Row 0 is the header, with an empty label cell.
		listMMMZCell1 = new ArrayList<String>();
		listMMMZCell2 = new ArrayList<String>();
		listMMMZCell3 = new ArrayList<String>();

		listMMMZCell1.add(""); listMMMZCell2.add(getResources().getString(R.string.joker_joker_MMMZEmf)); listMMMZCell3.add(getResources().getString(R.string.joker_joker_MMMZKath));
		listMMMZCell1.add(getResources().getString(R.string.joker_joker_Mikros) + " 1-10"); listMMMZCell2.add(EmfaJokerMikros.toString()); listMMMZCell3.add(KathJokerMikros.toString());
		listMMMZCell1.add(getResources().getString(R.string.joker_joker_Megalos) + " 11-20"); listMMMZCell2.add(EmfaJokerMegalos.toString()); listMMMZCell3.add(KathJokerMegalos.toString());
		listMMMZCell1.add(getResources().getString(R.string.joker_joker_Monos)); listMMMZCell2.add(EmfaJokerMonos.toString()); listMMMZCell3.add(KathJokerMonos.toString());
		listMMMZCell1.add(getResources().getString(R.string.joker_joker_Zygos)); listMMMZCell2.add(EmfaJokerZygos.toString()); listMMMZCell3.add(KathJokerZygos.toString());
		listMMMZCell1.add(getResources().getString(R.string.joker_joker_Monos) + "-" + getResources().getString(R.string.joker_joker_Mikros)); listMMMZCell2.add(EmfaJokerMonos_Mikros.toString()); listMMMZCell3.add(KathJokerMonos_Mikros.toString());
		listMMMZCell1.add(getResources().getString(R.string.joker_joker_Zygos) + "-" + getResources().getString(R.string.joker_joker_Mikros)); listMMMZCell2.add(EmfaJokerZygos_Mikros.toString()); listMMMZCell3.add(KathJokerZygos_Mikros.toString());
		listMMMZCell1.add(getResources().getString(R.string.joker_joker_Monos) + "-" + getResources().getString(R.string.joker_joker_Megalos)); listMMMZCell2.add(EmfaJokerMonos_Megalos.toString()); listMMMZCell3.add(KathJokerMonos_Megalos.toString());
		listMMMZCell1.add(getResources().getString(R.string.joker_joker_Zygos) + "-" + getResources().getString(R.string.joker_joker_Megalos)); listMMMZCell2.add(EmfaJokerZygos_Megalos.toString()); listMMMZCell3.add(KathJokerZygos_Megalos.toString());

		mmmzAdapter = new GridViewAdapterJokerMMMZ(this, listMMMZCell1, listMMMZCell2, listMMMZCell3);
		monozygo = findViewById(R.id.monozygo);
		monozygo.setAdapter(mmmzAdapter);

		linlaHeaderProgress.setVisibility(View.GONE);
	}

	private class JokerTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			load_JokerDraws();
			CalcJoker();
			FillArrays();
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			aftertask();
		}
	}

	/**
	 * Copies slots 1 to 20 of the per-number arrays into five parallel lists. Position k in every
	 * list describes Joker number k+1, and unused slot 0 is skipped.
	 */
	public void FillArrays(){
		listJoker = new ArrayList<String>();
		for (Integer i = 1; i < 21; i++){
			listJoker.add(String.valueOf(i));
		}
		listJokerEmf = new ArrayList<Integer>();
		for (Integer i = 1; i < 21; i++){
			listJokerEmf.add(EmfaJokerJoker[i]);
		}
		listJokerKath = new ArrayList<Integer>();
		for (Integer i = 1; i < 21; i++){
			listJokerKath.add(KathJokerJoker[i]);
		}

		listJokerMaxKath = new ArrayList<Integer>();
		for (Integer i = 1; i < 21; i++){
			listJokerMaxKath.add(MaxKathJokerJoker[i]);
		}

		listJokerPrevKath = new ArrayList<Integer>();
		for (Integer i = 1; i < 21; i++){
			listJokerPrevKath.add(PrevKathJokerJoker[i]);
		}
	}

	/**
	 * Stores the display size in pixels into the shared static fields.
	 */
	public void getScreenDim(){
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x; screenHeight = size.y;
	}

	/**
	 * Line n of the file goes to JokerDraws[n]; lines past maxJokerDraws are not read.
	 * If it cannot be opened, the slots stay "" and nothing is counted.
	 */
	public void load_JokerDraws(){
		String string = null;
		BufferedReader bufferedReader = null;
		Integer pos = 0;
		try {
			// openFileInput reads from the app's private internal storage. An IOException partway
			// through keeps the lines already stored.
			bufferedReader = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));
			while (pos < maxJokerDraws && (string=bufferedReader.readLine()) != null) {
				JokerDraws[pos] = string;
				pos++;
			}
		} catch (IOException ignored) {
		} finally {
			// Closed in finally so the stream is released whether reading ended normally or by an
			// exception.
			if (bufferedReader != null){
				try {
					bufferedReader.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Walks the loaded draws in array order and updates every counter once per draw. The gap
	 * values therefore end up measured from the last line read.
	 */
	public void CalcJoker(){
		Integer Joker = 0;

		for (Integer i = 0; i < maxJokerDraws; i++){
			// Slots past the last line read stay "", so the first empty entry marks the end of
			// data; a blank line in the file also stops counting there.
			if (JokerDraws[i].equals("")){break;}
			// Each line needs at least six comma-separated fields, and the sixth must parse as an
			// integer. That field is the Joker number.
			String []SortedDraw = JokerDraws[i].split(",");
			Joker = Integer.parseInt(SortedDraw[5]);
			// For each draw, exactly one number from 1 to 20 resets its gap and every other
			// number's gap grows. A value outside 1 to 20 matches none, so all twenty gaps grow.
			for (Integer j = 1; j < 21; j++){
				if (j.equals(Joker)){
					EmfaJokerJoker[j]++;
					// The gap is saved before the reset. Example: if 7 missed four draws in a row,
					// Kath[7] is 4, so on its appearance Prev[7] becomes 4 and Kath[7] returns to
					// 0.
					PrevKathJokerJoker[j] = KathJokerJoker[j];
					KathJokerJoker[j] = 0;
				} else {
					KathJokerJoker[j]++;
					// The maximum only changes while a gap is growing, so it records the longest
					// run seen so far.
					if ( KathJokerJoker[j] > MaxKathJokerJoker[j]) {MaxKathJokerJoker[j] = KathJokerJoker[j];}
				}
			}
			// A value below 11 is small (1 to 10), matching the labels built in aftertask. Exactly
			// one of the two groups appears and the other's gap grows.
			if (Joker < 11){
				EmfaJokerMikros++; KathJokerMikros = 0;
				KathJokerMegalos++;
			} else {
				EmfaJokerMegalos++; KathJokerMegalos = 0;
				KathJokerMikros++;
			}
			if (Joker % 2 != 0){
				EmfaJokerMonos++; KathJokerMonos = 0;
				KathJokerZygos++;
			} else {
				EmfaJokerZygos++; KathJokerZygos = 0;
				KathJokerMonos++;
			}
			// The four combined groups are disjoint. Example: Joker 7 is odd and small, so
			// Monos_Mikros is counted and reset, while the other three gaps each grow by one.
			if (Joker < 11){
				if (Joker % 2 != 0){
					EmfaJokerMonos_Mikros++; KathJokerMonos_Mikros = 0;
					KathJokerMonos_Megalos++; KathJokerZygos_Mikros++; KathJokerZygos_Megalos++;
				} else {
					EmfaJokerZygos_Mikros++;
					KathJokerMonos_Mikros++; KathJokerMonos_Megalos++; KathJokerZygos_Mikros = 0; KathJokerZygos_Megalos++;
				}
			} else {
				if (Joker % 2 != 0){
					EmfaJokerMonos_Megalos++;
					KathJokerMonos_Mikros++; KathJokerMonos_Megalos = 0; KathJokerZygos_Mikros++; KathJokerZygos_Megalos++;
				} else {
					EmfaJokerZygos_Megalos++;
					KathJokerMonos_Mikros++; KathJokerMonos_Megalos++; KathJokerZygos_Mikros++; KathJokerZygos_Megalos = 0;
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Each statistics screen receives the same draw limit and its own request code. The item
		// for this screen only consumes the event.
		switch (item.getItemId()) {
			case R.id.action_JokerDeltia:
				intent = new Intent(this, DeltiaActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 522);
				return true;
			case R.id.action_JokerKlirwseis:
				intent = new Intent(this, KlirwseisActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 511);
				return true;
			case R.id.action_JokerEmfanKath:
				intent = new Intent(this, EmfActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 512);
				return true;
			case R.id.action_JokerJoker:
				return true;
			case R.id.action_JokerMonaZyga:
				intent = new Intent(this, MonaZygaActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 513);
				return true;
			case R.id.action_JokerMikraMegala:
				intent = new Intent(this, MikraMegalaActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 514);
				return true;
			case R.id.action_JokerLigontes:
				intent = new Intent(this, LigontesActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 515);
				return true;
			case R.id.action_JokerPedades:
				intent = new Intent(this, PedadesActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 516);
				return true;
			case R.id.action_JokerEnniades:
				intent = new Intent(this, EnniadesActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 517);
				return true;
			case R.id.action_JokerAthroisma:
				intent = new Intent(this, AthroismaActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 518);
				return true;
			case R.id.action_JokerEurosStilis:
				intent = new Intent(this, EurosStilisActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 521);
				return true;
			case R.id.action_JokerEsoEkso:
				intent = new Intent(this, EsoEksoActivity.class);
				intent.putExtra("maxJokerDraws", maxJokerDraws);
				startActivityForResult(intent, 520);
				return true;
			case R.id.action_About:
				intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				return true;
			case R.id.action_Exit:
				// finishAffinity closes this activity and those below it in the task that share
				// its affinity, which ends the app's screens.
				finishAffinity();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
