/*
 * Stand-in backend (see StubServer): agency and expert ("worker") applications, the expert
 * gallery, tasks ("recruits") and their members.
 * Recruit status: 0 发布中, 1 进行中, 2 待结算, 3 结算中, 4 完结, 7 关闭 (0->1->2 and payouts are
 * the operator's: no app endpoint). Member status (AcceptStatus): 0 报名 -> 1 选中 -> 2 确认 ->
 * 5 用户完成 / 6 未完成 -> 3 待放款 (-> 7 / 4 by the operator); appeal_status 8 = publisher appealed.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static stubs.server.Store.A;
import static stubs.server.Store.B;
import static stubs.server.Store.I;
import static stubs.server.Store.S;
import static stubs.server.Store.obj;
import static stubs.server.StubServer.bad;
import static stubs.server.StubServer.notAllowed;
import static stubs.server.StubServer.notFound;

/**
 * Every route runs against shared JSON rows in the Store tables agencies, workers, recruits and
 * members, and changes those rows in place. Each route runs its checks in order, and the first one
 * that fails throws, so no row is changed. Publishing a task needs an agency row with status 1,
 * and signing up needs a recruit with status 0 and paid set. Choosing members counts those with
 * status 1, 2, 3, 4, 5 or 7 against cnt. Settling needs recruit status 2, at least one member at
 * 3, and none at 1, 2 or 5.
 */
final class TaskRoutes {
    private final Store store;

    TaskRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        // --- agency
        s.route("GET", "es_home/v1/agency/settled", r -> {
            JsonObject a = myAgency(r.uid());
            int st = a == null ? -1 : I(a, "status");
            return obj("settled", st == 1 ? 1 : st == 2 ? 2 : 3);
        });
        s.route("GET", "es_home/v1/agency/applied", r -> {
            JsonObject a = myAgency(r.uid());
            if (a == null) {
                return new JsonObject();
            }
            JsonObject v = a.deepCopy();
            v.remove("uid");
            v.remove("region_id");
            return v;
        });
        s.route("POST", "es_home/v1/agency/apply", r -> {
            int me = r.uid();
            JsonObject a = myAgency(me);
            int id = r.i("id", 0);
            if (a != null && I(a, "status") != 0) {
                throw notAllowed(I(a, "status") == 1 ? "机构已认证" : "机构认证正在审核中");
            }
            if (id != 0 && (a == null || I(a, "id") != id)) {
                throw notFound("认证申请不存在");
            }
            JsonArray proof = urls(r, "identity_proof", 1, 2);
            if (!r.s("leader_card_no").toUpperCase().matches("\\d{17}[\\dX]")) {
                throw bad("身份证号格式不正确");
            }
            JsonObject row = obj("uid", me, "status", 2, "reason", "", "logo", r.s("logo"), "name", r.s("name"),
                    "location", r.s("location"), "leader_name", r.s("leader_name"),
                    "leader_card_no", r.s("leader_card_no"), "mobile", r.s("mobile"), "identity_proof", proof,
                    "region_id", r.region());
            if (a == null) {
                store.insert("agencies", row);
            } else {
                row.keySet().forEach(k -> a.add(k, row.get(k)));
            }
            return new JsonObject();
        });

