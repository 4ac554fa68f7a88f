/*
 * Stand-in backend (see StubServer): prepay quotes and orders for matches and tasks, prepay
 * records, award lists and award records. Orders are created and a voucher handed back, but the
 * payment services can't be had here, so nothing marks an order paid (an operator may, through
 * the Store: match pay_status, recruit paid).
 * PayStatus: 1 paid, 2 awaiting the organizer's award confirmation, 3 waiting for the operator,
 * 4 awards paid, 5 refunding, 6 refunded. Award payout status: 0 paid, 1 unpaid, 2 paying, 3 failed.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static stubs.server.Store.A;
import static stubs.server.Store.I;
import static stubs.server.Store.S;
import static stubs.server.Store.obj;
import static stubs.server.StubServer.bad;
import static stubs.server.StubServer.notAllowed;

final class PayRoutes {
    private final Store store;

    PayRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.route("GET", "es_home/v1/payment/popup/match", r -> {
            JsonObject m = ownMatch(r);
            return quote(new BigDecimal(S(m, "total_bonus").isEmpty() ? "0" : S(m, "total_bonus")), rate(m),
                    "预缴奖金将在比赛结束、确认奖金发放后由平台发放给获奖选手");
        });
        s.route("POST", "es_home/v1/payment/match_order", r -> {
            JsonObject m = ownMatch(r);
            if (m.has("pay_status")) {
                throw notAllowed("该赛事已预缴");
            }
            JsonObject q = quote(new BigDecimal(S(m, "total_bonus").isEmpty() ? "0" : S(m, "total_bonus")), rate(m), "");
            return order(r, "match", I(m, "id"), S(q, "amount"));
        });
        s.route("GET", "es_home/v1/payment/popup/task", r -> {
            JsonObject t = ownTask(r);
            return quote(taskTotal(t), rate(t), "任务完成并确认后，平台将薪酬发放给接单人员");
        });
        s.route("POST", "es_home/v1/payment/task_order", r -> {
            JsonObject t = ownTask(r);
            if (Store.B(t, "paid")) {
                throw notAllowed("该任务已支付");
            }
            return order(r, "task", I(t, "id"), S(quote(taskTotal(t), rate(t), ""), "amount"));
        });
        s.route("GET", "es_home/v1/match/payments", r -> {
            int me = r.uid();
            List<JsonObject> rows = store.where("matches", m -> I(m, "uid") == me && m.has("pay_status")).stream()
                    .sorted(Store.byIdDesc())
                    .map(m -> obj("amount", S(quote(new BigDecimal(S(m, "total_bonus").isEmpty() ? "0" : S(m, "total_bonus")),
                                    rate(m), ""), "amount"),
                            "final_award", S(m, "final_award").isEmpty() ? S(m, "total_bonus") : S(m, "final_award"),
                            "game_logo", S(m, "game_logo"), "match_id", I(m, "id"), "match_status", S(m, "match_status"),
                            "match_type", I(m, "type"), "pay_status", I(m, "pay_status"), "scale", Store.str(I(m, "scale")),
                            "service_rate", rate(m).doubleValue(), "sign_num", MatchRoutes.view(store, m, null).get("sign_num"),
                            "title", S(m, "title"), "match_rule", I(m, "match_rule"), "sponsor", I(m, "sponsor")))
                    .collect(Collectors.toList());
            return Store.page(rows, r.i("page", 1), r.i("size", 15));
        });
        s.route("GET", "es_home/v1/match/{id}/award", r -> {
            JsonObject m = store.need("matches", r.i("id"), "赛事");
            JsonObject awards = m.has("awards") ? m.getAsJsonObject("awards") : new JsonObject();
            JsonArray ranks = new JsonArray();
            for (JsonElement e : A(awards, "rank")) {
                JsonObject rank = e.getAsJsonObject();
                JsonArray users = new JsonArray();
                for (JsonElement ue : A(rank, "users")) {
                    JsonObject w = ue.getAsJsonObject();
                    JsonObject u = store.get("users", I(w, "id"));
                    users.add(obj("id", I(w, "id"), "nickname", S(u, "nickname"), "avatar", S(u, "avatar"),
                            "status", I(w, "status"), "reason", S(w, "reason"), "gender", I(u, "gender")));
                }
                ranks.add(obj("name", S(rank, "name"), "value", S(rank, "value"), "users", users));
            }
            return obj("effective", S(awards, "effective").isEmpty() ? S(m, "total_bonus") : S(awards, "effective"),
                    "total", S(awards, "total").isEmpty() ? S(m, "total_bonus") : S(awards, "total"), "rank", ranks);
        });
        s.route("POST", "es_home/v1/match/{id}/confirm/award", r -> {
            JsonObject m = ownMatch(r);
            if (!"over".equals(S(m, "match_status")) || I(m, "pay_status") != 2) {
                throw notAllowed("当前不能确认奖金发放");
            }
            m.addProperty("pay_status", 3);
            return new JsonObject();
        });
        s.route("GET", "es_home/v1/match/my/awards", r -> {
            int me = r.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.all("matches")) {
                JsonObject awards = m.has("awards") ? m.getAsJsonObject("awards") : new JsonObject();
                JsonArray ranks = A(awards, "rank");
                for (int place = 1; place <= ranks.size(); place++) {
                    JsonElement e = ranks.get(place - 1);
                    for (JsonElement ue : A(e.getAsJsonObject(), "users")) {
                        JsonObject w = ue.getAsJsonObject();
                        if (I(w, "id") == me) {
                            rows.add(obj("award", S(e.getAsJsonObject(), "value"), "game_logo", S(m, "game_logo"),
                                    "match_type", I(m, "type"), "rank", String.valueOf(place),
                                    "reason", S(w, "reason"), "sponsor", I(m, "sponsor"), "status", I(w, "status"),
                                    "title", S(m, "title"), "match_id", I(m, "id")));
                        }
                    }
                }
            }
            return Store.page(rows, r.i("page", 1), r.i("size", 10));
        });
    }

    private JsonObject ownMatch(StubServer.Req r) {
        int me = r.uid();
        JsonObject m = store.need("matches", r.has("object_id") ? r.i("object_id") : r.i("id"), "赛事");
        if (I(m, "uid") != me) {
            throw notAllowed("只有主办方可以操作");
        }
        return m;
    }

    private JsonObject ownTask(StubServer.Req r) {
        int me = r.uid();
        JsonObject t = store.need("recruits", r.i("object_id"), "任务");
        if (I(t, "uid") != me) {
            throw notAllowed("只有发布者可以操作");
        }
        return t;
    }

    private BigDecimal rate(JsonObject row) {
        JsonElement e = row.get("service_rate");
        return e == null ? new BigDecimal(S(store.options, "serviceRate").isEmpty() ? "0.05" : S(store.options, "serviceRate"))
                : e.getAsBigDecimal();
    }

    private static BigDecimal taskTotal(JsonObject t) {
        return new BigDecimal(S(t, "salary")).multiply(BigDecimal.valueOf(I(t, "cnt")));
    }

    private static JsonObject quote(BigDecimal total, BigDecimal rate, String tips) {
        BigDecimal amount = total.multiply(BigDecimal.ONE.add(rate)).setScale(2, RoundingMode.HALF_UP);
        return obj("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "rate", rate.multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%",
                "amount", amount.toPlainString(), "tips", tips);
    }

    private JsonObject order(StubServer.Req r, String kind, int objectId, String amount) {
        String method = r.s("method");
        if (!method.equals("alipay") && !method.equals("wechat")) {
            throw bad("不支持的支付方式");
        }
        JsonObject o = store.insert("orders", obj("uid", r.uid(), "kind", kind, "object_id", objectId,
                "method", method, "amount", amount, "status", "unpaid", "created_at", Store.now()));
        // Neither voucher is a real payment request: the Alipay string has a placeholder app_id
        // and no sign or biz_content, and the WeChat Pay object has a made-up prepayid and the
        // fixed sign "stub". The live services return a prepay id and signed parameters from an
        // order created on their side, and their client SDKs send those parameters back to the
        // service to be checked, so these vouchers cannot complete a payment.
        String tradeNo = "STUB" + I(o, "id");
        if (method.equals("alipay")) {
            return obj("order_id", I(o, "id"), "voucher", "app_id=stub&method=alipay.trade.app.pay&out_trade_no="
                    + tradeNo + "&total_amount=" + amount);
        }
        return obj("order_id", I(o, "id"), "voucher", obj("appid", "wxstub", "partnerid", "stub",
                "prepayid", tradeNo, "package", "Sign=WXPay", "noncestr", Long.toHexString(Store.now()),
                "timestamp", Store.now(), "sign", "stub", "signType", "MD5"));
    }
}
