/*
 * Loads a navigation page into the webView3 WebView with JavaScript on, and turns every link the
 * page tries to follow into a Detail activity launch carrying the URL under "url". onCreateView
 * inflates mainc and calls findTabView to load the page, register the no-op JavaScriptInterface as
 * AndroidFunction and install the WebViewClient. loadp carries state between link interceptions on
 * older devices.
 */
package com.landania.tabdemo;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import uic.app.foodsafety.Detail;
import uic.app.foodsafety.MainActivity;
import uic.app.foodsafety.R;

public class CActivity extends Fragment {

	protected View mMainView;

	private ViewPager mViewPager = null;
	private FrameLayout mFrameLayout = null;
	private MainActivity mActivity = null;

	private WebView webView = null;
	/**
	 * Flip-flop flag, 0 or 1. It only matters on devices at API 18 or below.
	 */
	private int loadp=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mMainView = inflater.inflate(R.layout.mainc, container, false);
		findTabView();		
		return mMainView;
	}
	
	public void findTabView(){
		final JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(this);
		webView=(WebView)mMainView.findViewById(R.id.webView3);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
		webView.loadUrl("http://1.portal.example/tips/tipsnav.php");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The SDK version string is parsed as an int. Above JELLY_BEAN_MR2 (18), every
				// link opens Detail with no alternation.
				if(Integer.parseInt(android.os.Build.VERSION.SDK)>android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
					Intent toDetail = new Intent();
					toDetail.setClass(getActivity(),Detail.class);
					Bundle bundle = new Bundle();
					bundle.putString("url",url);
					toDetail.putExtras(bundle);
					startActivity(toDetail);
				}else{
					// below API 19 only every other call opens the detail page
					if(loadp==0){
						// Starting at 0, the first interception opens Detail and sets 1. The next
						// one only sets 0 again, so odd-numbered calls launch and even-numbered
						// ones are dropped.
						loadp=1;
						Intent toDetail = new Intent();
						toDetail.setClass(getActivity(), Detail.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						toDetail.putExtras(bundle);
						startActivity(toDetail);
					}else{
						loadp=0;
					}
				}
				// Both branches return true, so the WebView never leaves the navigation page.
				return true;
			}
		});
	}

	/**
	 * Page JavaScript reaches this object as AndroidFunction. Its one exposed method, setText, is
	 * empty.
	 */
	public class JavaScriptInterface {
		CActivity mContext;
		JavaScriptInterface(CActivity c) {
			mContext=c;
		}
		@android.webkit.JavascriptInterface
		public void setText (final String webMessage){
		}
	}
}
