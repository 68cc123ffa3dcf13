/*
 * Handles the options menu. handleMenuItem maps a menu item id to one of four actions: opening
 * settings, opening help, showing the about dialog or viewing the privacy-policy link.
 * showAboutDialog inflates dialog_about, swaps two texts when AppPreferenceActivity.isBlackBerry
 * is set, attaches a click listener object to each image view and shows an AlertDialog.
 * sendFeedbackEmail builds a plain-text ACTION_SEND intent with a platform-specific subject and
 * opens a chooser. Only handleMenuItem uses the context stored by the constructor; the two static
 * methods take theirs as an argument.
 */
package com.jalrino.equran.english.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AppMenuHelper {
	
	protected Context context = null;

	public AppMenuHelper(Context context) {
		this.context = context;
	}
	
	public static void showAboutDialog(Context context) {

		// The title joins the app_name and versionName string resources around the literal " - v".
		String title = context.getString(R.string.app_name) + " - v" + context.getString(R.string.versionName);
		LayoutInflater layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AlertDialog.Builder builder;
		
		// The layout is inflated with a null parent, so the root's layout parameters are not
		// applied; setView then places it inside the dialog.
		final View dialogLayout = layoutInflater.inflate(R.layout.dialog_about, null);
		TextView tvPowred = (TextView) dialogLayout.findViewById(R.id.powered);
		TextView tvOtherApps = (TextView) dialogLayout.findViewById(R.id.other_apps);
		
		// Only the BlackBerry flag changes these two texts; otherwise the texts from the layout
		// stay as they are.
		if (AppPreferenceActivity.isBlackBerry) {
			tvPowred.setText(R.string.bb_powered);
			tvOtherApps.setText(R.string.other_appsURL_blackberry);
			
		}
		
		ImageView imgBCLogo = (ImageView) dialogLayout.findViewById(R.id.imgBCLogo);
		imgBCLogo.setOnClickListener(new MyUrlClickListener(context));
		ImageView imgEmail = (ImageView) dialogLayout.findViewById(R.id.imgEmail);
		imgEmail.setOnClickListener(new FeedbackEmailClickListener(context));
		ImageView imgFacebook = (ImageView) dialogLayout.findViewById(R.id.imgFacebook);
		imgFacebook.setOnClickListener(new MoreAppsClickListener(context));
		ImageView imgTwitter = (ImageView) dialogLayout.findViewById(R.id.imgTwitter);
		imgTwitter.setOnClickListener(new TwitterClickListener(context));
		ImageView imgGooglePlus = (ImageView) dialogLayout.findViewById(R.id.imgGooglePlus);
		imgGooglePlus.setOnClickListener(new NoOpClickListener());
		
        builder = new AlertDialog.Builder(context);

        // The button labels are literal strings, not string resources, so they are not localised
        // like the title.
        builder.setView(dialogLayout).setTitle(title)
                .setIcon(R.drawable.logo)
                .setPositiveButton("Terms of use", new DisclaimerClickListener(context))
                .setNeutralButton("Close", new CancelClickListener());

		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * This method is package-private and reads the recipient from the email_to string resource,
	 * passing it as the single-element array that EXTRA_EMAIL expects.
	 */
	static void sendFeedbackEmail(Context context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        
        i.setType("text/plain");
        if (AppPreferenceActivity.isBlackBerry) {
            i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject_feedback_blackberry));
        } else {
        	i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject_feedback_android));
        }
        i.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.email_to) });
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // createChooser makes the system show its app picker on every call instead of opening a
        // default mail handler.
        context.startActivity(Intent.createChooser(i, "Send mail..."));
	}

	
	/**
	 * featureId is never read. Every id returns true, including ids with no matching case, so the
	 * caller sees every item as handled.
	 */
	public boolean handleMenuItem(int featureId, MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.menu_item_settings : {
			Intent intent = new Intent(context, AppPreferenceActivity.class);
			context.startActivity(intent);
			break;
		}
		case R.id.menu_item_help : {
			Intent intent = new Intent(context, HelpActivity.class);
			context.startActivity(intent);
			break;
		}
		case R.id.menu_item_about_us : {
			AppMenuHelper.showAboutDialog(context);
			break;
		}
		case R.id.menu_item_privacy : {
			// The privacy_policy string is parsed as a Uri, and ACTION_VIEW lets the system choose
			// an app to open it.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy))));
			break;
		}
		}
		return true;
	}
}
