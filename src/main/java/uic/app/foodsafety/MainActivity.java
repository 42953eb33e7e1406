/*
 * Hosts the main screen inside a sliding-menu activity, placing a MenuFragment in the menu pane
 * and a test fragment in the content pane in one transaction. The menu is configured after that.
 * The action bar's home button opens and closes the menu, and the scan item starts MainActivity2.
 * A start-up toast depends on the username stored in the application object, and the back key
 * needs two presses within two seconds to leave.
 */
package uic.app.foodsafety;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.administrator.foodapp.ApplicationTrans;
import com.example.qr_codescan.MainActivity2;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import uic.app.foodsafety.fragment.MenuFragment;
import uic.app.foodsafety.fragment.test;

@SuppressLint({ "NewApi", "NewApi" }) 
public class MainActivity extends SlidingActivity {

	// Time in milliseconds of the last back press that showed the exit prompt; it starts at 0, so
	// the first press always prompts.
	private long mExitTime;//退出计时

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
		this.setTitle("食品新闻"); 
		setContentView(R.layout.frame_content);
		setBehindContentView(R.layout.frame_menu);

		FragmentTransaction fragementTransaction = getFragmentManager().beginTransaction(); 
		Fragment leftmenuFragment = new MenuFragment();
		Fragment FrameContent = new test();
		fragementTransaction.replace(R.id.menu, leftmenuFragment); 
		fragementTransaction.replace(R.id.content, FrameContent);
		fragementTransaction.commit();	

		initSlidingMenu();
		toast();
	}			
	private void toast(){
		ApplicationTrans application = (ApplicationTrans)getApplication();
		String username = application.getUsername();
		// The username is compared to the literal text "null", not to a null reference; that text
		// selects the login prompt, and any other value is greeted by name.
		if("null".equals(username)){
			Toast.makeText(getApplicationContext(), "能用QQ或微博登陆进行点赞和实名评论哦~", Toast.LENGTH_SHORT).show(); 
		}else
			Toast.makeText(getApplicationContext(), "欢迎 "+username+" 使用UIC食品安全安卓应用平台", Toast.LENGTH_SHORT).show(); 
	}


	@SuppressLint("NewApi")
	private void initSlidingMenu() {
		WindowManager wm = (WindowManager) this.getBaseContext()
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		SlidingMenu menu = getSlidingMenu();
		menu.setShadowWidth(50);
		menu.setShadowDrawable(R.drawable.shadow);
		// Leaves 30% of the screen width visible beside the open menu, e.g. 324 px on a 1080-px
		// wide display.
		menu.setBehindOffset((int) (width * 0.3));
		menu.setFadeDegree(0.35f);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		this.getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	//点击标题返回按钮
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.toggle();
			break;
		case R.id.saoyisao:
			Intent i = new Intent(this, MainActivity2.class);
			startActivity(i);

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	//再按一次退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at t=10000 prompts and records 10000; a press at 11500 is 1500 ms
			// later and finishes, while one at 12500 would prompt again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();                                
				mExitTime = System.currentTimeMillis();
			} else {

				finish();

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
