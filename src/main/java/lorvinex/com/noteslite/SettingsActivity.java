/*
 * Puts a single preference fragment straight into the activity's content view, and that fragment
 * builds its screen from the preferences XML resource.
 */
package lorvinex.com.noteslite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Row theme, text size and view type, kept in the default SharedPreferences that MainActivity
 * listens to.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the old one and another replace would add a second copy.
        if(savedInstanceState==null)
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Passing rootKey through lets a nested preference screen in the same XML be shown as
            // the root.
            setPreferencesFromResource(R.xml.preferences,rootKey);
        }
    }
}
