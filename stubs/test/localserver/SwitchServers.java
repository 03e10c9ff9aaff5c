// Stand-in for the three servers that thinklandSwitch calls: the IP lookup web service (/ip), the game's
// control-area check (/area) and the game's ad switch (/switch), as one small HTTP server on 127.0.0.1.
// Its answers are computed from the request and its settings: the region that it places callers in, the
// controlled areas, and the a1..a8 values of each key that it holds.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SwitchServers {

    public String pro = "";
    public String city = "";
    /** Provinces and cities where the ads are controlled. */
    public final Set<String> controlled = new HashSet<>();
    /** Each switch key's values, as "a1=10,a2=3,...". */
    public final Map<String, String> keys = new HashMap<>();
    private HttpServer server;

    /** Settings from a UTF-8 properties file: pro, city, controlled (comma-separated), key.K = a1=..,a2=.. */
    public static SwitchServers load(String file) throws IOException {
        Properties settings = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        SwitchServers servers = new SwitchServers();
        servers.pro = settings.getProperty("pro", "");
        servers.city = settings.getProperty("city", "");
        servers.controlled.addAll(Arrays.asList(settings.getProperty("controlled", "").split(",")));
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("key.")) {
                servers.keys.put(name.substring(4), settings.getProperty(name));
            }
        }
        return servers;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] answer;
                if (path.equals("/ip")) {
                    answer = ("{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress()
                            + "\",\"pro\":\"" + pro + "\",\"city\":\"" + city + "\"}").getBytes("GBK");
                } else if (path.equals("/area")) {
                    // the app encodes each value once more before the form does
                    boolean inControl = controlled.contains(decode(form.get("pro2"))) || controlled.contains(decode(form.get("city2")));
                    answer = (inControl ? "1" : "0").getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/switch")) {
                    answer = switchState(keys.get(form.get("k"))).getBytes(StandardCharsets.UTF_8);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String switchState(String values) {
        if (values == null) {
            return "{\"state\":0}";
        }
        StringBuilder data = new StringBuilder();
        for (String value : values.split(",")) {
            String[] nameAndNumber = value.split("=");
            data.append(data.length() == 0 ? "\"" : ",\"").append(nameAndNumber[0].trim()).append("\":")
                    .append(Integer.parseInt(nameAndNumber[1].trim()));
        }
        return "{\"state\":1,\"data\":{" + data + "}}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String field : body.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                form.put(decode(field.substring(0, equals)), decode(field.substring(equals + 1)));
            }
        }
        return form;
    }

    private static String decode(String value) {
        return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
