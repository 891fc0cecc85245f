/*
 * Stand-in endpoints of the script area (games, scripts, likes, author pages, the home page's
 * local-game matching and recommendations, device validation), part of the API server stand-in.
 * Seeded from script-seed.json; likes, run records and purchases are kept in memory.
 */
package apistub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScriptRoutes {

    private static class Seed {
        List<Map<String, Object>> games;
        List<Map<String, Object>> scripts;
        List<String> bannedDevices;
    }

    private final ApiServer api;
    public final List<Map<String, Object>> games;
    public final List<Map<String, Object>> scripts;
    /** "userId:scriptId" of each like. */
    public final Set<String> likes = ConcurrentHashMap.newKeySet();
    public final List<Map<String, String>> runRecords = new CopyOnWriteArrayList<>();
    /** "userId:scriptId" of each script bought alone. */
    public final Set<String> bought = ConcurrentHashMap.newKeySet();
    public final Set<String> bannedDevices = ConcurrentHashMap.newKeySet();

    ScriptRoutes(ApiServer api) {
        this.api = api;
        Seed seed = ApiServer.seed("/script-seed.json", Seed.class);
        games = new CopyOnWriteArrayList<>(seed.games);
        scripts = new CopyOnWriteArrayList<>(seed.scripts);
        bannedDevices.addAll(seed.bannedDevices);
        api.route("/api/script/gameScripts", this::gameScripts);
        api.route("/api/script/like", call -> api.signedIn(call, user -> like(call, user)));
        api.route("/api/script/runStart", call -> {
            Map<String, String> record = new LinkedHashMap<>(call.params);
            Map<String, Object> user = api.userOf(call);
            record.put("userId", user == null ? "" : String.valueOf(num(user.get("id"))));
            runRecords.add(record);
            return ApiServer.ok(null);
        });
        api.route("/api/script/myScripts", call -> api.signedIn(call, user -> myScripts(call, user)));
        api.route("/api/script/woolLink", call -> api.signedIn(call, user -> woolLink(call, user)));
        api.route("/api/script/userPage", this::userPage);
        api.route("/api/script/localGames", this::localGames);
        api.route("/api/script/recommendGames", this::recommendGames);
        api.route("/api/script/buy", call -> api.signedIn(call, user -> buy(call, user)));
        api.route("/api/device/validation", call -> ApiServer.ok(!bannedDevices.contains(String.valueOf(call.headers.getFirst("imei")))));
        for (Map<String, Object> game : games) {
            String link = String.valueOf(game.get("downloadLink"));
            if (!link.isEmpty()) {
                // the game's APK: downloadSize bytes
                api.route("/" + link, call -> new byte[num(game.get("downloadSize"))]);
            }
        }
    }

    private static int num(Object value) {
        return value == null ? 0 : (int) Double.parseDouble(value.toString());
    }

    private static int param(ApiServer.Call call, String name, int fallback) {
        String value = call.params.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    @SuppressWarnings("unchecked")
    private static List<String> aliases(Map<String, Object> game) {
        return (List<String>) game.get("aliases");
    }

    private Map<String, Object> game(int id) {
        for (Map<String, Object> game : games) {
            if (num(game.get("id")) == id) {
                return game;
            }
        }
        return null;
    }

    /** The game of that name or alias. */
    Map<String, Object> gameNamed(String name) {
        for (Map<String, Object> game : games) {
            if (game.get("name").equals(name) || aliases(game).contains(name)) {
                return game;
            }
        }
        return null;
    }

    List<Map<String, Object>> scriptsOf(Map<String, Object> game) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> script : scripts) {
            if (num(script.get("gameId")) == num(game.get("id"))) {
                found.add(script);
            }
        }
        return found;
    }

    private int likeCount(Map<String, Object> script) {
        int count = num(script.get("totalLike"));
        for (String like : likes) {
            if (like.endsWith(":" + num(script.get("id")))) {
                count++;
            }
        }
        return count;
    }

    /** A page of scripts as the app reads them, with this user's likes. */
    private List<Map<String, Object>> page(List<Map<String, Object>> list, ApiServer.Call call, int pageSize) {
        Map<String, Object> user = api.userOf(call);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> row : ApiServer.page(call, list, pageSize)) {
            Map<String, Object> script = new LinkedHashMap<>(row);
            Map<String, Object> game = game(num(script.get("gameId")));
            Map<String, Object> author = api.userById(num(script.get("userId")));
            script.put("gameName", game.get("name"));
            List<Map<String, Object>> aliasList = new ArrayList<>();
            for (String alias : aliases(game)) {
                aliasList.add(Map.of("name", alias));
            }
            script.put("gameAliasList", aliasList);
            script.put("avatar", author == null ? "" : String.valueOf(author.getOrDefault("avatar", "")));
            script.put("totalLike", likeCount(script));
            script.put("likeIsOrNot", user != null && likes.contains(num(user.get("id")) + ":" + num(script.get("id"))) ? 1 : 0);
            page.add(script);
        }
        return page;
    }

    private Object gameScripts(ApiServer.Call call) {
        int gameId = param(call, "gameId", 0);
        Map<String, Object> game = gameId > 0 ? game(gameId) : gameNamed(call.params.get("aliasName"));
        if (game == null) {
            return ApiServer.fail("游戏不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>(game);
        content.remove("aliases");
        content.remove("woolStrategyLink");
        List<Map<String, Object>> aliasList = new ArrayList<>();
        for (String alias : aliases(game)) {
            aliasList.add(Map.of("name", alias, "gameId", num(game.get("id"))));
        }
        content.put("aliasList", aliasList);
        String link = String.valueOf(game.get("downloadLink"));
        content.put("downloadLink", link.isEmpty() ? "" : api.url() + link);
        List<Map<String, Object>> all = scriptsOf(game);
        content.put("scriptNum", all.size());
        content.put("scriptVos", page(all, call, 20));
        return ApiServer.ok(content);
    }

    private Object like(ApiServer.Call call, Map<String, Object> user) {
        String key = num(user.get("id")) + ":" + param(call, "scriptId", 0);
        if (param(call, "operationState", 0) == 1) {
            likes.add(key);
        } else {
            likes.remove(key);
        }
        return ApiServer.ok(null);
    }

    /** Members' rank: none 0, CIP (4) 1, VIP (1) 2, SVIP (2) 3. */
    private static int rank(int vipType) {
        return vipType == 2 ? 3 : vipType == 1 ? 2 : vipType == 4 ? 1 : 0;
    }

    private Object woolLink(ApiServer.Call call, Map<String, Object> user) {
        Map<String, Object> game = game(param(call, "gameId", 0));
        if (game == null) {
            return ApiServer.fail("游戏不存在");
        }
        int needed = num(game.get("woolVipType"));
        int userId = num(user.get("id"));
        boolean open = needed == 0 ? api.userCentre.integral.getOrDefault(userId, 0) >= num(game.get("woolIntegral"))
                : rank(api.points.vipStatusOf(userId)) >= rank(needed);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("woolStrategyLink", open ? game.get("woolStrategyLink") : "");
        content.put("woolVipType", needed);
        content.put("woolIntegral", num(game.get("woolIntegral")));
        return ApiServer.ok(content);
    }

    private Map<String, Object> script(int id) {
        for (Map<String, Object> script : scripts) {
            if (num(script.get("id")) == id) {
                return script;
            }
        }
        return null;
    }

    /** The user's recently run scripts (newest first), or with type 1 the ones bought alone. */
    private Object myScripts(ApiServer.Call call, Map<String, Object> user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        if (param(call, "type", 0) == 1) {
            for (String key : bought) {
                if (key.startsWith(num(user.get("id")) + ":")) {
                    mine.add(script(Integer.parseInt(key.substring(key.indexOf(':') + 1))));
                }
            }
        } else {
            for (int i = runRecords.size() - 1; i >= 0; i--) {
                Map<String, String> record = runRecords.get(i);
                String scriptId = record.get("scriptId");
                Map<String, Object> script = scriptId == null ? null : script(Integer.parseInt(scriptId));
                if ("1".equals(record.get("type")) && record.get("userId").equals(String.valueOf(num(user.get("id"))))
                        && script != null && !mine.contains(script)) {
                    mine.add(script);
                }
            }
        }
        return ApiServer.ok(page(mine, call, mine.size() + 1));
    }

    private Object userPage(ApiServer.Call call) {
        Map<String, Object> user = api.userById(param(call, "userId", 0));
        if (user == null) {
            return ApiServer.fail("用户不存在");
        }
        List<Map<String, Object>> own = new ArrayList<>();
        int likeCount = 0;
        for (Map<String, Object> script : scripts) {
            if (num(script.get("userId")) == num(user.get("id"))) {
                own.add(script);
                likeCount += likeCount(script);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("userName", user.get("userName"));
        content.put("nickName", user.get("nickName"));
        content.put("avatar", user.getOrDefault("avatar", ""));
        content.put("developerLevelName", user.getOrDefault("developerLevelName", ""));
        content.put("count", own.size());
        content.put("likeCount", likeCount);
        content.put("scriptVos", page(own, call, 10));
        return ApiServer.ok(content);
    }

    private static Map<String, Object> item(Map<String, Object> game) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("gameId", num(game.get("id")));
        item.put("name", game.get("name"));
        item.put("icon", game.get("icon"));
        return item;
    }

    /** The installed apps' names ("A,B,C,") that are games with scripts, by name. */
    private Object localGames(ApiServer.Call call) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (String name : call.params.getOrDefault("names", "").split(",")) {
            Map<String, Object> game = name.isEmpty() ? null : gameNamed(name);
            if (game != null && !scriptsOf(game).isEmpty()) {
                Map<String, Object> item = item(game);
                item.put("scriptNum", scriptsOf(game).size());
                found.put(name, item);
            }
        }
        return ApiServer.ok(found);
    }

    private Object recommendGames(ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> game : games) {
            if (Boolean.TRUE.equals(game.get("recommend"))) {
                list.add(item(game));
            }
        }
        return ApiServer.ok(list);
    }

    private Object buy(ApiServer.Call call, Map<String, Object> user) {
        if (script(param(call, "scriptId", 0)) == null) {
            return ApiServer.fail("脚本不存在");
        }
        bought.add(num(user.get("id")) + ":" + param(call, "scriptId", 0));
        return ApiServer.ok(null);
    }
}
