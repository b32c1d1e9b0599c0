/*
 * Settings screen that shows a stored score for each of five operations and cycles a sound mode
 * kept in shared preferences. It also opens the app's store page for rating and an email composer
 * for feedback. Taps on the five operation labels open the level screen, passing that label's view
 * tag as the operation name. All clicks go through the single onClick switch, and the sound icon
 * is drawn from the same "soundtype" value that onClick writes.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Activity_setting extends Activity implements
		android.view.View.OnClickListener
{

	TextView tvAddSub, tvMulDiv, tvFillCleaver, tvMCQ, tvMathBlast;
	ImageView imgfeed, imgrate, imgSoundmode;
	SharedPreferences sharedpreferences;
	/**
	 * Values stored under "soundtype"; a missing value reads as 0, so a fresh install starts in
	 * sound mode.
	 */
	int sound = 0, vibrate = 1, mute = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		sharedpreferences = getSharedPreferences(
				getString(R.string.app_name), Context.MODE_PRIVATE);
			
		tvAddSub = (TextView) findViewById(R.id.tvAddSub);
		tvAddSub.setOnClickListener(this);

		tvMulDiv = (TextView) findViewById(R.id.tvMulDiv);
		tvMulDiv.setOnClickListener(this);
		
		tvFillCleaver = (TextView) findViewById(R.id.tvFillCleaver);
		tvFillCleaver.setOnClickListener(this);

		tvMCQ = (TextView) findViewById(R.id.tvMCQ);
		tvMCQ.setOnClickListener(this);

		tvMathBlast = (TextView) findViewById(R.id.tvMathBlast);
		tvMathBlast.setOnClickListener(this);

		imgSoundmode = (ImageView) findViewById(R.id.imgSoundmode);
		imgSoundmode.setOnClickListener(this);
		
		imgrate = (ImageView) findViewById(R.id.imgrate);
		imgrate.setOnClickListener(this);
		
		imgfeed = (ImageView) findViewById(R.id.imgfeed);
		imgfeed.setOnClickListener(this);

		// Each label shows its text followed by the int stored under that operation's key, in bold
		// via Html, or 75 when nothing has been stored yet.
		tvAddSub.setText(Html.fromHtml(getString(R.string.add_sub)+" <b>("  +(sharedpreferences.getInt(getString(R.string.opration_addsub), 75))  +") "));
		tvMulDiv.setText(Html.fromHtml(getString(R.string.multi_divi)+" <b>("  +(sharedpreferences.getInt(getString(R.string.opration_muldiv), 75))  +") "));
		tvFillCleaver.setText(Html.fromHtml(getString(R.string.brain_exercise)+" <b>("  +(sharedpreferences.getInt(getString(R.string.opration_mixedstuff), 75))  +") "));
		tvMCQ.setText(Html.fromHtml(getString(R.string.mcq)+" <b>("  +(sharedpreferences.getInt(getString(R.string.opration_mcq), 75))  +") "));
		tvMathBlast.setText(Html.fromHtml(getString(R.string.math_blaster_challenge)+" <b>("  +(sharedpreferences.getInt(getString(R.string.opration_mathchallenge), 75))  +") "));
		
		int sdktype = android.os.Build.VERSION.SDK_INT;
		
		

		// The icon follows the stored mode. Any value other than 0 or 1 falls into the last branch
		// and shows the mute icon.
		if(sharedpreferences.getInt("soundtype", 0) == sound) {
			// setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
			// deprecated setBackgroundDrawable with the same drawable.
			if (sdktype < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				imgSoundmode.setBackgroundDrawable(ContextCompat.getDrawable(
						this, R.drawable.vol_volumn));
			} else {
				imgSoundmode.setBackground(ContextCompat.getDrawable(
						this,R.drawable.vol_volumn));	
			}

		} else if (sharedpreferences.getInt("soundtype", 0) == vibrate) {
			if (sdktype < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				imgSoundmode.setBackgroundDrawable(ContextCompat.getDrawable(
						this, R.drawable.vol_vibrate));
			} else {
				imgSoundmode.setBackground(ContextCompat.getDrawable(this,
						R.drawable.vol_vibrate));
			}
		} else {
			if (sdktype < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				imgSoundmode.setBackgroundDrawable(ContextCompat.getDrawable(
						this, R.drawable.vol_mute));
			} else {
				imgSoundmode.setBackground(ContextCompat.getDrawable(this,
						R.drawable.vol_mute));
			}

		}

		// loading google admob in bottom
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.admoblaout);
		MathLoadAds.loadAdmob(this, linearlayout);
		MathLoadAds.loadInterstitialAds(this);
	}

	@Override
	public void onBackPressed()
	{
		backanimatedStartActivity();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void backanimatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		case R.id.imgSoundmode:
			int sdktype=android.os.Build.VERSION.SDK_INT; 
			// Each tap advances the mode one step, sound to vibrate to mute and back to sound. Any
			// unknown stored value resets to sound in the else branch.
			if (sharedpreferences.getInt("soundtype", 0) == sound) {

				Editor editor = sharedpreferences.edit();
				editor.putInt("soundtype", vibrate);
				// commit writes synchronously, so the new mode is saved before the icon changes
				// and before any other screen reads it.
				editor.commit();
				if (sdktype < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					imgSoundmode.setBackgroundDrawable(ContextCompat.getDrawable(
							this, R.drawable.vol_vibrate));
				}
				else	
				{
					imgSoundmode.setBackground(ContextCompat.getDrawable(this,
						R.drawable.vol_vibrate));
				}
			}
			else if (sharedpreferences.getInt("soundtype", 0) == vibrate) {
				Editor editor = sharedpreferences.edit();
				editor.putInt("soundtype", mute);
				editor.commit();
				if (sdktype < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					imgSoundmode.setBackgroundDrawable(ContextCompat.getDrawable(
							this,R.drawable.vol_mute) );
				} else {
					imgSoundmode.setBackground(ContextCompat.getDrawable(this,R.drawable.vol_mute));	
				}
			}
	else {
				Editor editor = sharedpreferences.edit();
				editor.putInt("soundtype", sound);
				editor.commit();
				if (sdktype < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					imgSoundmode.setBackgroundDrawable(ContextCompat.getDrawable(
							this, R.drawable.vol_volumn));
				}
				else
				{
					imgSoundmode.setBackground(ContextCompat.getDrawable(this, R.drawable.vol_volumn));
				}

			}
			break;
		case R.id.imgrate:
			// Tries the store app through the market scheme with this package name. NO_HISTORY
			// keeps the store screen out of the history stack. The third flag is NEW_DOCUMENT on
			// API 21 and above and CLEAR_WHEN_TASK_RESET below.
			final Uri uri = Uri.parse("market://details?id=" + getPackageName());
			final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
			int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | (Build.VERSION.SDK_INT >= 21 ? Intent.FLAG_ACTIVITY_NEW_DOCUMENT: Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			rateAppIntent.addFlags(flags);
			try
			{
				startActivity(rateAppIntent);
			}
			catch (ActivityNotFoundException e)
			{
				// Reached only when no app handles the market scheme; it opens the same listing as
				// a web page instead, without the extra flags.
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}
			break;
		case R.id.imgfeed:
			try
			{
				// First tries a mailto view with subject and body preset.
				Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@mathwork.example"));
		        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "mathwork Feedback");
		        emailIntent.putExtra(Intent.EXTRA_TEXT, " ");
		        startActivity(emailIntent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// On any failure of the first attempt, it builds a send intent typed
				// message/rfc822 and offers it through a chooser. A failure there is only logged,
				// and the screen stays as it is.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);  
		        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,  
		                new String[] { "feedback@mathwork.example" });  
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "mathwork Feedback");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				emailIntent.setType("message/rfc822"); 
				try {
					startActivity(Intent.createChooser(emailIntent,"Choose an Email client :"));
				} catch (Exception e2) 
				{
					e2.printStackTrace();
				}
			}
			break;
			
		 default:

				// Every other click reaches this branch, in practice the five operation labels.
				// The view tag is turned into a string by concatenation and passed as "opration",
				// then this screen closes.
				intent = new Intent(getApplicationContext(),Activity_level.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("opration", v.getTag() + "");
				startActivity(intent);
				finish();
			break;
		}
	}

}
