/* Local replacement of the app's backend: the libraries' endpoints — the account library's account calls and the web bridge's image upload. */
package localserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Account library (user host; answers carry LoginData as UserApi makes it):
 * <ul>
 * <li>POST /uc/account/login (mobile, password): login with the password the mobile's user set</li>
 * <li>POST /uc/account/bind (type, account, nickName, portrait): login with a third-party account;
 * the account's user, or a new user the account is bound to</li>
 * <li>POST /uc/account/logout: the caller's logout (needs the token)</li>
 * <li>POST /uc/account/modify (key, value): one field of the caller: name, portrait, gender (0-2),
 * birthday (s)</li>
 * <li>POST /uc/account/password/modify (mobile, checkcode, password): the caller's password, with
 * the SMS code sent to the caller's own mobile</li>
 * <li>POST /uc/account/password/find (mobile, checkcode, password): a mobile's password, with the
 * SMS code sent to it</li>
 * </ul>
 * Image upload (base host): POST /upload/image (multipart file, biz; needs the token) keeps a
 * PNG, JPEG, GIF or WebP of at most MAX_IMAGE bytes and answers {url, biz}; GET /upload/files/NAME
 * serves it.
 */
public final class LibApi implements Area {
    static final int MAX_IMAGE = 5 * 1024 * 1024;

    /** A user's password ("" before one is set). */
    static final class Password {
        String value = "";
    }

    /** The uploaded images by file name. */
    static final class Uploads {
        final Map<String, byte[]> files = new HashMap<>();
        long next = 1;
    }

    @Override
    public void register(Router r, State s) {
        r.open("POST", Hosts.USER + "/account/login", req -> {
            User u = s.userByMobile(req.param("mobile", "").trim());
            String password = req.param("password", "");
            if (u == null || password.isEmpty() || !password.equals(password(u).value)) {
                return Json.fail(400, "手机号或密码错误");
            }
            return Json.ok(UserApi.loginData(s, u));
        });
        r.open("POST", Hosts.USER + "/account/bind", req -> {
            String type = req.param("type", "").trim();
            String account = req.param("account", "").trim();
            if (type.isEmpty() || account.isEmpty()) {
                return Json.fail(400, "参数错误");
            }
            for (User u : s.users.values()) {
                for (JsonObject b : u.binds) {
                    if (b.has("type") && b.has("account") && type.equals(b.get("type").getAsString()) && account.equals(b.get("account").getAsString())) {
                        return Json.ok(UserApi.loginData(s, u));
                    }
                }
            }
            User u = s.newUser(false);
            String nickName = req.param("nickName", "").trim();
            if (!nickName.isEmpty()) {
                u.name = nickName;
            }
            u.portrait = req.param("portrait", "");
            u.binds.add(Json.obj("account", account, "type", type, "portrait", u.portrait, "nickName", u.name));
            return Json.ok(UserApi.loginData(s, u));
        });
        r.post(Hosts.USER + "/account/logout", req -> Json.ok());
        r.post(Hosts.USER + "/account/modify", req -> {
            String value = req.param("value", "").trim();
            switch (req.param("key", "")) {
                case "name":
                    if (value.isEmpty() || value.length() > 20) {
                        return Json.fail(400, "昵称需在1到20字之间");
                    }
                    req.user.name = value;
                    break;
                case "portrait":
                    req.user.portrait = value;
                    break;
                case "gender":
                    if (!value.matches("[012]")) {
                        return Json.fail(400, "参数错误");
                    }
                    req.user.gender = Integer.parseInt(value);
                    break;
                case "birthday":
                    if (!value.matches("\\d{1,12}")) {
                        return Json.fail(400, "参数错误");
                    }
                    req.user.birthday = Long.parseLong(value);
                    break;
                default:
                    return Json.fail(400, "不支持修改该资料");
            }
            return Json.ok(UserApi.loginData(s, req.user));
        });
        r.post(Hosts.USER + "/account/password/modify", req -> {
            String mobile = req.param("mobile", "").trim();
            if (req.user.mobile.isEmpty() || !req.user.mobile.equals(mobile)) {
                return Json.fail(400, "请使用绑定的手机号");
            }
            return setPassword(s, req, req.user, mobile);
        });
        r.open("POST", Hosts.USER + "/account/password/find", req -> {
            String mobile = req.param("mobile", "").trim();
            User u = s.userByMobile(mobile);
            if (u == null) {
                return Json.fail(404, "该手机号尚未注册");
            }
            return setPassword(s, req, u, mobile);
        });
        r.post("/upload/image", req -> {
            Request.Part file = req.files.containsKey("file") ? req.files.get("file").get(0) : null;
            if (file == null || file.data.length == 0) {
                return Json.fail(400, "请选择图片");
            }
            if (file.data.length > MAX_IMAGE) {
                return Json.fail(400, "图片不能超过5MB");
            }
            String ext = imageType(file.data);
            if (ext == null) {
                return Json.fail(400, "不是图片");
            }
            Uploads up = s.area(Uploads.class, Uploads::new);
            String name = req.user.id + "_" + up.next++ + "." + ext;
            up.files.put(name, file.data);
            return Json.ok(Json.obj("url", s.baseUrl + "/upload/files/" + name, "biz", req.param("biz", "")));
        });
        r.prefix("GET", "/upload/files/", false, req -> {
            byte[] data = s.area(Uploads.class, Uploads::new).files.get(req.rest);
            if (data == null) {
                return Reply.text(404, "text/plain", "no such file");
            }
            String ext = req.rest.substring(req.rest.lastIndexOf('.') + 1);
            return new Reply(200, "image/" + ext, data);
        });
    }

    private static JsonObject setPassword(State s, Request req, User u, String mobile) {
        String sent = s.smsCode(mobile);
        if (sent == null || !sent.equals(req.param("checkcode", "").trim())) {
            return Json.fail(400, "验证码错误");
        }
        String password = req.param("password", "");
        if (password.length() < 6 || password.length() > 20) {
            return Json.fail(400, "密码需为6到20位");
        }
        s.useSmsCode(mobile);
        password(u).value = password;
        return Json.ok();
    }

    static Password password(User u) {
        return u.area(Password.class, Password::new);
    }

    /** png, jpeg, gif or webp by the file's first bytes; null for anything else. */
    static String imageType(byte[] d) {
        if (d.length > 8 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "png";
        }
        if (d.length > 3 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) {
            return "jpeg";
        }
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "gif";
        }
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') {
            return "webp";
        }
        return null;
    }
}
