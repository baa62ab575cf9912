/*
 * Stand-in for the public draws service that the app asks for draws (MainActivity.getLastJoker
 * and ResultActivity.getResults). It is not that service: it serves only the draws in its data
 * file, on 127.0.0.1, so that the app's fetch and results screens can be run and tested here.
 *
 * Start:  java stubs/draws/DrawsServer.java PORT DATAFILE   (JDK only)
 * Then point the app's "DrawsUrl" setting at http://127.0.0.1:PORT/draws/
 *
 * GET <base>/<drawId> answers the draw as JSON: drawId, drawTime (ms), status, and for a draw with
 * results winningNumbers {list, bonus}, wagerStatistics {wagers, columns} and the 8
 * prizeCategories {divident, winners, distributed, jackpot}. A draw without numbers in the file
 * answers status "active"; an id not in the file answers 404. See stubs/draws/draws.csv.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class DrawsServer {

    public static void main(String[] args) throws IOException {
        Map<String, String[]> draws = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fields = line.trim().split(",");
                draws.put(fields[0], fields);
            }
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String[] draw = draws.get(path.substring(path.lastIndexOf('/') + 1));
            if (draw == null) {
                answer(exchange, 404, "{\"code\":404,\"message\":\"draw not found\"}");
            } else {
                answer(exchange, 200, toJson(draw));
            }
        });
        server.start();
        System.out.println("Draws stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/draws/ with "
                + draws.size() + " draws from " + args[1]);
    }

    /**
     * fields: drawId, ddMMyyyy, then for a held draw five numbers in draw order, the joker,
     * wagers, columns and four values for each of the 8 prize categories.
     */
    static String toJson(String[] f) {
        // The draw's evening, 20:00 UTC: the same calendar day in the zone the app formats in.
        long drawTime = LocalDate.parse(f[1], DateTimeFormatter.ofPattern("ddMMyyyy"))
                .atTime(20, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
        StringBuilder json = new StringBuilder("{\"drawId\":" + f[0] + ",\"drawTime\":" + drawTime);
        if (f.length < 8) {
            return json.append(",\"status\":\"active\"}").toString();
        }
        json.append(",\"status\":\"results\",\"winningNumbers\":{\"list\":[")
                .append(String.join(",", f[2], f[3], f[4], f[5], f[6]))
                .append("],\"bonus\":[").append(f[7]).append("]}")
                .append(",\"wagerStatistics\":{\"wagers\":").append(f[8]).append(",\"columns\":").append(f[9]).append('}')
                .append(",\"prizeCategories\":[");
        for (int c = 0; c < 8; c++) {
            int at = 10 + 4 * c;
            json.append(c == 0 ? "" : ",").append("{\"id\":").append(c + 1)
                    .append(",\"divident\":").append(f[at])
                    .append(",\"winners\":").append(f[at + 1])
                    .append(",\"distributed\":").append(f[at + 2])
                    .append(",\"jackpot\":").append(f[at + 3]).append('}');
        }
        return json.append("]}").toString();
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