        // --- experts
        s.route("GET", "es_home/v1/worker/applies", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject w : store.where("workers", w -> I(w, "uid") == me)) {
                out.add(obj("id", I(w, "id"), "avatar", S(w, "avatar"), "name", S(w, "name"), "level", I(w, "level"),
                        "profession_name", professionName(w), "region", regionName(store, I(w, "region_id")),
                        "status", I(w, "status"), "reason", S(w, "reason")));
            }
            return out;
        });
        s.route("GET", "es_home/v1/worker/applied/{id}", r -> {
            JsonObject w = store.need("workers", r.i("id"), "认证申请");
            if (I(w, "uid") != r.uid()) {
                throw notFound("认证申请不存在");
            }
            JsonObject v = w.deepCopy();
            v.remove("uid");
            v.remove("region_id");
            return v;
        });
        s.route("POST", "es_home/v1/worker/apply", this::applyWorker);
        s.route("GET", "es_home/v1/worker/gallery", r -> {
            int game = r.i("game", 0);
            int type = r.i("type", 0);
            List<JsonObject> rows = store.where("workers", w -> I(w, "status") == 1
                    && (r.region() == 0 || I(w, "region_id") == r.region())
                    && (game <= 0 || Store.contains(A(w, "skill"), game))
                    && (type <= 0 || I(w, "profession") == type));
            rows.sort(Store.byIdDesc());
            List<JsonObject> items = rows.stream().map(w -> obj("id", I(w, "id"), "avatar", S(w, "avatar"),
                    "location", S(w, "location"), "profession_name", professionName(w),
                    "skill_objects", store.skills(A(w, "skill")), "gender", I(w, "gender"), "name", S(w, "name"),
                    "level", I(w, "level"))).collect(Collectors.toList());
            return Store.page(items, r.i("page", 1), r.i("size", 10));
        });
        s.route("GET", "es_home/v1/worker/{id}", r -> {
            JsonObject w = store.need("workers", r.i("id"), "达人");
            Integer me = r.optUid();
            if (I(w, "status") != 1 && (me == null || me != I(w, "uid"))) {
                throw notFound("达人不存在");
            }
            JsonObject v = w.deepCopy();
            v.remove("uid");
            v.remove("id_no");
            v.addProperty("profession_name", professionName(w));
            v.add("skill_source", store.skills(A(w, "skill")));
            if (!v.has("birthday")) {
                v.addProperty("birthday", 0);
            }
            return v;
        });

        // --- tasks
        s.route("POST", "es_home/v1/recruit/record", this::publish);
        s.route("GET", "es_home/v1/recruit/gallery", r -> {
            int game = r.i("game", 0);
            int type = r.i("type", 0);
            List<JsonObject> items = gallery(store, r.region()).stream()
                    .filter(t -> (game <= 0 || Store.contains(A(t, "game_id"), game))
                            && (type <= 0 || I(t, "member_type") == type))
                    .map(t -> taskItem(store, t)).collect(Collectors.toList());
            return Store.page(items, r.i("page", 1), r.i("size", 10));
        });
        s.route("GET", "es_home/v1/recruit/{id}", r -> detail(store.need("recruits", r.i("id"), "任务"), r.optUid()));
        s.route("POST", "es_home/v1/recruit/accept", r -> {
            int me = r.uid();
            JsonObject t = store.need("recruits", r.i("recruit_id"), "任务");
            JsonObject u = store.user(me);
            if (I(t, "uid") == me) {
                throw notAllowed("不能报名自己发布的任务");
            }
            if (I(t, "status") != 0 || !B(t, "paid")) {
                throw notAllowed("任务已不在招募中");
            }
            if (!B(u, "cert")) {
                throw notAllowed("请先完成实名认证");
            }
            if (!u.has("bank")) {
                throw notAllowed("请先绑定银行卡");
            }
            if (member(I(t, "id"), me) != null) {
                throw notAllowed("已报名该任务");
            }
            store.insert("members", obj("recruit_id", I(t, "id"), "uid", me, "status", 0, "appeal_status", 0,
                    "appeal_remark", "", "accept_remark", ""));
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/recruit/cancel", r -> {
            JsonObject m = myMember(r);
            expect(m, 0, "当前状态不能取消报名");
            store.delete("members", I(m, "id"));
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/recruit/confirm", r -> {
            JsonObject m = myMember(r);
            expect(m, 1, "当前状态不能确认接取");
            m.addProperty("status", 2);
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/recruit/completed", r -> {
            JsonObject m = myMember(r);
            int status = r.i("status");
            if (status != 5 && status != 6) {
                throw bad("status 只能是 5 或 6");
            }
            expect(m, 2, "当前状态不能提交完成情况");
            if (I(store.get("recruits", I(m, "recruit_id")), "status") != 2) {
                throw notAllowed("任务尚未到结算阶段");
            }
            m.addProperty("status", status);
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/recruit/join/list", r -> {
            int me = r.uid();
            List<Integer> statuses = Store.ints(A(r.obj(), "status_list"));
            List<JsonObject> rows = store.where("members", m -> I(m, "uid") == me).stream()
                    .sorted(Store.byIdDesc())
                    .map(m -> {
                        JsonObject t = store.get("recruits", I(m, "recruit_id"));
                        if (t == null || !(statuses.isEmpty() || statuses.contains(I(t, "status")))) {
                            return null;
                        }
                        JsonObject v = mineTask(t);
                        v.addProperty("accept_status", I(m, "status"));
                        v.addProperty("member_id", I(m, "id"));
                        return v;
                    }).filter(v -> v != null).collect(Collectors.toList());
            return Store.page(rows, r.i("page", 1), r.i("size", 10));
        });
        s.route("POST", "es_home/v1/recruit/creation/list", r -> {
            int me = r.uid();
            List<Integer> statuses = Store.ints(A(r.obj(), "status_list"));
            List<JsonObject> rows = store.where("recruits", t -> I(t, "uid") == me
                    && (statuses.isEmpty() || statuses.contains(I(t, "status")))).stream()
                    .sorted(Store.byIdDesc())
                    .map(t -> {
                        JsonObject v = mineTask(t);
                        v.addProperty("count_down", countDown(t));
                        v.addProperty("member_id", 0);
                        if (t.has("appeal")) {
                            v.add("appeal_detail", t.get("appeal"));
                        }
                        return v;
                    }).collect(Collectors.toList());
            return Store.page(rows, r.i("page", 1), r.i("size", 10));
        });
        s.route("POST", "es_home/v1/recruit/member/list", r -> {
            JsonObject t = ownRecruit(r, r.i("recruit_id"));
            List<Integer> statuses = Store.ints(A(r.obj(), "status_list"));
            List<JsonObject> rows = store.where("members", m -> I(m, "recruit_id") == I(t, "id")
                    && (statuses.isEmpty() || statuses.contains(I(m, "status")))).stream()
                    .map(this::memberItem).collect(Collectors.toList());
            JsonObject page = Store.page(rows, r.i("page", 1), r.i("size", 10));
            page.add("addon", obj("target_cnt", I(t, "cnt"), "current_cnt", selectedCount(t),
                    "recruit_status", I(t, "status"), "settleable", settleable(t) ? 1 : 0));
            return page;
        });
        s.route("POST", "es_home/v1/recruit/creation/selected", r -> {
            JsonObject m = ownMember(r);
            JsonObject t = store.get("recruits", I(m, "recruit_id"));
            expect(m, 0, "当前状态不能选择");
            if (I(t, "status") != 0 && I(t, "status") != 1) {
                throw notAllowed("任务当前状态不能选人");
            }
            if (selectedCount(t) >= I(t, "cnt")) {
                throw notAllowed("已选满" + I(t, "cnt") + "人");
            }
            m.addProperty("status", 1);
            if (store.relay != null) {
                store.relay.sendSystem(I(m, "uid"),
                        "你报名的任务「" + S(t, "title") + "」已被发布者选中，请确认接取");
            }
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/recruit/creation/confirm", r -> {
            JsonObject m = ownMember(r);
            if (r.i("status") != 3) {
                throw bad("status 只能是 3");
            }
            if (I(m, "status") != 5 && I(m, "appeal_status") != 8) {
                throw notAllowed("当前状态不能确认完成");
            }
            m.addProperty("status", 3);
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/recruit/creation/appeal", r -> {
            JsonObject m = ownMember(r);
            String remark = r.s("remark");
            expect(m, 5, "当前状态不能申诉");
            if (I(m, "appeal_status") == 8) {
                throw notAllowed("已申诉");
            }
            m.addProperty("appeal_status", 8);
            m.addProperty("appeal_remark", remark);
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/recruit/creation/settlement", r -> {
            JsonObject t = ownRecruit(r, r.i("recruit_id"));
            if (!settleable(t)) {
                throw notAllowed("当前不能结算");
            }
            t.addProperty("status", 3);
            return new JsonObject();
        });
        s.route("POST", "es_home/v1/recruit/appeal", r -> {
            JsonObject t = ownRecruit(r, r.i("recruit_id"));
            String remark = r.s("remark");
            if (I(t, "status") != 0) {
                throw notAllowed("只有发布中的任务可以申请关闭");
            }
            if (t.has("appeal") && I(t.getAsJsonObject("appeal"), "status") != 6) {
                throw notAllowed("已提交关闭申请");
            }
            t.add("appeal", obj("status", 5, "remark", remark, "result", ""));
            return new JsonObject();
        });
        s.route("GET", "es_home/v1/recruit/appeal/{recruitId}", r -> {
            JsonObject t = ownRecruit(r, r.i("recruitId"));
            if (!t.has("appeal")) {
                throw notFound("没有关闭申请");
            }
            JsonObject a = t.getAsJsonObject("appeal");
            JsonObject prof = store.profession("professions_task", I(t, "member_type"));
            return obj("recruit_id", I(t, "id"), "status", I(a, "status"), "title", S(t, "title"),
                    "salary", S(t, "salary"), "start_date", S(t, "start_date"), "end_date", S(t, "end_date"),
                    "terminal_date", S(t, "terminal_date"), "location", S(t, "location"), "address", S(t, "address"),
                    "description", S(t, "description"), "uid", I(t, "uid"), "remark", S(a, "remark"),
                    "result", S(a, "result"), "skill", store.skills(A(t, "game_id")),
                    "profession", prof == null ? null : S(prof, "name"));
        });
    }

    // ---------------------------------------------------------------- experts

    private Object applyWorker(StubServer.Req r) {
        int me = r.uid();
        int id = r.i("id", 0);
        JsonObject old = null;
        if (id != 0) {
            old = store.get("workers", id);
            if (old == null || I(old, "uid") != me) {
                throw notFound("认证申请不存在");
            }
            if (I(old, "status") != 0) {
                throw notAllowed(I(old, "status") == 1 ? "该认证已通过" : "该认证正在审核中");
            }
        }
        int profession = r.i("profession");
        JsonObject prof = store.profession("professions_sy", profession);
        if (prof == null) {
            throw bad("职业不存在");
        }
        if (store.first("workers", w -> I(w, "uid") == me && I(w, "profession") == profession
                && I(w, "status") != 0) != null) {
            throw notAllowed("该职业已认证或正在审核中");
        }
        JsonArray skill = r.obj().has("skill") && r.obj().get("skill").isJsonArray() ? A(r.obj(), "skill") : null;
        if (skill == null || skill.size() == 0) {
            throw bad("缺少参数 skill");
        }
        JsonArray skillIds = new JsonArray();
        for (int g : Store.ints(skill)) {
            if (store.gameType(g) == null) {
                throw bad("技能不存在: " + g);
            }
            skillIds.add(g);
        }
        int gender = r.i("gender");
        if (gender != 1 && gender != 2) {
            throw bad("性别取值不正确");
        }
        boolean actor = B(prof, "actor");
        JsonObject u = store.user(me);
        JsonObject row = obj("uid", me, "status", 2, "reason", "", "avatar", r.s("avatar"),
                "name", B(u, "cert") ? S(u, "card_name") : S(u, "nickname"), "id_no", S(u, "card_no"),
                "gender", gender, "nation", r.s("nation"), "edu", r.i("edu"), "location", r.s("location"),
                "mobile", r.s("mobile"), "profession", profession, "skill", skillIds,
                "level", actor ? r.i("level", 0) : r.i("level"),
                "cert", actor ? urls(r, "cert", 0, 2) : urls(r, "cert", 1, 2),
                "summary", actor ? r.s("summary") : r.s("summary", ""),
                "picture", actor ? urls(r, "picture", 1, 9) : urls(r, "picture", 0, 9),
                "region_id", r.region(), "birthday", 0);
        if (old == null) {
            store.insert("workers", row);
        } else {
            JsonObject target = old;
            row.keySet().forEach(k -> target.add(k, row.get(k)));
        }
        return new JsonObject();
    }

    private static JsonArray urls(StubServer.Req r, String k, int min, int max) {
        JsonElement e = r.el(k);
        JsonArray a = e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (a.size() < min) {
            throw bad("缺少参数 " + k);
        }
        if (a.size() > max) {
            throw bad(k + " 最多" + max + "张");
        }
        return a;
    }

    private String professionName(JsonObject w) {
        JsonObject p = store.profession("professions_sy", I(w, "profession"));
        return p == null ? "" : S(p, "name");
    }

    static JsonObject worker(Store store, JsonObject w) {
        JsonObject p = store.profession("professions_sy", I(w, "profession"));
        return obj("id", I(w, "id"), "profession_id", I(w, "profession"), "profession_name", p == null ? "" : S(p, "name"),
                "avatar", S(w, "avatar"), "status", I(w, "status"), "level", I(w, "level"), "name", S(w, "name"),
                "region_id", I(w, "region_id"), "region", regionName(store, I(w, "region_id")),
                "location", S(w, "location"), "skill_objects", store.skills(A(w, "skill")), "gender", I(w, "gender"));
    }

    static String regionName(Store store, int id) {
        for (JsonElement e : store.reference.getAsJsonArray("regions")) {
            if (I(e.getAsJsonObject(), "id") == id) {
                return S(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private JsonObject myAgency(int uid) {
        return store.first("agencies", a -> I(a, "uid") == uid);
    }

    // ---------------------------------------------------------------- tasks

    private Object publish(StubServer.Req r) {
        int me = r.uid();
        JsonObject agency = myAgency(me);
        if (agency == null || I(agency, "status") != 1) {
            boolean reviewing = agency != null && I(agency, "status") == 2;
            throw notAllowed(reviewing ? "机构认证正在审核中" : "未完成机构认证");
        }
        String title = r.s("title");
        double salary;
        try {
            salary = Double.parseDouble(r.s("salary"));
        } catch (NumberFormatException e) {
            throw bad("薪酬应为数字");
        }
        int cnt = r.i("cnt");
        if (salary <= 0 || cnt <= 0) {
            throw bad("薪酬和人数必须大于0");
        }
        long start = date(r, "start_date");
        long end = date(r, "end_date");
        date(r, "terminal_date");
        if (end < start) {
            throw bad("工作结束时间不能早于开始时间");
        }
        int memberType = r.i("member_type", 0);
        if (memberType != 0 && store.profession("professions_task", memberType) == null) {
            throw bad("职业不存在");
        }
        JsonArray games = new JsonArray();
        for (int g : Store.ints(A(r.obj(), "game_id"))) {
            games.add(g);
        }
        JsonObject t = store.insert("recruits", obj("uid", me, "agency_id", I(agency, "id"), "title", title,
                "salary", Store.str(r.s("salary")), "cnt", cnt, "start_date", r.s("start_date"),
                "end_date", r.s("end_date"), "terminal_date", r.s("terminal_date"), "location", r.s("location"),
                "address", r.s("address"), "description", r.s("description"), "status", 0,
                "region_id", r.region(), "member_type", memberType, "game_id", games, "paid", false));
        return obj("id", I(t, "id"));
    }

    private static long date(StubServer.Req r, String k) {
        long t = Store.parseDate(r.s(k));
        if (t < 0) {
            throw bad(k + " 格式应为 " + Store.DATE_FORMAT);
        }
        return t;
    }

    /** Tasks shown in the gallery: recruiting, prepaid, in the region (0 = any). */
    static List<JsonObject> gallery(Store store, int region) {
        List<JsonObject> rows = store.where("recruits", t -> I(t, "status") == 0 && B(t, "paid")
                && (region == 0 || I(t, "region_id") == region));
        rows.sort(Store.byIdDesc());
        return rows;
    }

    static JsonObject taskItem(Store store, JsonObject t) {
        JsonObject prof = store.profession("professions_task", I(t, "member_type"));
        return obj("id", I(t, "id"), "title", S(t, "title"), "location", S(t, "location"),
                "profession", prof == null ? null : S(prof, "name"), "salary", S(t, "salary"),
                "skill", store.skills(A(t, "game_id")), "start_date", S(t, "start_date"), "end_date", S(t, "end_date"));
    }

    static JsonObject agencyBrief(Store store, int agencyId) {
        JsonObject a = store.get("agencies", agencyId);
        return a == null ? obj("location", "", "logo", "", "name", "")
                : obj("location", S(a, "location"), "logo", S(a, "logo"), "name", S(a, "name"));
    }

    private JsonObject detail(JsonObject t, Integer viewer) {
        JsonObject v = mineTask(t);
        JsonObject owner = store.get("users", I(t, "uid"));
        v.addProperty("nickname", owner == null ? "" : S(owner, "nickname"));
        v.addProperty("avatar", owner == null ? "" : S(owner, "avatar"));
        v.add("agency", agencyBrief(store, I(t, "agency_id")));
        JsonObject m = viewer == null ? null : member(I(t, "id"), viewer);
        v.addProperty("accept_status", m == null ? -1 : I(m, "status"));
        v.addProperty("accept_remark", m == null ? "" : S(m, "accept_remark"));
        v.addProperty("member_id", m == null ? 0 : I(m, "id"));
        v.addProperty("count_down", countDown(t));
        v.addProperty("region_id", I(t, "region_id"));
        v.addProperty("cnt", I(t, "cnt"));
        JsonObject prof = store.profession("professions_task", I(t, "member_type"));
        v.addProperty("profession", prof == null ? "" : S(prof, "name"));
        v.add("skill", store.skills(A(t, "game_id")));
        if (t.has("appeal")) {
            v.add("appeal_detail", t.get("appeal"));
        }
        return v;
    }

    private static JsonObject mineTask(JsonObject t) {
        return obj("id", I(t, "id"), "agency_id", I(t, "agency_id"), "title", S(t, "title"), "salary", S(t, "salary"),
                "start_date", S(t, "start_date"), "end_date", S(t, "end_date"), "terminal_date", S(t, "terminal_date"),
                "location", S(t, "location"), "address", S(t, "address"), "description", S(t, "description"),
                "uid", I(t, "uid"), "status", I(t, "status"));
    }

    private static long countDown(JsonObject t) {
        long terminal = Store.parseDate(S(t, "terminal_date"));
        return terminal < 0 ? 0 : Math.max(0, terminal - Store.now());
    }

    private JsonObject memberItem(JsonObject m) {
        JsonObject u = store.get("users", I(m, "uid"));
        JsonObject v = obj("member_id", I(m, "id"), "status", I(m, "status"), "appeal_status", I(m, "appeal_status"),
                "user_info", obj("uid", I(m, "uid"), "nickname", S(u, "nickname"), "avatar", S(u, "avatar"),
                        "status", I(u, "status"), "gender", I(u, "gender"), "mobile", S(u, "mobile")));
        if (!S(m, "appeal_remark").isEmpty()) {
            v.addProperty("appeal_remark", S(m, "appeal_remark"));
        }
        return v;
    }

    private int selectedCount(JsonObject t) {
        List<Integer> chosen = Arrays.asList(1, 2, 3, 4, 5, 7);
        return store.where("members", m -> I(m, "recruit_id") == I(t, "id") && chosen.contains(I(m, "status"))).size();
    }

    /** To be settled, with every chosen member's work confirmed (3) and none still open (1, 2, 5). */
    private boolean settleable(JsonObject t) {
        if (I(t, "status") != 2) {
            return false;
        }
        List<JsonObject> ms = store.where("members", m -> I(m, "recruit_id") == I(t, "id"));
        return ms.stream().anyMatch(m -> I(m, "status") == 3)
                && ms.stream().noneMatch(m -> Arrays.asList(1, 2, 5).contains(I(m, "status")));
    }

    private JsonObject member(int recruitId, int uid) {
        return store.first("members", m -> I(m, "recruit_id") == recruitId && I(m, "uid") == uid);
    }

    private JsonObject myMember(StubServer.Req r) {
        int me = r.uid();
        JsonObject m = store.need("members", r.i("member_id"), "报名记录");
        if (I(m, "uid") != me) {
            throw notFound("报名记录不存在");
        }
        return m;
    }

    private JsonObject ownMember(StubServer.Req r) {
        int me = r.uid();
        JsonObject m = store.need("members", r.i("member_id"), "报名记录");
        JsonObject t = store.get("recruits", I(m, "recruit_id"));
        if (t == null || I(t, "uid") != me) {
            throw notAllowed("只有发布者可以操作");
        }
        return m;
    }

    private JsonObject ownRecruit(StubServer.Req r, int id) {
        int me = r.uid();
        JsonObject t = store.need("recruits", id, "任务");
        if (I(t, "uid") != me) {
            throw notAllowed("只有发布者可以操作");
        }
        return t;
    }

    private static void expect(JsonObject m, int status, String message) {
        if (I(m, "status") != status) {
            throw notAllowed(message);
        }
    }
}
