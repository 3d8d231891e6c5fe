// Stand-in for the payout and payments server that redeem and PayOutTRansactions call (not to be had
// here). HTTPS on port 443 of 127.0.0.1; stubs/hosts points the app's host names here and
// stubs/payments.p12 holds the certificate for payments.example and payout-api.example.
package payoutserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PayoutServer {
    private static final char[] PASSWORD = "payments".toCharArray();

    private final Map<String, Map<String, String>> payouts = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();
    private HttpsServer https;

    public static void main(String[] args) throws Exception {
        new PayoutServer().start();
        System.out.println("Payout server on 127.0.0.1, port 443");
    }

    public void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/payments.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/index.php/paymentprocess/PostData", this::postData);
        https.createContext("/index.php/paymentprocess/getTransactionDetailsById", this::transactionDetails);
        https.start();
    }

    public void stop() {
        https.stop(0);
    }

    /**
     * Stores the payout that the form asks for under a new id, and answers that id.
     */
    private void postData(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String id = String.valueOf(lastId.incrementAndGet());
        Map<String, String> payout = new LinkedHashMap<>();
        payout.put("Date_", LocalDate.now().toString());
        payout.put("Id", id);
        payout.put("Status", "Under Review");
        payout.put("amount", form.getOrDefault("amount", ""));
        payout.put("attachmenturl", "");
        payout.put("mobileNumber", form.getOrDefault("mobileNumber", ""));
        payout.put("paymentType", form.getOrDefault("paymentType", ""));
        payout.put("message", "");
        payouts.put(id, payout);
        answer(exchange, 200, json(Map.of("Id", id)));
    }

    private void transactionDetails(HttpExchange exchange) throws IOException {
        Map<String, String> payout = payouts.get(form(exchange).getOrDefault("Id", ""));
        if (payout == null) {
            answer(exchange, 404, "{}");
        } else {
            answer(exchange, 200, json(payout));
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            if (nameAndValue.length == 2) {
                form.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String json(Map<String, String> fields) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(field.getKey())).append(':').append(quote(field.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\' || c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
