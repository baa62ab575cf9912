/*
 * Reads up to maxJokerDraws lines of past draws from a private app file, counts how many of each
 * draw's first five numbers are odd, and shows the results in a six-row grid. For each of the six
 * odd/even splits it keeps a hit count, the current run of draws without that split, and the
 * longest such run. onCreate shows a progress layout, starts ads, sizes the draw array from the
 * intent extra, zeroes the counters and starts MonaZygaTask. The task loads, calculates and fills
 * lists in that order off the UI thread, then aftertask builds the adapter and hides the progress
 * layout.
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

public class MonaZygaActivity extends AppCompatActivity {
	/**
	 * Static, so the values getScreenDim writes are shared class-wide; they stay 0 until aftertask
	 * runs.
	 */
	static Integer screenHeight = 0, screenWidth = 0;
	private GridViewAdapterMonaZyga mAdapter;
	private GridView gridView;

	Integer maxJokerDraws = 0;

	private ArrayList<String> listMZ;

	/**
	 * These three lists are index-aligned with listMZ, one value per grid row, built by FillArrays
	 * from the arrays below.
	 */
	private ArrayList<Integer> listMZEmf;
	private ArrayList<Integer> listMZKath;
	private ArrayList<Integer> listMZMaxKath;

	String[] JokerDraws;

	/**
	 * Index k counts draws with exactly 5-k odd numbers, matching listMZ order, so index 0 is
	 * "5-0" and index 5 is "0-5".
	 */
	Integer[] EmfaMonaZygaJoker = new Integer[6];
	/**
	 * Per split, the number of draws since that split last appeared; it resets to 0 on a hit.
	 */
	Integer[] KathMonaZygaJoker = new Integer[6];
	/**
	 * Highest value each entry of KathMonaZygaJoker reached during the scan.
	 */
	Integer[] MaxKathMonaZygaJoker = new Integer[6];

	LinearLayout linlaHeaderProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monazyga);
		linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
		linlaHeaderProgress.setVisibility(View.VISIBLE);
		Toolbar toolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);

        MobileAds.initialize(MonaZygaActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// With no extra the value is 0, the draw array is empty and the scan loop runs zero times.
		maxJokerDraws = getIntent().getIntExtra("maxJokerDraws", 0);
		JokerDraws = new String[maxJokerDraws];
		Arrays.fill(EmfaMonaZygaJoker, 0);
		Arrays.fill(KathMonaZygaJoker, 0);
		Arrays.fill(MaxKathMonaZygaJoker, 0);
		// Filling with "" matters because CalcMonaZyga stops at the first empty entry. Unread
		// slots would otherwise be null, and equals on null would throw.
		Arrays.fill(JokerDraws, "");
		// The grid is built only in onPostExecute, after loading and counting have finished.
		new MonaZygaTask().execute();
	}

	private void aftertask() {
		// Screen size is read before the adapter is created.
		getScreenDim();
		mAdapter = new GridViewAdapterMonaZyga(this, listMZ,
				listMZEmf, listMZKath, listMZMaxKath);
		gridView = findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		// Hides the progress layout made visible in onCreate.
		linlaHeaderProgress.setVisibility(View.GONE);
	}

	/**
	 * Copies the three counter arrays into lists. It must run after CalcMonaZyga, or every row
	 * shows 0.
	 */
	public void FillArrays() {
		listMZ = new ArrayList<String>();
		listMZ.add("5-0");
		listMZ.add("4-1");
		listMZ.add("3-2");
		listMZ.add("2-3");
		listMZ.add("1-4");
		listMZ.add("0-5");

		listMZEmf = new ArrayList<Integer>();
		for (Integer z = 0; z < 6; z++) { 
			listMZEmf.add(EmfaMonaZygaJoker[z]);
		}
		listMZKath = new ArrayList<Integer>();
		for (Integer z = 0; z < 6; z++) { 
			listMZKath.add(KathMonaZygaJoker[z]);
		}
		listMZMaxKath = new ArrayList<Integer>();
		for (Integer z = 0; z < 6; z++) { 
			listMZMaxKath.add(MaxKathMonaZygaJoker[z]);
		}

	}

	public void getScreenDim() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
	}

	/**
	 * Reads one draw per line in file order and stops at maxJokerDraws lines or end of file. An
	 * IOException such as a missing file is swallowed, so the remaining slots stay "" and fewer
	 * draws are counted.
	 */
	public void load_JokerDraws() {
		BufferedReader fin = null;
		Integer i = 0;
		try {
			fin = new BufferedReader(new InputStreamReader(openFileInput("jokerklir.xml")));
			String temp;
			while (i < maxJokerDraws && (temp = fin.readLine()) != null){
				JokerDraws[i] = temp;
				i++;
			}
		} catch (IOException e) { 

		} finally { 
			try {
				// fin is still null if opening the file failed.
				if(fin!=null) {
					fin.close();
				}
			} catch (IOException e) { 

			}
		}
	}

	/**
	 * Example: a line "3,8,15,22,41" gives the odd numbers 3, 15 and 41, so mona is 3 and the
	 * "3-2" slot (index 2) is hit. Every other slot's run grows by one.
	 */
	public void CalcMonaZyga() { 
		Integer mona, i;
		// Stops at the first empty draw
		for (Integer y = 0; y < maxJokerDraws && !JokerDraws[y].equals(""); y++) {
			String[] metavlites = JokerDraws[y].split(",");
			mona=0;
			// Count the odd numbers among the five drawn
			for (Integer x = 0; x < 5; x++) {
				// Non-digit characters are stripped before parsing, so " 07" parses as 7. Only the
				// first five comma fields are used.
				i = Integer.parseInt( metavlites[x].replaceAll("[\\D]", ""));
				if (i % 2 != 0) {
					mona = mona + 1;
				}
			}
			// mona is always 0 to 5, so exactly one of the six blocks takes its hit branch per
			// draw. Example: draws with mona 3, 4, 4, 3 give KathMonaZygaJoker[2] the values 0, 1,
			// 2, 0 and MaxKathMonaZygaJoker[2] the value 2.
			if (mona == 5) {
				EmfaMonaZygaJoker[0] = EmfaMonaZygaJoker[0] + 1;
				KathMonaZygaJoker[0]=0;
			} else {
				KathMonaZygaJoker[0] += 1;
				if (KathMonaZygaJoker[0]>MaxKathMonaZygaJoker[0]) {
					MaxKathMonaZygaJoker[0] = KathMonaZygaJoker[0];
				}
			}
			if (mona == 4) {
				EmfaMonaZygaJoker[1] = EmfaMonaZygaJoker[1] + 1;
				KathMonaZygaJoker[1]=0;
			} else {
				KathMonaZygaJoker[1] += 1;
				if (KathMonaZygaJoker[1]>MaxKathMonaZygaJoker[1]) {
					MaxKathMonaZygaJoker[1] = KathMonaZygaJoker[1];
				}
			}
			if (mona == 3) {
				EmfaMonaZygaJoker[2] = EmfaMonaZygaJoker[2] + 1;
				KathMonaZygaJoker[2]=0;
			} else {
				KathMonaZygaJoker[2] += 1;
				if (KathMonaZygaJoker[2]>MaxKathMonaZygaJoker[2]) {
					MaxKathMonaZygaJoker[2] = KathMonaZygaJoker[2];
				}
			}
			if (mona == 2) {
				EmfaMonaZygaJoker[3] = EmfaMonaZygaJoker[3] + 1;
				KathMonaZygaJoker[3]=0;
			} else {
				KathMonaZygaJoker[3] += 1;
				if (KathMonaZygaJoker[3]>MaxKathMonaZygaJoker[3]) {
					MaxKathMonaZygaJoker[3] = KathMonaZygaJoker[3];
				}
			}
			if (mona == 1) {
				EmfaMonaZygaJoker[4] = EmfaMonaZygaJoker[4] + 1;
				KathMonaZygaJoker[4]=0;
			} else {
				KathMonaZygaJoker[4] += 1;
				if (KathMonaZygaJoker[4]>MaxKathMonaZygaJoker[4]) {
					MaxKathMonaZygaJoker[4] = KathMonaZygaJoker[4];
				}
			}
			if (mona == 0) {
				EmfaMonaZygaJoker[5] = EmfaMonaZygaJoker[5] + 1;
				KathMonaZygaJoker[5]=0;
			} else {
				KathMonaZygaJoker[5] += 1;
				if (KathMonaZygaJoker[5]>MaxKathMonaZygaJoker[5]) {
					MaxKathMonaZygaJoker[5] = KathMonaZygaJoker[5];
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
		// Each statistics item opens its activity with the same maxJokerDraws extra and its own
		// request code.
		switch (item.getItemId()) {
		case R.id.action_Exit:
			// Closes this activity and those below it in the task.
			finishAffinity();
			return true;
		case R.id.action_About:
			Intent intent = new Intent(this, AboutActivity.class); 
			startActivity(intent);
			return true;
		case R.id.action_JokerMonaZyga:
			// The screen already shown, so the event is consumed and nothing else happens.
			return true;
		case R.id.action_JokerEmfanKath:
			Intent intent1 = new Intent(this,
					EmfActivity.class);
			intent1.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent1, 512);
			return true;
		case R.id.action_JokerJoker:
			Intent intent2 = new Intent(this,
					JokerActivity.class);
			intent2.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent2, 519);
			return true;
		case R.id.action_JokerDeltia:
			Intent intent3 = new Intent(this,
					DeltiaActivity.class);
			intent3.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent3, 522);
			return true;
		case R.id.action_JokerMikraMegala:
			Intent intent4 = new Intent(this,
					MikraMegalaActivity.class);
			intent4.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent4, 514);
			return true;
		case R.id.action_JokerLigontes:
			Intent intent5 = new Intent(this, LigontesActivity.class);
			intent5.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent5, 515);
			return true;
		case R.id.action_JokerEnniades:
			Intent intent6 = new Intent(this, EnniadesActivity.class);
			intent6.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent6, 517);
			return true;
		case R.id.action_JokerPedades:
			Intent intent7 = new Intent(this, PedadesActivity.class);
			intent7.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent7, 516);
			return true;
		case R.id.action_JokerAthroisma:
			Intent intent8 = new Intent(this,
					AthroismaActivity.class);
			intent8.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent8, 518);
			return true;
		case R.id.action_JokerKlirwseis:
			Intent intent9 = new Intent(this,
					KlirwseisActivity.class);
			intent9.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent9, 511);
			return true;
		case R.id.action_JokerEsoEkso:
			Intent intent10 = new Intent(this,
					EsoEksoActivity.class);
			intent10.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent10, 520);
			return true;
		case R.id.action_JokerEurosStilis:
			Intent intent11 = new Intent(this,
					EurosStilisActivity.class);
			intent11.putExtra("maxJokerDraws", maxJokerDraws);
			startActivityForResult(intent11, 521);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs load_JokerDraws, CalcMonaZyga and FillArrays on a worker thread. The order matters
	 * because each step reads what the previous one wrote. The Boolean result is not used.
	 */
	private class MonaZygaTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... strings) {
			load_JokerDraws();
			CalcMonaZyga();
			FillArrays();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// onPostExecute runs on the UI thread, where the grid and progress views are changed.
			aftertask();
		}

	}
}
