/*
 * Wish endpoints of the API stand-in (ApiServer): the games one can wish for, the wishes made for
 * each game, who made them and who likes them. Seeded from wish-seed.json; state kept in memory.
 * Lists page by pageNum/pageSize (1-based).
 */
package apistub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class WishRoutes {

    public static class Game {
        public int id;
        public String name;
        public String icon;
    }

    public static class Wish {
        public int id;
        public int gameId;
        public int userId;
        public String content;
        public String createTime;
        public Set<Integer> likes = new LinkedHashSet<>();
    }

    private static class Seed {
        List<Game> games;
        List<Wish> wishes;
    }

    private final ApiServer api;
    public final List<Game> games;
    public final List<Wish> wishes;

    public WishRoutes(ApiServer api) {
        this.api = api;
        Seed seed = ApiServer.seed("/wish-seed.json", Seed.class);
        games = new CopyOnWriteArrayList<>(seed.games);
        wishes = new CopyOnWriteArrayList<>(seed.wishes);
        api.route("/api/wish/list", this::list);
        api.route("/api/wish/search", this::search);
        api.route("/api/wish/details", this::details);
        api.route("/api/wish/praise", call -> api.signedIn(call, user -> praise(call, user)));
        api.route("/api/wish/submit", call -> api.signedIn(call, user -> submit(call, user)));
        api.route("/api/wish/games", this::gameAll);
    }

    /** Stores a wish for the game of that name (a new game if none has it). */
    public synchronized Wish make(String gameName, int userId, String content) {
        Game game = gameNamed(gameName);
        if (game == null) {
            game = new Game();
            game.id = games.stream().mapToInt(g -> g.id).max().orElse(0) + 1;
            game.name = gameName;
            game.icon = "";
            games.add(game);
        }
        Wish wish = new Wish();
        wish.id = wishes.stream().mapToInt(w -> w.id).max().orElse(0) + 1;
        wish.gameId = game.id;
        wish.userId = userId;
        wish.content = content;
        wish.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        wishes.add(wish);
        return wish;
    }

    public Game gameNamed(String name) {
        for (Game game : games) {
            if (game.name.equals(name)) {
                return game;
            }
        }
        return null;
    }

    public List<Wish> wishesOf(Game game) {
        List<Wish> found = new ArrayList<>();
        for (Wish wish : wishes) {
            if (wish.gameId == game.id) {
                found.add(wish);
            }
        }
        return found;
    }

    private Map<String, Object> listItem(Game game) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", game.id);
        item.put("name", game.name);
        item.put("userNum", wishesOf(game).stream().map(w -> w.userId).distinct().count());
        return item;
    }

    /** Games with wishes, most wishers first. */
    private Object list(ApiServer.Call call) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Game game : games) {
            if (!wishesOf(game).isEmpty()) {
                items.add(listItem(game));
            }
        }
        items.sort(Comparator.comparingLong(item -> -(long) item.get("userNum")));
        return ApiServer.ok(ApiServer.page(call, items, 10));
    }

    private Object search(ApiServer.Call call) {
        String name = call.params.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            return ApiServer.fail("请输入游戏名称");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Game game : games) {
            if (game.name.toLowerCase().contains(name.toLowerCase())) {
                items.add(listItem(game));
            }
        }
        return ApiServer.ok(items);
    }

    /** One game's wishes, newest first; praiseState is the calling user's like. */
    private Object details(ApiServer.Call call) {
        Game game = gameNamed(call.params.getOrDefault("name", ""));
        List<Wish> found = game == null ? new ArrayList<>() : wishesOf(game);
        found.sort(Comparator.comparingInt((Wish w) -> w.id).reversed());
        Map<String, Object> user = api.userOf(call);
        List<Map<String, Object>> vos = new ArrayList<>();
        for (Wish wish : ApiServer.page(call, found, 10)) {
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("id", wish.id);
            vo.put("content", wish.content);
            vo.put("createTime", wish.createTime);
            vo.put("praiseNum", wish.likes.size());
            vo.put("praiseState", user != null && wish.likes.contains(((Number) user.get("id")).intValue()) ? 1 : 0);
            vos.add(vo);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("userNum", found.stream().map(w -> w.userId).distinct().count());
        content.put("wishDetailsVos", vos);
        return ApiServer.ok(content);
    }

    private Object praise(ApiServer.Call call, Map<String, Object> user) {
        int userId = ((Number) user.get("id")).intValue();
        int id = Integer.parseInt(call.params.getOrDefault("makeWishId", "0"));
        for (Wish wish : wishes) {
            if (wish.id == id) {
                if ("1".equals(call.params.get("praiseState"))) {
                    wish.likes.add(userId);
                } else {
                    wish.likes.remove(userId);
                }
                return ApiServer.ok(wish.likes.size());
            }
        }
        return ApiServer.fail("心愿不存在");
    }

    private Object submit(ApiServer.Call call, Map<String, Object> user) {
        String name = call.params.getOrDefault("name", "").trim();
        String content = call.params.getOrDefault("content", "").trim();
        if (name.isEmpty()) {
            return ApiServer.fail("请选择游戏");
        }
        if (content.isEmpty()) {
            return ApiServer.fail("许愿内容不能为空");
        }
        make(name, ((Number) user.get("id")).intValue(), content);
        return ApiServer.ok(null);
    }

    private Object gameAll(ApiServer.Call call) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Game game : games) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", game.name);
            item.put("icon", game.icon);
            items.add(item);
        }
        return ApiServer.ok(items);
    }
}
