package com.valsavik.mathwork;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class Askinputdialog extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Dialog d;

    /**
     * The activity is kept in c; the dialog only uses it as its context.
     */
    public Askinputdialog(Activity a) {
        super(a);
        this.c = a;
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
