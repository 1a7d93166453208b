/*
 * Drives the main menu as the launcher would start it, through its licence dialog, its three
 * buttons and the key shifter. The start helpers resolve the launcher entry from the manifest and
 * build the menu from that intent. Several cases then accept the dialog and idle the main looper
 * so its queued work runs before the asserts. Acceptance is kept in the "eula" preferences, so
 * later launches in the same case skip the dialog.
 */
package sp.app.bubblePop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sp.app.bubblePop.levels.EpisodeSelectorActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Asks the package manager which activity answers MAIN with the LAUNCHER category in this
     * package, and returns an explicit intent for it; get(0) throws if the manifest declares none.
     */
    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("sp.app.bubblePop");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL).get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /**
     * Builds the menu, then presses the positive button of the latest dialog, which must be the
     * licence dialog shown during setup.
     */
    private static MenuActivity startAndAccept() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, launcherIntent()).setup();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Button handlers can post work to the main looper, so it is idled before the activity
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void launcherStartsMenuWithEulaUntilAccepted() {
        assertEquals(MenuActivity.class.getName(), launcherIntent().getComponent().getClassName());
        MenuActivity menu = startAndAccept();
        assertFalse(menu.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("eula", 0).getBoolean("eula.accepted", false));

        // Clears the recorded dialog so the null check below can only pass if the second launch
        // shows no dialog at all.
        ShadowDialog.reset();
        Robolectric.buildActivity(MenuActivity.class, launcherIntent()).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingOrCancellingTheEulaClosesTheApp() {
        // Pressing the negative button must finish the menu, so the app cannot be used without
        // agreeing.
        MenuActivity refused = Robolectric.buildActivity(MenuActivity.class, launcherIntent()).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());

        MenuActivity cancelled = Robolectric.buildActivity(MenuActivity.class, launcherIntent()).setup().get();
        // Cancelling, for example with back, counts the same as refusing.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void buttonsOpenGameEpisodesAndSettings() {
        MenuActivity menu = startAndAccept();
        int[] buttons = {R.id.button_start_game, R.id.button_episodes, R.id.button_settings};
        Class<?>[] targets = {BubblePopActivity2.class, EpisodeSelectorActivity.class, BubblePopPreferencesActivity.class};
        // Each button is matched by position with its target activity, and each click starts
        // exactly one activity, which getNextStartedActivity then takes from the queue.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void appNameShifterShiftsTheKeyLettersByThree() {
        // Each letter moves three places forward and wraps within its own case, so z becomes c and
        // X becomes A, while digits, spaces and the dash stay as they are.
        BubblePopApplication.scoreloopKey = "abz-XYZ 09";
        new AppNameShifter();
        assertEquals("dec-ABC 09", BubblePopApplication.scoreloopKey);
    }
}
