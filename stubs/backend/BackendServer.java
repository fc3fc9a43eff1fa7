// Stand-in for the app's servers (news API, HzSDK, analytics, update download): one HTTP server on 127.0.0.1 over a JSON store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Answers every path that the app, its SDKs and its analytics call, computed from the store (a JSON
 * file of tables) and the request. Paths are matched without host and case; a route also takes
 * longer paths and hands on the rest as its tail (AddFollow/12). Start: main(port, data file).
 */
public final class BackendServer {
    public static final String DEFAULT_DATA = "stubs/backend/data.json";
    /** The Code of an answer that refuses the request (callers show its Message). */
    public static final int REFUSED = 1;
    /** The Code of an answer to a request without a valid Token. */
    public static final int NO_SESSION = 40001;

    private interface Route {
        Object answer(Req r);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject store;
    private final HttpServer server;

    private final String dataFile;

    public BackendServer(String dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        store = read(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        routes();
    }

    private static JsonObject read(String dataFile) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Loads the data file again, dropping everything posted since. */
    public synchronized void reload() throws IOException {
        JsonObject fresh = read(dataFile);
        for (String key : new ArrayList<>(store.keySet())) store.remove(key);
        for (Map.Entry<String, JsonElement> e : fresh.entrySet()) store.add(e.getKey(), e.getValue());
    }

    public static BackendServer start(String dataFile, int port) throws IOException {
        BackendServer backend = new BackendServer(dataFile, port);
        backend.server.start();
        return backend;
    }

    /** Base URL for the app's setting news.backend, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The store as it is now, with everything posted so far. */
    public JsonObject store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(args.length > 1 ? args[1] : System.getProperty("backend.data", DEFAULT_DATA), port);
        System.out.println("backend stand-in on " + backend.url() + " (set -Dnews.backend=" + backend.url() + ")");
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        routesMyFollow();
        routesReportReactions();
        routesVolunteer();
        routesInteraction();
        routesRecruit();
        routesMine();
        routesLifeAndComments();
        // Articles, columns and subscriptions
        route("/api/Article/Classify", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : where("classifies", r.match("TypeId", "Pidx"))) {
                list.add(merge(c.deepCopy(), obj("ChildClassify", arr(where("classifies", eq("Pidx", str(c, "Id")))))));
            }
            return list;
        });
        route("/api/Article/ClassifyDetail", r -> {
            JsonObject c = first("classifies", "Id", r.p("Pidx"));
            if (c == null) return fail("栏目不存在");
            return merge(ok("Follow", follows(r, c)), c.deepCopy(), obj("ChildClassifys", arr(where("classifies", eq("Pidx", r.p("Pidx"))))));
        });
        route("/api/Article/GetMyChannelClassify", r -> ok("Data", followFlags(r, where("channels", x -> true))));
        route("/api/Article/GetRecommendClassify", r -> ok("Data", obj("ViewClasss", page(where("channels", x -> true), r).get("Data"))));
        route("/api/Article/GetSubscriptionArticleList", r -> obj("Code", 0, "Article", page(byDate(where("articles",
                a -> r.user != null && followed(r.user, "service", str(a, "ClassifyIdx")))), r).get("Data")));
        // the request's Type is the content kind (31 creation), kept apart from the article's own (media) Type
        route("/api/Article/GetLatestArticleList", r -> obj("Code", 0, "Article", page(byDate(where("articles", r.match("ClassifyIdx", "Type:ContentType"))), r).get("Data")));
        route("/api/Article/ListYanBian", this::articleList);
        route("/api/Article/List", this::articleList);
        route("/api/GovWindowLinkApi/GetGovList", r -> {
            if (r.p("ClassifyIdx").equals("0")) r.params.remove("ClassifyIdx"); // the window sends 0 for any
            return articleList(r);
        });
        route("/api/Article/Index", r -> {
            List<JsonObject> gov = where("articles", eq("Module", "gov").and(a -> r.p("TopClassifyIds").isEmpty()
                    || ("," + r.p("TopClassifyIds") + ",").contains("," + str(a, "ClassifyIdx") + ",")));
            return ok("TopArticle", arr(where("articles", eq("Module", "top"))), "HeadModule", table("headModules"),
                    "NewsClassifyArticle", withClassify(where("articles", eq("Module", "news"))),
                    "GovsClassifyArticle", withClassify(page(byDate(gov), r).getAsJsonArray("Data")));
        });
        route("/api/Article/GetClassifyLastPostDate", r -> ok("TimeStamp", where("articles", r.match("ClassifyIdx")).stream()
                .mapToLong(a -> num(a, "TimeStamp")).max().orElse(0)));
        route("/api/Newspaper/GetUpdateTimeStamp", r -> ok("TimeStamp", store.getAsJsonObject("timeStamps").has(r.p("TypeValue"))
                ? store.getAsJsonObject("timeStamps").get(r.p("TypeValue")).getAsLong() : 0));
        route("/api/Newspaper/GetNewspaperGroup", r -> {
            JsonObject group = first("newspaperGroups", "Id", r.p("Id"));
            // the launcher takes the value the app signs with from here (the one unsigned path)
            return group == null ? fail("报社不存在") : ok("Data", merge(group.deepCopy(), obj("NewsPaperGroup", store.get("signKey").getAsString())));
        });
        route("/api/Classify/QueryClassify", r -> ok("Data", page(where("menuClassifies", r.match("MenuTypeInClassify")), r)));
        route("/api/ClassifiedAds/GetClassifiedAdsDetail", r -> {
            JsonObject ad = first("classifiedAds", "Idx", r.p("idx"));
            return ad == null ? fail("信息不存在") : ad;
        });

