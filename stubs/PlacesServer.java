/*
 * Stand-in for the Places web service's nearby search, which can't be reached here. It answers
 * /maps/api/place/nearbysearch/json?location=LAT,LNG&radius=METRES&type=TYPE with the places of
 * that type in stubs/places.tsv (type, latitude, longitude, name, vicinity; tab-separated) that lie
 * within the radius, in the service's JSON shape. Run from the project root:
 *   java stubs/PlacesServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacesServer {

    public static void main(String[] args) throws IOException {
        List<String> places = Files.readAllLines(Paths.get("stubs/places.tsv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
            }
            String[] location = query.getOrDefault("location", "").split(",");
            StringBuilder results = new StringBuilder();
            String status = "INVALID_REQUEST";
            if (location.length == 2 && query.containsKey("radius")) {
                double lat = Double.parseDouble(location[0]), lng = Double.parseDouble(location[1]);
                double radius = Double.parseDouble(query.get("radius"));
                for (String line : places) {
                    String[] place = line.split("\t");
                    double placeLat = Double.parseDouble(place[1]), placeLng = Double.parseDouble(place[2]);
                    // The key parameter is never read, so a request with any key or none gets
                    // results; the Places service answers a request without a valid key with
                    // status REQUEST_DENIED.
                    if (place[0].equals(query.get("type")) && distance(lat, lng, placeLat, placeLng) <= radius) {
                        // Each result holds only name and vicinity, while the service's results
                        // also carry fields such as geometry and place_id.
                        results.append(results.length() == 0 ? "" : ",").append("{\"name\":").append(quote(place[3]))
                                .append(",\"vicinity\":").append(quote(place[4])).append("}");
                    }
                }
                status = results.length() == 0 ? "ZERO_RESULTS" : "OK";
            }
            byte[] body = ("{\"results\":[" + results + "],\"status\":\"" + status + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
