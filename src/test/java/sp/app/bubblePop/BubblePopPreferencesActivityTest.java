/*
 * Checks that the settings screen shows each option and that GameSettings reads back what was
 * stored there. Each check box is flipped from its default and the colour list is set to 8, and
 * then a fresh load of the shared GameSettings instance is compared with those values, so the
 * screen and the loader must agree on every key.
 */
package sp.app.bubblePop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BubblePopPreferencesActivityTest {
    @Test
    public void settingsAreShownStoredAndReadBack() {
        BubblePopPreferencesActivity activity = Robolectric.buildActivity(BubblePopPreferencesActivity.class).setup().get();
        int[] checkBoxes = {R.string.pref_sound_key, R.string.pref_color_blind_key, R.string.pref_side_gravity_key,
                R.string.pref_push_new_column_key, R.string.pref_animation_bubble_falling_key,
                R.string.pref_animation_bubble_moving_key, R.string.pref_animation_score_key};
        // Each value is flipped rather than set, so the asserts below also fix the defaults: sound
        // and the three animation options start on, and colour blind, side gravity and new column
        // start off.
        for (int key : checkBoxes) {
            CheckBoxPreference preference = (CheckBoxPreference) activity.findPreference(activity.getString(key));
            preference.setChecked(!preference.isChecked());
        }
        ListPreference colors = (ListPreference) activity.findPreference(activity.getString(R.string.pref_number_of_colors_key));
        // The colour list must offer six choices, and "8" has to be one of them for setValue to
        // give the count asserted later.
        assertEquals(6, colors.getEntryValues().length);
        colors.setValue("8");

        GameSettings settings = GameSettings.instance;
        // GameSettings is a singleton, so loadSettings must be called again here to pick up the
        // values written through the preferences above.
        settings.loadSettings(activity);
        assertFalse(settings.isSoundEnabled());
        assertTrue(settings.isColorBlindMode());
        assertTrue(settings.isSideGravity());
        assertTrue(settings.isPushNewColumn());
        assertFalse(settings.isAnimationBubbleFalling());
        assertFalse(settings.isAnimationBubbleMoving());
        assertFalse(settings.isAnimationScore());
        assertEquals(8, settings.getNumberOfColors());
        // The key string begins with the colour count, so the 8 set above shows up first;
        // FreeGameTest sees "3||false||false" with three colours and the other options at their
        // defaults.
        assertEquals("8||true||true", settings.toKeyString());
    }
}
