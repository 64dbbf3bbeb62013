package com.jalnenix.chelsea.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the servers the app talks to (not here): a server on this machine's loopback. A GET serves the
 * file of that path from stubs/server/data (on the class path as stand-in-data/; with a userId query, the file
 * named by that id in the path's folder when there is one; with a country query, the path's file with that
 * country's code appended after a dot when there is one; the data is one content set, in English, so a path under
 * another language that the bootstrap offers (a folder, or a file name's first part) is served from the same path
 * under en), with each "{{server}}" in it
 * replaced by this server's base URL and each "{{host}}" by its host:port, or answers 404; a HEAD gets a GET's answer
 * without its body. What a client sends (POST, PUT, PATCH, DELETE with a body)
 * is kept in memory for its path and served back, then and on each later GET of that path, before any file;
 * a DELETE without a body forgets it. A change of a supporters club's membership (execute/supporters-clubs/
 * change-club-membership-status, a form of gigyaUserId, clubId and status) joins the user to the club or lets
 * them leave it, answers the status with the number of members the club then has here, and tells the listener
 * set with onMembershipChange the user's clubs (the real service writes them into the sign-in account). A chat registration
 * (lambda-cdn/user/registration/chat, a form of accountId) answers the account's id as its chat user's id.
 * Whether an e-mail's account was made through a social provider (execute/user/social-registered) is answered from the
 * sign-in accounts set with signInAccounts: "social" when the account that holds it has no password of its own but a
 * linked provider, "site" otherwise. A profile edit (lambda-cdn/user/profile/edit) is kept as above, told as the account's profile and data to the listener
 * set with onProfileEdit (the real service writes it into the sign-in account), and acknowledged with code 200. A check-in at a
 * match (execute/.../match/{id}/check-in-user, a form of userId) answers the number of fans checked in there.
 * A conversation's comments (lambda-cdn/.../comments/, keyed by contentId) start as the list's file and are kept
 * here: the user that a userToken names creates a comment (newest first, or last among its parent's replies), edits or
 * deletes their own, likes or unlikes one and reports one; the list and the replies of given comments are answered
 * from what is kept, each comment liked or not by the userId asked for. The server knows no names, so a new
 * comment's author has an empty one. A user's report of another (lambda-cdn/.../user/report) is acknowledged.
 * Predictions sent to a game (.../predictionsgame/games/{id}/predictions) are kept as the answers of the user
 * that the userToken's JWT names, and that user's game state (.../predictionsgame/views/user/state?userId=)
 * then holds them. A user's deletion (lambda-cdn/user/delete) forgets the answers of the user that its userToken
 * names and is acknowledged with code 200. A conversation's info (.../comments/conversations/info) is its conversation as
 * kept. A user's position in a period's leaderboard (.../predictionsgame/leaderboard/{period}/user-position) is their
 * place in that period's leaderboard served, or after its last participant with no points. An image uploaded to the image service (v1_1/{cloud}/image/upload) is
 * answered with the address it then has here. A live stream's availability (lambda-cdn/livestream/availability-status) is
 * worked out from the card of that channel among the live streams served (sport/en/v3/livestream.json): one that needs
 * registration or payment needs a userId, and a paid one then needs that user's purchase, which a registration of a
 * paywall purchase (lambda-cdn/livestream/register-paywall-purchase, the userToken's user and a form of channelId) keeps.
 */
public final class StandInServer {
    private static final String PLACEHOLDER = "{{server}}";
    private static final String HOST_PLACEHOLDER = "{{host}}";
    private static final String CLUB_MEMBERSHIP = "execute/supporters-clubs/change-club-membership-status";
    private static final String CHAT_REGISTRATION = "lambda-cdn/user/registration/chat";
    private static final String PROFILE_EDIT = "lambda-cdn/user/profile/edit";
    private static final String USER_DELETE = "lambda-cdn/user/delete";
    private static final String SOCIAL_REGISTERED = "execute/user/social-registered";
    private static final Pattern CHECK_IN = Pattern.compile("execute/.*/match/(\\d+)/check-in-user");
    private static final Pattern PREDICTIONS = Pattern.compile("lambda-cdn/.*/predictionsgame/games/\\d+/predictions");
    private static final String GAME_STATE = "/predictionsgame/views/user/state";
    private static final Pattern COMMENTS = Pattern.compile("lambda-cdn/.*/comments/(create|list|replies|update|delete|like|report|conversations/info)");
    private static final Pattern USER_REPORT = Pattern.compile("lambda-cdn/.*/user/report");
    private static final Pattern USER_POSITION = Pattern.compile("(lambda-cdn/.*/predictionsgame)/leaderboard/([^/]+)/user-position");
    private static final String AVAILABILITY = "lambda-cdn/livestream/availability-status";
    private static final String PURCHASE = "lambda-cdn/livestream/register-paywall-purchase";
    private static final String LIVE_STREAMS = "sport/en/v3/livestream.json";
    private static final Pattern IMAGE_UPLOAD = Pattern.compile("v1_1/[^/]+/image/upload");

    /** A path's segment, or a file name's first part, that names a language the bootstrap offers. */
    private static final Pattern LANGUAGE = Pattern.compile("(?<=^|/)(" + String.join("|", languages()) + ")(?=[/.]|$)");

    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> sent = new HashMap<>();
    private final Map<String, Set<String>> clubMembers = new HashMap<>();
    private final Map<String, Set<String>> checkedIn = new HashMap<>();
    private final Map<String, String> userPredictions = new HashMap<>();
    private final Map<String, JsonObject> conversations = new HashMap<>();
    private final Map<String, Set<String>> commentLikes = new HashMap<>();
    private final Set<String> purchases = new HashSet<>();
    private int uploads;
    private BiConsumer<String, List<String>> membershipListener = (userId, clubIds) -> { };
    private BiConsumer<String, Map<String, Object>> profileListener = (userId, account) -> { };
    private Function<String, String> loginProviders = email -> null;

    /** Sets who is told a user's id and clubs after each change of their membership. */
    public StandInServer onMembershipChange(BiConsumer<String, List<String>> listener) {
        membershipListener = listener;
        return this;
    }

    /** Sets who is told a user's id and their account's profile and data (as JSON text) after each edit of their profile. */
    public StandInServer onProfileEdit(BiConsumer<String, Map<String, Object>> listener) {
        profileListener = listener;
        return this;
    }

    /**
     * Sets where the sign-in accounts are read: the login providers of the account that holds an e-mail ("site" for
     * its own password, then each linked provider's id, comma-separated), or null when none holds it.
     */
    public StandInServer signInAccounts(Function<String, String> providers) {
        loginProviders = providers;
        return this;
    }

    public StandInServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public synchronized MockResponse dispatch(RecordedRequest request) {
                // A HEAD is answered as a GET without its body, which the client would read as the next answer on the connection.
                MockResponse answer = answer(request);
                return "HEAD".equals(request.getMethod()) ? answer.setBody(new Buffer()) : answer;
            }

            private MockResponse answer(RecordedRequest request) {
                String path = String.join("/", request.getRequestUrl().pathSegments());
                String method = request.getMethod();
                if (CLUB_MEMBERSHIP.equals(path) && "POST".equals(method)) {
                    return changeClubMembership(form(request));
                }
                if (IMAGE_UPLOAD.matcher(path).matches() && "POST".equals(method)) {
                    return json("{\"secure_url\":\"" + url() + "uploads/" + ++uploads + ".jpg\"}");
                }
                if (CHAT_REGISTRATION.equals(path) && "POST".equals(method)) {
                    return json("{\"userId\":\"" + form(request).get("accountId") + "\"}");
                }
                if (PROFILE_EDIT.equals(path) && "POST".equals(method)) {
                    sent.put(path, response(request.getBody(), request.getHeader("Content-Type")));
                    profileListener.accept(tokenUser(request), account(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()));
                    return json("{\"code\":200}");
                }
                if (USER_DELETE.equals(path) && "POST".equals(method)) {
                    String user = tokenUser(request);
                    if (user == null) {
                        return new MockResponse().setResponseCode(401);
                    }
                    userPredictions.remove(user);
                    return json("{\"code\":200}");
                }
                if (SOCIAL_REGISTERED.equals(path) && "GET".equals(method)) {
                    String providers = loginProviders.apply(request.getRequestUrl().queryParameter("email"));
                    boolean social = providers != null && !providers.isEmpty() && !List.of(providers.split(",")).contains("site");
                    return json("{\"code\":200,\"message\":\"" + (social ? "social" : "site") + "\"}");
                }
                if (AVAILABILITY.equals(path) && "GET".equals(method)) {
                    return availability(request.getRequestUrl());
                }
                if (PURCHASE.equals(path) && "POST".equals(method)) {
                    String user = tokenUser(request);
                    if (user == null) {
                        return new MockResponse().setResponseCode(401);
                    }
                    purchases.add(user + " " + form(request).get("channelId"));
                    return json("{\"code\":200}");
                }
                Matcher checkIn = CHECK_IN.matcher(path);
                if (checkIn.matches() && "POST".equals(method)) {
                    Set<String> fans = checkedIn.computeIfAbsent(checkIn.group(1), id -> new HashSet<>());
                    fans.add(form(request).get("userId"));
                    return json("{\"checkInCount\":" + fans.size() + "}");
                }
                Matcher comments = COMMENTS.matcher(path);
                if (comments.matches()) {
                    MockResponse answer = comments(request, comments.group(1), path.substring(0, comments.start(1)) + "list");
                    if (answer != null) {
                        return answer;
                    }
                }
                if (USER_REPORT.matcher(path).matches() && "POST".equals(method)) {
                    return tokenUser(request, "reportingUserToken") == null ? new MockResponse().setResponseCode(401)
                            : json("{\"code\":200}");
                }
                Matcher position = USER_POSITION.matcher(path);
                if (position.matches() && "GET".equals(method)) {
                    return userPosition(position.group(1) + "/leaderboards/period/" + position.group(2) + "/leaderboard", request.getRequestUrl());
                }
                if (PREDICTIONS.matcher(path).matches() && "POST".equals(method)) {
                    return submitPredictions(request);
                }
                String userId = request.getRequestUrl().queryParameter("userId");
                MockResponse own = userId != null && "GET".equals(method) ? file(path + "/" + userId) : null;
                if (own != null && own.getStatus().contains(" 200 ")) {
                    return own;
                }
                String country = request.getRequestUrl().queryParameter("country");
                MockResponse local = country != null && "GET".equals(method) ? file(path + "." + country) : null;
                if (local != null && local.getStatus().contains(" 200 ")) {
                    return local;
                }
                String answers = userPredictions.get(userId);
                if (path.endsWith(GAME_STATE) && answers != null) {
                    return json(file(path).getBody().readUtf8().replace("\"userPredictions\":null", "\"userPredictions\":" + answers));
                }
                if ("DELETE".equals(method) && request.getBodySize() <= 0) {
                    sent.remove(path);
                    return new MockResponse();
                }
                if (!"GET".equals(method) && !"HEAD".equals(method)) {
                    sent.put(path, response(request.getBody(), request.getHeader("Content-Type")));
                }
                MockResponse kept = sent.get(path);
                return kept != null ? response(kept.getBody(), kept.getHeaders().get("Content-Type")) : file(path);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /** The base URL: scheme://host:port/ with its trailing slash. */
    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse file(String path) {
        path = LANGUAGE.matcher(path).replaceAll("en");
        URL resource = path.isEmpty() || path.endsWith("/") ? null
                : StandInServer.class.getClassLoader().getResource("stand-in-data/" + path);
        if (resource == null || "file".equals(resource.getProtocol()) && new File(resource.getPath()).isDirectory()) {
            return new MockResponse().setResponseCode(404);
        }
        try (InputStream in = resource.openStream()) {
            // ISO-8859-1 maps each byte to one char and back, so only the placeholder changes, in text and binary alike.
            String body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).replace(PLACEHOLDER, url())
                    .replace(HOST_PLACEHOLDER, server.getHostName() + ":" + server.getPort());
            String type = URLConnection.guessContentTypeFromName(path);
            return response(new Buffer().writeString(body, StandardCharsets.ISO_8859_1),
                    type != null ? type : "application/octet-stream");
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The ids of the languages that the bootstrap offers. */
    private static Set<String> languages() {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("stand-in-data/bootstrap.multilang.json")) {
            Set<String> ids = new HashSet<>();
            JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("languages").forEach(language -> ids.add(language.getAsJsonObject().get("id").getAsString()));
            return ids;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String field : request.getBody().readUtf8().split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private MockResponse changeClubMembership(Map<String, String> form) {
        String status = form.get("status");
        Set<String> members = clubMembers.computeIfAbsent(form.get("clubId"), id -> new HashSet<>());
        if ("member".equals(status)) {
            members.add(form.get("gigyaUserId"));
        } else {
            members.remove(form.get("gigyaUserId"));
        }
        membershipListener.accept(form.get("gigyaUserId"), clubMembers.entrySet().stream()
                .filter(club -> club.getValue().contains(form.get("gigyaUserId"))).map(Map.Entry::getKey).sorted().collect(Collectors.toList()));
        return json("{\"status\":\"" + status + "\",\"membersCount\":" + members.size() + "}");
    }

    /** A profile edit as the sign-in account keeps it: its profile (the birth date as the day nearest to it) and data. */
    private static Map<String, Object> account(JsonObject edit) {
        JsonObject profile = new JsonObject();
        JsonObject data = new JsonObject();
        for (String[] field : new String[][] {{"firstName", "firstName"}, {"lastName", "lastName"}, {"country", "country"},
                {"photoUrl", "photoURL"}, {"phoneNumber", "phones"}, {"privacy", "privacy"}}) {
            if (edit.has(field[0])) {
                profile.add(field[1], edit.get(field[0]));
            }
        }
        if (edit.has("dateOfBirth")) {
            LocalDate birth = Instant.parse(edit.get("dateOfBirth").getAsString()).plus(12, ChronoUnit.HOURS).atZone(ZoneOffset.UTC).toLocalDate();
            profile.addProperty("birthDay", birth.getDayOfMonth());
            profile.addProperty("birthMonth", birth.getMonthValue());
            profile.addProperty("birthYear", birth.getYear());
        }
        if (edit.has("privacy")) {
            JsonObject privacy = edit.getAsJsonObject("privacy");
            data.add("privacyHideCountry", privacy.get("hideCountry"));
            data.add("privacyHideProfile", privacy.get("hideProfile"));
        }
        if (edit.has("backgroundImage")) {
            data.add("profileBackground", edit.get("backgroundImage"));
        }
        if (edit.has("turnOffAchievements")) {
            data.add("turnOffAchievements", edit.get("turnOffAchievements"));
        }
        if (edit.has("favoritePlayers")) {
            JsonArray players = new JsonArray();
            edit.getAsJsonArray("favoritePlayers").forEach(player -> players.add(JsonParser.parseString("{\"type\":"
                    + player.getAsJsonObject().get("roster") + ",\"id\":\"" + player.getAsJsonObject().get("playerId").getAsInt() + "\"}")));
            data.add("favoritePlayers", players);
        }
        return Map.of("profile", profile.toString(), "data", data.toString());
    }

    /** The availability of the channel's live stream to the user (userId), from its card among the live streams served. */
    private MockResponse availability(HttpUrl url) {
        String channelId = url.queryParameter("channelId");
        String userId = url.queryParameter("userId");
        MockResponse kept = sent.get(LIVE_STREAMS);
        Buffer streams = kept != null ? kept.getBody().clone() : file(LIVE_STREAMS).getBody();
        for (JsonElement element : JsonParser.parseString(streams.readUtf8()).getAsJsonArray()) {
            JsonObject stream = element.getAsJsonObject();
            if (stream.has("channelId") && stream.get("channelId").getAsString().equals(channelId)) {
                boolean paid = stream.get("requiresPayment").getAsBoolean();
                String status = (paid || stream.get("requiresRegistration").getAsBoolean()) && userId == null
                        ? "authorization-required"
                        : paid && !purchases.contains(userId + " " + channelId) ? "purchase-required" : "available";
                return json("{\"status\":\"" + status + "\"}");
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The user that the request's userToken (a JWT) names, or null. */
    private static String tokenUser(RecordedRequest request) {
        return tokenUser(request, "userToken");
    }

    /** The user that the JWT in the request's query parameter [name] names, or null. */
    private static String tokenUser(RecordedRequest request, String name) {
        String claims = new String(Base64.getUrlDecoder().decode(
                request.getRequestUrl().queryParameter(name).split("\\.")[1]), StandardCharsets.UTF_8);
        Matcher user = Pattern.compile("\"sub\":\"([^\"]*)\"").matcher(claims);
        return user.find() ? user.group(1) : null;
    }

    /**
     * Answers a comments request from the conversation (contentId) kept here, which starts as the list's file and
     * takes each change that a user's token makes; null when the conversation has no file.
     */
    private MockResponse comments(RecordedRequest request, String action, String listPath) {
        HttpUrl url = request.getRequestUrl();
        JsonObject list = conversations.get(url.queryParameter("contentId"));
        if (list == null) {
            MockResponse file = file(listPath);
            if (!file.getStatus().contains(" 200 ")) {
                return null;
            }
            list = JsonParser.parseString(file.getBody().readUtf8()).getAsJsonObject();
            conversations.put(url.queryParameter("contentId"), list);
        }
        JsonArray comments = list.getAsJsonArray("comments");
        if ("list".equals(action)) {
            return json(liked(list.deepCopy(), url.queryParameter("userId")).toString());
        }
        if ("conversations/info".equals(action)) {
            JsonObject answer = new JsonObject();
            answer.add("conversation", list.get("conversation"));
            return json(answer.toString());
        }
        if ("replies".equals(action)) {
            List<String> ids = List.of(url.queryParameter("commentIds").split(","));
            JsonArray threads = new JsonArray();
            comments.forEach(comment -> {
                if (ids.contains(comment.getAsJsonObject().get("id").getAsString())) {
                    threads.add(comment.deepCopy());
                }
            });
            JsonObject answer = new JsonObject();
            answer.add("conversation", list.get("conversation"));
            answer.add("threads", threads);
            return json(liked(answer, url.queryParameter("userId")).toString());
        }
        String user = tokenUser(request);
        if (user == null) {
            return new MockResponse().setResponseCode(401);
        }
        JsonObject conversation = list.getAsJsonObject("conversation");
        if ("create".equals(action)) {
            String parentId = url.queryParameter("parentCommentId");
            JsonObject parent = parentId == null ? null : find(comments, parentId);
            JsonObject comment = JsonParser.parseString("{\"id\":\"posted-" + UUID.randomUUID() + "\",\"timestamp\":\""
                    + Instant.now().truncatedTo(ChronoUnit.SECONDS) + "\",\"status\":\"published\",\"replies\":[],"
                    + "\"author\":{\"name\":\"\",\"photo\":null,\"isSelf\":false},\"likesCount\":0,"
                    + "\"isLiked\":false,\"isReported\":false,\"isShadowBanned\":false}").getAsJsonObject();
            comment.addProperty("contentId", url.queryParameter("contentId"));
            comment.addProperty("parentId", parentId);
            comment.getAsJsonObject("author").addProperty("id", user);
            comment.addProperty("text", form(request).get("body"));
            if (parent != null) {
                parent.getAsJsonArray("replies").add(comment);
            } else {
                JsonArray newest = new JsonArray();
                newest.add(comment);
                newest.addAll(comments);
                list.add("comments", newest);
            }
            conversation.addProperty("commentCount", conversation.get("commentCount").getAsInt() + 1);
            return json("{\"comment\":" + comment + "}");
        }
        JsonObject comment = find(comments, url.queryParameter("commentId"));
        if (comment == null) {
            return new MockResponse().setResponseCode(404);
        }
        boolean own = user.equals(comment.getAsJsonObject("author").get("id").getAsString());
        if (("update".equals(action) || "delete".equals(action)) && !own) {
            return new MockResponse().setResponseCode(403);
        }
        if ("update".equals(action)) {
            comment.addProperty("text", form(request).get("body"));
            return json("{\"comment\":" + comment + "}");
        }
        if ("delete".equals(action)) {
            comment.addProperty("status", "deleted");
            conversation.addProperty("commentCount", conversation.get("commentCount").getAsInt() - 1);
        }
        if ("like".equals(action)) {
            Set<String> fans = commentLikes.computeIfAbsent(comment.get("id").getAsString(), id -> new HashSet<>());
            boolean changed = Boolean.parseBoolean(url.queryParameter("isLiked")) ? fans.add(user) : fans.remove(user);
            if (changed) {
                comment.addProperty("likesCount", comment.get("likesCount").getAsInt()
                        + (Boolean.parseBoolean(url.queryParameter("isLiked")) ? 1 : -1));
            }
        }
        return json("{\"code\":200}");
    }

    /** The comment with [id] among [comments] and their replies, or null. */
    private static JsonObject find(JsonArray comments, String id) {
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject found = id.equals(comment.get("id").getAsString()) ? comment
                    : comment.get("replies").isJsonArray() ? find(comment.getAsJsonArray("replies"), id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** [answer] with each of its comments and their replies liked or not by [userId]. */
    private JsonObject liked(JsonObject answer, String userId) {
        JsonArray comments = answer.has("threads") ? answer.getAsJsonArray("threads") : answer.getAsJsonArray("comments");
        List<JsonArray> levels = new ArrayList<>(List.of(comments));
        for (int i = 0; i < levels.size(); i++) {
            for (JsonElement element : levels.get(i)) {
                JsonObject comment = element.getAsJsonObject();
                comment.addProperty("isLiked", commentLikes.getOrDefault(comment.get("id").getAsString(), new HashSet<>()).contains(userId));
                if (comment.get("replies").isJsonArray()) {
                    levels.add(comment.getAsJsonArray("replies"));
                }
            }
        }
        return answer;
    }

    /**
     * The user's (userId) place in the period's leaderboard served at [leaderboardPath] (the country's, when there is one);
     * a user who isn't on it comes after its last participant, with no points.
     */
    private MockResponse userPosition(String leaderboardPath, HttpUrl url) {
        String userId = url.queryParameter("userId");
        MockResponse file = file(leaderboardPath + "." + url.queryParameter("country"));
        file = file.getStatus().contains(" 200 ") ? file : file(leaderboardPath);
        if (!file.getStatus().contains(" 200 ")) {
            return file;
        }
        JsonObject leaderboard = JsonParser.parseString(file.getBody().readUtf8()).getAsJsonObject();
        JsonObject user = null;
        for (JsonElement participant : leaderboard.getAsJsonArray("leaderboard")) {
            if (userId.equals(participant.getAsJsonObject().get("userId").getAsString())) {
                user = participant.getAsJsonObject();
            }
        }
        if (user == null) {
            user = JsonParser.parseString("{\"hasTie\":false,\"firstName\":\"\",\"score\":0}").getAsJsonObject();
            user.addProperty("userId", userId);
            user.addProperty("position", leaderboard.get("totalParticipantsCount").getAsInt() + 1);
        }
        JsonObject answer = new JsonObject();
        answer.add("period", leaderboard.get("period"));
        answer.add("user", user);
        return json(answer.toString());
    }

    /** Keeps the answers of the user that the userToken's JWT names, for that user's game state. */
    private MockResponse submitPredictions(RecordedRequest request) {
        String user = tokenUser(request);
        if (user == null) {
            return new MockResponse().setResponseCode(401);
        }
        userPredictions.put(user, request.getBody().readUtf8()
                .replaceAll("^\\{\"predictions\":|\\}$", "")
                .replace("{\"questionId\"", "{\"type\":\"IntegerPredictionsGameAnswer\",\"questionId\"")
                .replace("\"prediction\":", "\"answer\":"));
        return json("{\"code\":200}");
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static MockResponse response(Buffer body, String contentType) {
        MockResponse response = new MockResponse().setBody(body.clone());
        return contentType != null ? response.setHeader("Content-Type", contentType) : response;
    }
}
