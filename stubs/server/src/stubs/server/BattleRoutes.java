/*
 * Stand-in backend (see StubServer): stages, battles, results, arbitration, the league ranking and
 * the schedule calendars of matches (see MatchRoutes for sides and statuses).
 * Battle status: -1 open, 0 ended, 1 needs arbitration (the two sides' results differ),
 * 2 arbitrated. Knockout stages: byes (empty guest) end at once and winners move to the next
 * stage's battle (group g feeds group (g+1)/2). League: one stage, every pair meets once.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static stubs.server.Store.I;
import static stubs.server.Store.L;
import static stubs.server.Store.S;
import static stubs.server.Store.obj;
import static stubs.server.StubServer.bad;
import static stubs.server.StubServer.notAllowed;
import static stubs.server.StubServer.notFound;

/**
 * Turns a match's entrants into stages and battles, takes results, and serves the views built from
 * them, relying on MatchRoutes for match lookups, status guards, entrants and their sides. The
 * organizer's calls must come in this order: generate stages, set the times of every stage, then
 * generate the schedule. Generating the schedule seeds only the first knockout stage, and later
 * battles stay empty until finish writes winners into them. Results come from both sides
 * reporting, from a judge entering a whole stage, or from arbitration, and all three end in
 * finish. Stages are ordered by id and battles by group_id, and the bracket arithmetic depends on
 * both.
 */
final class BattleRoutes {
    private final Store store;
    private final MatchRoutes matches;

    BattleRoutes(Store store, MatchRoutes matches) {
        this.store = store;
        this.matches = matches;
    }

