/*
 * Lets the user pick a multiplication table from 1 to 20 and an answer mode, then opens the typed
 * or the spoken quiz with that number and closes itself. The two radio buttons share one listener
 * that keeps only one of them checked. An input filter undoes any edit that would leave the number
 * out of range, and back always returns to MainActivity.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

public class Activity_askanstype extends Activity implements CompoundButton.OnCheckedChangeListener {

    RadioButton radiospeakans, radiotypeans;
    CompoundButton.OnCheckedChangeListener rbtnansType;
    EditText edt_tablenumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_askanstype);

        radiospeakans = (RadioButton) findViewById(R.id.radiospeakans);
        radiotypeans = (RadioButton) findViewById(R.id.radiotypeans);
        edt_tablenumber = (EditText) findViewById(R.id.edt_tablenumber);

        // Sets the bounds to 1 and 20; an edit that would leave the field outside them does not
        // take effect.
        edt_tablenumber.setFilters(new InputFilter[]{new InputFilterMinMax("1", "20")});
        radiotypeans.setOnCheckedChangeListener(this);
        radiospeakans.setOnCheckedChangeListener(this);


        tvTitle = (TypeWriterTextView) findViewById(R.id.tvTitle);
        tvTitle.setText("");
        tvTitle.setCharacterDelay(100);
        tvTitle.displayTextWithAnimation(getString(R.string.tabletest));


        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input gets a toast here instead of a launch.
                if (edt_tablenumber.getText().toString().trim().length() > 0) {
                    // Any state other than the typed button being checked, including neither being
                    // checked, opens the spoken quiz.
                    if (radiotypeans.isChecked()) {
                        Intent intent = new Intent(Activity_askanstype.this, Activity_answertypemanualType.class);
                        intent.putExtra("tablenumber", Integer.parseInt(edt_tablenumber.getText() + ""));
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Activity_askanstype.this, Activity_answertypespeak.class);
                        intent.putExtra("tablenumber", Integer.parseInt(edt_tablenumber.getText() + ""));
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(Activity_askanstype.this, "Please enter multiplication table number", Toast.LENGTH_LONG).show();
                }
            }
        });


        MathLoadAds.loadAdmob(this, (LinearLayout) findViewById(R.id.admoblaout));
        MathLoadAds.loadInterstitialAds(this);
    }

    TypeWriterTextView tvTitle;
    Button btn_go;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a button becoming checked matters. Unchecking the other one calls back with false,
        // which is ignored, and setting the tapped one to true again does not change its state, so
        // the calls do not loop.
        if (b) {
            radiospeakans.setChecked(radiospeakans == compoundButton);
            radiotypeans.setChecked(radiotypeans == compoundButton);

        }
    }

    private void backanimatedStartActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Skips the default back handling; the helper opens MainActivity and finishes.
     */
    @Override
    public void onBackPressed() {
        backanimatedStartActivity();
    }

    /**
     * Checks the text as it reads after the edit, wherever the characters go. An empty field is
     * allowed; 0 is rejected.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Parses the bounds from text, so a non-numeric bound throws NumberFormatException here.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Builds the text as it would read after the edit. Example: with the field at "2",
                // typing 5 gives "25", which is above 20, so the empty replaced range is returned
                // and nothing is inserted.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Text that is not an integer, such as a lone minus sign, fails the parse and
                // falls through to rejection.
                if (result.length() == 0 || isInRange(min, max, Integer.parseInt(result)))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // The replaced part of the old text stays, so typed characters are dropped and a
            // deletion is undone, while null keeps the edit as made.
            return dest.subSequence(dstart, dend);
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts the bounds in either order; with 1 and 20, c must lie between 1 and 20
            // inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
