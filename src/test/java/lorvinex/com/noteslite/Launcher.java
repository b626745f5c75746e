/*
 * Runs the app from scripted steps and prints what the main screen shows after each one. Each step
 * is split into a verb and up to two arguments, mapped onto one AppDriver action, and then
 * followed by a print of the toolbar items, the empty-state text and every row. Unknown verbs,
 * including the single empty step left when no steps are given, print only their "> " line.
 */
package lorvinex.com.noteslite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: mvn -q test -Dtest=Launcher [-Dsteps="add:Buy milk;edit:1:Buy bread;theme:card;size:20;view:full_text;share:1;delete:1"]
 * starts the manifest's launcher under Robolectric, prints the screen, then does each step as a
 * user would (rows count from 1) and prints the screen again. Not in the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        print(app);
        for (String step : System.getProperty("steps", "").split(";")) {
            // A limit of 3 keeps colons in an edit's text, so "edit:1:Buy bread: today" gives
            // "edit", "1" and "Buy bread: today".
            String[] a = step.trim().split(":", 3);
            System.out.println("> " + step.trim());
            switch (a[0]) {
                case "add":
                    app.toolbarItem(R.id.add);
                    app.save(app.next(AddNoteActivity.class), a[1]);
                    break;
                case "edit":
                    // Steps count rows from 1, so one is subtracted for the list index, and the
                    // click makes MainActivity start the update screen that next() then checks.
                    app.rows().get(Integer.parseInt(a[1]) - 1).performClick();
                    app.save(app.next(UpdateNoteActivity.class), a[2]);
                    break;
                case "delete":
                case "share":
                    // A right swipe shares and a left swipe deletes, and hold is false so the
                    // finger lifts and the swipe completes.
                    app.swipe(Integer.parseInt(a[1]) - 1, a[0].equals("share"), false);
                    Intent chooser = shadowOf(app.main.get()).getNextStartedActivity();
                    // A null intent means the swipe started no activity, so there is no chooser
                    // and nothing extra is printed.
                    if (chooser != null) {
                        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                        System.out.println("Chooser \"" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "\": "
                                + share.getType() + " \"" + share.getStringExtra(Intent.EXTRA_TEXT) + "\"");
                    }
                    break;
                case "theme":
                    app.choose(R.string.theme_chooser_key, a[1]);
                    break;
                case "size":
                    app.choose(R.string.size_key, a[1]);
                    break;
                case "view":
                    app.choose(R.string.view_key, a[1]);
                    break;
                default:
                    // continue jumps past the print below, so an unrecognised step leaves the
                    // screen output unchanged.
                    continue;
            }
            print(app);
        }
    }

    static void print(AppDriver app) {
        MainActivity main = app.activity();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++)
            items.append(" [").append(menu.getItem(i).getTitle()).append("]");
        System.out.println("Toolbar:" + items);
        // The empty-state text is printed only while it is visible, which is when the list has no
        // notes.
        if (main.empty.getVisibility() == View.VISIBLE)
            System.out.println("  " + main.empty.getText());
        int n = 1;
        for (View row : app.rows()) {
            // Reads whichever description view the row shows, the short one or description_full,
            // so the printout matches the chosen view type.
            TextView desc = row.findViewById(row.findViewById(R.id.description).getVisibility() == View.VISIBLE ? R.id.description : R.id.description_full);
            // Text size is turned from pixels back into sp by dividing by scaledDensity and
            // rounding, so 48px at a scaledDensity of 2.0 prints 24sp. The row's entry name shows
            // which layout the theme picked, and a non-zero translationX marks a row left in
            // mid-swipe.
            System.out.println("  " + n++ + ". " + desc.getText() + "  |  " + AppDriver.text(row, R.id.date) + "  " + AppDriver.text(row, R.id.time)
                    + "   (" + main.getResources().getResourceEntryName(row.getId()) + ", " + main.getResources().getResourceEntryName(desc.getId())
                    + ", " + Math.round(desc.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity) + "sp)"
                    + (row.getTranslationX() != 0 ? " swiped aside" : ""));
        }
    }
}
