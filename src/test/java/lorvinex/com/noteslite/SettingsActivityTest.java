/*
 * Checks that choices made in the settings screen rebuild the main list's rows once MainActivity
 * is back in front, covering theme, view type and text size together.
 */
package lorvinex.com.noteslite;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void cardThemeAndFullTextAtTheChosenSizeRebuildTheRows() throws Exception {
        AppDriver app = MainActivityTest.startWithTwoNotes();
        // Each choice opens settings, goes through the preference's change listener, stores the
        // value and returns, so the three changes are applied one after another.
        app.choose(R.string.theme_chooser_key, "card");
        app.choose(R.string.view_key, "full_text");
        app.choose(R.string.size_key, "24");
        for (View row : app.rows()) {
            TextView full = row.findViewById(R.id.description_full);
            assertEquals(R.id.note_card_item, row.getId());
            assertEquals(View.GONE, row.findViewById(R.id.description).getVisibility());
            assertEquals(View.VISIBLE, full.getVisibility());
            // Dividing the size in pixels by scaledDensity gives sp, which must match the chosen
            // "24" to within 0.01.
            assertEquals(24f, full.getTextSize() / row.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        }
        // In full-text view the description is held in description_full, so that id is read for
        // the newest note.
        assertEquals("Call the bank", AppDriver.text(app.rows().get(0), R.id.description_full));
    }
}
