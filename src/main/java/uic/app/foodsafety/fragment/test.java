/*
 * Builds the content pane's tab bar from four radio buttons, each of which swaps a different
 * fragment into the android.R.id.tabcontent container and changes the activity title. The first
 * tab's fragment is placed and its button marked while the view is created, so the screen opens on
 * that tab. Every click handler resets all four buttons. It gives only its own button the selected
 * state and the textcolor colour and gives the rest textcolor_b, so exactly one tab looks active
 * at a time.
 */
package uic.app.foodsafety.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.LocalActivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.landania.tabdemo.AActivity;
import com.landania.tabdemo.BActivity;
import com.landania.tabdemo.CActivity;
import com.landania.tabdemo.DActivity;

import uic.app.foodsafety.MainActivity;
import uic.app.foodsafety.R;

public class test extends Fragment{
	protected View mMainView; 
	private MainActivity mActivity = null;

	private RadioButton mLeftMenu;
	private RadioButton mLeftMenu2;
	private RadioButton mLeftMenu3;
	private RadioButton mLeftMenu4;
	TabHost tabHost;
	TabWidget tabWidget;
	LocalActivityManager localActivityManager;

	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated without attaching it to container, because the framework attaches
		// the returned view itself.
		mMainView = inflater.inflate(R.layout.maintabs, container, false);
		// Uses the activity's fragment manager; commit() schedules the swap rather than running it
		// at once.
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		AActivity aaa = new AActivity();
		fragmentTransaction.replace(android.R.id.tabcontent,aaa);
		fragmentTransaction.commit();
		mLeftMenu = (RadioButton) mMainView
				.findViewById(R.id.radio_button0); 
			// The initial tab gets both setSelected and setChecked, while the click handlers only
			// change the selected state.
			mLeftMenu.setSelected(true);
			 mLeftMenu.setChecked(true);
			 mLeftMenu.setTextColor(getResources().getColor(R.color.textcolor));
			mLeftMenu
				.setOnClickListener(new android.view.View.OnClickListener() {

					// This handler reads mLeftMenu2 to mLeftMenu4 when it runs, not when it is
					// created; they are all assigned further down in this method before any click
					// can arrive.
					public void onClick(View v) {
						mLeftMenu.setSelected(true);
						mLeftMenu2.setSelected(false);
						mLeftMenu3.setSelected(false);
						mLeftMenu4.setSelected(false);
						mLeftMenu.setTextColor(getResources().getColor(R.color.textcolor));
						mLeftMenu2.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu3.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu4.setTextColor(getResources().getColor(R.color.textcolor_b));
						// A new fragment is created on every click, so returning to a tab rebuilds
						// its content instead of restoring the earlier instance.
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						AActivity aaa = new AActivity();
						fragmentTransaction.replace(android.R.id.tabcontent,aaa);
						fragmentTransaction.commit();
				    	getActivity().setTitle("食品新闻");
					}
				});

		mLeftMenu2 = (RadioButton) mMainView
				.findViewById(R.id.radio_button1); 
			mLeftMenu2
				.setOnClickListener(new android.view.View.OnClickListener() {

					// Same pattern as the first handler: the second button is marked, the content
					// is replaced by a new BActivity and the title changes.
					public void onClick(View v) {
						mLeftMenu.setSelected(false);
						mLeftMenu2.setSelected(true);
						mLeftMenu3.setSelected(false);
						mLeftMenu4.setSelected(false);
						mLeftMenu.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu2.setTextColor(getResources().getColor(R.color.textcolor));
						mLeftMenu3.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu4.setTextColor(getResources().getColor(R.color.textcolor_b));
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						BActivity bbb = new BActivity();
						fragmentTransaction.replace(android.R.id.tabcontent,bbb);
						fragmentTransaction.commit();
				    	getActivity().setTitle("曝光台");
					}
				});

		mLeftMenu3 = (RadioButton) mMainView
				.findViewById(R.id.radio_button2); 
			mLeftMenu3
				.setOnClickListener(new android.view.View.OnClickListener() {

					// Same pattern again for the third button, with a new CActivity.
					public void onClick(View v) {
						mLeftMenu.setSelected(false);
						mLeftMenu2.setSelected(false);
						mLeftMenu3.setSelected(true);
						mLeftMenu4.setSelected(false);
						mLeftMenu.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu2.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu3.setTextColor(getResources().getColor(R.color.textcolor));
						mLeftMenu4.setTextColor(getResources().getColor(R.color.textcolor_b));
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						CActivity ccc = new CActivity();
						fragmentTransaction.replace(android.R.id.tabcontent,ccc);
						fragmentTransaction.commit();
				    	getActivity().setTitle("小贴士");
					}
				});

		mLeftMenu4 = (RadioButton) mMainView
				.findViewById(R.id.radio_button3); 
			mLeftMenu4
				.setOnClickListener(new android.view.View.OnClickListener() {

					// Same pattern for the fourth button, with a new DActivity.
					public void onClick(View v) {
						mLeftMenu.setSelected(false);
						mLeftMenu2.setSelected(false);
						mLeftMenu3.setSelected(false);
						mLeftMenu4.setSelected(true);
						mLeftMenu.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu2.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu3.setTextColor(getResources().getColor(R.color.textcolor_b));
						mLeftMenu4.setTextColor(getResources().getColor(R.color.textcolor));
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						DActivity ddd = new DActivity();
						fragmentTransaction.replace(android.R.id.tabcontent,ddd);
						fragmentTransaction.commit();
				    	getActivity().setTitle("食品安全百科");
					}
				});
		// Returns the inflated layout, whose tabcontent container the transactions above target.
		return mMainView;
	}

}
