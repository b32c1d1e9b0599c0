package com.valsavik.mathwork;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class Askinputdialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Dialog d;

    /**
     * The activity is kept in the activity field; the dialog only uses it as its context.
     */
    public Askinputdialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_askanstype);
    }

    /**
     * Any click closes the dialog, whichever view was tapped.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
