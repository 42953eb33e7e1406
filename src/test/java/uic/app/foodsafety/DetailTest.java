/*
 * Checks that every tab's WebView hands article links to Detail, and that Detail loads the url
 * extra and gives the stored id to the page as AndroidFunction. It also checks that back and home
 * finish Detail. LinkTest shares open and idGivenToPage.
 */
package uic.app.foodsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.example.administrator.foodapp.ApplicationTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Tabs append "?tab=i" so each round checks its own intent; Detail itself is opened with the
     * bare value.
     */
    private static final String ARTICLE = "http://1.portal.example/news/1.php";

    @Test
    public void aLinkInAnyTabOpensTheArticleWhichGetsTheUsersId() {
        MainActivity main = MainActivityTest.start();
        int[] tabs = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3};
        int[] webViews = {R.id.webView1, R.id.webView2, R.id.webView3, R.id.webView4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            WebView tab = (WebView) main.findViewById(webViews[i]);
            // True means the client took the link instead of letting the WebView load it; the
            // launch it made is read next.
            assertTrue(shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, ARTICLE + "?tab=" + i));
            // Pops the oldest started intent, so each round sees only the one its own click
            // produced.
            Intent article = shadowOf(main).getNextStartedActivity();
            assertEquals(Detail.class.getName(), article.getComponent().getClassName());
            assertEquals(ARTICLE + "?tab=" + i, article.getStringExtra("url"));
        }

        ApplicationTrans.setId("42");
        Detail detail = open();
        assertEquals(ARTICLE, MainActivityTest.page(detail, R.id.webView5));
        assertEquals("42", idGivenToPage(detail));
    }

    @Test
    public void backAndHomeCloseTheArticle() {
        Detail detail = open();
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());

        detail = open();
        assertTrue(showsHomeAsUp(detail));
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    static Detail open() {
        // setup runs the lifecycle through resume and makes the window visible, so the activity is
        // fully started before callers look.
        return Robolectric.buildActivity(Detail.class, new Intent().putExtra("url", ARTICLE)).setup().get();
    }

    static boolean showsHomeAsUp(android.app.Activity activity) {
        // Tests one bit of a mask: other display options may be set too, and only
        // DISPLAY_HOME_AS_UP matters.
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /** What the page's AndroidFunction.getid() answers. */
    static String idGivenToPage(Detail detail) {
        WebView page = (WebView) detail.findViewById(R.id.webView5);
        // The cast needs the object registered as AndroidFunction to be
        // Detail.JavaScriptInterface; getid is called directly, not through JavaScript.
        return ((Detail.JavaScriptInterface) shadowOf(page).getJavascriptInterface("AndroidFunction")).getid();
    }
}
