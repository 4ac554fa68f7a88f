/*
 * Stand-in backend (see StubServer): sign-in (SMS code, password, WeChat code), SMS codes kept and
 * printed instead of sent, the user's own data, identity, phone, password, bank card, public page.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static stubs.server.Store.B;
import static stubs.server.Store.I;
import static stubs.server.Store.S;
import static stubs.server.Store.obj;
import static stubs.server.StubServer.bad;
import static stubs.server.StubServer.notAllowed;
import static stubs.server.StubServer.notFound;

/**
 * Registers the account and profile endpoints on StubServer and reads and writes user records in
 * the shared Store. The send route puts SMS codes into store.smsCodes and checkCode removes them,
 * so each code passes one check across verify, login, binding and password change. Sign-in by
 * code, password or WeChat code ends in signIn, which issues a token and returns it as a cookie.
 * Destroyed accounts keep their record with status -1, and both sign-in lookups skip them.
 */
final class AccountRoutes {
    /**
     * The SMS codes come from this shared SecureRandom, so a code cannot be predicted from earlier
     * ones.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        // Each send draws a new six-digit code, zero-padded by %06d (nextInt 4217 gives "004217").
        // It replaces any earlier code for that mobile in smsCodes, so only the newest code passes
        // checkCode; the code is also recorded in sentSms and printed rather than delivered.
        s.route("POST", "msg/sms/v1/send", r -> {
            String mobile = mobile(r);
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            store.smsCodes.put(mobile, code);
            store.sentSms.put(mobile, code);
            System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
            return obj("mobile", mobile);
        });
        // Verifying consumes the code through checkCode, so the same code cannot then be used to
        // log in or bind; a new send is needed.
        s.route("POST", "msg/sms/v1/verify", r -> {
            String mobile = mobile(r);
            checkCode(mobile, r.s("code"));
            return obj("mobile", mobile, "verified", true);
        });
        s.route("POST", "account/v1/login", this::login);
        s.route("POST", "account/v1/third-party-login", r -> {
            if (!"wechat".equals(r.s("provider"))) {
                throw bad("不支持的登录方式");
            }
            String code = r.s("code");
            // The WeChat code is the account key. A live user (status not -1) with the same
            // wx_code signs in again; otherwise a user is created whose nickname ends with the
            // first four characters of the code, or the whole code if it is shorter.
            JsonObject u = store.first("users", x -> code.equals(S(x, "wx_code")) && I(x, "status") != -1);
            if (u == null) {
                u = store.newUser("微信用户" + code.substring(0, Math.min(4, code.length())), "");
                u.addProperty("wx_code", code);
            }
            return signIn(r, u);
        });
        s.route("POST", "account/v1/logout", r -> {
            // uid() is called only for its effect on the request and its value is dropped. Only
            // the token this request carried is removed, so other sessions of the same user stay
            // valid.
            r.uid();
            store.tokens.remove(r.token);
            return new JsonObject();
        });
        s.route("GET", "user/v1/info", r -> mine(store.user(r.uid()), r.token));
        s.route("POST", "user/v1/update", this::update);
        s.route("POST", "user/v1/nickname", r -> {
            JsonObject u = store.user(r.uid());
            u.addProperty("nickname", nickname(r.s("nickname")));
            return obj("nickname", S(u, "nickname"));
        });
        s.route("POST", "user/v1/cert", r -> {
            JsonObject u = store.user(r.uid());
            // Certification is one-time: once cert is true, every later call is refused. The
            // number is upper-cased before the check so that a trailing lowercase x passes; the
            // pattern is seventeen digits, then a digit or X.
            if (B(u, "cert")) {
                throw notAllowed("已完成实名认证，不可修改");
            }
            String name = r.s("card_name");
            String no = r.s("card_no").toUpperCase();
            if (!no.matches("\\d{17}[\\dX]")) {
                throw bad("身份证号格式不正确");
            }
            u.addProperty("cert", true);
            u.addProperty("card_name", name);
            u.addProperty("card_no", no);
            return obj("cert", true);
        });
        // Both paths share bindMobile and behave the same.
        s.route("POST", "user/v1/bind/phone-number", r -> bindMobile(r));
        s.route("POST", "user/v1/phone-number", r -> bindMobile(r));
        s.route("POST", "user/v1/password", r -> {
            JsonObject u = store.user(r.uid());
            String password = r.s("password");
            if (password.length() < 6) {
                throw bad("密码至少6位");
            }
            // With a code, the code must match the user's currently bound mobile, so an account
            // with no mobile cannot use this path. Without a code, the old password is asked for
            // only when one is already set, which lets a code-only account set its first password.
            if (r.has("code")) {
                checkCode(S(u, "mobile"), r.s("code"));
            } else if (!S(u, "password").isEmpty() && !S(u, "password").equals(r.s("old_password", ""))) {
                throw bad("原密码错误");
            }
            u.addProperty("password", password);
            return new JsonObject();
        });
        s.route("POST", "user/v1/report", r -> {
            int me = r.uid();
            JsonObject row = obj("uid", me, "content", r.s("content"),
                    "contact", r.s("contact", ""), "created_at", Store.now());
            // Images are copied into the feedback row as sent, with no check of their shape.
            if (r.obj().has("images")) {
                row.add("images", r.obj().get("images"));
            }
            store.insert("feedback", row);
            return new JsonObject();
        });
        s.route("POST", "user/v1/destroy", r -> {
            JsonObject u = store.user(r.uid());
            // The record is kept but marked status -1, which both sign-in lookups skip. Clearing
            // the mobile lets the number register or bind again, removing wx_code makes the same
            // WeChat code create a new account, and removing every token of the uid ends all
            // sessions.
            u.addProperty("status", -1);
            u.addProperty("mobile", "");
            u.remove("wx_code");
            store.tokens.values().removeIf(v -> v == I(u, "uid"));
            return new JsonObject();
        });
        s.route("POST", "user/v1/bind/bank", r -> {
            JsonObject u = store.user(r.uid());
            String mobile = r.s("mobile", "");
            // A user with a bound mobile must repeat it here; a user without one may give any
            // mobile or none. Spaces are stripped before the 12-19 digit check, and a new binding
            // replaces the old one.
            if (!S(u, "mobile").isEmpty() && !mobile.equals(S(u, "mobile"))) {
                throw bad("手机号与绑定手机号不一致");
            }
            String number = r.s("number").replace(" ", "");
            if (!number.matches("\\d{12,19}")) {
                throw bad("银行卡号格式不正确");
            }
            u.add("bank", obj("account_name", r.s("account_holder"), "card_number", number,
                    "name", r.s("name"), "sub_name", r.s("sub_name")));
            return new JsonObject();
        });
        s.route("GET", "user/v1/bank", r -> {
            JsonObject u = store.user(r.uid());
            if (!u.has("bank")) {
                throw notFound("尚未绑定银行卡");
            }
            return u.get("bank");
        });
        s.route("GET", "es_home/v1/user/home", r -> {
            int target = r.i("target");
            JsonObject u = store.get("users", target);
            if (u == null) {
                throw notFound("用户不存在");
            }
            JsonArray workers = new JsonArray();
            // The public page lists only workers and agencies with status 1.
            for (JsonObject w : store.where("workers", w -> I(w, "uid") == target && I(w, "status") == 1)) {
                workers.add(TaskRoutes.worker(store, w));
            }
            JsonArray agencies = new JsonArray();
            for (JsonObject a : store.where("agencies", a -> I(a, "uid") == target && I(a, "status") == 1)) {
                agencies.add(obj("id", I(a, "id"), "name", S(a, "name"), "logo", S(a, "logo"),
                        "location", S(a, "location"), "region", TaskRoutes.regionName(store, I(a, "region_id"))));
            }
            return obj("user", publicUser(u), "workers", workers, "agencies", agencies);
        });
    }

    private Object login(StubServer.Req r) {
        String mobile = mobile(r);
        // The lookup skips destroyed users. With a code, a verified mobile that has no live user
        // registers a new one named after its last four digits (13812345678 gives "用户5678"). With
        // a password, an unknown user, an empty stored password and a mismatch all give the same
        // error, so a code-only account cannot log in by password.
        JsonObject u = store.first("users", x -> mobile.equals(S(x, "mobile")) && I(x, "status") != -1);
        if (r.has("code")) {
            checkCode(mobile, r.s("code"));
            if (u == null) {
                u = store.newUser("用户" + mobile.substring(7), mobile);
            }
        } else {
            String password = r.s("password");
            if (u == null || S(u, "password").isEmpty() || !S(u, "password").equals(password)) {
                throw bad("手机号或密码错误");
            }
        }
        return signIn(r, u);
    }

    private JsonObject signIn(StubServer.Req r, JsonObject u) {
        String token = store.issueToken(I(u, "uid"));
        // The token is returned both in the body and as an hf_esports cookie on the root path.
        r.responseHeaders.put("Set-Cookie", "hf_esports=" + token + "; Path=/");
        return obj("uid", I(u, "uid"), "token", token, "nickname", S(u, "nickname"), "avatar", S(u, "avatar"),
                "mobile", S(u, "mobile"), "gender", I(u, "gender"));
    }

    private Object bindMobile(StubServer.Req r) {
        JsonObject u = store.user(r.uid());
        String mobile = mobile(r);
        checkCode(mobile, r.s("code"));
        // The code is checked and consumed before the uniqueness test, so a refused bind still
        // uses up the code. Destroyed accounts have an empty mobile and never block a number.
        JsonObject other = store.first("users", x -> mobile.equals(S(x, "mobile")) && x != u);
        if (other != null) {
            throw notAllowed("该手机号已被其他账号绑定");
        }
        u.addProperty("mobile", mobile);
        return obj("mobile", mobile);
    }

    private Object update(StubServer.Req r) {
        JsonObject u = store.user(r.uid());
        JsonObject body = r.obj();
        boolean any = false;
        // Each field changes only when it is present and not JSON null, and fields are applied in
        // order: an invalid gender is reported after a valid nickname from the same request has
        // already been stored. Only gender values 0, 1 and 2 are accepted.
        if (body.has("nickname") && !body.get("nickname").isJsonNull()) {
            u.addProperty("nickname", nickname(r.s("nickname")));
            any = true;
        }
        if (body.has("gender") && !body.get("gender").isJsonNull()) {
            int g = r.i("gender");
            if (g < 0 || g > 2) {
                throw bad("性别取值不正确");
            }
            u.addProperty("gender", g);
            any = true;
        }
        for (String k : new String[]{"summary", "avatar", "area"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                u.addProperty(k, r.s(k, ""));
                any = true;
            }
        }
        // entry_info is merged key by key: qq, school and wx overwrite stored values only when
        // present and non-null. The request counts as a change even if the object holds none of
        // these keys.
        if (body.has("entry_info") && body.get("entry_info").isJsonObject()) {
            JsonObject info = u.getAsJsonObject("entry_info");
            for (String k : new String[]{"qq", "school", "wx"}) {
                JsonObject in = body.getAsJsonObject("entry_info");
                if (in.has(k) && !in.get(k).isJsonNull()) {
                    info.addProperty(k, in.get(k).getAsString());
                }
            }
            any = true;
        }
        if (!any) {
            throw bad("没有可修改的资料");
        }
        return new JsonObject();
    }

    /** MineUserInfo: the caller's full record, every field present. */
    static JsonObject mine(JsonObject u, String token) {
        // The token passed in is echoed as given, and bind_bank only tells whether a bank record
        // exists.
        JsonObject info = u.getAsJsonObject("entry_info");
        return obj("uid", I(u, "uid"), "nickname", S(u, "nickname"), "avatar", S(u, "avatar"), "gender", I(u, "gender"),
                "mobile", S(u, "mobile"), "area", S(u, "area"), "status", I(u, "status"),
                "registered_date", Store.L(u, "registered_date"), "token", token, "cert", B(u, "cert"),
                "card_name", S(u, "card_name"), "card_no", S(u, "card_no"), "bind_bank", u.has("bank"),
                "entry_info", obj("qq", S(info, "qq"), "school", S(info, "school"), "wx", S(info, "wx")),
                "summary", S(u, "summary"));
    }

    /**
     * The public view leaves out mobile, certification, bank and status.
     */
    static JsonObject publicUser(JsonObject u) {
        return obj("uid", I(u, "uid"), "avatar", S(u, "avatar"), "gender", I(u, "gender"),
                "nickname", S(u, "nickname"), "summary", S(u, "summary"));
    }

    private static String mobile(StubServer.Req r) {
        String mobile = r.s("mobile");
        // Accepts exactly 11 digits starting with 1; other lengths and a leading + are refused.
        if (!mobile.matches("1\\d{10}")) {
            throw bad("手机号格式不正确");
        }
        return mobile;
    }

    private static String nickname(String n) {
        // Length is counted in Java chars (UTF-16 units), from 4 to 24.
        if (n.length() < 4 || n.length() > 24) {
            throw bad("昵称为4-24位中英文字符");
        }
        return n;
    }

    private void checkCode(String mobile, String code) {
        // An empty mobile always fails. A successful check removes the code, so each code passes
        // only once.
        if (mobile.isEmpty() || !code.equals(store.smsCodes.get(mobile))) {
            throw bad("验证码错误");
        }
        store.smsCodes.remove(mobile);
    }
}
