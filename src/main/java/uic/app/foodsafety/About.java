/*
 * Shows a static screen with a fixed title and closes itself when the action bar's home button is
 * pressed, leaving every other menu item to the default Activity handling.
 */
package uic.app.foodsafety;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class About extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
        this.setTitle("关于我们");

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean returnValue = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();			
				break;
			default:
					returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}
}
