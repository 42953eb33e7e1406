/*
 * Fragment whose webView4 shows a navigation page with JavaScript enabled. Every link it tries to
 * load is redirected into a Detail activity via a "url" extra. onCreateView inflates maind and
 * calls findTabView, which registers the empty JavaScriptInterface as AndroidFunction, loads the
 * page and installs the intercepting WebViewClient. loadp holds alternation state between
 * interceptions.
 */
package com.landania.tabdemo;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import uic.app.foodsafety.Detail;
import uic.app.foodsafety.R;

public class DActivity extends Fragment {


	protected View mMainView;

	private WebView webView = null;
	/**
	 * 0 or 1, flipped on each interception. It is used only at API 18 and below.
	 */
	private int loadp=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.maind, container, false);
		findTabView();		
		return mMainView;
	}
	
	public void findTabView(){
		final JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(this);
		webView=(WebView)mMainView.findViewById(R.id.webView4);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
		webView.loadUrl("http://1.portal.example/knowledge/knav.php");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Build.VERSION.SDK is parsed as an int. Anything above JELLY_BEAN_MR2 (18)
				// launches Detail on every interception.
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
						// From 0, the first call launches Detail and sets 1, the second sets 0
						// without launching, and the pattern repeats.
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
				// Returning true leaves the WebView on the navigation page in every case.
				return true;
			}
		});

	}

	/**
	 * JavaScript bridge exposed as AndroidFunction. setText is callable from the page but has an
	 * empty body.
	 */
	public class JavaScriptInterface {
		DActivity mContext;
		JavaScriptInterface(DActivity c) {
			mContext=c;
		}
		@android.webkit.JavascriptInterface
		public void setText (final String webMessage){
		}
	}

}
