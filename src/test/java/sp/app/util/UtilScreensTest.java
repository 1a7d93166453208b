/*
 * Drives the screens in sp.app.util through Robolectric activities: the rate prompt, the offerwall
 * and its activity, and the highscore list. State lives in SharedPreferences (the "apprater" file
 * and the default preferences) and in the shadow package manager, and carries over between steps
 * of a test, so each step depends on what earlier ones stored or installed. Stores come from
 * UtilCallsTest.installStore; without one the rate prompt stays hidden and the offerwall activity
 * finishes during setup.
 */
package sp.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sp.app.util.UtilCallsTest.installStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.Map;

import sp.app.bubblePop.R;

@RunWith(RobolectricTestRunner.class)
public class UtilScreensTest {
    /**
     * One day in milliseconds, as a long to match System.currentTimeMillis arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Dialog ratePrompt(Activity activity, long launches, long firstLaunch) {
        // Seeds the launch count and first-launch time the prompt reads before each try.
        activity.getSharedPreferences("apprater", 0).edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", firstLaunch).commit();
        // Clearing earlier dialogs makes a null result mean no new dialog was shown.
        ShadowDialog.reset();
        AppRater.showRatePromptIfDue(activity, "Bubble Pop");
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a child of the dialog's root layout by index; the assertions below show 1 opens the
     * store, 2 only closes, and 3 stops further prompts.
     */
    private static void press(Dialog dialog, int button) {
        ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
    }

    @Test
    public void ratePromptShowsWhenDueAndItsButtonsWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        // Six launches with a first launch at time 1 are due, yet nothing shows without a store.
        assertNull(ratePrompt(activity, 6, 1));

        installStore(MarketUtils.GOOGLE_PLAY_PACKAGE);
        // This call raises the stored count from 5 to 6 and still shows nothing.
        assertNull(ratePrompt(activity, 5, 1));
        assertEquals(6, prefs.getLong("launch_count", 0));
        // A first launch two days ago is too recent, even at six launches.
        assertNull(ratePrompt(activity, 6, System.currentTimeMillis() - 2 * DAY));

        Dialog later = ratePrompt(activity, 6, 1);
        assertTrue(later.isShowing());
        // Closing with button 2 leaves dontshowagain false, so the prompt can return.
        press(later, 2);
        assertFalse(later.isShowing());
        assertFalse(prefs.getBoolean("dontshowagain", false));

        press(ratePrompt(activity, 6, 1), 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=sp.app.bubblePop", store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));

        // dontshowagain is cleared so the prompt can show for button 3, which sets it again; after
        // that nothing shows even with launches and date due.
        prefs.edit().putBoolean("dontshowagain", false).commit();
        press(ratePrompt(activity, 6, 1), 3);
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertNull(ratePrompt(activity, 6, 1));
    }

    @Test
    public void offerwallIsDueEveryThreeDaysLoadsWithAStoreAndClosesWithout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two calls with no stored time both return false, so a first check does not show the
        // offerwall.
        assertFalse(PromotionHelper.showOfferwallIfDue(activity));
        assertFalse(PromotionHelper.showOfferwallIfDue(activity));
        // Backdating the stored time by three days makes the next check due.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("OFFERWALL_TIME_PREF_KEY", System.currentTimeMillis() - 3 * DAY).commit();
        assertTrue(PromotionHelper.showOfferwallIfDue(activity));
        Intent offerwall = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppPromotionOfferwallActivity.class.getName(), offerwall.getComponent().getClassName());
        // Right after it is shown, the offerwall is no longer due.
        assertFalse(PromotionHelper.showOfferwallIfDue(activity));

        // With no store installed, the offerwall activity finishes during setup.
        assertTrue(Robolectric.buildActivity(AppPromotionOfferwallActivity.class, offerwall).setup().get().isFinishing());

        installStore(MarketUtils.GOOGLE_PLAY_PACKAGE);
        AppPromotionOfferwallActivity shown = Robolectric.buildActivity(AppPromotionOfferwallActivity.class, offerwall).setup().get();
        assertFalse(shown.isFinishing());
        WebView webView = (WebView) shown.findViewById(R.id.offerwallWebView);
        // The loaded URL carries the app package as ref and the store's details prefix,
        // URL-encoded, as market.
        assertEquals("https://promo.example/promote/display.php?ref=sp.app.bubblePop&market=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3D",
                shadowOf(webView).getLastLoadedUrl());
        // Finishing the page load leaves progressDialog null.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://promo.example/");
        assertNull(shown.progressDialog);
        // A link the page opens is started as an activity with that URL as its data.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/app");
        assertEquals("https://example.org/app", shadowOf(shown).getNextStartedActivity().getDataString());

        shown.findViewById(R.id.closeButton).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void highscoresKeepTheBestAndShowThemRanked() {
        // isHighscore is true only when a score beats every score kept for its level: 10 is first
        // and 30 beats 10, while 20, 5 and 25 do not beat 30. The list below still shows 25 and
        // 20, so entries are kept even when the answer is false. Level "other" has no scores yet,
        // so 1 counts there.
        HighscoreManager manager = new HighscoreManager(RuntimeEnvironment.getApplication(), true, 3);
        assertTrue(manager.isHighscore(new HighscoreEntry("5||false||false", new Date(), "", 10)));
        assertTrue(manager.isHighscore(new HighscoreEntry("5||false||false", new Date(), "", 30)));
        assertFalse(manager.isHighscore(new HighscoreEntry("5||false||false", new Date(), "", 20)));
        assertFalse(manager.isHighscore(new HighscoreEntry("5||false||false", new Date(), "", 5)));
        assertFalse(manager.isHighscore(new HighscoreEntry("5||false||false", new Date(), "", 25)));
        assertTrue(manager.isHighscore(new HighscoreEntry("other", new Date(), "", 1)));

        // Highest first with a limit of three, the scores 10, 30, 20, 5 and 25 show as 30, 25 and
        // 20, ranked "1." to "3.", each with a date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighscoresDisplayActivity.class)
                .putExtra("EXTRA_LEVEL", "5||false||false").putExtra("EXTRA_LEVEL_NAME", "Number of colors: 5")
                .putExtra("EXTRA_HIGHEST_FIRST", true).putExtra("EXTRA_MAX_RESULTS", 3);
        HighscoresDisplayActivity activity = Robolectric.buildActivity(HighscoresDisplayActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.highscoresList);
        assertEquals(3, list.getAdapter().getCount());
        String[] ranks = {"1.", "2.", "3."};
        String[] scores = {"30", "25", "20"};
        for (int i = 0; i < 3; i++) {
            Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
            assertEquals(ranks[i], row.get("ITEM_HIGHSCORE_POSITION"));
            assertEquals(scores[i], row.get("ITEM_HIGHSCORE_SCORE"));
            assertFalse(((String) row.get("ITEM_HIGHSCORE_DATE")).isEmpty());
        }
    }
}
