/*
 * Shows the outcome of a finished exercise from intent extras and decides where the continue
 * button leads. onCreate reads the opration extra. Seven operation names get a per-question table
 * built by detailInfo from the oprationdetails list; the brain-cruncher name gets a key/value list
 * from the details extra. getOprationTileName maps a name to a title and sets className, which the
 * continue button opens, and detailInfo may reset it to MainActivity. detailInfo also stores the
 * next level in shared preferences when every recorded answer is right.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_result extends Activity {
	int totalCorrectAnswers, wrongAttempt = 0;
	ArrayList<Beanbraincurncher> fullDetails;
	TextView whichactivity, tvUserpassedLevel;
	String oprationName;
	Button continues;
	SharedPreferences sharedpreferences;
	/**
	 * The continue button's target. It stays MainActivity unless getOprationTileName or detailInfo
	 * changes it.
	 */
	public Class className = MainActivity.class;
	LayoutInflater inflater;
	LinearLayout resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		inflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		sharedpreferences = getSharedPreferences(getString(R.string.app_name),
				Context.MODE_PRIVATE);
		whichactivity = (TextView) findViewById(R.id.textView_activity_text);
		tvUserpassedLevel = (TextView) findViewById(R.id.tvUserpassedLevel);
		continues = (Button) findViewById(R.id.button_continues);
		resultView = (LinearLayout) findViewById(R.id.result);
		LinearLayout llHeading=(LinearLayout)findViewById(R.id.llHeading);

		
		
		continues.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// className is set by getOprationTileName during onCreate and stays MainActivity if
				// no branch there matched.
				animatedStartActivity(className);
			}
		});

		// A missing extra gives null, which fails both branches below. In that case no details
		// appear and continue opens MainActivity.
		oprationName = getIntent().getStringExtra("opration");
		
		// Names outside this list and the brain-cruncher name, such as the learn-table one, build
		// no result rows.
		if (oprationName != null
				&& (oprationName.equalsIgnoreCase(getString(R.string.opration_addsub))
				|| oprationName.equalsIgnoreCase(getString(R.string.opration_muldiv))
				|| oprationName.equalsIgnoreCase(getString(R.string.opration_mixedstuff))
				|| oprationName.equalsIgnoreCase(getString(R.string.opration_test_squarecube))
				|| oprationName.equalsIgnoreCase(getString(R.string.opration_mcq))
				|| oprationName.equalsIgnoreCase(getString(R.string.opration_mathchallenge))
				|| oprationName
						.equalsIgnoreCase(getString(R.string.opration_testtable)))) {
			// Besides returning the title, this call sets className for the continue button.
			whichactivity.setText("" + getOprationTileName(oprationName));
			fullDetails = (ArrayList<Beanbraincurncher>) getIntent()
					.getSerializableExtra("oprationdetails");
			// With no list, no rows are drawn. detailInfo then meets no wrong record and counts
			// the run as passed.
			if (fullDetails == null) {
				fullDetails = new ArrayList<Beanbraincurncher>();
			}
			detailInfo(fullDetails);
		} else if (getString(R.string.opration_braincrunch).equalsIgnoreCase(oprationName)
				) {
			String pressureType = getIntent()
					.getStringExtra("pressuretype");
			// Called only for its className side effect, so continue returns to the brain-cruncher
			// choice screen.
			getOprationTileName(oprationName);
			llHeading.setVisibility(View.GONE);
			tvUserpassedLevel.setText(Html.fromHtml(getIntent().getStringExtra("resultleveltext")+" :)"));
			// Any pressure type other than high or medium is labelled as low.
			if (pressureType.equalsIgnoreCase("high")) {

				whichactivity.setText("High Pressure Info");

			} else if (pressureType.equalsIgnoreCase("medium")) {

				whichactivity.setText("Medium Pressure Info");

			} else {

				whichactivity.setText("Low Pressure Info");
			}
			ArrayList<Beanbraincurncher> details = (ArrayList<Beanbraincurncher>) getIntent()
					.getSerializableExtra("details");
			LinearLayout ll;
			for (int i = 0; i < details.size(); i++) {
				ll = (LinearLayout) inflater.inflate(R.layout.layout_crunchresultrow,
						null);
				TextView tv_key = (TextView) ll.findViewById(R.id.tv_key);
				TextView tv_val = (TextView) ll.findViewById(R.id.tv_val);
				// Rows whose name contains "answer", in any case, are shown in bold.
				if(details.get(i).getOperationName().toLowerCase().contains("answer")){
					tv_key.setText(Html.fromHtml("<b>"
							+ details.get(i).getOperationName() + "</b><br>"));

					tv_val.setText(Html.fromHtml("<b>"
							+ details.get(i).getOperationValue() + "</b><br>"));	
				}else{
					tv_key.setText(Html.fromHtml(" "
							+ details.get(i).getOperationName() + "<br>"));

					tv_val.setText(Html.fromHtml(
							details.get(i).getOperationValue() + "<br>"));
				}
				

				
				resultView.addView(ll);
			}
			
		}
		MathLoadAds.loadAdmob(this,
				(LinearLayout) findViewById(R.id.admoblaout));
		MathLoadAds.loadInterstitialAds(this);
	}

	@Override
	public void onBackPressed() {

		// Goes home and finishes this screen without calling super.
		backanimatedStartActivity();

	}

	private void backanimatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);

		finish();

	}

	/**
	 * Names match case-insensitively. An unmatched name returns an empty title and leaves
	 * className as it was.
	 */
	public String getOprationTileName(String oprationName) {
		String tileName = "";
		if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_learntable))) {
			tileName = getResources().getString(R.string.learntable);
			className = Activity_learntable.class;
		} else if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_testtable))) {
			tileName = getResources().getString(R.string.tabletest);
			className = Activity_askanstype.class;
		} else if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_addsub))) {
			tileName = getResources().getString(R.string.add_sub);
			className = ActivityAdditonSubtraction.class;
		} else if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_muldiv))) {
			tileName = getResources().getString(R.string.multi_divi);
			className = ActivityMultiplicationDivision.class;
		} else if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_test_squarecube))) {
			tileName = getResources().getString(R.string.rootandsquareroot);
			className = Activity_squarecube.class;
		} else if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_mixedstuff))) {
			tileName = getResources().getString(R.string.mixedstuff);
			className = Activity_MixedStuff.class;
		} else if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_mcq))) {
			tileName = getResources().getString(R.string.mcq);
			className = Activity_mcq.class;
		} else if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_braincrunch))) {
			tileName = getResources()
					.getString(R.string.the_barain_cruncher);
			className = ActivityBraincruncherChoise.class;

		} else if (oprationName.equalsIgnoreCase(getResources().getString(
				R.string.opration_mathchallenge))) {
			tileName = getResources().getString(
					R.string.math_blaster_challenge);
			className = Activity_MathChallenge.class;
		}
		return tileName;

	}

	/**
	 * The parameter hides the field of the same name; the only caller passes that field.
	 */
	private void animatedStartActivity(Class className) {
		Intent intent = new Intent(getApplicationContext(), className);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	public void detailInfo(ArrayList<Beanbraincurncher> fullDetails) {
		LinearLayout ll;
		TextView tv_questionname, tv_userans, tv_correctans;
		ImageView img_resultrightwrong;
		// Any wrong record turns this false; an empty list leaves it true.
		boolean isAllTrue=true;
		Log.d("kkk", ""+fullDetails.size());
		for (int i = 0; i < fullDetails.size(); i++) {
			ll = (LinearLayout) inflater.inflate(R.layout.layout_resultrow, null);
			tv_questionname = (TextView) ll
					.findViewById(R.id.tv_questionname);
			tv_userans = (TextView) ll
					.findViewById(R.id.tv_userans);
			tv_correctans=(TextView)ll.findViewById(R.id.tv_correctans);

			img_resultrightwrong = (ImageView) ll
					.findViewById(R.id.img_resultrightwrong);
			tv_questionname.setText(fullDetails.get(i).getQuestion());
			tv_userans.setText(fullDetails.get(i).getUserAnswer());
			tv_correctans.setText(fullDetails.get(i).getCorrectAnswer());
			if (fullDetails.get(i).isAnswerTrue()) {
				img_resultrightwrong.setImageResource(R.drawable.right);
			} else {
				img_resultrightwrong.setImageResource(R.drawable.wrong);
				isAllTrue=false;
			}
			resultView.addView(ll);
		}
		// The table-test operation keeps no level and hides the level line.
		if (!oprationName.equalsIgnoreCase(getString(R.string.opration_testtable))) {
			// The level is stored under the operation name itself, default 1. Activity_mcq and
			// Activity_MathChallenge write the same key on a perfect run before opening this screen,
			// so the level they played is read from their "level_play" extra.
			int passlevel = getIntent().getIntExtra("level_play", sharedpreferences.getInt(oprationName, 1));
			if (isAllTrue) {
				/********
				 * Show the sucess and failed message
				 *********/
			
				SharedPreferences.Editor editor = sharedpreferences.edit();
				// For example, level_play 9 stores 10 as the next level under the operation name.
				editor.putInt(oprationName, passlevel + 1);
				editor.commit();
				tvUserpassedLevel.setText("You are passed in level "
						+ passlevel);
				// From level 20 on, continue goes home instead of to another round, and the best
				// level is not updated here. With Activity_mcq's default level of 75, this applies
				// from its first pass.
				if (passlevel>=20) {
					className = MainActivity.class;
					continues.setText("Home");
				}
				else if(passlevel>=sharedpreferences.getInt(oprationName+"maxlevel", 0)){
					 SharedPreferences.Editor maxlevel = sharedpreferences.edit();
					 maxlevel.putInt(oprationName+"maxlevel", passlevel + 1);
	                    maxlevel.commit();
				}
				
			} else {
				/********
				 * Show the sucess and failed message
				 *********/
				tvUserpassedLevel.setText("You are Failed in level "
						+ passlevel);
			}
		}
		else{
			tvUserpassedLevel.setVisibility(View.GONE);
		}
		
		
	}
}
