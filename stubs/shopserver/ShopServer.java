/*
 * Stand-in for the Fenrolor shop's server, which can't be had here. It answers the app's
 * api/tea/<name>/ endpoints over HTTPS on 127.0.0.1, whatever host the app names (the JVM's
 * https.proxyHost/https.proxyPort send the app's requests here, and each CONNECT is tunnelled
 * to the shop): form fields in, JSON out. Its certificate, made by keytool at the first start,
 * is kept in KEYSTORE, which the app's JVM is to trust (javax.net.ssl.trustStore).
 * The catalogue (categories, sub-categories, products, banners, offers) comes from
 * catalogue.txt beside this file; customers, wallet entries and orders are kept in memory
 * from what the app posts.
 * Start: java stubs/shopserver/ShopServer.java [port] [catalogue file]
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
    public static final String KEYSTORE = "target/shopserver.p12";
    public static final String PASSWORD = "shopserver";
    private final List<String[]> catalogue = new ArrayList<>();
    private final Map<String, String> customers = new LinkedHashMap<>();
    private final List<Map<String, Object>> walletEntries = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private HttpsServer server;
    private ServerSocket proxy;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer shop = start(port, args.length > 1 ? args[1] : "stubs/shopserver/catalogue.txt");
        System.out.println("Shop stand-in server on 127.0.0.1:" + shop.port());
    }

    // Starts the server on port (0: a free one) with the catalogue file's data
    public static ShopServer start(int port, String cataloguePath) throws IOException {
        ShopServer shop = new ShopServer();
        for (String line : Files.readAllLines(Paths.get(cataloguePath), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                shop.catalogue.add(line.split("\\|", -1));
            }
        }
        shop.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        shop.server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        shop.server.createContext("/", shop::handle);
        shop.server.start();
        shop.proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(shop::tunnel);
        accept.setDaemon(true);
        accept.start();
        return shop;
    }

    public int port() {
        return proxy.getLocalPort();
    }

    // The shop's TLS, with a certificate for the hosts the app names, made once by keytool
    private static SSLContext tls() throws IOException {
        try {
            if (!Files.exists(Paths.get(KEYSTORE))) {
                Files.createDirectories(Paths.get(KEYSTORE).getParent());
                new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                        "-keystore", KEYSTORE, "-storepass", PASSWORD, "-alias", "shop", "-keyalg", "RSA", "-validity", "3650",
                        "-dname", "CN=shop.example", "-ext", "SAN=dns:shop.example,dns:api.shop.example,dns:api.example")
                        .inheritIO().start().waitFor();
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    // Answers each CONNECT as a proxy would and tunnels its bytes to the shop, whatever host it names
    private void tunnel() {
        while (true) {
            try {
                Socket app = proxy.accept();
                new Thread(() -> connect(app)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket app) {
        try (Socket client = app; Socket shop = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int ends = 0, c; ends < 4 && (c = in.read()) >= 0; ) {
                ends = c == '\r' || c == '\n' ? ends + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> {
                try {
                    shop.getInputStream().transferTo(client.getOutputStream());
                    client.shutdownOutput();
                } catch (IOException e) {
                    // the app has gone
                }
            });
            back.start();
            in.transferTo(shop.getOutputStream());
            shop.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException e) {
            // the app has gone
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, List<String>> form = readForm(exchange.getRequestBody());
        Object reply;
        try {
            reply = answer(path.length > 1 && path[path.length - 2].equals("tea") ? path[path.length - 1] : "", form);
        } catch (RuntimeException e) {
            reply = map("responseCode", "failure", "message", String.valueOf(e.getMessage()));
        }
        byte[] body = reply == null ? new byte[0] : json(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The reply to an endpoint, or null for one that does not exist
    private Object answer(String endpoint, Map<String, List<String>> form) {
        List<Object> data = new ArrayList<>();
        switch (endpoint) {
            case "category":
            case "sub_category":
                String parent = endpoint.equals("category") ? "0" : field(form, "parent_cat_id");
                for (String[] c : records("category")) {
                    if (c[2].equals(parent)) {
                        data.add(map("id", c[1], "cat_name", c[3], "cat_image", c[4]));
                    }
                }
                return success(data);
            case "banner":
                for (String[] b : records("banner")) {
                    data.add(map("id", b[1], "ban_image", b[2]));
                }
                return success(data);
            case "offer_list":
                for (String[] o : records("offer")) {
                    data.add(map("title", o[1], "text", o[2], "time", o[3]));
                }
                return success(data);
            case "product_list":
                for (String[] p : records("product")) {
                    if (p[2].equals(field(form, "cat_id"))) {
                        data.add(map("id", p[1], "product_cat_id", p[2], "product_name", p[3], "product_price", p[4],
                                "product_image", p[5], "special", p[6], "description", p[7]));
                    }
                }
                return success(data);
            case "registration":
                return register(form);
            case "customer_add_money":
                return addMoney(form);
            case "customer_show_balance":
                return balance(field(form, "customer_id"));
            case "customer_order":
                return order(form);
            case "customer_order_list":
                for (Map<String, Object> order : orders) {
                    if (order.get("customer_id").equals(field(form, "customer_id"))) {
                        data.add(order);
                    }
                }
                return success(data);
            default:
                return null;
        }
    }

    // A customer is known by his e-mail: the same e-mail gets the same id again
    private Object register(Map<String, List<String>> form) {
        String email = field(form, "email");
        if (email.isEmpty()) {
            return map("responseCode", "failure", "message", "email is required");
        }
        if (!customers.containsKey(email)) {
            customers.put(email, String.valueOf(customers.size() + 1));
        }
        return map("responseCode", "success", "data", map("customer_id", customers.get(email)));
    }

    private Object addMoney(Map<String, List<String>> form) {
        String amount = field(form, "amount");
        new BigDecimal(amount);
        walletEntries.add(map("customer_id", field(form, "id"), "amount", amount, "action", field(form, "action"),
                "remarks", field(form, "remarks"), "transaction_date", now(), "transaction_id", field(form, "transaction_id")));
        return map("responseCode", "success");
    }

    // The balance is the sum of the customer's wallet entries rounded down, a whole number written without decimals
    private Object balance(String customerId) {
        BigDecimal sum = BigDecimal.ZERO;
        List<Object> entries = new ArrayList<>();
        for (Map<String, Object> entry : walletEntries) {
            if (entry.get("customer_id").equals(customerId)) {
                sum = sum.add(new BigDecimal((String) entry.get("amount")));
                entries.add(entry);
            }
        }
        String amount = sum.setScale(0, RoundingMode.FLOOR).toPlainString();
        return map("responseCode", "success", "data1", map("amount", amount), "data", entries);
    }

    // An order keeps every field posted, and its products with their names and images from the catalogue
    private Object order(Map<String, List<String>> form) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", String.valueOf(orders.size() + 1));
        order.put("order_date", now());
        for (Map.Entry<String, List<String>> f : form.entrySet()) {
            if (!f.getKey().endsWith("[]")) {
                order.put(f.getKey(), f.getValue().get(0));
            }
        }
        List<String> ids = form.getOrDefault("product_id[]", new ArrayList<String>());
        List<Object> products = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            String[] product = product(ids.get(i));
            products.add(map("product_id", ids.get(i), "product_qty", form.get("product_qty[]").get(i),
                    "product_price", form.get("product_price[]").get(i), "product_name", product[3], "product_image", product[5]));
        }
        order.put("products", products);
        orders.add(order);
        return map("responseCode", "success", "data", map("order_id", order.get("order_id"), "total_amount", field(form, "total_amount")));
    }

    private String[] product(String id) {
        for (String[] p : records("product")) {
            if (p[1].equals(id)) {
                return p;
            }
        }
        throw new IllegalArgumentException("no product " + id);
    }

    private List<String[]> records(String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] record : catalogue) {
            if (record[0].equals(kind)) {
                found.add(record);
            }
        }
        return found;
    }

    private static Map<String, Object> success(List<Object> data) {
        return map("responseCode", "success", "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String field(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? "" : values.get(0);
    }

    private static Map<String, List<String>> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.computeIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return form;
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            String sep = "";
            out.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(sep).append(json(e.getKey())).append(':').append(json(e.getValue()));
                sep = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            String sep = "";
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(sep).append(json(item));
                sep = ",";
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
        return out.toString();
    }
}