    void register(StubServer s) {
        // The ranking counts finished battles whatever the match rule; see ranking.
        s.route("GET", "es_home/v1/match/{id}/score/ranking", r -> ranking(matches.match(r.i("id"))));

        // --- calendar
        s.route("GET", "es_home/v1/match/schedule/calendar", r -> {
            // Days go into a TreeSet, so a day covered by several public matches appears once and
            // the list comes out in ascending order.
            long[] range = monthRange(r.l("month"));
            TreeSet<Long> days = new TreeSet<>();
            for (JsonObject m : store.where("matches", MatchRoutes::isPublic)) {
                days.addAll(days(L(m, "start_time"), L(m, "end_time"), range[0], range[1]));
            }
            return Store.arr(days);
        });
        s.route("GET", "es_home/v1/match/schedule/calendar/day", r -> {
            long day = r.l("day");
            // A match is listed when it starts before the next midnight (day + 86400 seconds) and
            // ends at or after day. A match ending exactly at day therefore still counts, and day
            // is used as given, not rounded to midnight.
            return matches.page(r, store.where("matches", m -> MatchRoutes.isPublic(m)
                    && L(m, "start_time") < day + 86400 && L(m, "end_time") >= day));
        });
        s.route("GET", "es_home/v1/match/schedule/my/calendar", r -> {
            int me = r.uid();
            long[] range = monthRange(r.l("month"));
            JsonArray out = new JsonArray();
            // There is one row per stage the user plays in that overlaps the month, and it carries
            // the stage's own times rather than per-day entries.
            for (JsonObject st : myStages(me, range[0], range[1])) {
                out.add(obj("match_id", I(st, "match_id"), "stage_name", S(st, "name"),
                        "start_time", L(st, "start_time"), "end_time", L(st, "end_time")));
            }
            return out;
        });
        s.route("GET", "es_home/v1/match/schedule/my/calendar/day", r -> {
            int me = r.uid();
            long day = r.l("day");
            List<JsonObject> rows = new ArrayList<>();
            // The window is the 86400 seconds from day, and each row keeps only the battles in
            // which the caller's side plays.
            for (JsonObject st : myStages(me, day, day + 86400)) {
                JsonObject m = store.get("matches", I(st, "match_id"));
                int side = matches.side(m, me);
                JsonArray schedule = new JsonArray();
                for (JsonObject b : battles(I(st, "id"))) {
                    if (I(b, "home") == side || I(b, "guest") == side) {
                        schedule.add(battleView(b));
                    }
                }
                rows.add(obj("match_id", I(m, "id"), "match_name", S(m, "title"), "game_logo", S(m, "game_logo"),
                        "start_time", L(st, "start_time"), "end_time", L(st, "end_time"), "stage_name", S(st, "name"),
                        "bo_num", I(st, "bo_num"), "schedule", schedule));
            }
            return Store.page(rows, r.i("page", 1), r.i("size", 20));
        });

        // --- stages and battles
        s.route("GET", "es_home/v1/match/{id}/stages", r -> Store.arr(stages(matches.match(r.i("id")))));
        s.route("POST", "es_home/v1/match/{id}/generate/stage", r -> {
            JsonObject m = matches.organizerOf(r);
            // Stages can be generated once, only while the status is wait_schedule or scheduling,
            // and only with at least two entrants; bo_num falls back to 3 when the match has none.
            if (!Arrays.asList("wait_schedule", "scheduling").contains(S(m, "match_status"))) {
                throw notAllowed("当前阶段不能生成赛程");
            }
            if (!stages(m).isEmpty()) {
                throw notAllowed("阶段已生成");
            }
            int n = matches.entrants(m).size();
            if (n < 2) {
                throw notAllowed("参赛人数不足2人");
            }
            int bo = I(m, "bo_num") > 0 ? I(m, "bo_num") : 3;
            List<String> names = new ArrayList<>();
            if (I(m, "match_rule") == 1) {
                names.add("联赛");
            } else {
                // A knockout gets one stage per round. With 5 entrants there are 3 rounds, named
                // by left = 2, 1, 0 as 1/4决赛, 半决赛, 决赛; with 20 there are 5, and the first two are
                // named by their round number.
                int rounds = rounds(n);
                for (int k = 1; k <= rounds; k++) {
                    int left = rounds - k;
                    names.add(left == 0 ? "决赛" : left == 1 ? "半决赛" : left == 2 ? "1/4决赛" : "第" + k + "轮");
                }
            }
            for (String name : names) {
                // Stages start with zero times, and schedule generation is refused until every
                // stage has been given times.
                store.insert("stages", obj("match_id", I(m, "id"), "name", name, "start_time", 0, "end_time", 0, "bo_num", bo));
            }
            m.addProperty("match_status", "scheduling");
            return Store.arr(stages(m));
        });
        s.route("POST", "es_home/v1/match/{id}/stage/{stageId}", r -> {
            JsonObject m = matches.organizerOf(r);
            MatchRoutes.scheduling(m);
            JsonObject st = stage(m, r.i("stageId"));
            long start = r.l("start_time");
            long end = r.l("end_time");
            // Both times must be positive and end must come after start. The name keeps its stored
            // value when none is sent, and bo_num does too unless a positive value is sent.
            if (start <= 0 || end <= start) {
                throw bad("阶段结束时间需晚于开始时间");
            }
            st.addProperty("name", r.s("name", S(st, "name")));
            st.addProperty("start_time", start);
            st.addProperty("end_time", end);
            if (r.i("bo_num", 0) > 0) {
                st.addProperty("bo_num", r.i("bo_num"));
            }
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/match/{id}/generate/schedule", r -> {
            JsonObject m = matches.organizerOf(r);
            MatchRoutes.scheduling(m);
            List<JsonObject> stages = stages(m);
            if (stages.isEmpty()) {
                throw notAllowed("请先生成阶段");
            }
            // Every stage needs times before battles are made, and a match gets only one schedule;
            // it must be deleted before it can be generated again.
            if (stages.stream().anyMatch(st -> L(st, "start_time") <= 0 || L(st, "end_time") <= 0)) {
                throw notAllowed("请先设置所有阶段的时间");
            }
            if (!store.where("battles", b -> I(b, "match_id") == I(m, "id")).isEmpty()) {
                throw notAllowed("赛程已生成");
            }
            generate(m, stages, matches.entrants(m));
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/match/{id}/delete/schedule", r -> {
            JsonObject m = matches.organizerOf(r);
            MatchRoutes.scheduling(m);
            // Only battles are removed; stages and their times stay, so the schedule can be
            // generated again at once.
            for (JsonObject b : store.where("battles", b -> I(b, "match_id") == I(m, "id"))) {
                store.delete("battles", I(b, "id"));
            }
            return new JsonObject();
        });
        s.route("GET", "es_home/v1/match/{id}/stage/{stageId}/schedule", r -> {
            JsonObject m = matches.match(r.i("id"));
            return Store.arr(battles(I(stage(m, r.i("stageId")), "id")).stream().map(this::battleView)
                    .collect(Collectors.toList()));
        });
        s.route("POST", "es_home/v1/match/{id}/battle/{battleId}", r -> {
            JsonObject m = matches.organizerOf(r);
            MatchRoutes.scheduling(m);
            if (I(m, "match_rule") == 1) {
                throw notAllowed("联赛不能调整对阵");
            }
            JsonObject b = battle(m, r.i("battleId"));
            List<Integer> entrants = matches.entrants(m);
            // Each slot is set in turn, and 0 empties it. If the new entrant already sits in
            // another battle of the same stage, that slot takes this slot's old occupant, so the
            // two swap: with battle A home 5 and battle B guest 7, setting A's home to 7 puts 5
            // into B's guest.
            for (String k : new String[]{"home", "guest"}) {
                int uid = r.i(k);
                if (uid != 0 && !entrants.contains(uid)) {
                    throw bad("参赛者不存在: " + uid);
                }
                int old = I(b, k);
                if (uid != old && uid != 0) {
                    for (JsonObject other : battles(I(b, "stage_id"))) {
                        for (String ok : new String[]{"home", "guest"}) {
                            if (other != b && I(other, ok) == uid) {
                                other.addProperty(ok, old);
                            }
                        }
                    }
                }
                b.addProperty(k, uid);
            }
            return new JsonObject();
        });
        s.route("GET", "es_home/v1/match/{id}/battle/{battleId}", r -> {
            int me = r.uid();
            JsonObject m = matches.match(r.i("id"));
            JsonObject b = battle(m, r.i("battleId"));
            return battleDetail(m, b, me);
        });
        s.route("POST", "es_home/v1/match/{id}/player/entry/{battleId}/result", r -> {
            int me = r.uid();
            JsonObject m = matches.match(r.i("id"));
            JsonObject b = battle(m, r.i("battleId"));
            int side = matches.side(m, me);
            // angle is the slot of this battle that the caller holds. A side of 0 means the caller
            // has no entry, and it matches neither slot.
            String angle = side != 0 && I(b, "home") == side ? "home" : side != 0 && I(b, "guest") == side ? "guest" : null;
            if (angle == null) {
                throw notAllowed("你不是该场比赛的参赛方");
            }
            if (I(m, "judge_type") != 1) {
                throw notAllowed("本赛事由裁判录入成绩");
            }
            MatchRoutes.playing(m);
            // A side may resubmit while the battle is open, which replaces its own snapshot. Once
            // both snapshots exist, the battle either closes or waits for arbitration.
            if (I(b, "status") != -1) {
                throw notAllowed("该场比赛已结束");
            }
            int[] score = scores(m, r);
            b.add(angle + "_snapshot", obj("home_score", score[0], "guest_score", score[1], "shot", r.s("shot", "")));
            if (b.has("home_snapshot") && b.has("guest_snapshot")) {
                JsonObject h = b.getAsJsonObject("home_snapshot");
                JsonObject g = b.getAsJsonObject("guest_snapshot");
                // When both sides report the same home and guest scores, the battle ends with
                // status 0 and the winner advances. Any difference sets status 1 for a judge.
                if (I(h, "home_score") == I(g, "home_score") && I(h, "guest_score") == I(g, "guest_score")) {
                    finish(m, b, score[0], score[1], 0);
                } else {
                    b.addProperty("status", 1);
                }
            }
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/match/{id}/arbitrate/{battleId}/battle", r -> {
            JsonObject m = matches.judgeOf(r);
            JsonObject b = battle(m, r.i("battleId"));
            // Arbitration accepts an open battle (-1) as well as a disputed one (1). It always
            // ends the battle with status 2, and the winner advances as with any finish.
            if (I(b, "status") != 1 && I(b, "status") != -1) {
                throw notAllowed("该场比赛不需要仲裁");
            }
            int[] score = scores(m, r);
            finish(m, b, score[0], score[1], 2);
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/match/{id}/judge/entry/{stageId}/result", r -> {
            JsonObject m = matches.judgeOf(r);
            MatchRoutes.playing(m);
            JsonObject st = stage(m, r.i("stageId"));
            // Rows are applied one at a time, so an error in a later row leaves the earlier rows
            // already finished. Rows whose battle is not open are skipped without error.
            for (JsonElement e : r.array()) {
                JsonObject row = e.getAsJsonObject();
                JsonObject b = store.get("battles", I(row, "id"));
                if (b == null || I(b, "stage_id") != I(st, "id")) {
                    throw notFound("对阵不存在: " + I(row, "id"));
                }
                if (!row.has("home") || !row.has("guest")) {
                    throw bad("缺少比分");
                }
                if (I(b, "status") != -1) {
                    continue;
                }
                int h = I(row, "home");
                int g = I(row, "guest");
                checkScores(m, h, g);
                finish(m, b, h, g, 0);
            }
            return new JsonObject();
        });
        s.route("GET", "es_home/v1/match/{id}/my/schedule", r -> {
            int me = r.uid();
            JsonObject m = matches.match(r.i("id"));
            int side = matches.side(m, me);
            // A caller with side 0 gets an empty list; otherwise battles come back ordered by id.
            return Store.arr(store.where("battles", b -> I(b, "match_id") == I(m, "id") && side != 0
                    && (I(b, "home") == side || I(b, "guest") == side)).stream()
                    .sorted(Comparator.comparingInt(b -> I(b, "id"))).map(this::battleView).collect(Collectors.toList()));
        });
        s.route("GET", "es_home/v1/match/{id}/arbitration", r -> {
            JsonObject m = matches.match(r.i("id"));
            List<JsonObject> stages = stages(m);
            JsonArray out = new JsonArray();
            for (JsonObject b : store.where("battles", b -> I(b, "match_id") == I(m, "id")
                    && Arrays.asList(1, 2, 3).contains(I(b, "status")))) {
                JsonObject v = battleView(b);
                JsonObject next = nextStage(stages, I(b, "stage_id"));
                v.addProperty("next_stage_start_time", next == null ? 0 : L(next, "start_time"));
                out.add(v);
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- stages and battles

    private List<JsonObject> stages(JsonObject m) {
        List<JsonObject> out = store.where("stages", st -> I(st, "match_id") == I(m, "id"));
        // Id order is treated as round order; nextStage, finish and the stage names all depend on
        // it.
        out.sort(Comparator.comparingInt(st -> I(st, "id")));
        return out;
    }

    private JsonObject stage(JsonObject m, int id) {
        JsonObject st = store.get("stages", id);
        if (st == null || I(st, "match_id") != I(m, "id")) {
            throw notFound("阶段不存在");
        }
        return st;
    }

    private static JsonObject nextStage(List<JsonObject> stages, int stageId) {
        // Gives the stage after stageId in the ordered list, or null when stageId is the last one
        // or is not in the list.
        for (int i = 0; i < stages.size() - 1; i++) {
            if (I(stages.get(i), "id") == stageId) {
                return stages.get(i + 1);
            }
        }
        return null;
    }

    private List<JsonObject> battles(int stageId) {
        List<JsonObject> out = store.where("battles", b -> I(b, "stage_id") == stageId);
        out.sort(Comparator.comparingInt(b -> I(b, "group_id")));
        return out;
    }

    private JsonObject battle(JsonObject m, int id) {
        JsonObject b = store.get("battles", id);
        if (b == null || I(b, "match_id") != I(m, "id")) {
            throw notFound("对阵不存在");
        }
        return b;
    }

    private static int rounds(int n) {
        int r = 0;
        // r is the smallest value with 2^r >= n, and at least 1: n = 2 gives 1, 5 gives 3 and 8
        // gives 3.
        while ((1 << r) < n) {
            r++;
        }
        return Math.max(r, 1);
    }

    private void generate(JsonObject m, List<JsonObject> stages, List<Integer> sides) {
        int matchId = I(m, "id");
        // In a league every pair meets once in the single stage, with groups numbered from 1; 4
        // entrants give 6 battles.
        if (I(m, "match_rule") == 1) {
            int group = 1;
            for (int i = 0; i < sides.size(); i++) {
                for (int j = i + 1; j < sides.size(); j++) {
                    newBattle(matchId, I(stages.get(0), "id"), group++, sides.get(i), sides.get(j));
                }
            }
            return;
        }
        // Stage k holds first >> k battles, halving down to one final. Only stage 0 is seeded:
        // group g puts entrant g-1 at home and entrant count+g-1 as guest, so the first half meets
        // the second half and missing entrants leave 0. With 5 entrants, stage 0 has 4 groups;
        // group 1 gets the fifth entrant as guest, and groups 2-4 are byes.
        int first = 1 << (stages.size() - 1);
        List<JsonObject> byes = new ArrayList<>();
        for (int k = 0; k < stages.size(); k++) {
            int count = first >> k;
            for (int g = 1; g <= count; g++) {
                int home = k == 0 && g - 1 < sides.size() ? sides.get(g - 1) : 0;
                int guest = k == 0 && count + g - 1 < sides.size() ? sides.get(count + g - 1) : 0;
                JsonObject b = newBattle(matchId, I(stages.get(k), "id"), g, home, guest);
                if (k == 0 && guest == 0) {
                    byes.add(b);
                }
            }
        }
        // Byes are finished only after the battles of every stage exist, because finish writes the
        // winner into a battle of the next stage.
        for (JsonObject b : byes) {
            finish(m, b, 0, 0, 0);
        }
    }

    private JsonObject newBattle(int matchId, int stageId, int group, int home, int guest) {
        return store.insert("battles", obj("match_id", matchId, "stage_id", stageId, "group_id", group,
                "status", -1, "home", home, "guest", guest, "home_score", 0, "guest_score", 0));
    }

    /** Stores official scores and, in knockout matches, moves the winner on to the next stage. */
    private void finish(JsonObject m, JsonObject b, int home, int guest, int status) {
        b.addProperty("home_score", home);
        b.addProperty("guest_score", guest);
        b.addProperty("status", status);
        // Scores and status are stored under both rules; a league stops here because nobody
        // advances.
        if (I(m, "match_rule") == 1) {
            return;
        }
        // A battle with an empty guest goes to the home side, and one with an empty home goes to
        // the guest. Otherwise the higher score wins. A tie, or a battle with both slots empty,
        // gives 0 and nothing advances.
        int winner = I(b, "guest") == 0 ? I(b, "home") : I(b, "home") == 0 ? I(b, "guest")
                : home > guest ? I(b, "home") : guest > home ? I(b, "guest") : 0;
        JsonObject next = nextStage(stages(m), I(b, "stage_id"));
        if (winner == 0 || next == null) {
            return;
        }
        // Group g feeds group (g+1)/2 of the next stage, odd g as home and even g as guest; groups
        // 3 and 4 both feed group 2. Finishing the same battle again overwrites that slot.
        int group = (I(b, "group_id") + 1) / 2;
        for (JsonObject nb : battles(I(next, "id"))) {
            if (I(nb, "group_id") == group) {
                nb.addProperty(I(b, "group_id") % 2 == 1 ? "home" : "guest", winner);
            }
        }
    }

    private int[] scores(JsonObject m, StubServer.Req r) {
        int h = r.i("home");
        int g = r.i("guest");
        checkScores(m, h, g);
        return new int[]{h, g};
    }

    private static void checkScores(JsonObject m, int h, int g) {
        // Scores below -1 are refused, but -1 passes. Ties are refused unless the match is a
        // league.
        if (h < -1 || g < -1) {
            throw bad("比分不正确");
        }
        if (I(m, "match_rule") != 1 && h == g) {
            throw bad("淘汰赛不能平局");
        }
    }

    private JsonObject battleView(JsonObject b) {
        JsonObject m = store.get("matches", I(b, "match_id"));
        JsonObject st = store.get("stages", I(b, "stage_id"));
        // bo_num is read from the stage, not the match, and entrantSlot is called even for an
        // empty slot (0).
        return obj("id", I(b, "id"), "group_id", I(b, "group_id"), "status", I(b, "status"),
                "home", matches.entrantSlot(m, I(b, "home")), "guest", matches.entrantSlot(m, I(b, "guest")),
                "home_score", I(b, "home_score"), "guest_score", I(b, "guest_score"), "bo_num", I(st, "bo_num"),
                "stage", obj("id", I(st, "id"), "name", S(st, "name"), "start_time", L(st, "start_time"),
                        "end_time", L(st, "end_time"), "bo_num", I(st, "bo_num")),
                "match_id", I(m, "id"), "stage_name", S(st, "name"));
    }

    private JsonObject battleDetail(JsonObject m, JsonObject b, int me) {
        JsonObject v = battleView(b);
        int side = matches.side(m, me);
        // A judge is shown as judge even when also an entrant. During play, a judge may submit for
        // an open or disputed battle. A side may submit only for an open battle with self-reported
        // results, and need_submit turns false once that side's own snapshot is stored.
        String angle = matches.isJudge(m, me) ? "judge" : side != 0 && I(b, "home") == side ? "home"
                : side != 0 && I(b, "guest") == side ? "guest" : "";
        boolean playing = "playing".equals(S(m, "match_status"));
        int status = I(b, "status");
        boolean submittable;
        boolean need;
        if (angle.equals("judge")) {
            submittable = playing && (status == -1 || status == 1);
            need = submittable;
        } else if (!angle.isEmpty()) {
            submittable = playing && status == -1 && I(m, "judge_type") == 1;
            need = submittable && !b.has(angle + "_snapshot");
        } else {
            submittable = false;
            need = false;
        }
        v.addProperty("view_angle", angle);
        v.addProperty("submittable", submittable);
        v.addProperty("need_submit", need);
        v.add("home_contact", contact(m, I(b, "home")));
        v.add("guest_contact", contact(m, I(b, "guest")));
        for (String k : new String[]{"home_snapshot", "guest_snapshot"}) {
            if (b.has(k)) {
                v.add(k, b.get(k));
            }
        }
        return v;
    }

    private JsonObject contact(JsonObject m, int uid) {
        JsonObject slot = matches.entrantSlot(m, uid);
        JsonObject u = uid == 0 ? null : store.get("users", uid);
        JsonObject reg = uid == 0 ? null : matches.registration(m, uid);
        // The mobile comes from the user record, and wx and qq come from the registration's
        // values. An empty slot has no user or registration to read from.
        JsonObject values = reg == null ? new JsonObject() : reg.getAsJsonObject("values");
        slot.addProperty("mobile", u == null ? "" : S(u, "mobile"));
        slot.addProperty("wx", S(values, "wx"));
        slot.addProperty("qq", S(values, "qq"));
        return slot;
    }

    private JsonArray ranking(JsonObject m) {
        Map<Integer, int[]> table = new HashMap<>();
        for (int uid : matches.entrants(m)) {
            // Every entrant starts at zero so that those who have not played are ranked too.
            // computeIfAbsent adds any battle side missing from the entrant list, and the counts
            // are [win, draw, lose].
            table.put(uid, new int[3]);
        }
        // Only finished battles (status 0 or 2) with both slots filled count, so byes are left
        // out.
        for (JsonObject b : store.where("battles", b -> I(b, "match_id") == I(m, "id")
                && (I(b, "status") == 0 || I(b, "status") == 2) && I(b, "home") != 0 && I(b, "guest") != 0)) {
            int h = I(b, "home_score");
            int g = I(b, "guest_score");
            int[] hs = table.computeIfAbsent(I(b, "home"), k -> new int[3]);
            int[] gs = table.computeIfAbsent(I(b, "guest"), k -> new int[3]);
            if (h > g) {
                hs[0]++;
                gs[2]++;
            } else if (g > h) {
                gs[0]++;
                hs[2]++;
            } else {
                hs[1]++;
                gs[1]++;
            }
        }
        List<Map.Entry<Integer, int[]>> rows = new ArrayList<>(table.entrySet());
        // Points are 3 per win and 1 per draw (2 wins and 1 draw make 7), highest first. Equal
        // points keep HashMap iteration order, and ranks run 1, 2, 3 with no shared places.
        rows.sort((a, b) -> (b.getValue()[0] * 3 + b.getValue()[1]) - (a.getValue()[0] * 3 + a.getValue()[1]));
        JsonArray out = new JsonArray();
        int rank = 1;
        for (Map.Entry<Integer, int[]> e : rows) {
            JsonObject v = matches.entrantSlot(m, e.getKey());
            v.addProperty("rank", rank++);
            v.addProperty("win", e.getValue()[0]);
            v.addProperty("draw", e.getValue()[1]);
            v.addProperty("lose", e.getValue()[2]);
            v.addProperty("score", e.getValue()[0] * 3 + e.getValue()[1]);
            out.add(v);
        }
        return out;
    }

    // ---------------------------------------------------------------- calendar

    private static long[] monthRange(long month) {
        // Uses the default time zone. month may be any second inside the month, and the result is
        // that month's first local midnight and the next month's, both in seconds.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(month * 1000);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long start = c.getTimeInMillis() / 1000;
        c.add(Calendar.MONTH, 1);
        return new long[]{start, c.getTimeInMillis() / 1000};
    }

    /** Local midnights (seconds) of the days [from, to] touches inside [lo, hi). */
    private static List<Long> days(long from, long to, long lo, long hi) {
        List<Long> out = new ArrayList<>();
        // A stage without times (from not positive) or a reversed range gives no days.
        if (from <= 0 || to < from) {
            return out;
        }
        Calendar c = Calendar.getInstance();
        // Counting starts at the midnight of the later of from and lo, so the day that from falls
        // in is included even when from is after midnight. From 10:00 on the 3rd to 08:00 on the
        // 5th gives the 3rd, the 4th and the 5th, as far as they lie before hi.
        c.setTimeInMillis(Math.max(from, lo) * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.getTimeInMillis() / 1000 <= to && c.getTimeInMillis() / 1000 < hi) {
            out.add(c.getTimeInMillis() / 1000);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** Stages holding a battle of the user that overlap [lo, hi). */
    private List<JsonObject> myStages(int uid, long lo, long hi) {
        List<JsonObject> out = new ArrayList<>();
        // Every match is scanned, not only public ones, and matches where the user has no side are
        // skipped. A stage counts only when it has a battle of the user's side and its set times
        // overlap [lo, hi).
        for (JsonObject m : store.all("matches")) {
            int side = matches.side(m, uid);
            if (side == 0) {
                continue;
            }
            for (JsonObject st : stages(m)) {
                boolean mine = battles(I(st, "id")).stream().anyMatch(b -> I(b, "home") == side || I(b, "guest") == side);
                if (mine && L(st, "start_time") > 0 && L(st, "start_time") < hi && L(st, "end_time") >= lo) {
                    out.add(st);
                }
            }
        }
        return out;
    }
}
