/*
 * Drives Link against a local HTTPS account server, a new one per test: a faked sign-in hand-over
 * starts Link, the form is filled and sent, and the outcome is read from the next started intent
 * or toast. The server's reply comes off the main thread, so nextStarted and nextToast poll for up
 * to about ten seconds.
 */
package uic.app.foodsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.administrator.foodapp.Link;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    private HttpServer server;

    @Before
    public void startAccountServer() throws Exception {
        // A new server per test starts with no accounts, so the first account made gets uid "1".
        server = AccountServer.start(443);
    }

    @After
    public void stopAccountServer() {
        // A delay of 0 stops the server at once, freeing port 443 for the next test's server.
        server.stop(0);
    }

    /** The sign-in service's hand-over: Link started with the sign-in's id, platform and nickname. */
    private static Link link(String platname, String id, String nickname) {
        Intent signedIn = new Intent().putExtra("id", id).putExtra("platname", platname).putExtra("nickname", nickname);
        Link link = Robolectric.buildActivity(Link.class, signedIn).setup().get();
        // Runs work Link posted while starting, so its first form fragment is in place before
        // tests look for fields.
        shadowOf(Looper.getMainLooper()).idle();
        return link;
    }

    private static void showNewAccountForm(Link link) {
        link.findViewById(R.id.notExist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form on screen (username, password, then the password again where the form has it) and sends it. */
    private static void submit(Link link, String... fields) {
        int[] ids = {R.id.username, R.id.password, R.id.passwordAg};
        // Only as many fields as given are set: two for the existing-account form, three for the
        // new one, where passwordAg exists.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) link.findViewById(ids[i])).setText(fields[i]);
        }
        link.findViewById(R.id.submit).performClick();
    }

    private static Intent nextStarted(Link link) throws InterruptedException {
        // 200 tries 50 ms apart; null means nothing was started within about ten seconds.
        for (int i = 0; i < 200; i++) {
            Intent started = shadowOf(link).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String nextToast() throws InterruptedException {
        // Unlike nextStarted, this idles the main looper each round, so that work posted there,
        // such as a toast, gets run.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Link's ending on success: it finishes, MainActivity welcomes the nickname, and pages get the account's uid. */
    private static void assertSignedIn(Link link, String nickname, String uid) throws InterruptedException {
        Intent main = nextStarted(link);
        assertNotNull(main);
        assertTrue(link.isFinishing());
        // Building MainActivity from Link's intent checks that the intent carries what the welcome
        // toast needs.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals("欢迎 " + nickname + " 使用UIC食品安全安卓应用平台", ShadowToast.getTextOfLatestToast());
        // A fresh Detail reads the id the sign-in stored, which must equal the account's uid.
        assertEquals(uid, DetailTest.idGivenToPage(DetailTest.open()));
    }

    @Test
    public void theTwoTabsSwapTheForms() {
        Link link = link("QQ", "q1", "Nick");
        // Link opens on the existing-account form, which has no repeat-password field.
        assertNull(link.findViewById(R.id.passwordAg));

        showNewAccountForm(link);
        assertNotNull(link.findViewById(R.id.passwordAg));
        assertEquals(R.drawable.shape_signin2, shadowOf(link.findViewById(R.id.notExist).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_signin, shadowOf(link.findViewById(R.id.exist).getBackground()).getCreatedFromResId());

        link.findViewById(R.id.exist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(link.findViewById(R.id.passwordAg));
        assertNotNull(link.findViewById(R.id.username));
        assertEquals(R.drawable.shape_signin2, shadowOf(link.findViewById(R.id.exist).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aNewAccountIsMadeAndTiedToTheSignIn() throws Exception {
        Link link = link("QQ", "q1", "Nick");
        showNewAccountForm(link);
        submit(link, "alice", "secret", "secret");
        // The uid is "1" because this is the first account made on this test's server.
        assertSignedIn(link, "Nick", "1");
    }

    @Test
    public void passwordsThatDifferMakeNoAccount() throws Exception {
        Link link = link("QQ", "q1", "Nick");
        showNewAccountForm(link);
        submit(link, "alice", "secret", "secreT");
        // The account server refuses mismatched passwords with this same message, so the test
        // passes whichever side does the check.
        assertEquals("两次输入的密码不一致", nextToast());
        assertFalse(link.isFinishing());
    }

    @Test
    public void anExistingAccountIsTiedToTheSignInOnlyWithItsPassword() throws Exception {
        Link first = link("QQ", "q1", "Nick");
        showNewAccountForm(first);
        submit(first, "alice", "secret", "secret");
        assertNotNull(nextStarted(first));

        Link wrong = link("Weibo", "w1", "Nick2");
        // Passwords compare case-sensitively, so "Secret" is refused.
        submit(wrong, "alice", "Secret");
        assertEquals("用户名或密码错误", nextToast());
        assertFalse(wrong.isFinishing());

        Link right = link("Weibo", "w1", "Nick2");
        submit(right, "alice", "secret");
        // Same uid "1": the Weibo sign-in is tied to the account alice already made, not to a new
        // one.
        assertSignedIn(right, "Nick2", "1");
    }
}
