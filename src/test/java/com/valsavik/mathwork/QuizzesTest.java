/*
 * Plays the six timed quizzes through their real screens under Robolectric. Most tests start a
 * quiz as the app does, through the wait screen, and answer every question right with the quiz's
 * own keypad or choice views. They then check the intent handed to the result screen and the level
 * stored afterwards. The helpers read and write private fields such as answers, txtanswers and
 * wronganswers by reflection, so renaming those fields breaks these tests. Levels are seeded into
 * the shared preferences before a quiz is built, so each round starts from a known level.
 */
package com.valsavik.mathwork;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The six timed quizzes and the rules their questions and keypads rest on. */
@RunWith(RobolectricTestRunner.class)
public class QuizzesTest {

    /**
     * Spelled digit names, indexed by digit, complete keypad view ids such as textView_add_ plus
     * "seven".
     */
    private static final String[] DIGITS = {"zero", "one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine"};
    /**
     * The four multiple-choice answer views, in the order answerAll scans them for the right
     * answer.
     */
    private static final int[] CHOICES = {R.id.textView_ans_one, R.id.textView_ans_two,
            R.id.textView_ans_three, R.id.textView_ans_four};

    @Test
    public void additionSubtractionAnsweredToResult() throws Exception {
        Activity a = Robolectric.buildActivity(ActivityAdditonSubtraction.class,
                fromWaitScreen(R.string.opration_addsub, ActivityAdditonSubtraction.class)).setup().get();
        // A pause of 0 means the next question's answer is read at once, without advancing the
        // looper between answers.
        answerAll(a, "textView_add_", 0);
        assertResult(a, R.string.opration_addsub);
    }