        // Collections, likes, shares, comments
        route("/api/Article/QueryUserCollections", r -> r.user == null ? login()
                : ok("Data", obj("ArticleList", page(collections(r), r).get("Data"))));
        route("/api/Merchant/QueryFavoriteProduct", r -> r.user == null ? login() : ok("Data", page(collections(r, "2"), r)));
        route("/api/Merchant/QueryFavoriteMerchants", r -> r.user == null ? login() : ok("Data", page(collections(r, "1"), r)));
        route("/api/Article/DeleteCollection", r -> {
            if (r.user == null) return login();
            boolean removed = remove("collections", mine(r).and(eq("TypeValue", r.p("TypeValue"))).and(eq("TypeIndex", r.p("TypeIndex"))));
            return removed ? ok("Message", "取消收藏成功") : fail("没有这条收藏");
        });
        route("/api/Article/PostArticleZambia", r -> {
            if (r.user == null) return login();
            Predicate<JsonObject> like = mine(r).and(eq("TypeValue", r.p("TypeValue"))).and(eq("TypeIndex", r.p("TypeIndex")));
            if (!where("likes", like).isEmpty()) return fail("您已经赞过了");
            table("likes").add(record(r, "TypeValue", "TypeIndex"));
            JsonObject comment = first("comments", "Idx", r.p("TypeIndex"));
            if (comment != null) comment.addProperty("ZambiaCount", num(comment, "ZambiaCount") + 1);
            return ok("Message", "点赞成功", "Integral", award(r.user, "praiseIntegral"));
        });
        route("/api/Article/PostShare", r -> {
            if (r.user == null) return login();
            table("shares").add(record(r, "TypeValue", "TypeIndex", "ShareType"));
            return ok("Integral", award(r.user, "shareIntegral"));
        });
        route("/api/Share/Share", r -> {
            if (r.user == null) return login();
            JsonObject share = r.body.deepCopy();
            share.addProperty("UserId", str(r.user, "ID"));
            table("shares").add(share);
            return ok();
        });
        route("/api/CommentApi/GetLayarList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : where("comments", eq("ParentIdx", r.p("id")))) {
                boolean liked = r.user != null && !where("likes", mine(r).and(eq("TypeIndex", str(c, "Idx")))).isEmpty();
                list.add(merge(c.deepCopy(), obj("IsPraised", liked ? 1 : 0)));
            }
            return ok("Data", list);
        });
        route("/api/User/QueryCommentWithMe", r -> r.user == null ? login() : ok("Data", page(byDate(where("comments",
                eq("other".equalsIgnoreCase(r.tail) ? "ToUserId" : "UserId", str(r.user, "ID")))), r)));

        // User
        route("/api/User/Login", r -> {
            JsonObject user = first(where("users", u -> u.has("Password") && r.p("Password").equals(str(u, "Password"))
                    && (r.p("UserName").equals(str(u, "User_Name")) || r.p("UserName").equals(str(u, "Phone")))));
            return user == null ? fail("用户名或密码错误") : ok("Token", user.get("Token"), "Data", account(user));
        });
        route("/api/User/GetUserinfoByToken", r -> {
            if (r.user == null) return login();
            // Integral: the daily-login reward, granted by the first request of the day
            boolean first = !LocalDate.now().toString().equals(str(r.user, "LastLogin"));
            r.user.addProperty("LastLogin", LocalDate.now().toString());
            return ok("Integral", first ? award(r.user, "loginIntegral") : 0, "Data", account(r.user));
        });
        route("/api/User/SignIn", r -> {
            if (r.user == null) return login();
            if (LocalDate.now().toString().equals(str(r.user, "LastSignIn"))) return fail("今天已经签到过了");
            r.user.addProperty("LastSignIn", LocalDate.now().toString());
            if (r.user.has("Expand")) r.user.getAsJsonObject("Expand").addProperty("IsSignIn", 1);
            return ok("Message", "签到成功", "Integral", award(r.user, "signInIntegral"));
        });
        route("/api/Auth/CheckAccessToken", r -> {
            JsonObject user = first(where("users", r.match("Platform", "OpenId").and(u -> u.has("OpenId"))));
            if (user == null) {
                user = obj("ID", nextId("users", "ID"), "Token", UUID.randomUUID().toString(), "User_Name", "用户" + r.p("OpenId"),
                        "Platform", r.p("Platform"), "OpenId", r.p("OpenId"), "IsTemp", 1, "Integral", 0, "Phone", "");
                table("users").add(user);
            }
            return ok("Token", user.get("Token"), "Data", account(user));
        });
        route("/api/AppMsg/GetAppMsgCount", r -> r.user == null ? login()
                : ok("Count", where("messages", mine(r).and(eq("IsRead", "false"))).size()));
        route("/api/Region/GetWeather", r -> {
            JsonObject weather = first("weather", "Id", r.p("Id"));
            return weather == null ? fail("没有该城市的天气") : ok("Data", weather);
        });

        // Gov window and service hall
        route("/api/GovWindowLinkApi/AddFollow", r -> follow(r, true));
        route("/api/GovWindowLinkApi/RemoveFollow", r -> follow(r, false));
        route("/api/GovWindowLinkApi/GetClassifyNew", r -> ok("Data", followFlags(r, where("serviceLinks", r.match("Pid", "TypeValue")))));
        route("/api/GovWindowLinkApi/GetServiceAriticleTypeListNew", r -> ok("Data", arr(where("serviceTypes", r.match("TypeValue")))));
        route("/api/GovWindowLinkApi/GetGovWindowTypeList", this::typesWithLinks);
        route("/api/ServiceLinkApi/GetServiceLinkTypeList", this::typesWithLinks);
        route("/api/Leader/GetLeaderList", r -> ok("Data", page(where("leaders", r.match("ClassifyId")), r)));

        // Volunteers
        route("/api/VolunteerActivity/GetActivityType", r -> ok("Data", table("volunteerTypes")));
        route("/api/VolunteerActivity/GetVolunteerActivityStatus", r -> ok("List", table("volunteerStatus")));
        route("/api/VolunteerActivity/GetVolunteerActivityList", r -> ok("Data", page(where("volunteerActivities", r.match("Type", "Status").and(r.i("ClassifyId", 0) == 0 ? x -> true : r.match("ClassifyId"))), r)));
        route("/api/VolunteerActivity/GetMyVolunteerActivityList", r -> r.user == null ? login()
                : ok("Data", page(joined(r, "volunteerRecords", "volunteerActivities", "Type"), r)));
        route("/api/VolunteerActivity/GetMyActivityList", r -> r.user == null ? login() : ok("Data", page(where("seekHelps", mine(r)), r)));

        // City activities (vote server)
        route("/api/CityActivity", r -> ok("Data", page(where("activities", r.match("Type:ActivityType")), r).get("Data")));
        route("/api/HotActivity", r -> ok("Data", top(where("activities", x -> true), "Hot", r.i("HotCount", 5))));
        route("/api/SilderActivity", r -> ok("Data", top(where("activities", eq("IsSlider", "true")), "Hot", r.i("SliderCount", 5))));
        // collected activities are the caller's collections of TypeValue 12 (DeleteCollection removes them)
        route("/api/MyColleActivity", r -> {
            if (r.user == null) return login();
            List<String> ids = where("collections", mine(r).and(eq("TypeValue", "12"))).stream().map(x -> str(x, "TypeIndex")).collect(Collectors.toList());
            return ok("Data", page(where("activities", x -> ids.contains(str(x, "ActivityID"))), r).get("Data"));
        });
        route("/api/MyParActivity", r -> r.user == null ? login() : ok("Data", page(joinedOf(r, "part"), r).get("Data")));

        // Shop and orders
        route("/api/Merchant/Index", r -> ok("Classifys", arr(where("shopClassifies", r.match("MenuTypeInClassify", "CityID", "NewsPaperCodeIdx"))),
                "MerchantSlider", arr(where("merchantSliders", r.match("CityID", "NewsPaperCodeIdx"))), "Subjects", arr(where("subjects", r.match("CityID", "NewsPaperCodeIdx"))),
                "HotRecommends", arr(where("products", eq("IsHot", "true").and(r.match("CityID", "NewsPaperCodeIdx"))))));
        route("/api/Merchant/GetHotRecommend", r -> ok("Data", page(where("products", eq("IsHot", "true")), r)));
        route("/api/Merchant/GetSujectsDatail", r -> {
            JsonObject subject = first("subjects", "Idx", r.p("SubId"));
            JsonArray products = new JsonArray();
            for (JsonObject p : where("products", eq("SubjectId", r.p("SubId")))) {
                boolean kept = !where("collections", mine(r).and(eq("TypeValue", "2")).and(eq("TypeIndex", str(p, "ProductId")))).isEmpty();
                products.add(merge(p.deepCopy(), obj("IsCollect", kept ? 1 : 0)));
            }
            return subject == null ? fail("专题不存在") : ok("Data", obj("Subject", subject, "SubjectProducts", page(products, r).get("Data")));
        });
        // Type: 0 all orders, -1 unpaid and closed ones (OrderStatus 0, -1), else that OrderStatus (1 unused, 2 to review)
        route("/api/Pay/QueryUserOrders", r -> r.user == null ? login() : ok("Data", merge(page(where("orders", mine(r).and(o -> r.i("Type", 0) == 0
                || (r.i("Type", 0) == -1 ? num(o, "OrderStatus") == 0 || num(o, "OrderStatus") == -1 : num(o, "OrderStatus") == r.i("Type", 0)))), r),
                obj("PayWays", table("payWays")))));
        route("/api/Hiring/PublishJob", r -> {
            if (r.user == null) return login();
            JsonObject job = r.body.deepCopy();
            job.addProperty("UserId", str(r.user, "ID"));
            table("jobs").add(job);
            return ok("Message", "发布成功");
        });

        // HzSDK (unnamed.UrlConfig paths); its upload marker is the escaped text the SDK looks for
        String logged = "{\"error\":0,\"content\":\"\\u6267\\u884c\\u5b8c\\u6210\"}";
        route("/setUserLog", r -> keep("hzLogs", r, logged));
        route("/setErrorLog", r -> keep("hzErrorLogs", r, logged));
        route("/statisticsShareUrl", r -> keep("hzShareUrls", r, obj("error", 0)));
        route("/setUser", r -> keep("hzUsers", r, obj("error", 0)));
        route("/setDeeplinkUser", r -> keep("hzDeeplinkUsers", r, obj("error", 0)));
        route("/appPushActivity", r -> {
            JsonObject push = first("hzPush", "token", r.p("token"));
            return push == null ? obj("error", 1) : obj("error", 0, "content", push.get("url"));
        });
        route("/shareInfoMatch", r -> {
            JsonObject share = first(where("hzShareInfo", r.match("model", "inside_ip")));
            return share == null ? obj("error", 1) : obj("error", 0, "content", share);
        });
        route("/app", r -> {
            JsonObject banner = first("hzBanners", "token", r.p("token"));
            return banner == null ? obj("error", 1) : banner;
        });
        route("/bannerApp", r -> obj("images", arr(where("hzActivities", r.match("position_key")))));
        route("/AppDemoGetAppKey", r -> obj("error", 0, "content", store.get("hzAppKey")));

        // Analytics (AppConstants.Urls.submitBaseUrl / keyBaseUrl)
        route("/report/submit", r -> {
            JsonObject limit = store.getAsJsonObject("rateLimit");
            int remain = limit.get("remain").getAsInt();
            if (remain <= 0) return obj("code", 301, "ubd-ratelimit-remain", 0, "ubd-ratelimit-reset", limit.get("reset"));
            limit.addProperty("remain", remain - 1);
            table("analyticsUploads").add(obj("uid", r.p("uid"), "pkg", r.p("pkg"), "content", r.text));
            return obj("code", 1, "ubd-ratelimit-remain", remain - 1, "ubd-ratelimit-reset", limit.get("reset"));
        });
        route("/report/key", r -> {
            JsonObject keys = store.getAsJsonObject("analyticsKeys");
            if (!keys.has(r.p("appkeyx"))) keys.addProperty(r.p("appkeyx"), UUID.randomUUID().toString().replace("-", ""));
            return obj("code", 1, "data", obj("key", keys.get(r.p("appkeyx"))), "ubd-ratelimit-remain",
                    store.getAsJsonObject("rateLimit").get("remain"), "ubd-ratelimit-reset", store.getAsJsonObject("rateLimit").get("reset"));
        });

        // Images: the files beside the data file, under images/ (data's image fields name them)
        route("/images", r -> {
            try {
                return Files.readAllBytes(Paths.get(dataFile).resolveSibling("images").resolve(Paths.get(r.tail).getFileName()));
            } catch (IOException e) {
                return null;
            }
        });

        // Update download (the app's appUrl)
        route("/download", r -> {
            JsonObject file = first("downloads", "Name", r.tail);
            return file == null ? null : file.get("Content").getAsString().getBytes(StandardCharsets.UTF_8);
        });
    }

    /** Help requests, the claims of a volunteer activity, and the news SDK's recommendation feed. */
    private void routesVolunteer() {
        route("/api/VolunteerActivity/GetSeekHelpType", r -> ok("Data", table("seekHelpTypes")));
        route("/api/VolunteerActivity/AddSeekHelp", r -> {
            if (r.user == null) return login();
            if (r.p("Name").trim().isEmpty() || r.p("Phone").trim().isEmpty() || r.p("Content").trim().isEmpty()) return fail("请填写联系人、联系电话和求助内容");
            JsonObject type = first("seekHelpTypes", "Value", r.p("Type"));
            if (type == null) return fail("请选择求助类型");
            JsonObject help = record(r, "Type", "Name", "Phone", "Address", "Content");
            long idx = nextId("seekHelps", "Idx");
            merge(help, obj("Idx", idx, "TypeName", str(type, "Text"), "Status", "待审核",
                    "CreateDateTime", now().substring(0, 16)));
            help.remove("PostDate");
            table("seekHelps").add(help);
            return ok("Message", "提交成功，请等待审核");
        });
        route("/api/VolunteerActivity/GetSeekHelpDetail", r -> {
            if (r.user == null) return login();
            JsonObject help = first(where("seekHelps", mine(r).and(eq("Idx", r.p("Idx")))));
            return help == null ? fail("求助不存在") : ok("Data", help);
        });
        // a claim is taken once: Isselected when someone holds it
        route("/api/VolunteerActivity/ImmediatelyClaim", r -> {
            JsonArray claims = new JsonArray();
            for (JsonObject c : where("volunteerClaims", eq("ActivityId", r.p("VolunteerId")))) {
                claims.add(obj("Idx", c.get("Idx"), "Name", c.get("Name"), "Isselected", c.has("UserId")));
            }
            return ok("Data", obj("ActivityClaims", claims));
        });
        route("/api/VolunteerActivity/Addmodify", r -> {
            if (r.user == null) return login();
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : r.p("ClaimIds").split(",")) {
                JsonObject c = first(where("volunteerClaims", eq("ActivityId", r.p("VolunteerId")).and(eq("Idx", id.trim()))));
                if (c == null || c.has("UserId")) return fail(c == null ? "请选择认领项目" : c.get("Name").getAsString() + "已被认领");
                chosen.add(c);
            }
            chosen.forEach(c -> c.addProperty("UserId", str(r.user, "ID")));
            return ok("Message", "认领成功");
        });
        // the news SDK's feed (its own server, not signed): the items of the app named, newest first
        route("/newssdk/recommend", r -> obj("code", 0, "data", page(where("sdkNews", r.match("App")).stream()
                .sorted(Comparator.comparing((JsonObject x) -> str(x, "PublishTime")).reversed()).collect(Collectors.toList()), r).get("Data")));
    }

    /** Interaction feed (互动) and reports (爆料): tables interactions and reports, each row holding its Comments (and Follows). */
    private void routesInteraction() {
        route("/api/Interaction/GetInteractionList", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(table("interactions"), r).getAsJsonArray("Data")) {
                JsonObject x = e.getAsJsonObject();
                rows.add(merge(x.deepCopy(), obj("GiveLiked", r.user != null && !where("likes", like(r, "interaction", str(x, "InteractionID"))).isEmpty())));
            }
            return ok("Data", obj("Items", rows));
        });
        route("/api/Interaction/GetInteractionDetail", r -> {
            JsonObject x = first("interactions", "InteractionID", r.p("InteractionID"));
            return x == null ? fail("该互动不存在") : ok("Data", obj("InteractionInfo", x, "CommentList", obj("Items", inner(x, "Comments"))));
        });
        route("/api/Interaction/GiveLike", r -> giveLike(r, "interactions", "InteractionID", r.p("InteractionID"), "interaction", "该互动不存在"));
        route("/api/Interaction/PostComment", r -> postComment(r, "interactions", "InteractionID", str(r.body, "InteractionID"), "该互动不存在"));
        route("/api/Report/GetReportList", r -> ok("Data", obj("Items", page(table("reports"), r).get("Data"))));
        route("/api/Report/GetReportDetail", r -> {
            JsonObject x = first("reports", "ReportID", r.p("ReportID"));
            if (x == null) x = first(applies(r, "Report").stream().filter(eq("ReportID", r.p("ReportID"))).collect(Collectors.toList())); // one of mine
            return x == null ? fail("该爆料不存在") : ok("Data", obj("ReportInfo", x,
                    "ReportFollowList", obj("Items", inner(x, "Follows")), "CommentList", obj("Items", inner(x, "Comments"))));
        });
    }

    /** The caller's like of the item of that kind (interaction, report) and id. */
    private Predicate<JsonObject> like(Req r, String kind, String id) {
        return mine(r).and(eq("TypeValue", kind)).and(eq("TypeIndex", id));
    }

    /** The caller likes the item of the table whose key is the id, once; the item counts its likes. */
    private Object giveLike(Req r, String table, String key, String id, String kind, String missing) {
        if (r.user == null) return login();
        JsonObject x = first(table, key, id);
        if (x == null) return fail(missing);
        if (!where("likes", like(r, kind, id)).isEmpty()) return fail("您已经赞过了");
        table("likes").add(merge(record(r), obj("TypeValue", kind, "TypeIndex", id)));
        x.addProperty("GiveLikeQty", num(x, "GiveLikeQty") + 1);
        return ok("Message", "点赞成功");
    }

    /** The body's CommentContent, from the caller, goes to the Comments of the item of the table whose key is the id. */
    private Object postComment(Req r, String table, String key, String id, String missing) {
        if (r.user == null) return login();
        JsonObject x = first(table, key, String.valueOf(id));
        if (x == null) return fail(missing);
        String text = r.body.has("CommentContent") ? r.body.get("CommentContent").getAsString().trim() : "";
        if (text.isEmpty()) return fail("评论内容不能为空");
        inner(x, "Comments").add(obj("UserId", str(r.user, "ID"), "RealName", str(r.user, "User_RealName"), "Image", str(r.user, "Image"),
                "CreateDateShow", "刚刚", "CommentContent", text));
        x.addProperty("CommentQty", num(x, "CommentQty") + 1);
        return ok("Message", "评论成功");
    }

    /** The row's list under the field, added empty when it has none. */
    private static JsonArray inner(JsonObject x, String field) {
        if (!x.has(field)) x.add(field, new JsonArray());
        return x.getAsJsonArray(field);
    }

    /** Recruiting (ApiService, /api/Hiring/*): option lists, jobs as PublishJob keeps them, companies, résumés, deliveries. */
    private void routesRecruit() {
        for (String[] list : new String[][] {{"GetRegions", "recruitRegions"}, {"GetDegrees", "degrees"},
                {"GetWorkingRanges", "workingRanges"}, {"GetSalaryRanges", "salaryRanges"}, {"GetJobBenefits", "jobBenefits"}}) {
            route("/api/Hiring/" + list[0], r -> ok("data", table(list[1])));
        }
        route("/api/Hiring/GetPositions", r -> ok("data", obj("items", page(positions(r), r).get("Data"))));
        route("/api/Hiring/GetCompanyJobs", r -> {
            List<JsonObject> jobs = positions(r);
            JsonArray items = new JsonArray();
            for (JsonObject c : where("companies", r.match("RegionID:regionID"))) {
                List<JsonObject> its = jobs.stream().filter(eq("companyID", str(c, "companyID"))).collect(Collectors.toList());
                if (!its.isEmpty()) items.add(merge(c.deepCopy(), obj("jobQty", its.size(), "lastJobName", its.get(0).get("jobName"))));
            }
            return ok("data", obj("items", page(items, r).get("Data")));
        });
        route("/api/Hiring/GetMyCompanies", r -> r.user == null ? login() : ok("data", arr(where("companies", mine(r)))));
        route("/api/Hiring/GetMyInfo", r -> r.user == null ? login() : ok("data", obj("realName", str(r.user, "User_RealName"),
                "phone", str(r.user, "Phone"), "companyQty", where("companies", mine(r)).size())));
        route("/api/Hiring/GetMineJobs", r -> r.user == null ? login() : ok("data", obj("items", page(byTime(where("jobs", mine(r))), r).get("Data"))));
        route("/api/Hiring/GetDeliveryRecords", r -> {
            if (r.user == null) return login();
            List<String> ids = where("deliveries", mine(r)).stream().map(d -> str(d, "jobID")).collect(Collectors.toList());
            return ok("data", obj("items", arr(positions(r).stream().filter(j -> ids.contains(str(j, "jobID"))).collect(Collectors.toList()))));
        });
        route("/api/Hiring/DeliverResume", r -> {
            if (r.user == null) return login();
            if (!where("deliveries", mine(r).and(eq("jobID", str(r.body, "jobID")))).isEmpty()) return fail("已经投递过该职位");
            table("deliveries").add(obj("UserId", str(r.user, "ID"), "jobID", r.body.get("jobID"), "deliverTime", LocalDate.now().toString()));
            return ok("Message", "投递成功");
        });
        route("/api/Hiring/GetOnlineResume", r -> r.user == null ? login() : ok("data", resume(str(r.user, "ID"))));
        route("/api/Hiring/SaveOnlineResume", r -> {
            if (r.user == null) return login();
            JsonObject old = resume(str(r.user, "ID"));
            JsonObject resume = merge(old == null ? obj("microResumeID", table("resumes").size() + 1, "UserId", str(r.user, "ID")) : old, r.body);
            if (old == null) table("resumes").add(resume);
            return ok("Message", "保存成功");
        });
        route("/api/Hiring/GetResumeFile", r -> r.user == null ? login() : ok("data", first("resumeFiles", "UserId", str(r.user, "ID"))));
        route("/api/Hiring/UploadResume", r -> {
            if (r.user == null) return login();
            if (!r.body.has("fileName") || !r.body.has("fileContent")) return fail("没有简历文件");
            remove("resumeFiles", mine(r));
            table("resumeFiles").add(merge(r.body.deepCopy(), obj("UserId", str(r.user, "ID"), "uploadTime", LocalDate.now().toString())));
            return ok("Message", "上传成功");
        });
        // the résumés delivered to one of the caller's jobs
        route("/api/Hiring/GetResumeList", r -> {
            if (r.user == null) return login();
            if (where("jobs", mine(r).and(eq("jobID", r.p("JobID")))).isEmpty()) return fail("没有该职位");
            JsonArray items = new JsonArray();
            for (JsonObject d : where("deliveries", eq("jobID", r.p("JobID")))) {
                JsonObject resume = resume(str(d, "UserId"));
                if (resume != null) items.add(resume);
            }
            return ok("data", obj("items", items));
        });
        route("/api/Hiring/GetResumeDetail", r -> {
            if (r.user == null) return login();
            JsonObject resume = first("resumes", "microResumeID", r.p("MicroResumeID"));
            List<String> mine = where("jobs", mine(r)).stream().map(j -> str(j, "jobID")).collect(Collectors.toList());
            boolean sent = resume != null && !where("deliveries", eq("UserId", str(resume, "UserId")).and(d -> mine.contains(str(d, "jobID")))).isEmpty();
            return sent ? ok("data", resume) : fail("没有该简历");
        });
    }

    /** The jobs of the store (PublishJob's, numbered here), newest first, each with its company's fields, as the filters of the request pick them. */
    private List<JsonObject> positions(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject job : byTime(where("jobs", x -> true))) {
            JsonObject c = first("companies", "companyID", str(job, "companyID"));
            if (num(job, "pubLishStatus") == 1) out.add(merge(c == null ? new JsonObject() : c.deepCopy(), job.deepCopy(), obj("jobDescription", job.get("description"))));
        }
        out.removeIf(r.match("RegionID:regionID", "MinEducationID:minEducationID", "WorkingRangeID:workingRangeID", "SalaryRangeID:salaryRangeID").negate());
        return out;
    }

    /** Newest first; a job PublishJob kept gets its jobID (the next free one) and status 1 (published) here. */
    private List<JsonObject> byTime(List<JsonObject> jobs) {
        long next = nextId("jobs", "jobID");
        for (JsonObject job : where("jobs", x -> !x.has("jobID"))) {
            merge(job, obj("jobID", next++, "pubLishStatus", 1));
        }
        jobs.sort(Comparator.comparing((JsonObject x) -> String.valueOf(str(x, "publishTime"))).reversed());
        return jobs;
    }

    private JsonObject resume(String userId) {
        return first("resumes", "UserId", userId);
    }

    /** 我的 interaction pages and the report form: reports (applies) as my interactions, my reports and my history; messages; Q&A. */
    private void routesMine() {
        route("/api/Interaction/GetMyInteraction", r -> r.user == null ? login()
                : ok("Data", obj("Items", page(applies(r, "Interaction"), r).get("Data"))));
        route("/api/Interaction/DeleteMyInteraction", r -> r.user == null ? login()
                : remove("applies", mine(r).and(eq("ApplyId", r.p("InteractionID")))) ? ok("Message", "删除成功") : fail("没有这条互动"));
        route("/api/Interaction/GetInteractionMessage", r -> r.user == null ? login()
                : ok("Data", obj("Items", page(byDate(where("interactionMessages", mine(r).and(eq("Kind", "message")))), r).get("Data"))));
        route("/api/Interaction/GetInteractionNotice", r -> r.user == null ? login()
                : ok("Data", obj("Items", page(byDate(where("interactionMessages", mine(r).and(eq("Kind", "notice")))), r).get("Data"))));
        route("/api/Report/GetMyReport", r -> r.user == null ? login() : ok("Data", obj("Items", page(applies(r, "Report"), r).get("Data"))));
        route("/api/Report/GetHistory", r -> r.user == null ? login() : ok("Data", page(applies(r, "History"), r).get("Data")));
        route("/api/Report/GetApplyDetails", r -> ok("OutArticleList", arr(where("applyArticles", eq("ApplyId", r.p("ApplyId"))))));
        route("/api/Report/UploadApply", r -> {
            if (r.user == null) return login();
            if (r.p("Content").trim().isEmpty()) return fail("请输入报料内容");
            long id = nextId("applies", "ApplyId");
            JsonObject apply = merge(record(r, "Subject", "Content", "Address"), obj("ApplyId", id, "Status", 0, "AudioTime", r.i("AudioTime", 0),
                    "ApplyName", str(r.user, "User_RealName"), "ApplyTel", str(r.user, "Phone"), "PostDate", now()));
            for (JsonElement f : r.files) f.getAsJsonObject().addProperty("Url", url() + "/upload/" + id + "/" + str(f.getAsJsonObject(), "FileName"));
            apply.add("Files", r.files);
            table("applies").add(apply);
            return ok("Message", "提交成功", "Data", obj("ApplyId", id));
        });
        route("/api/Region/GetPoiList", r -> ok("Data", arr(where("pois", p -> str(p, "TitleName").contains(r.p("Keyword"))))));
        route("/api/AppMsg/GetAppMsgList", r -> {
            if (r.user == null) return login();
            JsonArray list = new JsonArray(); // a message without a notice's own fields shows its title
            for (JsonObject m : where("messages", mine(r))) list.add(merge(obj("Name", str(m, "Title"), "Detail", "", "MsgType", 8), m.deepCopy()));
            return ok("Data", obj("Data", list));
        });
        route("/api/Specialist/GetMyAskQuestion", r -> r.user == null ? login()
                : ok("Data", obj("Items", questions(page(byDate(where("askQuestions", mine(r))), r).getAsJsonArray("Data")))));
        route("/api/Specialist/GetSpecialistExplainList", r -> {
            JsonArray lectures = new JsonArray();
            for (JsonElement e : page(table("specialistExplains"), r).getAsJsonArray("Data")) {
                lectures.add(merge(e.getAsJsonObject().deepCopy(), obj("QuestionQty", where("askQuestions",
                        eq("SpecialistExplainID", str(e.getAsJsonObject(), "SpecialistExplainID")).and(eq("AuditStatus", "1"))).size())));
            }
            return ok("Data", obj("items", lectures));
        });
        route("/api/Specialist/GetSpecialistExplainDetail", r -> {
            JsonObject lecture = first("specialistExplains", "SpecialistExplainID", r.p("SpecialistExplainID"));
            return lecture == null ? fail("讲堂不存在") : ok("Data", merge(obj("QuestionAnswerList", obj("Items", arr(byDate(where("askQuestions",
                    eq("SpecialistExplainID", r.p("SpecialistExplainID")).and(eq("AuditStatus", "1"))))))), lecture));
        });
    }

    /** The user's applies, newest first, each in the shape of the page's bean (Interaction, Report or History). */
    private List<JsonObject> applies(Req r, String shape) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : byDate(where("applies", mine(r)))) {
            JsonArray images = new JsonArray();
            JsonArray urls = new JsonArray();
            JsonObject audio = null;
            JsonObject video = null;
            for (JsonElement f : a.has("Files") ? a.getAsJsonArray("Files") : new JsonArray()) {
                String name = str(f.getAsJsonObject(), "FileName");
                if (name.endsWith(".amr")) audio = f.getAsJsonObject();
                else {
                    images.add(obj("Url", str(f.getAsJsonObject(), "Url")));
                    if (name.endsWith(".mp4")) video = f.getAsJsonObject();
                    else urls.add(str(f.getAsJsonObject(), "Url"));
                }
            }
            String content = String.valueOf(str(a, "Content"));
            JsonObject media = video != null ? video : audio;
            String cover = video == null ? "" : str(video, "Cover");
            // the list rows read: a text digit, the picture count, a video digit (a video row plays its first file)
            String showCode = (content.isEmpty() ? "0" : "1") + Math.min(urls.size(), 9) + (video == null ? "0" : "1");
            JsonObject row = shape.equals("History")
                    ? obj("Subject", str(a, "Subject"), "Content", content, "ApplyName", str(a, "ApplyName"), "ApplyTel", str(a, "ApplyTel"),
                    "Status", num(a, "Status"), "CreateDate", str(a, "PostDate"), "FileType", urls.size() > 0 ? 3 : video != null ? 2 : audio != null ? 4 : 0,
                    "PictrueList", urls, "QiniuVideoThumbnailUrl", cover, "QiniuFile", media == null ? "" : str(media, "Url"), "QiniuFileTime", num(a, "AudioTime"))
                    : obj(shape + "ID", num(a, "ApplyId"), "RealName", str(a, "ApplyName"), "Title", str(a, "Subject"), "Content", content,
                    "Address", str(a, "Address"), "CreateDateShow", str(a, "PostDate"), "AuditStatus", str(a, "Status"), "ShowCode", showCode, "Files", images,
                    "QiniuVideoThumbnailUrl", cover);
            if (!shape.equals("History")) merge(row, obj("GiveLikeQty", num(a, "GiveLikeQty"), "CommentQty", num(a, "CommentQty"),
                    "GiveLiked", !where("likes", like(r, "report", str(a, "ApplyId"))).isEmpty(), "Comments", inner(a.deepCopy(), "Comments")));
            out.add(row);
        }
        return out;
    }

    /** Questions with the title of their lecture. */
    private JsonArray questions(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement q : items) {
            JsonObject lecture = first("specialistExplains", "SpecialistExplainID", str(q.getAsJsonObject(), "SpecialistExplainID"));
            out.add(merge(q.getAsJsonObject().deepCopy(), obj("Title", lecture == null ? "" : str(lecture, "Title"))));
        }
        return out;
    }

    /** Local life, comments, my subscriptions, regions, news search and the invite history. */
    private void routesLifeAndComments() {
        route("/api/ClassifiedAds/GetClassifyList", r -> ok("Data", table("lifeClassifies")));
        // guess you like: the reviewed notices on the shelf, most read first
        route("/api/ClassifiedAds/GetGuessLikeList", r -> ok("Data", top(where("classifiedAds", eq("IsChecked", "1").and(eq("IsPut", "0"))),
                "ReadCount", r.i("PageSize", 10))));
        route("/api/ClassifiedAds/GetClassifiedAdsList", r -> ok("Data", page(byDate(where("classifiedAds",
                eq("ClassifyId", r.p("ClassifyId")).and(eq("IsChecked", "1")))), r).get("Data")));
        route("/api/ClassifiedAds/GetMyClassifiedAdsList", r -> r.user == null ? login() : ok("Data", page(byDate(where("classifiedAds", mine(r))), r).get("Data")));

        // the threads of an item: each top comment with its layers (the first two and the last when there are more than three)
        route("/api/CommentApi/GetCommentList", r -> {
            JsonArray threads = new JsonArray();
            for (JsonElement e : page(byDate(where("comments", eq("TypeValue", r.p("TypeValue")).and(eq("TypeIndex", r.p("TypeIndex"))).and(eq("ParentIdx", "0")))), r).getAsJsonArray("Data")) {
                JsonObject main = e.getAsJsonObject();
                List<JsonObject> layers = where("comments", eq("ParentIdx", str(main, "Idx")));
                JsonArray shown = new JsonArray();
                shown.add(merge(main.deepCopy(), obj("IsMostBottom", 1, "IsPraised", liked(r, main))));
                for (int i = 0; i < layers.size(); i++) {
                    if (layers.size() <= 3 || i < 2 || i == layers.size() - 1) shown.add(merge(layers.get(i).deepCopy(), obj("IsPraised", liked(r, layers.get(i)))));
                }
                threads.add(obj("LayerCommentList", shown, "LayerCount", layers.size() + 1));
            }
            return ok("Data", threads);
        });
        route("/api/CommentApi/PostComment", r -> {
            if (r.user == null) return login();
            if (r.p("Detail").trim().isEmpty()) return fail("评论内容不能为空");
            JsonObject parent = first("comments", "Idx", r.p("ParentIdx"));
            String thread = parent == null ? "0" : "0".equals(str(parent, "ParentIdx")) ? str(parent, "Idx") : str(parent, "ParentIdx");
            long idx = nextId("comments", "Idx");
            JsonObject c = record(r, "TypeValue", "TypeIndex", "Detail");
            table("comments").add(merge(c, obj("Idx", idx, "ParentIdx", Long.parseLong(thread), "UserIdx", r.user.get("ID"), "UserName", str(r.user, "User_Name"),
                    "HeadImg", "", "ZambiaCount", 0, "ToUserId", parent == null ? "" : str(parent, "UserId"),
                    "LayerRowNum", where("comments", eq("ParentIdx", thread)).size() + 1, "PostDate", now())));
            return ok("Message", "评论成功");
        });

        // my subscriptions: the accounts (channels) and the windows (classifies) I follow, in the order I gave them
        route("/api/Article/GetMySubscribeList", r -> {
            if (r.user == null) return login();
            List<JsonObject> mine = where("follows", mine(r).and(eq("Kind", "service")));
            mine.sort(Comparator.comparingLong(f -> num(f, "Sort")));
            JsonArray list = new JsonArray();
            for (JsonObject f : mine) {
                JsonObject c = first("channels", "Idx", str(f, "Id"));
                JsonObject w = c == null ? first("classifies", "Id", str(f, "Id")) : null;
                if (w != null) c = merge(window(w), obj("Url", str(w, "Url")));
                if (c != null) list.add(c);
            }
            return ok("Data", list);
        });
        route("/api/Article/SortMySubscribe", r -> {
            if (r.user == null) return login();
            String[] ids = r.p("Ids").split(",");
            for (int i = 0; i < ids.length; i++) {
                for (JsonObject f : where("follows", mine(r).and(eq("Kind", "service")).and(eq("Id", ids[i])))) f.addProperty("Sort", i);
            }
            return ok();
        });

        route("/api/Region/GetRegionList", r -> ok("Regions", table("regions")));
        route("/api/Article/Search", r -> ok("Data", page(byDate(where("articles", r.match("TypeValue").and(eq("Module", null))
                .and(a -> str(a, "Title") != null && str(a, "Title").contains(r.p("Keyword"))))), r).get("Data")));
        // the people who registered with my invite code
        route("/api/User/GetInviteHistory", r -> {
            if (r.user == null) return login();
            JsonArray list = new JsonArray();
            for (JsonObject u : where("users", eq("InvitedBy", str(r.user, "ID")))) {
                list.add(obj("InviteName", u.has("User_RealName") ? u.get("User_RealName") : u.get("User_Name"), "InviteTime", u.get("RegisterTime")));
            }
            return ok("Data", obj("List", list));
        });
    }

    private int liked(Req r, JsonObject comment) {
        return r.user != null && !where("likes", mine(r).and(eq("TypeIndex", str(comment, "Idx")))).isEmpty() ? 1 : 0;
    }

    /** 我的关注: the windows I follow, those put first on my home marked IsTop. */
    private void routesMyFollow() {
        route("/api/GovWindowLinkApi/GetMyFollow", r -> {
            if (r.user == null) return login();
            String top = "," + r.p("TopClassifyIds") + ",";
            JsonArray list = new JsonArray();
            for (JsonObject f : where("follows", mine(r).and(eq("Kind", "service")))) {
                JsonObject c = first("classifies", "Id", str(f, "Id"));
                if (c != null) list.add(merge(window(c), obj("IsTop", top.contains("," + str(c, "Id") + ",") ? 1 : 0)));
            }
            return ok("Data", obj("Data", list));
        });
    }

    /** A window (a row of classifies) as the lists of my follows show it. */
    private static JsonObject window(JsonObject c) {
        return obj("Idx", num(c, "Id"), "Name", str(c, "Name"), "ImageUrl", str(c, "Imageurl"), "TypeValue", num(c, "TypeValue"));
    }

    /** Likes and comments on my reports (新闻反应's detail): the apply that a report row stands for keeps them. */
    private void routesReportReactions() {
        route("/api/Report/GiveLike", r -> giveLike(r, "applies", "ApplyId", r.p("ReportID"), "report", "该爆料不存在"));
        route("/api/Report/PostComment", r -> postComment(r, "applies", "ApplyId", str(r.body, "ReportID"), "该爆料不存在"));
    }

    private Object articleList(Req r) {
        List<JsonObject> list = byDate(where("articles", r.match("ClassifyIdx", "ClassifyType", "IsFound").and(eq("Module", null))));
        boolean first = r.i("PageIndex", 1) <= 1;
        return ok("ArticleList", page(list, r).get("Data"), "TopArticle", first ? arr(where("articles", eq("Module", "top").and(r.match("ClassifyIdx")))) : new JsonArray(),
                "HeadArticle", first ? arr(where("articles", eq("Module", "head").and(r.match("ClassifyIdx")))) : new JsonArray(),
                "HeadModule", first ? table("headModules") : new JsonArray());
    }

    /** Service types of the request's TypeValue, each with its links (Follow set for the caller). */
    private Object typesWithLinks(Req r) {
        JsonArray types = new JsonArray();
        for (JsonObject t : where("serviceTypes", r.match("TypeValue").and(eq("Pid", "0")))) {
            types.add(obj("ServiceArticleType", t, "ServiceLink", followFlags(r, where("serviceLinks", eq("Pid", str(t, "Id"))))));
        }
        return ok("Data", types);
    }

    /** News items as the home page reads them: each article with its column (Classify). */
    private JsonArray withClassify(Iterable<? extends JsonElement> articles) {
        JsonArray out = new JsonArray();
        for (JsonElement e : articles) {
            JsonObject c = first("classifies", "Id", str(e.getAsJsonObject(), "ClassifyIdx"));
            out.add(obj("Article", e, "Classify", c == null ? null : obj("Idx", c.get("Id"), "PIdx", c.get("Pidx"), "Name", c.get("Name"), "TypeValue", c.get("TypeValue"),
                    "ImageUrl", c.has("Imageurl") ? c.get("Imageurl") : "")));
        }
        return out;
    }

    private Object follow(Req r, boolean add) {
        if (r.user == null) return login();
        Predicate<JsonObject> it = mine(r).and(eq("Kind", "service")).and(eq("Id", r.tail));
        boolean had = !where("follows", it).isEmpty();
        if (add && !had) table("follows").add(obj("UserId", str(r.user, "ID"), "Kind", "service", "Id", r.tail));
        if (!add) remove("follows", it);
        return add == had ? fail(add ? "已经关注过了" : "还没有关注") : ok("Message", add ? "关注成功" : "已取消关注");
    }

    /** The items with IsFollow (and Follow) set for the caller: a follow of kind "service" by Id. */
    private JsonArray followFlags(Req r, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            boolean on = follows(r, item);
            out.add(merge(item.deepCopy(), obj("IsFollow", on, "Follow", on)));
        }
        return out;
    }

    private boolean follows(Req r, JsonObject item) {
        return r.user != null && followed(r.user, "service", str(item, "Id"));
    }

    private boolean followed(JsonObject user, String kind, String id) {
        return !where("follows", eq("UserId", str(user, "ID")).and(eq("Kind", kind)).and(eq("Id", id))).isEmpty();
    }

    private List<JsonObject> collections(Req r, String... typeValue) {
        Predicate<JsonObject> mine = mine(r);
        return byDate(where("collections", typeValue.length > 0 ? mine.and(eq("TypeValue", typeValue[0])) : mine.and(r.match("TypeValue"))));
    }

    /** Items of {@code items} whose Id a record of the caller (of the request's Type) names. */
    private List<JsonObject> joined(Req r, String records, String items, String typeKey) {
        List<String> ids = where(records, mine(r).and(r.match(typeKey))).stream().map(x -> str(x, "ActivityId")).collect(Collectors.toList());
        return where(items, x -> ids.contains(str(x, "Idx")));
    }

    private List<JsonObject> joinedOf(Req r, String type) {
        List<String> ids = where("activityRecords", mine(r).and(eq("Type", type))).stream().map(x -> str(x, "ActivityId")).collect(Collectors.toList());
        return where("activities", x -> ids.contains(str(x, "ActivityID")));
    }

    /** The user as the app is handed it: without the password. */
    private static JsonObject account(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("Password");
        return copy;
    }

    private int award(JsonObject user, String rule) {
        int points = store.getAsJsonObject("integralRules").get(rule).getAsInt();
        user.addProperty("Integral", num(user, "Integral") + points);
        if (user.has("Expand")) user.getAsJsonObject("Expand").addProperty("IntegralCount", num(user.getAsJsonObject("Expand"), "IntegralCount") + points);
        return points;
    }

    private Object keep(String table, Req r, Object answer) {
        JsonObject entry = new JsonObject();
        r.params.forEach(entry::addProperty);
        entry.addProperty("body", r.text);
        table(table).add(entry);
        return answer;
    }

    // ---------------------------------------------------------------- store helpers

    private JsonArray table(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private boolean remove(String table, Predicate<JsonObject> test) {
        boolean any = false;
        for (int i = table(table).size() - 1; i >= 0; i--) {
            if (test.test(table(table).get(i).getAsJsonObject())) {
                table(table).remove(i);
                any = true;
            }
        }
        return any;
    }

    private JsonObject first(String table, String field, String value) {
        return first(where(table, eq(field, value)));
    }

    private static JsonObject first(List<JsonObject> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    /** Field equals value as text; a null value matches items without the field. */
    private static Predicate<JsonObject> eq(String field, String value) {
        return x -> value == null ? !x.has(field) : value.equalsIgnoreCase(str(x, field));
    }

    private static String str(JsonObject x, String field) {
        JsonElement e = x.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject x, String field) {
        return x.has(field) ? x.get(field).getAsLong() : 0;
    }

    private Predicate<JsonObject> mine(Req r) {
        return eq("UserId", r.user == null ? "" : str(r.user, "ID"));
    }

    /** One more than the largest number under the field in the table (1 for an empty table). */
    private long nextId(String table, String field) {
        return where(table, x -> true).stream().mapToLong(x -> num(x, field)).max().orElse(0) + 1;
    }

    /** This moment as the store's times read: date, a space, then the time of day. */
    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private JsonObject record(Req r, String... keys) {
        JsonObject x = obj("UserId", str(r.user, "ID"), "PostDate", LocalDate.now().toString());
        for (String k : keys) x.addProperty(k, r.p(k));
        return x;
    }

    private static List<JsonObject> byDate(List<JsonObject> items) {
        items.sort(Comparator.comparing((JsonObject x) -> String.valueOf(x.has("PostDateTime") ? str(x, "PostDateTime") : str(x, "PostDate"))).reversed());
        return items;
    }

    private static JsonArray top(List<JsonObject> items, String field, int count) {
        items.sort(Comparator.comparing((JsonObject x) -> x.has(field) ? x.get(field).getAsDouble() : 0).reversed());
        return arr(items.subList(0, Math.min(count, items.size())));
    }

    /** One page (PageIndex or Page from 1, PageSize; all when no size): Data, AllPage, RecordsetCount. */
    private static JsonObject page(List<JsonObject> items, Req r) {
        int size = Math.max(1, r.i("PageSize", Math.max(1, items.size())));
        int index = Math.max(1, r.i("PageIndex", r.i("Page", 1)));
        int from = Math.min(items.size(), (index - 1) * size);
        return obj("Data", arr(items.subList(from, Math.min(items.size(), from + size))),
                "AllPage", (items.size() + size - 1) / size, "RecordsetCount", items.size(), "PageIndex", index);
    }

    private static JsonObject page(JsonArray items, Req r) {
        List<JsonObject> list = new ArrayList<>();
        items.forEach(e -> list.add(e.getAsJsonObject()));
        return page(list, r);
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject... more) {
        for (JsonObject m : more) m.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    /** The envelope the beans read: Code 0 and the flags Result/Status/State true, then the fields given. */
    private static JsonObject ok(Object... kv) {
        return merge(obj("Code", 0, "Message", "成功", "Result", true, "Status", true, "State", true), obj(kv));
    }

    private static JsonObject fail(String message) {
        return obj("Code", REFUSED, "Message", message, "Result", false, "Status", false, "State", false);
    }

    /** No user for the Token: the app reads a Code of 4xxxx as "session expired, sign in again". */
    private static JsonObject login() {
        return merge(fail("请先登录"), obj("Code", NO_SESSION));
    }

    // ---------------------------------------------------------------- HTTP

    private void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            java.net.URI uri = ex.getRequestURI(); // a target "//api/x" parses as host "api": keep it in the path
            String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getPath())
                    .replaceAll("/+", "/").replaceAll("(.)/$", "$1");
            String tail = "";
            Route route = routes.get(path.toLowerCase());
            for (int cut = path.lastIndexOf('/'); route == null && cut > 0; cut = path.lastIndexOf('/', cut - 1)) {
                route = routes.get(path.substring(0, cut).toLowerCase());
                tail = path.substring(cut + 1);
            }
            Object answer;
            if (route == null) {
                answer = null;
            } else if (path.toLowerCase().startsWith("/api/") && !path.equalsIgnoreCase("/api/Newspaper/GetNewspaperGroup") && !signed(ex)) {
                answer = fail("签名验证失败");
            } else {
                answer = route.answer(new Req(ex, tail));
            }
            byte[] out = answer == null ? "{\"Code\":404,\"Message\":\"not found\"}".getBytes(StandardCharsets.UTF_8)
                    : answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : gson.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * The headers NetworkConfig adds: signature = MD5 (upper case) of the decoded query's pairs plus
     * nonce and timestamp, sorted by lower-case key, lower-cased, "k=v&" each, then
     * "signkey=" + MD5 of the newspaper group key the app signs with (store signKey).
     */
    private boolean signed(HttpExchange ex) {
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        String nonce = ex.getRequestHeaders().getFirst("nonce");
        String signature = ex.getRequestHeaders().getFirst("signature");
        if (timestamp == null || nonce == null || signature == null) return false;
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        try {
            query = URLDecoder.decode(query, "utf-8");
        } catch (Exception e) {
            // the app signs the raw text when it can't decode it
        }
        Map<String, String> pairs = new HashMap<>();
        if (query.length() > 0) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=");
                if (kv.length == 1) pairs.put(kv[0], "");
                else if (kv.length == 2) pairs.put(kv[0], kv[1]);
            }
        }
        pairs.put("nonce", nonce);
        pairs.put("timestamp", timestamp);
        List<Map.Entry<String, String>> sorted = new ArrayList<>(pairs.entrySet());
        Collections.sort(sorted, Comparator.comparing((Map.Entry<String, String> e) -> e.getKey().toLowerCase()));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted) text.append(e.getKey().toLowerCase()).append('=').append(e.getValue().toLowerCase()).append('&');
        text.append("signkey=").append(md5(store.get("signKey").getAsString()));
        return md5(text.toString()).equals(signature);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request: query, form or JSON-body parameters (names without case), its path tail and the user of its Token. */
    private final class Req {
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final String tail;
        final String text;
        final JsonObject body;
        final JsonObject user;
        /** The file parts of a multipart body: Name, FileName, Size (bytes). */
        final JsonArray files = new JsonArray();

        Req(HttpExchange ex, String tail) throws IOException {
            this.tail = tail;
            byte[] raw = ex.getRequestBody().readAllBytes();
            text = new String(raw, StandardCharsets.UTF_8);
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject json = new JsonObject();
            if (type.contains("json") && text.trim().startsWith("{")) json = JsonParser.parseString(text).getAsJsonObject();
            else if (type.contains("x-www-form-urlencoded")) form(text);
            else if (type.contains("multipart/form-data")) parts(new String(raw, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            body = json;
            String token = p("Token").isEmpty() && body.has("Token") ? body.get("Token").getAsString() : p("Token");
            user = token.isEmpty() ? null : first("users", "Token", token);
        }

        private void form(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "utf-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }

        /** Multipart parts (the body read one char a byte): text parts become parameters, file parts go to files. */
        private void parts(String body, String boundary) {
            for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                String key = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (file.find()) {
                    files.add(obj("Name", key, "FileName", new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), "Size", value.length()));
                } else {
                    params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        String p(String name) {
            return params.getOrDefault(name, "");
        }

        int i(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** Items whose fields (name, or param:field) equal the request's parameters; an absent, empty or -1 parameter doesn't filter. */
        Predicate<JsonObject> match(String... names) {
            Predicate<JsonObject> test = x -> true;
            for (String name : names) {
                String value = p(name.replaceAll(":.*", ""));
                String field = name.replaceAll(".*:", "");
                if (!value.isEmpty() && !value.equals("-1")) test = test.and(x -> !x.has(field) || value.equalsIgnoreCase(str(x, field)));
            }
            return test;
        }
    }
}
