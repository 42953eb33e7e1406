/*
 * Shows the side menu as a preference list inflated once in onCreate; the fragment handles no
 * clicks itself.
 */
package uic.app.foodsafety.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import uic.app.foodsafety.R;

/** The side menu: its entries, and the activity each opens, are in res/xml/menu.xml. */
public class MenuFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.menu);
	}
}
