package com.jalrino.equran.english.lite;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/*******************************************************************************
 * The Disclaimer Activity. Shows the terms of use. Started for a result (from the settings
 * screen) it asks for an answer; started from the about dialog it is only read
 * 
 ******************************************************************************/
public class DisclaimerActivity extends Activity {

    /** Default SharedPreferences key that records the user's acceptance of the terms */
    public static final String TERMS_ACCEPTED_KEY = "pKey_TermsAccepted";

    private void recordAcceptance(boolean accepted) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(TERMS_ACCEPTED_KEY, accepted).commit();
    }

    void accept() {
        recordAcceptance(true);
        setResult(RESULT_OK);
        finish();
    }

    void decline() {
        recordAcceptance(false);
        setResult(RESULT_CANCELED);
        finish();
    }

    void proceed() {
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);

        findViewById(R.id.imgDisclaimerLogo).setOnClickListener(new DisclaimerOpenListener(this));
        findViewById(R.id.btnSkip).setOnClickListener(new DisclaimerSkipListener(this));
        findViewById(R.id.btnClose).setOnClickListener(new DisclaimerCloseListener(this));
        findViewById(R.id.btnAccept).setOnClickListener(new DisclaimerAcceptListener(this));
        findViewById(R.id.btnDecline).setOnClickListener(new DisclaimerDeclineListener(this));
        findViewById(R.id.btnLater).setOnClickListener(new DisclaimerLaterListener(this));
        findViewById(R.id.btnContinue).setOnClickListener(new DisclaimerContinueListener(this));

        // A caller waiting for a result gets Accept/Decline/Later and Skip; a reader gets
        // Continue and Close.
        boolean answerWanted = getCallingActivity() != null;
        findViewById(R.id.LL_DisclaimerAnswer).setVisibility(answerWanted ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnSkip).setVisibility(answerWanted ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnContinue).setVisibility(answerWanted ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnClose).setVisibility(answerWanted ? View.GONE : View.VISIBLE);
    }

}
