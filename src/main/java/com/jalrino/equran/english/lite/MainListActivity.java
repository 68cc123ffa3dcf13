/*
 * Builds the home screen in onCreate. It reads the sura-name mode and the reciter from
 * AppSettings, fills the sura adapter with the numbers 1 to 114 as strings, and hands this
 * activity to the listener objects of the seek bar, the reciter spinner, the entry list, the three
 * buttons and the overlay. openSura shows a loading dialog and starts MainAudioActivity.
 * startDownload shows a progress bar and passes one URL to AudioDownloadTask. onPause dismisses
 * whichever of the two dialog fields is still showing.
 */
package com.jalrino.equran.english.lite;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrino.equran.english.lite.audio.AudioUtils;
import com.jalrino.equran.english.lite.audio.MainAudioActivity;
import com.jalrino.equran.english.lite.preferences.AppSettings;

/**
 * Home screen: the 114 suras, a seek bar to jump to a sura, the reciter spinner and a short list
 * of well-known ayahs.
 */
public class MainListActivity extends ListActivity
{
    /**
     * Loaded once in onCreate from the bundled font asset and applied only to glyphText here; null
     * until then.
     */
    Typeface typeface = null;
    /** Sura name mode: 2 hides the English name, 3 hides the name glyph. */
    int viewMode = 1;
    /**
     * Reassigned by both openSura and startDownload, so only the most recently created dialog is
     * reachable for onPause to dismiss.
     */
    public ProgressDialog progressDialog;
    ProgressDialog loadingDialog;

    /** 1-based sura picked with the seek bar. */
    int selectedNumber = 1;
    TextView numberText, glyphText;
    View seekIndicator;
    View overlayView;

    /** 1-based reciter, spinner position + 1. */
    int reciterNumber = 1;
    Spinner reciterSpinner;
    SuraListAdapter listAdapter;

    /** Sura being downloaded by "Download all", and its file name below the audio folder. */
    public int currentSura = 1;
    String suraId;

    /**
     * Created in onCreate and given every menu selection before this class checks its own item
     * ids.
     */
    private AppMenuHelper menuHandler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list);
        menuHandler = new AppMenuHelper(this);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/BaqaQE.ttf");
        // Both settings are read before the adapters are built, because setSelection below depends
        // on reciterNumber.
        viewMode = AppSettings.getSuraNameMode(this);
        reciterNumber = AppSettings.getReciter(this);

        listAdapter = new SuraListAdapter(this);
        // The adapter receives each sura number as a string, "1" through "114", in order.
        for (int i = 1; i <= 114; i++)
        {
            listAdapter.addSura(String.valueOf(i));
        }
        setListAdapter(listAdapter);

        numberText = (TextView) findViewById(R.id.txtSeekNumber);
        glyphText = (TextView) findViewById(R.id.txtSeekGlyph);
        glyphText.setTypeface(typeface);
        seekIndicator = findViewById(R.id.LL_SeekIndicator);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekSura);
        // The label view goes only to the listener and is not kept in a field here.
        seekBar.setOnSeekBarChangeListener(new SuraSeekBarListener(this, seekBar, (TextView) findViewById(R.id.txtSeekLabel)));

        reciterSpinner = (Spinner) findViewById(R.id.cmbReciter);
        ArrayAdapter<String> reciterAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ReciterCatalog.reciterNames);
        reciterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reciterSpinner.setAdapter(reciterAdapter);
        // Converts the 1-based reciter to the spinner's 0-based position, e.g. reciter 3 selects
        // position 2; the stored value must lie within the length of ReciterCatalog.reciterNames.
        reciterSpinner.setSelection(reciterNumber - 1);
        reciterSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));

        // Row n shows SuraNames.getEntry(n), which SuraItemClickListener parses.
        ListView entryList = (ListView) findViewById(R.id.lvEntries);
        entryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SuraNames.entries));
        entryList.setOnItemClickListener(new SuraItemClickListener(this));

        findViewById(R.id.btnMenu).setOnClickListener(new MainListMenuClickListener(this));
        findViewById(R.id.btnAction).setOnClickListener(new MainListActionListener(this));
        findViewById(R.id.btnOpen).setOnClickListener(new MainListOpenListener(this));

        overlayView = findViewById(R.id.txtOverlay);
        overlayView.setOnClickListener(new HideViewClickListener(this));
    }

    /**
     * True when the current reciter's file of this sura is on the device.
     */
    boolean isAudioAvailable(int sura)
    {
        // The path is built from reciterNumber at call time, so after the reciter changes the
        // answer changes and refreshSuraList can redraw the rows.
        return AudioUtils.fileExists(ReciterCatalog.getLocalPath(this, reciterNumber, sura));
    }

    /**
     * Opens the audio screen for the sura stored last by AppSettings.selectSura.
     */
    void openSura()
    {
        AppSettings.setAudioStarted(this, true);
        // Indeterminate and not cancelable (the last two arguments), so it stays up until onPause
        // dismisses it when the audio screen covers this one.
        progressDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true, false);
        startActivity(new Intent(this, MainAudioActivity.class));
    }

    /**
     * Offers Listen and Download all for the current reciter.
     */
    void handleActionButton()
    {
        // AudioChoiceDialogListener receives the tapped index, so Listen is 0 and Download all is
        // 1; reordering this array changes which action runs.
        CharSequence[] items = { "Listen", "Download all" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ReciterCatalog.getReciterName(reciterNumber));
        builder.setItems(items, new AudioChoiceDialogListener(this));
        builder.setNegativeButton("Cancel", new CancelDialogListener(this));
        builder.create().show();
    }

    public void refreshSuraList()
    {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Downloads one sura of the current reciter; AudioDownloadTask chains the next one.
     */
    public void startDownload(int sura)
    {
        // suraId is stored in the field before the URL is built from it.
        suraId = ReciterCatalog.getSurahFileName(reciterNumber, sura);
        String url = ReciterCatalog.getDownloadUrl(this, suraId, reciterNumber, sura);
        // The reciter's folder is created before the task is started.
        AudioUtils.createSuraDirectory(this, reciterNumber);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading Sura...");
        progressDialog.setMessage(sura + ". " + SuraNames.getSuraName(sura));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // execute returns at once; this method ends with the non-cancelable progress bar still
        // showing.
        new AudioDownloadTask(this).execute(new String[] { url });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.option_menu2, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // The helper sees every item first; the super call below runs for every item, and its
        // result is returned.
        menuHandler.handleMenuItem(featureId, item);

        int itemId = item.getItemId();
        if (itemId == R.id.menu_item_bookmarks)
            startActivity(new Intent(this, FavoritesActivity.class));
        else if (itemId == R.id.menu_item_share)
            AppSettings.shareApp(this);
        else if (itemId == R.id.menu_item_apps)
            AppSettings.openOtherApps(this);

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Bookmarks and audio files may have changed on the screens opened from here.
        refreshSuraList();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Each field is null until openSura or startDownload has run, so both checks guard against
        // an activity paused before any dialog was created.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
