/*
 * Stand-in backend (see StubServer): matches (browse, favourites, search, close, players, teams),
 * sign-ups and teams (T-codes) and their review; stages and battles are in BattleRoutes.
 * match_status: ready -> signing -> wait_schedule -> scheduling -> scheduled -> playing -> over;
 * the time-driven moves and match creation (an H5 page) are the operator's; generate/stage moves
 * wait_schedule to scheduling. Registration / team status: 0 failed, 1 passed, 2 in review,
 * 3 team incomplete. In team matches a side is the team, named by its leader's uid.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubs.server.Store.A;
import static stubs.server.Store.B;
import static stubs.server.Store.I;
import static stubs.server.Store.L;
import static stubs.server.Store.S;
import static stubs.server.Store.obj;
import static stubs.server.StubServer.bad;
import static stubs.server.StubServer.notAllowed;
import static stubs.server.StubServer.notFound;

final class MatchRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Store store;

    MatchRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        // --- browse
        s.route("GET", "es_home/v1/match/collection", r -> {
            int status = r.i("matchStatus", -1);
            int sponsor = r.i("sponsor", -1);
            int game = r.i("gameId", -1);
            return page(r, store.where("matches", m -> isPublic(m) && statusFilter(m, status)
                    && (sponsor <= 0 || I(m, "sponsor") == sponsor) && (game <= 0 || I(m, "game_id") == game)));
        });
        s.route("GET", "es_home/v1/match/join", r -> {
            int me = r.uid();
            return page(r, store.where("matches", m -> side(m, me) != 0 || registration(m, me) != null));
        });
        s.route("GET", "es_home/v1/match/issue", r -> {
            int me = r.uid();
            return page(r, store.where("matches", m -> I(m, "uid") == me));
        });
        s.route("GET", "es_home/v1/match/favorites", r -> {
            int me = r.uid();
            return page(r, store.where("matches", m -> store.favorites.contains(me + ":" + I(m, "id"))));
        });
        s.route("POST", "es_home/v1/match/favorite/{id}", r -> {
            int me = r.uid();
            JsonObject m = match(r.i("id"));
            String k = me + ":" + I(m, "id");
            boolean on = !store.favorites.remove(k);
            if (on) {
                store.favorites.add(k);
            }
            return obj("favorite", on);
        });
        s.route("GET", "es_home/v1/match/search", r -> {
            String kw = r.s("keyword");
            return page(r, store.where("matches", m -> isPublic(m) && S(m, "title").contains(kw)));
        });
        s.route("GET", "es_home/v1/match/{id}", r -> view(store, match(r.i("id")), r.optUid()));
        s.route("POST", "es_home/v1/match/{id}/destroy", r -> {
            JsonObject m = organizerOf(r);
            if (!Arrays.asList("ready", "signing").contains(S(m, "match_status"))) {
                throw notAllowed("比赛已开始，不能关闭");
            }
            m.addProperty("closed", true);
            return new JsonObject();
        });
        s.route("GET", "es_home/v1/match/{id}/players", r -> {
            JsonObject m = match(r.i("id"));
            JsonArray master = new JsonArray();
            master.add(store.slot(I(m, "uid")));
            for (int j : Store.ints(A(m, "judges"))) {
                master.add(store.slot(j));
            }
            JsonArray players = new JsonArray();
            for (int uid : entrants(m)) {
                players.add(entrantSlot(m, uid));
            }
            return obj("master", master, "players", players);
        });
        s.route("GET", "es_home/v1/match/team", r -> {
            int me = r.uid();
            int game = r.i("game_id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.all("teams")) {
                JsonObject m = store.get("matches", I(t, "match_id"));
                if (m != null && (game <= 0 || I(m, "game_id") == game) && teamMembers(t).contains(me)) {
                    JsonObject v = teamBrief(t);
                    v.addProperty("title", S(m, "title"));
                    v.addProperty("game_logo", S(m, "game_logo"));
                    rows.add(v);
                }
            }
            return obj("cnt", rows.size(), "list", Store.arr(rows));
        });
        s.route("GET", "es_home/v1/match/team/members", r -> {
            JsonObject t = store.need("teams", r.i("team_id"), "战队");
            JsonObject v = teamBrief(t);
            JsonObject m = store.get("matches", I(t, "match_id"));
            v.addProperty("title", m == null ? "" : S(m, "title"));
            v.add("member_list", memberList(t));
            return v;
        });

        // --- sign-up
        s.route("GET", "es_home/v1/match/sign/option", r -> {
            int me = r.uid();
            JsonObject m = match(r.i("match_id"));
            JsonObject reg = registration(m, me);
            JsonObject values = reg == null ? new JsonObject() : reg.getAsJsonObject("values").deepCopy();
            return obj("match", obj("id", I(m, "id"), "type", I(m, "type"), "title", S(m, "title"),
                    "game_logo", S(m, "game_logo"), "sponsor", I(m, "sponsor")),
                    "options", form(m), "option_values", values,
                    "match_addon", obj("match_final_award",
                            S(m, "final_award").isEmpty() ? S(m, "total_bonus") : S(m, "final_award")));
        });
        s.route("POST", "es_home/v1/match/sign/record", this::signUp);
        s.route("GET", "es_home/v1/match/sign/team/info/tcode", r -> {
            String code = r.s("tcode").toUpperCase();
            JsonObject t = store.first("teams", x -> S(x, "tcode").equals(code));
            if (t == null) {
                throw notFound("T码无效");
            }
            return obj("team_id", I(t, "id"), "match_id", I(t, "match_id"));
        });
        s.route("GET", "es_home/v1/match/sign/single/info", r -> {
            int me = r.uid();
            JsonObject m = match(r.i("match_id"));
            int target = r.i("target");
            JsonObject reg = registration(m, target);
            if (reg == null) {
                throw notFound("报名信息不存在");
            }
            JsonObject team = store.get("teams", I(reg, "team_id"));
            boolean allowed = me == target || isJudge(m, me)
                    || (team != null && teamMembers(team).contains(me));
            if (!allowed) {
                throw notAllowed("无权查看该报名信息");
            }
            JsonObject u = store.get("users", target);
            return obj("match", matchBrief(m), "status", team == null ? I(reg, "status") : I(team, "status"),
                    "tips", team == null ? S(reg, "tips") : S(team, "tips"), "options", form(m),
                    "option_values", reg.get("values"),
                    "member", obj("uid", target, "nickname", S(u, "nickname"), "avatar", S(u, "avatar"),
                            "mobile", S(u, "mobile"), "is_leader", team != null && I(team, "leader_uid") == target ? 1 : 0));
        });
        s.route("GET", "es_home/v1/match/sign/team/info", r -> {
            JsonObject m = match(r.i("match_id"));
            JsonObject t = team(m, r.i("team_id"));
            JsonObject values = t.getAsJsonObject("values").deepCopy();
            JsonObject leaderReg = registration(m, I(t, "leader_uid"));
            if (leaderReg != null) {
                leaderReg.getAsJsonObject("values").entrySet().forEach(e -> {
                    if (!values.has(e.getKey())) {
                        values.add(e.getKey(), e.getValue());
                    }
                });
            }
            return obj("match", matchBrief(m), "team_id", I(t, "id"), "leader_uid", I(t, "leader_uid"),
                    "member_list", memberList(t), "options", form(m), "option_values", values,
                    "sign_target_cnt", I(m, "sign_target_cnt"), "status", I(t, "status"), "tips", S(t, "tips"),
                    "tcode", S(t, "tcode"));
        });
        s.route("POST", "es_home/v1/match/sign/record/edit", r -> {
            int me = r.uid();
            JsonObject m = match(r.i("match_id"));
            JsonObject reg = registration(m, me);
            if (reg == null) {
                throw notFound("报名信息不存在");
            }
            if (!Arrays.asList("ready", "signing", "wait_schedule").contains(S(m, "match_status"))) {
                throw notAllowed("当前阶段不能修改报名信息");
            }
            JsonElement data = r.el("data");
            if (data == null || !data.isJsonObject()) {
                throw bad("缺少参数 data");
            }
            JsonObject team = store.get("teams", I(reg, "team_id"));
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                if (e.getKey().equals("team_logo") || e.getKey().equals("team_name")) {
                    if (team == null || I(team, "leader_uid") != me) {
                        throw notAllowed("只有队长可以修改战队信息");
                    }
                    if (e.getKey().equals("team_name") && e.getValue().getAsString().trim().isEmpty()) {
                        throw bad("战队名称不能为空");
                    }
                    team.getAsJsonObject("values").add(e.getKey(), e.getValue());
                } else {
                    reg.getAsJsonObject("values").add(e.getKey(), e.getValue());
                }
            }
            return new JsonObject();
        });
        s.route("GET", "es_home/v1/match/sign/out", r -> {
            int me = r.uid();
            JsonObject m = match(r.i("match_id"));
            JsonObject reg = registration(m, me);
            if (reg == null) {
                throw notFound("报名信息不存在");
            }
            if (!Arrays.asList("ready", "signing").contains(S(m, "match_status"))) {
                throw notAllowed("报名已截止，不能取消报名");
            }
            JsonObject team = store.get("teams", I(reg, "team_id"));
            if (team != null && I(team, "leader_uid") == me) {
                for (JsonObject x : store.where("registrations", x -> I(x, "team_id") == I(team, "id"))) {
                    store.delete("registrations", I(x, "id"));
                }
                store.delete("teams", I(team, "id"));
                return obj("team_dismissed", true);
            }
            store.delete("registrations", I(reg, "id"));
            if (team != null) {
                refreshTeam(m, team);
            }
            return obj("team_dismissed", false);
        });
        s.route("GET", "es_home/v1/match/sign/team/out", r -> {
            int me = r.uid();
            JsonObject m = match(r.i("match_id"));
            int uid = r.i("uid");
            JsonObject reg = registration(m, me);
            JsonObject team = reg == null ? null : store.get("teams", I(reg, "team_id"));
            if (team == null || I(team, "leader_uid") != me) {
                throw notAllowed("只有队长可以移出队员");
            }
            JsonObject target = registration(m, uid);
            if (uid == me || target == null || I(target, "team_id") != I(team, "id")) {
                throw notFound("该队员不在战队中");
            }
            store.delete("registrations", I(target, "id"));
            refreshTeam(m, team);
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/match/sign/retry/{id}", r -> {
            int me = r.uid();
            JsonObject m = match(r.i("id"));
            JsonObject reg = registration(m, me);
            if (reg == null) {
                throw notFound("报名信息不存在");
            }
            JsonObject team = store.get("teams", I(reg, "team_id"));
            JsonObject holder = team == null ? reg : team;
            if (team != null && I(team, "leader_uid") != me) {
                throw notAllowed("只有队长可以重新提交");
            }
            if (I(holder, "status") != 0) {
                throw notAllowed("只有审核失败的报名可以重新提交");
            }
            holder.addProperty("status", 2);
            holder.addProperty("tips", "");
            if (team != null) {
                refreshTeam(m, team);
            }
            return new JsonObject();
        });
        s.route("GET", "es_home/v1/match/sign/matches", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject reg : store.where("registrations", x -> I(x, "uid") == me)) {
                JsonObject m = store.get("matches", I(reg, "match_id"));
                JsonObject team = store.get("teams", I(reg, "team_id"));
                if (m == null) {
                    continue;
                }
                out.add(obj("match_id", I(m, "id"), "type", I(m, "type"), "team_id", team == null ? 0 : I(team, "id"),
                        "game_logo", S(m, "game_logo"), "title", S(m, "title"),
                        "member", team == null ? 1 : teamMembers(team).size(),
                        "limit", team == null ? 1 : I(m, "sign_target_cnt"),
                        "status", team == null ? I(reg, "status") : I(team, "status")));
            }
            return out;
        });
        s.route("GET", "es_home/v1/match/{id}/manage/players", r -> {
            JsonObject m = judgeOf(r);
            JsonArray players = new JsonArray();
            if (I(m, "type") == 2) {
                for (JsonObject t : store.where("teams", t -> I(t, "match_id") == I(m, "id"))) {
                    JsonObject slot = entrantSlot(m, I(t, "leader_uid"));
                    slot.addProperty("status", I(t, "status"));
                    slot.addProperty("team_id", I(t, "id"));
                    players.add(slot);
                }
            } else {
                for (JsonObject reg : store.where("registrations", x -> I(x, "match_id") == I(m, "id"))) {
                    JsonObject slot = store.slot(I(reg, "uid"));
                    slot.addProperty("status", I(reg, "status"));
                    players.add(slot);
                }
            }
            return obj("players", players);
        });
        s.route("POST", "es_home/v1/match/sign/audit", r -> {
            int me = r.uid();
            JsonObject m = match(r.i("match_id"));
            if (!isJudge(m, me)) {
                throw notAllowed("只有主办方可以审核");
            }
            if (!Arrays.asList("signing", "wait_schedule").contains(S(m, "match_status"))) {
                throw notAllowed("当前阶段不能审核报名");
            }
            int status = r.i("status");
            if (status != 0 && status != 1) {
                throw bad("status 只能是 0 或 1");
            }
            String remark = status == 0 ? r.s("remark") : r.s("remark", "");
            int target = r.i("target");
            JsonObject holder = I(m, "type") == 2
                    ? store.first("teams", t -> I(t, "match_id") == I(m, "id") && I(t, "leader_uid") == target)
                    : registration(m, target);
            if (holder == null) {
                throw notFound("报名信息不存在");
            }
            if (I(holder, "status") == 3) {
                throw notAllowed("战队成员尚未齐全");
            }
            holder.addProperty("status", status);
            holder.addProperty("tips", remark);
            if (store.relay != null) {
                store.relay.sendSystem(target, "你报名的「" + S(m, "title") + "」"
                        + (status == 1 ? "已通过审核" : "未通过审核：" + remark));
            }
            return new JsonObject();
        });

    }

    // ---------------------------------------------------------------- views and checks

    static boolean isPublic(JsonObject m) {
        return I(m, "status") == 1 && !B(m, "closed");
    }

    private static boolean statusFilter(JsonObject m, int code) {
        String st = S(m, "match_status");
        switch (code) {
            case 1: return st.equals("ready");
            case 2: return st.equals("signing");
            case 4: return Arrays.asList("wait_schedule", "scheduling", "scheduled").contains(st);
            case 6: return st.equals("playing");
            case 0: return st.equals("over");
            default: return true;
        }
    }

    /** The match object as the app reads it, with viewer extras (favorite, sign_status, team_id). */
    static JsonObject view(Store store, JsonObject m, Integer viewer) {
        JsonObject v = m.deepCopy();
        v.remove("awards");
        v.remove("form");
        v.addProperty("sign_num", signNum(store, m));
        v.addProperty("closed", B(m, "closed"));
        if (viewer != null) {
            v.addProperty("favorite", store.favorites.contains(viewer + ":" + I(m, "id")));
            JsonObject reg = store.first("registrations", x -> I(x, "match_id") == I(m, "id") && I(x, "uid") == viewer);
            JsonObject team = reg == null ? null : store.get("teams", I(reg, "team_id"));
            v.addProperty("sign_status", reg == null ? -1 : team == null ? I(reg, "status") : I(team, "status"));
            v.addProperty("team_id", team == null ? 0 : I(team, "id"));
        }
        return v;
    }

    JsonObject page(StubServer.Req r, List<JsonObject> matches) {
        Integer viewer = r.optUid();
        matches.sort((a, b) -> Long.compare(L(b, "start_time"), L(a, "start_time")));
        List<JsonObject> rows = matches.stream().map(m -> view(store, m, viewer)).collect(Collectors.toList());
        return Store.page(rows, r.i("page", 1), r.i("size", 20));
    }

    private static JsonObject matchBrief(JsonObject m) {
        return obj("id", I(m, "id"), "match_status", S(m, "match_status"), "type", I(m, "type"), "title", S(m, "title"),
                "game_logo", S(m, "game_logo"), "total_bonus", S(m, "total_bonus"), "sponsor", I(m, "sponsor"),
                "sign_end_time", L(m, "sign_end_time"), "battle_start_time", L(m, "battle_start_time"));
    }

    /** Sign-up form sections: the match's own, or the default for its type. */
    private static JsonArray form(JsonObject m) {
        if (m.has("form")) {
            return m.getAsJsonArray("form").deepCopy();
        }
        JsonArray contact = Store.arr(Arrays.asList(
                obj("identity", "qq", "type", "input", "name", "QQ"),
                obj("identity", "wx", "type", "input", "name", "微信")));
        JsonArray out = new JsonArray();
        if (I(m, "type") == 2) {
            out.add(obj("identity", "team_detail", "name", "战队信息", "list", Store.arr(Arrays.asList(
                    obj("identity", "team_logo", "type", "image", "name", "战队logo"),
                    obj("identity", "team_name", "type", "input", "name", "战队名称")))));
            out.add(obj("identity", "team_leader_contact", "name", "队长信息", "list", contact.deepCopy()));
            out.add(obj("identity", "team_member_contact", "name", "队员信息", "list", contact.deepCopy()));
        } else {
            JsonArray list = contact.deepCopy();
            list.add(obj("identity", "school", "type", "input", "name", "学校"));
            out.add(obj("identity", "player_detail", "name", "选手信息", "list", list));
        }
        return out;
    }

    private static int signNum(Store store, JsonObject m) {
        if (I(m, "type") == 2) {
            return store.where("teams", t -> I(t, "match_id") == I(m, "id") && I(t, "status") != 0).size();
        }
        return store.where("registrations", x -> I(x, "match_id") == I(m, "id") && I(x, "status") != 0).size();
    }

    JsonObject match(int id) {
        return store.need("matches", id, "赛事");
    }

    boolean isJudge(JsonObject m, int uid) {
        return I(m, "uid") == uid || Store.contains(A(m, "judges"), uid);
    }

    JsonObject organizerOf(StubServer.Req r) {
        int me = r.uid();
        JsonObject m = match(r.i("id"));
        if (I(m, "uid") != me) {
            throw notAllowed("只有主办方可以操作");
        }
        return m;
    }

    JsonObject judgeOf(StubServer.Req r) {
        int me = r.uid();
        JsonObject m = match(r.i("id"));
        if (!isJudge(m, me)) {
            throw notAllowed("只有主办方或裁判可以操作");
        }
        return m;
    }

    static void scheduling(JsonObject m) {
        if (!"scheduling".equals(S(m, "match_status"))) {
            throw notAllowed("只有确认对阵阶段可以编辑赛程");
        }
    }

    static void playing(JsonObject m) {
        if (!"playing".equals(S(m, "match_status"))) {
            throw notAllowed("比赛未在进行中");
        }
    }

    // ---------------------------------------------------------------- sign-ups and teams

    JsonObject registration(JsonObject m, int uid) {
        return store.first("registrations", x -> I(x, "match_id") == I(m, "id") && I(x, "uid") == uid);
    }

    private Object signUp(StubServer.Req r) {
        int me = r.uid();
        JsonObject m = match(r.i("match_id"));
        JsonElement data = r.el("data");
        if (data == null || !data.isJsonObject()) {
            throw bad("缺少参数 data");
        }
        JsonObject values = data.getAsJsonObject().deepCopy();
        if (!isPublic(m) || !"signing".equals(S(m, "match_status"))) {
            throw notAllowed("赛事不在报名阶段");
        }
        if (registration(m, me) != null) {
            throw notAllowed("你已报名该赛事");
        }
        String tcode = r.s("tcode", "").toUpperCase();
        int scale = I(m, "scale");
        if (I(m, "type") != 2) {
            if (scale > 0 && signNum(store, m) >= scale) {
                throw notAllowed("报名人数已满");
            }
            store.insert("registrations", obj("match_id", I(m, "id"), "uid", me, "team_id", 0, "status", 2,
                    "tips", "", "values", values));
            return obj("tcode", "", "team_id", 0);
        }
        JsonObject team;
        if (tcode.isEmpty()) {
            String name = values.has("team_name") ? values.get("team_name").getAsString().trim() : "";
            if (name.isEmpty()) {
                throw bad("请填写战队名称");
            }
            if (scale > 0 && signNum(store, m) >= scale) {
                throw notAllowed("报名战队已满");
            }
            JsonObject teamValues = obj("team_name", name, "team_logo", values.has("team_logo") ? values.get("team_logo") : "");
            values.remove("team_name");
            values.remove("team_logo");
            team = store.insert("teams", obj("match_id", I(m, "id"), "leader_uid", me, "tcode", newTcode(),
                    "status", 3, "tips", "", "values", teamValues));
        } else {
            team = store.first("teams", t -> S(t, "tcode").equals(tcode));
            if (team == null) {
                throw notFound("T码无效");
            }
            if (I(team, "match_id") != I(m, "id")) {
                throw bad("T码与赛事不符");
            }
            if (teamMembers(team).size() >= Math.max(1, I(m, "sign_target_cnt"))) {
                throw notAllowed("战队人数已满");
            }
        }
        store.insert("registrations", obj("match_id", I(m, "id"), "uid", me, "team_id", I(team, "id"), "status", 2,
                "tips", "", "values", values));
        refreshTeam(m, team);
        return obj("tcode", S(team, "tcode"), "team_id", I(team, "id"));
    }

    private String newTcode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            }
            String code = sb.toString();
            if (store.first("teams", t -> S(t, "tcode").equals(code)) == null) {
                return code;
            }
        }
    }

    /** Incomplete (3) while short of sign_target_cnt, in review (2) once full. */
    private void refreshTeam(JsonObject m, JsonObject team) {
        boolean full = teamMembers(team).size() >= Math.max(1, I(m, "sign_target_cnt"));
        if (full && I(team, "status") == 3) {
            team.addProperty("status", 2);
        } else if (!full && I(team, "status") == 2) {
            team.addProperty("status", 3);
        }
    }

    private List<Integer> teamMembers(JsonObject team) {
        return store.where("registrations", x -> I(x, "team_id") == I(team, "id")).stream()
                .map(x -> I(x, "uid")).collect(Collectors.toList());
    }

    private JsonArray memberList(JsonObject team) {
        JsonArray out = new JsonArray();
        for (int uid : teamMembers(team)) {
            JsonObject u = store.get("users", uid);
            out.add(obj("uid", uid, "avatar", S(u, "avatar"), "nickname", S(u, "nickname"),
                    "is_leader", uid == I(team, "leader_uid") ? 1 : 0, "mobile", S(u, "mobile")));
        }
        return out;
    }

    private JsonObject teamBrief(JsonObject t) {
        JsonObject values = t.getAsJsonObject("values");
        return obj("team_id", I(t, "id"), "team_name", S(values, "team_name"), "team_logo", S(values, "team_logo"),
                "match_id", I(t, "match_id"), "leader_uid", I(t, "leader_uid"), "member_cnt", teamMembers(t).size(),
                "status", I(t, "status"), "tcode", S(t, "tcode"));
    }

    /** A team of the match by id, or by its leader's uid (player rows name teams by leader uid). */
    private JsonObject team(JsonObject m, int id) {
        JsonObject t = store.get("teams", id);
        if (t == null || I(t, "match_id") != I(m, "id")) {
            t = store.first("teams", x -> I(x, "match_id") == I(m, "id") && I(x, "leader_uid") == id);
        }
        if (t == null) {
            throw notFound("战队不存在");
        }
        return t;
    }

    /** Sides that take part: uids (personal) or leader uids (team), passed or in review. */
    List<Integer> entrants(JsonObject m) {
        if (I(m, "type") == 2) {
            return store.where("teams", t -> I(t, "match_id") == I(m, "id") && (I(t, "status") == 1 || I(t, "status") == 2))
                    .stream().map(t -> I(t, "leader_uid")).collect(Collectors.toList());
        }
        return store.where("registrations", x -> I(x, "match_id") == I(m, "id") && (I(x, "status") == 1 || I(x, "status") == 2))
                .stream().map(x -> I(x, "uid")).collect(Collectors.toList());
    }

    JsonObject entrantSlot(JsonObject m, int uid) {
        if (uid != 0 && I(m, "type") == 2) {
            JsonObject t = store.first("teams", x -> I(x, "match_id") == I(m, "id") && I(x, "leader_uid") == uid);
            if (t != null) {
                JsonObject values = t.getAsJsonObject("values");
                return obj("uid", uid, "avatar", S(values, "team_logo"), "nickname", S(values, "team_name"));
            }
        }
        return store.slot(uid);
    }

    /** The caller's side in the match: own uid (personal) or the team leader's uid; 0 if none. */
    int side(JsonObject m, int uid) {
        JsonObject reg = registration(m, uid);
        if (reg == null) {
            return 0;
        }
        JsonObject team = store.get("teams", I(reg, "team_id"));
        return team == null ? uid : I(team, "leader_uid");
    }

}
