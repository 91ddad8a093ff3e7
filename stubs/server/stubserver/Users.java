/*
 * Part of the stand-in API server: accounts. Users register, log in with a password or an SMS
 * code it issued, reset their password, edit their profile and sign in through a third party
 * (openid); every later answer shows the change. Seed users come from data.json "users".
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;

public class Users {
    private final ApiServer server;
    /** Codes issued by sms.send, by mobile. */
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 1000;

    Users(ApiServer server) {
        this.server = server;
        for (Object o : server.data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            nextUid = Math.max(nextUid, Integer.parseInt(u.getString("uid")) + 1);
        }
        server.on("itaoke.app.sms.send", this::smsSend);
        server.on("itaoke.app.user.login", this::login);
        server.on("itaoke.app.user.register", this::register);
        server.on("itaoke.app.user.reset", this::reset);
        server.on("itaoke.app.user.info", r -> profile(session(r)));
        server.on("itaoke.app.user.edit", this::edit);
        server.on("itaoke.app.user.oauth", this::oauth);
    }

    /** The user with this mobile, or null. */
    public JSONObject byMobile(String mobile) {
        for (Object o : server.data.getJSONArray("users")) {
            if (mobile.equals(((JSONObject) o).getString("mobile"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user whose uid and token the request carries; refuses a missing or stale session. */
    public JSONObject session(Req r) {
        for (Object o : server.data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("uid").equals(r.get("uid")) && !r.get("token").isEmpty() && r.get("token").equals(u.getString("token"))) {
                return u;
            }
        }
        throw new ApiError("1010", "登录已失效，请重新登录");
    }

    private Object smsSend(Req r) {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("1001", "手机号码格式不正确");
        }
        String type = r.get("type");
        JSONObject user = byMobile(mobile);
        if ("register".equals(type) && user != null) {
            throw new ApiError("1006", "该手机号已注册");
        }
        if (("login".equals(type) || "reset".equals(type)) && user == null) {
            throw new ApiError("1007", "该手机号未注册");
        }
        if (type.isEmpty()) {
            session(r);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        JSONObject answer = new JSONObject();
        answer.put("msg", "验证码已发送");
        answer.put("send_code", Long.parseLong(code));
        return answer;
    }

    private void checkCode(String mobile, String captcha) {
        if (captcha.isEmpty() || !captcha.equals(codes.get(mobile))) {
            throw new ApiError("1008", "验证码错误");
        }
        codes.remove(mobile);
    }

    private Object login(Req r) {
        JSONObject user;
        if ("fast".equals(r.get("type"))) {
            user = byMobile(r.get("mobile"));
            if (user == null) {
                throw new ApiError("1007", "该手机号未注册");
            }
            checkCode(r.get("mobile"), r.get("captcha"));
        } else {
            user = byMobile(r.get("username"));
            if (user == null || !user.getString("password").equals(r.get("password"))) {
                throw new ApiError("1005", "账号或密码错误");
            }
        }
        return signedIn(user);
    }

    /** A new session for the user: the profile and its uid and token. */
    private JSONObject signedIn(JSONObject user) {
        user.put("token", Long.toHexString(random.nextLong()));
        JSONObject answer = profile(user);
        JSONObject token = new JSONObject();
        token.put("uid", user.getString("uid"));
        token.put("token", user.getString("token"));
        answer.put("user_token", token);
        return answer;
    }

    /** {"user": {...}} without the password and token. */
    public JSONObject profile(JSONObject user) {
        JSONObject shown = (JSONObject) user.clone();
        shown.remove("password");
        shown.remove("token");
        shown.remove("openids");
        JSONObject answer = new JSONObject();
        answer.put("user", shown);
        return answer;
    }

    private static void checkPassword(Req r) {
        if (r.get("password").length() < 6) {
            throw new ApiError("1009", "密码至少6位");
        }
        if (!r.get("password").equals(r.get("two_password"))) {
            throw new ApiError("1009", "两次输入的密码不一致");
        }
    }

    private Object register(Req r) {
        String mobile = r.get("mobile");
        if (byMobile(mobile) != null) {
            throw new ApiError("1006", "该手机号已注册");
        }
        if (!codes.containsKey(mobile)) {
            throw new ApiError("1008", "请先获取验证码");
        }
        checkPassword(r);
        codes.remove(mobile);
        JSONObject user = newUser(mobile, r.need("nickname", "昵称不能为空"));
        user.put("password", r.get("password"));
        JSONObject answer = signedIn(user);
        answer.put("msg", "注册成功");
        return answer;
    }

    private JSONObject newUser(String mobile, String nickname) {
        JSONObject user = new JSONObject();
        String uid = String.valueOf(nextUid++);
        user.put("uid", uid);
        user.put("mobile", mobile);
        user.put("nickname", nickname);
        user.put("password", "");
        user.put("avatar", "{host}/img/avatar" + uid + ".png");
        user.put("money", "0.00");
        user.put("score", "0");
        user.put("income", "0.00");
        user.put("dai_fanli", "0.00");
        user.put("groupname", "普通会员");
        user.put("is_agent", "0");
        user.put("realname", "");
        user.put("alipay_account", "");
        user.put("invitecode", "I" + uid);
        user.put("user_pid", "");
        user.put("user_adzoneId", "");
        user.put("openids", new JSONObject());
        server.data.getJSONArray("users").add(user);
        return user;
    }

    private Object reset(Req r) {
        JSONObject user = byMobile(r.get("mobile"));
        if (user == null) {
            throw new ApiError("1007", "该手机号未注册");
        }
        checkPassword(r);
        checkCode(r.get("mobile"), r.get("captcha"));
        user.put("password", r.get("password"));
        JSONObject answer = new JSONObject();
        answer.put("msg", "密码修改成功");
        return answer;
    }

    private Object edit(Req r) {
        JSONObject user = session(r);
        String mobile = r.get("mobile");
        if ("1".equals(r.get("need_captcha"))) {
            checkCode(mobile.isEmpty() ? user.getString("mobile") : mobile, r.get("captcha"));
        }
        if (!mobile.isEmpty()) {
            JSONObject other = byMobile(mobile);
            if (other != null && other != user) {
                throw new ApiError("1006", "该手机号已被绑定");
            }
        }
        for (String field : new String[]{"nickname", "realname", "alipay_account", "mobile", "password"}) {
            if (!r.get(field).isEmpty()) {
                user.put(field, r.get(field));
            }
        }
        return "1";
    }

    private Object oauth(Req r) {
        String key = r.get("type") + ":" + r.need("openid", "授权信息不完整");
        for (Object o : server.data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getJSONObject("openids").containsKey(key)) {
                return oauthAnswer(u);
            }
        }
        String mobile = r.get("mobile");
        if (mobile.isEmpty()) {
            JSONObject answer = new JSONObject();
            answer.put("oauth_status", "1");
            answer.put("oauth_msg", "请绑定手机号");
            return answer;
        }
        JSONObject user = byMobile(mobile);
        if (user == null) {
            user = newUser(mobile, r.get("nickname"));
            user.put("avatar", new String(Base64.getDecoder().decode(r.get("avatar")), StandardCharsets.UTF_8));
        }
        user.getJSONObject("openids").put(key, r.get("nickname"));
        return oauthAnswer(user);
    }

    private JSONObject oauthAnswer(JSONObject user) {
        JSONObject answer = signedIn(user);
        answer.put("oauth_status", "0");
        answer.put("oauth_msg", "登录成功");
        return answer;
    }
}
