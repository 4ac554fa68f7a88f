/*
 * Stand-in backend (see StubServer): global options, reference lists, home page, banners,
 * notices, follow relations and the system-message gift claim.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static stubs.server.Store.I;
import static stubs.server.Store.L;
import static stubs.server.Store.obj;

final class CommonRoutes {
    private final Store store;

    CommonRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.route("GET", "open/v1/options", r -> store.options);
        s.route("GET", "es_home/v1/open/region", r -> store.reference.get("regions"));
        s.route("GET", "es_home/v1/open/game/match", r -> store.reference.get("games_match"));
        s.route("GET", "es_home/v1/open/game/sy", r -> store.reference.get("games_sy"));
        s.route("GET", "es_home/v1/open/game/task", r -> store.reference.get("games_task"));
        s.route("GET", "es_home/v1/open/profession/sy", r -> store.reference.get("professions_sy"));
        s.route("GET", "es_home/v1/open/profession/task", r -> store.reference.get("professions_task"));
        s.route("GET", "open/v1/recommend/collection/4/home.banner", r -> obj("list", store.banners.get("home")));
        s.route("GET", "v1/recommend/collection/4/mine.banner", r -> obj("list", store.banners.get("mine")));
        s.route("GET", "es_home/v1/home", this::home);
        s.route("GET", "msg/im/v1/notice/list", r -> {
            List<JsonObject> rows = store.all("notices");
            rows.sort((a, b) -> Long.compare(L(b, "created_at"), L(a, "created_at")));
            // the notice list shows created_at as it comes, so it goes out as display text
            List<JsonObject> shown = new java.util.ArrayList<>();
            for (JsonObject row : rows) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new java.util.Date(L(row, "created_at") * 1000)));
                shown.add(copy);
            }
            return Store.page(shown, r.i("page", 1), r.i("size", 10));
        });
        s.route("POST", "v1/user/follow", r -> follow(r, true));
        s.route("POST", "v1/user/unfollow", r -> follow(r, false));
        s.route("POST", "v1/user/info", r -> {
            int me = r.uid();
            int target = r.i("uid");
            store.need("users", target, "用户");
            return obj("uid", target, "follow", store.follows.contains(me + ":" + target));
        });
        s.route("GET", "open/v1/gift/claim", r -> {
            int me = r.uid();
            String id = r.s("id");
            JsonElement gift = store.gifts.get(id);
            if (gift == null) {
                throw StubServer.notFound("奖励不存在");
            }
            if (!store.claimedGifts.add(me + ":" + id)) {
                throw new StubServer.ApiError(20005, "已经领取过了");
            }
            return gift.getAsJsonObject().get("items");
        });
    }

    private Object home(StubServer.Req r) {
        List<JsonObject> matches = store.where("matches", MatchRoutes::isPublic).stream()
                .filter(m -> !"over".equals(Store.S(m, "match_status")))
                .sorted((a, b) -> Long.compare(L(b, "start_time"), L(a, "start_time")))
                .limit(10)
                .map(m -> MatchRoutes.view(store, m, r.optUid()))
                .collect(Collectors.toList());
        JsonArray tasks = new JsonArray();
        for (JsonObject t : TaskRoutes.gallery(store, r.region())) {
            if (tasks.size() == 2) {
                break;
            }
            JsonObject item = TaskRoutes.taskItem(store, t);
            item.add("agency", TaskRoutes.agencyBrief(store, I(t, "agency_id")));
            tasks.add(item);
        }
        return obj("matches", Store.arr(matches), "tasks", tasks);
    }

    private Object follow(StubServer.Req r, boolean on) {
        int me = r.uid();
        int target = r.i("uid");
        if (store.user(target) == null) {
            throw StubServer.notFound("用户不存在");
        }
        if (target == me) {
            throw StubServer.notAllowed("不能关注自己");
        }
        if (on) {
            store.follows.add(me + ":" + target);
        } else {
            store.follows.remove(me + ":" + target);
        }
        return obj("uid", target, "follow", on);
    }
}
