/*
 * Checks MainActivity as a user meets it: the starting tab, tab switching, the sliding side menu
 * and its About entry, and the double back press that leaves. DetailTest and ScanTest share start
 * and page.
 */
package uic.app.foodsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, so state that depends on it exists before a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String page(android.app.Activity activity, int webViewId) {
        // The last URL passed to loadUrl on that WebView; Robolectric fetches no page.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void opensOnTheNewsTabAndGreetsAGuest() {
        MainActivity activity = start();
        assertEquals("食品新闻", activity.getTitle().toString());
        assertEquals("http://1.portal.example/news/newsnav.php", page(activity, R.id.webView1));
        RadioButton news = (RadioButton) activity.findViewById(R.id.radio_button0);
        assertTrue(news.isChecked());
        assertEquals(activity.getColor(R.color.textcolor), news.getCurrentTextColor());
        assertEquals("能用QQ或微博登陆进行点赞和实名评论哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTabShowsItsPageAndTitleAndIsMarked() {
        MainActivity activity = start();
        // The order ends on tab 0, so the starting tab is also checked after being left and chosen
        // again.
        int[] tabs = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button0};
        int[] webViews = {R.id.webView2, R.id.webView3, R.id.webView4, R.id.webView1};
        String[] pages = {"exposure/exposurenav.php", "tips/tipsnav.php", "knowledge/knav.php", "news/newsnav.php"};
        String[] titles = {"曝光台", "小贴士", "食品安全百科", "食品新闻"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("http://1.portal.example/" + pages[i], page(activity, webViews[i]));
            assertEquals(titles[i], activity.getTitle().toString());
            for (int tab : tabs) {
                RadioButton button = (RadioButton) activity.findViewById(tab);
                // Exactly one tab may be checked and coloured at a time; every other tab must show
                // textcolor_b.
                int colour = tab == tabs[i] ? R.color.textcolor : R.color.textcolor_b;
                assertEquals(activity.getColor(colour), button.getCurrentTextColor());
                assertEquals(tab == tabs[i], button.isChecked());
            }
        }
    }

    @Test
    public void homeSlidesTheMenuOpenAndShutAndItsAboutEntryOpensAbout() {
        MainActivity activity = start();
        View menu = activity.findViewById(R.id.menu);
        View content = activity.findViewById(R.id.content);
        // The content's parent container; the menu offset is 0.3 of its width.
        View window = (View) content.getParent();
        assertEquals(View.INVISIBLE, menu.getVisibility());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // For a 480-pixel window the offset is 144, and the content shifts by 336, as the assert
        // expects.
        int offset = (int) (window.getWidth() * 0.3);
        // A zero width would make both sides 0 and the check meaningless, hence this guard.
        assertTrue(window.getWidth() > 0);
        assertEquals(window.getWidth() - offset, content.getTranslationX(), 0.5f);
        // The menu's new right margin takes effect only after a layout pass, so its width is
        // checked after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(window.getWidth() - offset, menu.getWidth());

        ListView entries = (ListView) menu.findViewById(android.R.id.list);
        // The test expects entry 0 of the menu's preference list to start About.
        shadowOf(entries).performItemClick(0);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        assertEquals(0f, content.getTranslationX(), 0f);

        ActivityController<About> controller = Robolectric.buildActivity(About.class, about).setup();
        assertEquals("关于我们", controller.get().getTitle().toString());
        assertTrue(DetailTest.showsHomeAsUp(controller.get()));
        // Home in About's action bar must finish it, as it does in Detail.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void backOnceWarnsAndBackAgainLeaves() {
        MainActivity activity = start();
        // The two presses come back to back, so any time limit between them is met.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
