/*
 * Shows a web page in a WebView and lets that page's JavaScript read the id held by the
 * application object. onCreate takes the page address from the starting Intent and enables
 * scripting. It registers a JavaScriptInterface under the name AndroidFunction before loading the
 * page, so the bridge already exists when the page's scripts run. The back key and the action bar
 * home button both end the activity.
 */
package uic.app.foodsafety;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.example.administrator.foodapp.ApplicationTrans;

public class Detail extends Activity{
	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		ApplicationTrans application = (ApplicationTrans)getApplication();
		String id = application.getId();
		application.setId(id);
		 Intent intent=getIntent(); 
		 Bundle bundle=intent.getExtras();        
		 // Requires the Intent to carry extras with a "url" entry; getExtras() returns null when
		 // no extras were put.
		 String url = bundle.getString("url");
		 JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(this);

		webView = (WebView) findViewById(R.id.webView5);
		webView.getSettings().setJavaScriptEnabled(true);	
		//此处是关键
		webView.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
		webView.loadUrl(url);
		
	}
	public class JavaScriptInterface
	{
	        Context mContext;
	        JavaScriptInterface(Context c)
	        {
	                mContext = c;
	        }
	        /**
	         * The annotation makes getid callable from page scripts on newer Android versions; it
	         * reads the id through the enclosing activity's application object, not through
	         * mContext.
	         */
	        @JavascriptInterface 
	        public String getid()
	        {
	        	ApplicationTrans application = (ApplicationTrans)getApplication();
	    		String id = application.getId();
	    		return id;
	        }
	        
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {				
				finish();
			} else {
				finish();
			}
			break;

		}
		return super.onKeyDown(keyCode, event);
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
