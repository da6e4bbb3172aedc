/*
 * Stand-in for the PSI web API server, which can't be had here: a small working server for the four
 * functions that the app calls. It loads a JSON data file (the header values it expects, the users and
 * each channel's daily ratings) and computes every answer from that data and the request. Wrong
 * headers get HTTP 401; a password change lasts while it runs.
 *
 * Start: PsiApiServer <data file> <port>, the port that the app's url_Api_ names.
 */
package psiapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PsiApiServer {
    private static final Gson GSON = new Gson();

    static final class Data {
        Map<String, String> headers;
        List<User> users;
        List<Channel> channels;
    }

    static final class User {
        String password;
        Profile userData;
        List<Integer> channelRelatedCategory;
    }

    static final class Profile {
        String user_id;
        String user_firstname;
        String user_lastname;
        String user_email;
    }

    static final class Channel {
        int channel_id;
        String channel_name;
        List<Day> ratings;
    }

    /**
     * One day's rating of a channel; date is dd/MM/yyyy.
     */
    static final class Day {
        String date;
        String rating;
        int watch_time;
    }

    private PsiApiServer() {
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("PSI API stand-in listening on localhost:" + args[1]);
    }

    /**
     * Listens on the loopback address at the port; stop the returned server when done.
     */
    public static HttpServer start(Path dataFile, int port) throws IOException {
        final Data data = GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Data data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String function = path.substring(path.lastIndexOf('/') + 1);
        Headers headers = exchange.getRequestHeaders();
        boolean allowed = function.equals(headers.getFirst("function"));
        for (Map.Entry<String, String> expected : data.headers.entrySet()) {
            allowed &= expected.getValue().equals(headers.getFirst(expected.getKey()));
        }
        Map<String, Object> reply = null;
        if (allowed) {
            JsonObject request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            switch (function) {
                case "SetUserLogin":
                    reply = login(data, request.get("email").getAsString(), request.get("password").getAsString());
                    break;
                case "SetNewPassword":
                    reply = newPassword(data, request.get("user_id").getAsString(), request.get("new_password").getAsString());
                    break;
                case "GetCompareChannelTopTwentyRating":
                    reply = topList(data, request.get("user_id").getAsString(), monthSuffix(request));
                    break;
                case "GetChannelGraphRatingByMonthYear":
                    reply = graph(data, request.get("channel_id").getAsInt(), monthSuffix(request));
                    break;
                default:
                    break;
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The end of every date in the requested month: "/MM/yyyy".
     */
    private static String monthSuffix(JsonObject request) {
        return String.format("/%02d/%s", request.get("month").getAsInt(), request.get("year").getAsString());
    }

    private static Map<String, Object> reply(boolean status, String resultDesc) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("result_desc", resultDesc);
        return reply;
    }

    private static User userById(Data data, String userId) {
        for (User user : data.users) {
            if (user.userData.user_id.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> login(Data data, String email, String password) {
        for (User user : data.users) {
            if (user.userData.user_email.equalsIgnoreCase(email) && user.password.equals(password)) {
                Map<String, Object> reply = reply(true, "Success");
                reply.put("userData", user.userData);
                reply.put("channelRelatedCategory", user.channelRelatedCategory);
                return reply;
            }
        }
        return reply(false, "Invalid email or password");
    }

    private static Map<String, Object> newPassword(Data data, String userId, String newPassword) {
        User user = userById(data, userId);
        if (user == null) {
            return reply(false, "Unknown user");
        }
        user.password = newPassword;
        return reply(true, "Password changed");
    }

    /**
     * The channels rated in the month: rating is the month's mean, watch_time its total, ordinal the
     * rank by rating, best first.
     */
    private static Map<String, Object> topList(Data data, String userId, String month) {
        if (userById(data, userId) == null) {
            return reply(false, "Unknown user");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Channel channel : data.channels) {
            List<Day> days = daysIn(channel, month);
            if (days.isEmpty()) {
                continue;
            }
            double sum = 0;
            int watchTime = 0;
            for (Day day : days) {
                sum += Double.parseDouble(day.rating);
                watchTime += day.watch_time;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("channel_id", channel.channel_id);
            row.put("channel_name", channel.channel_name);
            row.put("rating", Math.round(sum / days.size() * 100) / 100.0);
            row.put("watch_time", watchTime);
            list.add(row);
        }
        list.sort(Comparator.comparingDouble(row -> -(Double) row.get("rating")));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("ordinal", i + 1);
        }
        Map<String, Object> reply = reply(true, "Success");
        reply.put("channelList", list);
        return reply;
    }

    /**
     * The channel's daily ratings in the month, by date.
     */
    private static Map<String, Object> graph(Data data, int channelId, String month) {
        for (Channel channel : data.channels) {
            if (channel.channel_id == channelId) {
                List<Map<String, Object>> period = new ArrayList<>();
                for (Day day : daysIn(channel, month)) {
                    Map<String, Object> point = new LinkedHashMap<>();
                    point.put("date", day.date);
                    point.put("rating", day.rating);
                    period.add(point);
                }
                Map<String, Object> ratingData = new LinkedHashMap<>();
                ratingData.put("channel_name", channel.channel_name);
                ratingData.put("rating_by_period", period);
                Map<String, Object> reply = reply(true, "Success");
                reply.put("ratingData", ratingData);
                return reply;
            }
        }
        return reply(false, "Unknown channel");
    }

    private static List<Day> daysIn(Channel channel, String month) {
        List<Day> days = new ArrayList<>();
        for (Day day : channel.ratings) {
            if (day.date.endsWith(month)) {
                days.add(day);
            }
        }
        days.sort(Comparator.comparing(day -> day.date));
        return days;
    }
}
