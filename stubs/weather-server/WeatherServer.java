/*
 * Stand-in for the weather web service that the launcher asks: the real one can't be reached
 * here. It answers the query that WeatherFetcher and WeatherTileSettings send,
 * /v1/public/yql?q=...text="<city>"...u='<c|f>'...&format=json, from places.csv beside this file:
 * query.results.channel.location (city, region, country) and item.condition (temp, text), the
 * temperature in the asked unit. An unknown place gets no results.
 *
 * Run: java stubs/weather-server/WeatherServer.java [port]   (default 18089)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves one loopback HTTP path and always answers with status 200: answer takes the last q
 * parameter, decodes it and matches the quoted city and optional unit. It then looks the city up,
 * ignoring case, among the places.csv rows that main loaded once, skipping the header and rows
 * without five fields. It replies with count 0 and null results, or count 1. Fahrenheit is derived
 * from the stored Celsius and rounded, so 21 gives 69.8, sent as 70.
 */
public class WeatherServer {
    private static final Pattern CITY = Pattern.compile("text=\"([^\"]*)\"");
    private static final Pattern UNIT = Pattern.compile("u='([cfCF])'");

    private static List<String> places;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        places = Files.readAllLines(Path.of("stubs", "weather-server", "places.csv"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/public/yql", WeatherServer::answer);
        server.start();
        System.out.println("Weather stand-in listening on http://127.0.0.1:" + port);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String query = "";
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (parameter.startsWith("q=")) {
                query = URLDecoder.decode(parameter.substring(2), StandardCharsets.UTF_8);
            }
        }
        Matcher city = CITY.matcher(query);
        Matcher unit = UNIT.matcher(query);
        String results = "null";
        int count = 0;
        if (city.find()) {
            String[] place = find(city.group(1).trim());
            if (place != null) {
                boolean fahrenheit = unit.find() && unit.group(1).equalsIgnoreCase("f");
                long celsius = Long.parseLong(place[3]);
                long temp = fahrenheit ? Math.round(celsius * 9 / 5.0 + 32) : celsius;
                results = "{\"channel\":{\"location\":{\"city\":\"" + place[0] + "\",\"region\":\"" + place[1]
                        + "\",\"country\":\"" + place[2] + "\"},\"item\":{\"condition\":{\"temp\":\"" + temp
                        + "\",\"text\":\"" + place[4] + "\"}}}}";
                count = 1;
            }
        }
        byte[] body = ("{\"query\":{\"count\":" + count + ",\"results\":" + results + "}}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String[] find(String name) {
        for (String line : places.subList(1, places.size())) {
            String[] place = line.split(",");
            if (place.length == 5 && place[0].equalsIgnoreCase(name)) {
                return place;
            }
        }
        return null;
    }
}