    @Test
    public void multiplicationDivisionAnsweredToResult() throws Exception {
        Activity a = Robolectric.buildActivity(ActivityMultiplicationDivision.class,
                fromWaitScreen(R.string.opration_muldiv, ActivityMultiplicationDivision.class)).setup().get();
        answerAll(a, "textView_multi_", 0);
        assertResult(a, R.string.opration_muldiv);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void squareCubeAnsweredToResult() throws Exception {
        Intent next = fromWaitScreen(R.string.opration_test_squarecube, Activity_squarecube.class);
        // Its timer runnable reposts itself with zero delay: no idling, answers need no looper.
        ActivityController<Activity_squarecube> c = Robolectric.buildActivity(Activity_squarecube.class, next)
                .create().start().resume();
        Activity a = c.get();
        answerAll(a, "textView_square_", 0);
        Intent result = assertResult(a, R.string.opration_test_squarecube);
        // Each row must be a root or cubic question, or "Square of n" whose correct answer is n
        // squared; for example "Square of 12" must carry "144".
        for (Beanbraincurncher row : (ArrayList<Beanbraincurncher>) result.getSerializableExtra("oprationdetails")) {
            String q = row.getQuestion();
            // Every question must end in a space and a number, or parseInt throws and the test
            // fails before the pattern is checked.
            int n = Integer.parseInt(q.substring(q.lastIndexOf(' ') + 1));
            assertTrue(q, q.matches("(Square root|Cubic root|Cubic) of \\d+")
                    || q.equals("Square of " + n) && row.getCorrectAnswer().equals("" + n * n));
        }
        // The time display stops reposting itself once the screen is gone.
        c.pause().stop().destroy();
        // Both the handler and its runnable are read by reflection; after destroy, no update may
        // still be queued.
        assertFalse(((Handler) get(a, "customHandler")).hasCallbacks((Runnable) get(a, "updateTimerThread")));
    }

    @Test
    public void mixedStuffAnsweredToResult() throws Exception {
        Activity a = Robolectric.buildActivity(Activity_MixedStuff.class,
                fromWaitScreen(R.string.opration_mixedstuff, Activity_MixedStuff.class)).setup().get();
        // Between answers, 1000 ms of looper time is advanced before the next answer is read.
        answerAll(a, "textView_feel_", 1000);
        assertResult(a, R.string.opration_mixedstuff);
    }

    @Test
    public void multipleChoiceAnsweredToResult() throws Exception {
        Activity a = Robolectric.buildActivity(Activity_mcq.class,
                fromWaitScreen(R.string.opration_mcq, Activity_mcq.class)).setup().get();
        // A null key prefix makes answerAll tap the choice showing the answer, then wait 5 s per
        // question.
        answerAll(a, null, 5000);
        assertResult(a, R.string.opration_mcq);
    }

    /** After a timeout the choices take no tap; a round left during its pause goes no further. */
    @Test
    public void multipleChoiceTimeoutTakesNoTapAndBackEndsTheRound() throws Exception {
        // A plain intent skips the wait screen, so level 1 is seeded here directly.
        seedLevels(1);
        ActivityController<Activity_mcq> c = Robolectric.buildActivity(Activity_mcq.class, plain(Activity_mcq.class)).setup();
        Activity_mcq a = c.get();
        // Idling one full question time lets the first question run out unanswered.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Setting.QuestionTimeInMillis));
        // performClick returns false only when no click listener runs, so after the timeout the
        // choice must carry no listener.
        assertFalse(a.findViewById(R.id.textView_ans_one).performClick());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second records the timed-out question as a single row with an empty user
        // answer.
        assertEquals(1, a.mcq_Detailslist.size());
        assertEquals("", a.mcq_Detailslist.get(0).getUserAnswer());
        // Back is pressed during the pause and the whole lifecycle is torn down; five more seconds
        // later counter must still be 2, so leaving stops the round.
        a.onBackPressed();
        c.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, a.counter);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mathChallengeAnsweredToResult() throws Exception {
        Activity a = Robolectric.buildActivity(Activity_MathChallenge.class,
                fromWaitScreen(R.string.opration_mathchallenge, Activity_MathChallenge.class)).setup().get();
        // Each question is judged when its 8 s clock runs out.
        answerAll(a, "button", 9000);
        Intent result = assertResult(a, R.string.opration_mathchallenge);
        // A perfect round at level 1 must produce a level text that begins with "Congrats".
        assertTrue(result.getStringExtra("resultleveltext").startsWith("Congrats"));
        // An answer of three digits is typed digit by digit.
        set(a, "answers", 125);
        ((TextView) get(a, "txtanswers")).setText("");
        type(a, "button", "125");
        assertEquals("125", ((TextView) get(a, "txtanswers")).getText().toString());
        // Each of the three digits was right, so none was added to wronganswers.
        assertEquals(0, ((List<String>) get(a, "wronganswers")).size());
    }

    /** A wrong digit is refused, turns the question red and is counted; a timeout records a wrong row. */
    @Test
    public void keypadQuizzesRefuseWrongDigitsAndRecordTimeouts() throws Exception {
        seedLevels(1);
        Activity add = Robolectric.buildActivity(ActivityAdditonSubtraction.class, plain(ActivityAdditonSubtraction.class)).setup().get();
        // The same wrong-digit and timeout rules are checked on three keypad quizzes, each with
        // its own key prefix, question view and row list.
        wrongDigitThenTimeout(add, "textView_add_", R.id.textView_questionaddsub, "add_sub_Detailslist");
        Activity mul = Robolectric.buildActivity(ActivityMultiplicationDivision.class, plain(ActivityMultiplicationDivision.class)).setup().get();
        wrongDigitThenTimeout(mul, "textView_multi_", R.id.textView_questionmuldiv, "mul_div_Detailslist");
        Activity mixed = Robolectric.buildActivity(Activity_MixedStuff.class, plain(Activity_MixedStuff.class)).setup().get();
        wrongDigitThenTimeout(mixed, "textView_feel_", R.id.textView_questionfeelclever, "feelcleaver_Detailslist");
        // Last: once it exists, the main looper can no longer be idled.
        Activity square = Robolectric.buildActivity(Activity_squarecube.class, plain(Activity_squarecube.class))
                .create().start().resume().get();
        // A null row list makes the helper stop after the wrong-digit checks, since this quiz's
        // looper cannot be idled to a timeout.
        wrongDigitThenTimeout(square, "textView_square_", R.id.textView_questionsquare, null);
    }

    /**
     * Mixed, multiple-choice and challenge questions: an expression's answer is Setting.eval of
     * its text, a root question's answer is the true root (the multiple-choice slip), and the
     * multiple-choice quiz offers the answer among its choices.
     */
    @Test
    public void questionsCarryTheirTrueAnswer() throws Exception {
        // At level 8 the loop below must meet square roots, cubic roots, 50 expressions and a
        // five-operand expression in each quiz, or the final assertion fails.
        seedLevels(8);
        Activity[] quizzes = {
                Robolectric.buildActivity(Activity_mcq.class, plain(Activity_mcq.class)).setup().get(),
                Robolectric.buildActivity(Activity_MixedStuff.class, plain(Activity_MixedStuff.class)).setup().get(),
                Robolectric.buildActivity(Activity_MathChallenge.class, plain(Activity_MathChallenge.class)).setup().get()};
        int[] questionIds = {R.id.textView_mcq_Question, R.id.textView_questionfeelclever, R.id.circul};
        for (int k = 0; k < quizzes.length; k++) {
            Activity a = quizzes[k];
            int squareRoots = 0, cubicRoots = 0, expressions = 0, prefixed = 0;
            // The draws stop early once every kind has been seen, or after 3000 draws at most.
            for (int i = 0; i < 3000 && (squareRoots == 0 || cubicRoots == 0 || expressions < 50 || prefixed == 0); i++) {
                set(a, "counter", 1);
                // generatenumber is looked up as a public method of each quiz; it must set both
                // the question view and the answers field.
                a.getClass().getMethod("generatenumber").invoke(a);
                String q = ((TextView) a.findViewById(questionIds[k])).getText().toString();
                int ans = (Integer) get(a, "answers");
                // Every generated answer must be positive.
                assertTrue(q, ans > 0);
                if (a instanceof Activity_MathChallenge) {
                    assertEquals("recorded question", q, get(a, "questiongenerator"));
                }
                // n is the trailing number of an "... of n" question and -1 otherwise, so an
                // expression can never equal "Square of -1".
                int n = q.matches(".*of \\d+") ? Integer.parseInt(q.substring(q.lastIndexOf(' ') + 1)) : -1;
                if (q.startsWith("Square root of ")) {
                    assertEquals(q, n, ans * ans);
                    squareRoots++;
                } else if (q.startsWith("Cubic root of ")) {
                    assertEquals(q, n, ans * ans * ans);
                    cubicRoots++;
                } else if (q.equals("Square of " + n)) {
                    assertEquals(q, n * n, ans);
                } else if (q.startsWith("Cubic of ")) {
                    assertEquals(q, n * n * n, ans);
                } else if (q.matches("\\d+([-+*/]\\d+){3,4}")) {
                    assertEquals(q, Setting.eval(q), ans, 1e-6);
                    expressions++;
                    // Only five-operand expressions (four operators) count as prefixed.
                    prefixed += q.matches("\\d+([-+*/]\\d+){4}") ? 1 : 0;
                } else {
                    throw new AssertionError("unknown question " + q);
                }
                // The multiple-choice quiz must also show the answer on one of its four choices.
                if (a instanceof Activity_mcq) {
                    boolean offered = false;
                    for (int id : CHOICES) {
                        offered |= ((TextView) a.findViewById(id)).getText().toString().equals("" + ans);
                    }
                    assertTrue(q + " offers " + ans, offered);
                }
            }
            assertTrue(a + " roots and prefixed seen", squareRoots > 0 && cubicRoots > 0 && expressions >= 50 && prefixed > 0);
        }
    }

    // ---- helpers ----

    /** The wait screen, started as the home tile does; its countdown opens the quiz. */
    private Intent fromWaitScreen(int keyRes, Class<?> quiz) {
        // Level 1 is seeded so that assertResult can later expect "passed in level 1" and a stored
        // 2.
        seedLevels(1);
        Application app = RuntimeEnvironment.getApplication();
        Activity wait = Robolectric.buildActivity(Activity_wait_screen.class,
                new Intent(app, Activity_wait_screen.class).putExtra("opration", app.getString(keyRes))).setup().get();
        // Seven seconds covers the wait screen's countdown before its next activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(wait).getNextStartedActivity();
        assertEquals(quiz.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * An intent that starts the quiz directly, with no operation extra and no wait screen.
     */
    private static Intent plain(Class<?> quiz) {
        return new Intent(RuntimeEnvironment.getApplication(), quiz);
    }

    /** Level and best level of the six quizzes, as MainActivity stores them on first start. */
    private static void seedLevels(int level) {
        Application app = RuntimeEnvironment.getApplication();
        // The file is named by the app_name string, the same file the quizzes and the result
        // screen use.
        SharedPreferences.Editor e = app.getSharedPreferences(app.getString(R.string.app_name),
                Context.MODE_PRIVATE).edit();
        for (int key : new int[]{R.string.opration_addsub, R.string.opration_muldiv, R.string.opration_test_squarecube,
                R.string.opration_mixedstuff, R.string.opration_mathchallenge, R.string.opration_mcq}) {
            // Each quiz has two keys: its operation string for the current level, and that string
            // plus "maxlevel" for the best level.
            e.putInt(app.getString(key), level).putInt(app.getString(key) + "maxlevel", level);
        }
        // commit writes synchronously, so a quiz built right after reads the seeded values.
        e.commit();
    }

    /**
     * Answers the 20 questions right: keys of the given id prefix (null: the matching choice),
     * then pauseMs of looper time.
     */
    private static void answerAll(Activity a, String keys, long pauseMs) throws Exception {
        for (int i = 0; i < Setting.TotalQuestion; i++) {
            // The answer is read again on each pass because every right answer moves the quiz to a
            // new question.
            String ans = "" + get(a, "answers");
            if (keys == null) {
                boolean tapped = false;
                for (int id : CHOICES) {
                    TextView choice = (TextView) a.findViewById(id);
                    // The !tapped guard taps only the first choice that shows the answer, even if
                    // two choices show the same number.
                    if (!tapped && choice.getText().toString().equals(ans)) {
                        tapped = choice.performClick();
                    }
                }
                // Fails if no choice showed the answer, or if its tap ran no listener.
                assertTrue(tapped);
            } else {
                type(a, keys, ans);
            }
            if (pauseMs > 0) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(pauseMs));
            }
        }
    }

    /** The intent sent to the result screen; a perfect round there passes level 1 and stores 2. */
    @SuppressWarnings("unchecked")
    private static Intent assertResult(Activity a, int keyRes) {
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_result.class.getName(), result.getComponent().getClassName());
        assertEquals(a.getString(keyRes), result.getStringExtra("opration"));
        ArrayList<Beanbraincurncher> rows =
                (ArrayList<Beanbraincurncher>) result.getSerializableExtra("oprationdetails");
        assertEquals(Setting.TotalQuestion, rows.size());
        for (Beanbraincurncher row : rows) {
            assertTrue(row.getQuestion(), row.isAnswerTrue());
            assertEquals(row.getCorrectAnswer(), row.getUserAnswer());
        }
        assertTrue(a.isFinishing());
        // Building the result screen is what applies the level change checked below.
        Activity_result r = Robolectric.buildActivity(Activity_result.class, result).create().start().resume().get();
        assertEquals("You are passed in level 1",
                ((TextView) r.findViewById(R.id.tvUserpassedLevel)).getText().toString());
        SharedPreferences prefs = a.getSharedPreferences(a.getString(R.string.app_name), Context.MODE_PRIVATE);
        // Level 1 plus a perfect round must leave 2 stored under the operation key.
        assertEquals(2, prefs.getInt(a.getString(keyRes), 0));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void wrongDigitThenTimeout(Activity a, String keys, int questionId, String rowsField)
            throws Exception {
        // Worked example: if right is "47", typed is "4" and the tapped digit is (7 + 1) % 10 = 8;
        // if right is "9", typed is "" and 0 is tapped. The tapped digit is never the right one.
        String right = "" + get(a, "answers");
        String typed = right.substring(0, right.length() - 1);
        type(a, keys, typed);
        tap(a, keys, (right.charAt(typed.length()) - '0' + 1) % 10);
        TextView answer = (TextView) get(a, "txtanswers");
        // The refused digit must leave the typed prefix unchanged in the answer view.
        assertEquals(typed, answer.getText().toString());
        assertEquals(Color.RED, ((TextView) a.findViewById(questionId)).getCurrentTextColor());
        assertEquals(1, ((List<String>) get(a, "wronganswers")).size());
        if (rowsField == null) {
            return;
        }
        // After a full question time the answer view must show the right answer; one more second
        // then records the row.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Setting.QuestionTimeInMillis));
        assertEquals(right, answer.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Beanbraincurncher> rows = (List<Beanbraincurncher>) get(a, rowsField);
        assertEquals(1, rows.size());
        assertFalse(rows.get(0).isAnswerTrue());
        assertEquals(right, rows.get(0).getCorrectAnswer());
        // The row keeps the partial prefix as the user's answer, so a timeout mid-answer is marked
        // wrong.
        assertEquals(typed, rows.get(0).getUserAnswer());
    }

    private static void type(Activity a, String keys, String digits) throws Exception {
        for (char c : digits.toCharArray()) {
            tap(a, keys, c - '0');
        }
    }

    private static void tap(Activity a, String keys, int digit) throws Exception {
        // The challenge keypad ids are "button" plus the numeral, such as button7; the other
        // keypads use spelled names from DIGITS.
        String name = keys.equals("button") ? keys + digit : keys + DIGITS[digit];
        // The id is looked up on R.id by reflection and throws if no such id exists. The tap must
        // run a listener.
        assertTrue(a.findViewById(R.id.class.getField(name).getInt(null)).performClick());
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, not its superclasses. This
     * helper is package-visible, unlike the others.
     */
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * setInt requires an int field; any other type throws.
     */
    private static void set(Object o, String name, int value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(o, value);
    }
}
