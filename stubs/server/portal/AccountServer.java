/*
 * Stand-in for the food-safety portal's account server, which can't be had: JDK only, accounts in memory.
 * It answers Link's two posts, /user/sign_in_exist.php and /user/sign_in_notexist.php, in JSON (UTF-8)
 * with the fields Link reads: value ("1" or "0"), message, uid, username.
 * It speaks HTTPS on port 443 of this machine, with the key in the JVM's javax.net.ssl.keyStore.
 * Start: java -Djavax.net.ssl.keyStore=target/portal.p12 -Djavax.net.ssl.keyStorePassword=portal-test stubs/server/portal/AccountServer.java
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class AccountServer {

    private static class Account {
        final String uid;
        final String password;

        Account(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    /** "platname:id" of a QQ or Weibo sign-in, to the uid of the account it is tied to. */
    private final Map<String, String> signIns = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start(443);
        System.out.println("account server listening on port 443");
    }

    public static HttpServer start(int port) throws Exception {
        AccountServer accounts = new AccountServer();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/user/sign_in_exist.php", exchange -> accounts.answer(exchange, false));
        server.createContext("/user/sign_in_notexist.php", exchange -> accounts.answer(exchange, true));
        server.start();
        return server;
    }

    private synchronized void answer(HttpExchange exchange, boolean newAccount) throws IOException {
        // Link's UrlEncodedFormEntity sends the form in ISO-8859-1
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.ISO_8859_1), URLDecoder.decode(kv[1], StandardCharsets.ISO_8859_1));
            }
        }
        String json = newAccount ? signUp(form) : signIn(form);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String signUp(Map<String, String> form) {
        if (!filled(form, "id", "platname", "username", "password", "passwordAg")) {
            return refuse("请填写用户名和两次密码");
        }
        String username = form.get("username");
        if (accounts.containsKey(username)) {
            return refuse("用户名已被使用");
        }
        if (!form.get("password").equals(form.get("passwordAg"))) {
            return refuse("两次输入的密码不一致");
        }
        Account account = new Account(String.valueOf(accounts.size() + 1), form.get("password"));
        accounts.put(username, account);
        return tie(form, username, account);
    }

    private String signIn(Map<String, String> form) {
        if (!filled(form, "id", "platname", "username", "password")) {
            return refuse("请填写用户名和密码");
        }
        String username = form.get("username");
        Account account = accounts.get(username);
        if (account == null || !account.password.equals(form.get("password"))) {
            return refuse("用户名或密码错误");
        }
        return tie(form, username, account);
    }

    private String tie(Map<String, String> form, String username, Account account) {
        signIns.put(form.get("platname") + ":" + form.get("id"), account.uid);
        return "{\"value\":\"1\",\"uid\":\"" + account.uid + "\",\"username\":" + quote(username) + "}";
    }

    private static boolean filled(Map<String, String> form, String... fields) {
        for (String field : fields) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static String refuse(String message) {
        return "{\"value\":\"0\",\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
