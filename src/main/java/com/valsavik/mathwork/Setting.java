package com.valsavik.mathwork;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Quiz constants, the expression evaluator and the sound feedback shared by the screens.
 */
public class Setting {

    public static final int TotalQuestion = 20;
    public static final long QuestionTimeInMillis = 10000;
    // Entry i holds i*i and i*i*i.
    public static final int[] squareroot = new int[25];
    public static final int[] cubicroot = new int[25];

    private static MediaPlayer player;

    static {
        for (int i = 0; i < squareroot.length; i++) {
            squareroot[i] = i * i;
            cubicroot[i] = i * i * i;
        }
    }

    /**
     * Evaluates non-negative integers joined by + - * /, with * and / before + and -, left to
     * right, in double arithmetic.
     */
    public static double eval(String expression) {
        double total = 0, term = 0;
        char sign = '+', operator = '+';
        int i = 0;
        while (i < expression.length()) {
            int start = i;
            while (i < expression.length() && Character.isDigit(expression.charAt(i))) {
                i++;
            }
            double number = Double.parseDouble(expression.substring(start, i));
            if (operator == '*') {
                term *= number;
            } else if (operator == '/') {
                term /= number;
            } else {
                term = number;
            }
            operator = i < expression.length() ? expression.charAt(i++) : '+';
            if (operator == '+' || operator == '-') {
                total += sign == '+' ? term : -term;
                sign = operator;
            }
        }
        return total;
    }

    public static void playsound(Context context) {
        playSound(context, R.raw.wronganswer);
    }

    /**
     * By the "soundtype" preference: 0 (or none) plays the sound, 1 vibrates, 2 is silent.
     */
    public static void playSound(Context context, int rawId) {
        int soundtype = context.getSharedPreferences(context.getString(R.string.app_name),
                Context.MODE_PRIVATE).getInt("soundtype", 0);
        if (soundtype == 1) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        } else if (soundtype == 0) {
            stopPlay();
            player = MediaPlayer.create(context, rawId);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        if (player == mp) {
                            player = null;
                        }
                    }
                });
                player.start();
            }
        }
    }

    public static void stopPlay() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
