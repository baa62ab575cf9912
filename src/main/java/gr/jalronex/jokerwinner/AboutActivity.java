/*
 * Shows the app's version under its label, loads a banner ad, and serves the options menu that
 * opens the other screens. onCreate makes the toolbar the action bar, hides the progress header,
 * writes the version text, then starts the ads SDK and requests the banner. onCreateOptionsMenu
 * fills that toolbar from R.menu.menu. onOptionsItemSelected sends every statistics and ticket
 * item through openScreen, which starts the screen with its own request code and the maxJokerDraws
 * extra.
 */
package gr.jalronex.jokerwinner;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Shows the app's name and its version.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Passed as the "maxJokerDraws" extra to every statistics screen opened from the menu, the
     * same capacity MainActivity uses.
     */
    Integer maxJokerDraws = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        // The menu inflated in onCreateOptionsMenu appears in this toolbar only because it has
        // been made the support action bar here.
        setSupportActionBar(myToolbar);

        // Nothing is loaded here, so the progress header is not shown.
        LinearLayout linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        TextView txtVAboutVersion = findViewById(R.id.txtVAboutVersion);
        // The label resource and BuildConfig.VERSION_NAME are joined by one space, which gives the
        // "Έκδοση 1.2.6" that MainActivityTest expects.
        txtVAboutVersion.setText(getResources().getString(R.string.about_version) + " " + BuildConfig.VERSION_NAME);

        // The completion listener does nothing, and the banner request below is built and sent
        // without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each screen gets the request code MainActivity gives it, and the same draw count.
        switch (item.getItemId()) {
            case R.id.action_About:
                // This is the current screen, so nothing is opened.
                return true;
            case R.id.action_Exit:
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity, so Exit closes the whole stack and not just this screen.
                finishAffinity();
                return true;
            case R.id.action_JokerKlirwseis:
                return openScreen(KlirwseisActivity.class, 511);
            case R.id.action_JokerEmfanKath:
                return openScreen(EmfActivity.class, 512);
            case R.id.action_JokerMonaZyga:
                return openScreen(MonaZygaActivity.class, 513);
            case R.id.action_JokerMikraMegala:
                return openScreen(MikraMegalaActivity.class, 514);
            case R.id.action_JokerLigontes:
                return openScreen(LigontesActivity.class, 515);
            case R.id.action_JokerPedades:
                return openScreen(PedadesActivity.class, 516);
            case R.id.action_JokerEnniades:
                return openScreen(EnniadesActivity.class, 517);
            case R.id.action_JokerAthroisma:
                return openScreen(AthroismaActivity.class, 518);
            case R.id.action_JokerJoker:
                return openScreen(JokerActivity.class, 519);
            case R.id.action_JokerEsoEkso:
                return openScreen(EsoEksoActivity.class, 520);
            case R.id.action_JokerEurosStilis:
                return openScreen(EurosStilisActivity.class, 521);
            case R.id.action_JokerDeltia:
                return openScreen(DeltiaActivity.class, 522);
            // Any other item, such as one added by the toolbar itself, is left to
            // AppCompatActivity's own handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds an explicit intent for the given screen class, attaches the draw count and starts the
     * screen for a result. It always returns true, so each menu case that uses it reports the item
     * as handled.
     */
    private boolean openScreen(Class<?> screen, int requestCode) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("maxJokerDraws", maxJokerDraws);
        startActivityForResult(intent, requestCode);
        return true;
    }
}
