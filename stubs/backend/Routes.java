/*
 * Stand-in for the product's back end (the REST server of the air-quality service), which cannot
 * be had here. The endpoints the app's jobs call, each answer computed from the store and from
 * what the request sent. Paths are the same on every host (api.* under /v1, auth.* and dev.* at
 * the root), so the host is not consulted except for the connection probes.
 *
 * Answers follow the app's response classes (Gson @SerializedName names). Errors carry the
 * DefaultResponse body {message, status: 2, errorId}, which both the Volley layer
 * (Api.getProcessedResponse: status 2 = error) and the Retrofit layer (toApiError) read.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Routes {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An answer: status, content type, body. */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;
        String etag;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int status, Object o) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refused request: HTTP status and the DefaultResponse body. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final int errorId;

        Fail(int http, String message) {
            this(http, message, 0);
        }

        Fail(int http, String message, int errorId) {
            super(message);
            this.http = http;
            this.errorId = errorId;
        }
    }

    private final Store s;

    Routes(Store store) {
        this.s = store;
    }

    Resp handle(Req r) {
        try {
            synchronized (s) {
                return route(r);
            }
        } catch (Fail f) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("message", f.getMessage());
            m.put("status", 2);
            if (f.errorId != 0) m.put("errorId", f.errorId);
            return Resp.json(f.http, m);
        }
    }

    private Resp route(Req r) {
        // Any method and path on a probe host gets 200 with the plain text "ok" in this stub,
        // where the real sites serve their own HTML pages and may first redirect, for example from
        // the bare domain to a www host.
        if (Hosts.PROBE_HOSTS.contains(r.host)) return new Resp(200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
        if (Hosts.S3_HOSTS.contains(r.host)) return s3Object(r);
        String p = r.path;
        boolean get = r.method.equals("GET");
        switch (p) {
            // ---------------------------------------------------------- sign-in, session
            case "user": return ok(userConfig());
            case "verifyemail": return ok(verifyEmail(r));
            case "login": return ok(login(r));
            case "renewusertoken": return ok(renewToken(r));
            case "clearusersession": return ok(logout(r));
            case "deleteusersessions": return ok(deactivate(r));
            case "forgetpw": return ok(forgotPassword(r));
            case "resetpw": return ok(resetPassword(r));
            case "generateotp": return ok(generateOtp(r, "generated"));
            case "resendotp": return ok(generateOtp(r, "resent"));
            case "checkotp": return ok(checkOtp(r));
            case "registeruser": return ok(register(r));
            // ---------------------------------------------------------- account
            case "getuserdata": return ok(userData(caller(r)));
            case "edituserdata": return ok(editUser(r));
            case "useravatar": return get ? avatar(caller(r)) : ok(setAvatar(r));
            case "renameun": return ok(rename(r));
            case "confirmrename": return ok(confirmRename(r));
            case "changepw": return ok(changePassword(r));
            case "verifypassword": return ok(verifyPassword(r));
            case "deleteaccount": return ok(deleteAccount(r));
            case "gettimezones": return ok(timezones());
            case "languagelist": return ok(languages());
            case "usersettings":
            case "wtvsRh/usersettings": return ok(get ? settings(caller(r)) : setSettings(r));
            // ---------------------------------------------------------- premium
            case "verifyreceipt": return ok(verifyReceipt(caller(r)));
            case "registersubscriptions": return ok(registerSubscription(r));
            case "optineligibility": return ok(optInEligibility(caller(r)));
            case "optinpremium": return ok(optIn(caller(r)));
            case "backtouhoo":
            case "backtostandard": return ok(backToFree(r));
            case "cancelreasons": return ok(cancelReasons());
            case "enablesmartalerts": return ok(smartAlerts(caller(r), true));
            case "disablesmartalerts": return ok(smartAlerts(caller(r), false));
            case "manageuseralerts": return ok(manageUserAlerts(r));
            case "pushdevicecontrol": return ok(pushDevice(r));
            // ---------------------------------------------------------- devices and data
            case "allconsumerdata":
            case "allbusinessdata": return ok(consumerData(r, get));
            case "getalllatestaqitimestamp": return ok(latestAqi(r, get));
            case "getdevicedetails": return ok(deviceDetails(r));
            case "getlocationtypes": return ok(roomTypes());
            case "test/editdevicedetails": return ok(editDevice(r));
            case "savedeviceconsumer":
            case "test/savecorporatedevice": return ok(saveDevice(r));
            case "getnotifsettings": return ok(notifSettings(r));
            case "notifsettings": return ok(setNotifSettings(r));
            case "wtvsRh/thresholddefault": return ok(thresholdDefault(r));
            case "wtvsRh/getdevicethreshold": return ok(deviceThreshold(r));
            case "thresholdupdateall": return ok(updateThresholds(r));
            case "syncgoogle": return ok(syncGoogle(r));
            // ---------------------------------------------------------- analytics and charts
            case "dayaqi": return ok(dayAqi(r));
            case "monthaqi": return ok(monthAqi(r));
            case "wtvsRh/getdaycolor": return ok(dayColor(r));
            case "wtvsRh/gethourcolor": return ok(hourColor(r));
            case "wtvsRh/getmonthcolor": return ok(monthColor(r));
            case "gethourlyavg": return ok(slots(r, 3600));
            case "getminutedata": return ok(slots(r, 60));
            case "historicaldata": return ok(historicalData(r));
            case "wtvsRh/datahouravg": return ok(dataDownload(r, false));
            case "wtvsRh/dataminute": return ok(dataDownload(r, true));
            // ---------------------------------------------------------- business
            case "wtvsRh/businessdevicelist": return ok(businessDevices(r));
            case "getbuilding": return ok(buildings(caller(r)));
            case "addbuilding": return ok(addBuilding(r));
            case "getdevicestatus": return ok(auraStatus(r));
            case "unclaimeddevicelist": return ok(unclaimedAuras(caller(r)));
            case "pairauradevice": return ok(pairAura(r));
            case "transferpairdevice": return ok(transferAura(r));
            case "test/getgroup": return ok(companyList(caller(r)));
            case "getnetworkstatus": return ok(networkStatus(r));
            case "test/assigndevices": return ok(assignToCompany(r));
            case "test/unassigndevices": return ok(assignToClient(r));
            // ---------------------------------------------------------- homes
            case "gethomeslist": return ok(homes(caller(r)));
            case "managehome": return ok(manageHome(r));
            case "deletehome": return ok(deleteHome(r));
            case "adjusthomedevices": return ok(moveDevice(r));
            // ---------------------------------------------------------- sharing and partners
            case "autosharedevice":
            case "sharedevicesa":
            case "sharedeviceadmin": return ok(share(r));
            case "unsharedevice":
            case "unsharedevicesa":
            case "unsharedeviceadmin": return ok(unshare(r));
            case "sharetolist":
            case "sharetolistbiz": return ok(shareList(r));
            case "transferowner": return ok(transfer(r));
            case "contractorlist": return ok(contractorList(caller(r)));
            case "partnerdeviceinfo": return ok(partnerDevices(r));
            case "assigndevices": return ok(assignToPartner(r));
            case "rejectrequest": return ok(unassignFromPartner(r));
            case "devicereactivate": return ok(reactivatePartnerDevice(r));
            // ---------------------------------------------------------- set-up's connection test
            case "check": return ok(message("ok"));
            // ---------------------------------------------------------- set-up's contact support
            case "sendfeedback": return ok(feedback(r));
            // ---------------------------------------------------------- set-up's pairing (data/source/remote/SetupService)
            case "": return ok(message("ok"));
            case "checkproddevice": return ok(checkProdDevice(r));
            case "device/whoami": caller(r); return ok(whoAmI(r));
            case "pairdevice": return ok(pairDevice(r, caller(r)));
            case "deviceregistrationlog": return ok(registrationLog(r));
            // ---------------------------------------------------------- integrations (IFTTT)
            case "iftttme": return ok(iftttMe(caller(r)));
            case "services/uhoo/applets": return ok(applets());
            default:
                throw new Fail(404, "No endpoint " + r.method + " /" + p);
        }
    }

    private static Resp ok(Object body) {
        return body instanceof Resp ? (Resp) body : Resp.json(200, body);
    }

    private static Map<String, Object> message(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", msg);
        m.put("status", 1);
        return m;
    }

    // ================================================================ identity

    /** The signed-in user: the session of the bearer token (access or refresh token). */
    private Store.User caller(Req r) {
        String t = r.bearer();
        Store.Session ses = t == null ? null : s.sessions.get(t);
        if (ses == null) throw new Fail(401, "Unauthorized");
        Store.User u = s.user(ses.email);
        if (u == null) throw new Fail(405, "This account no longer exists.");
        return u;
    }

    private Store.User byEmail(String email, String what) {
        if (email == null || email.isEmpty()) throw new Fail(400, "Please enter " + what + ".");
        if (!validEmail(email)) throw new Fail(400, "Invalid e-mail address.");
        Store.User u = s.user(email);
        if (u == null) throw new Fail(404, "User not found.");
        return u;
    }

    static boolean validEmail(String e) {
        return e != null && e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // ================================================================ sign-in, session

    private Object userConfig() {
        Map<String, Object> m = message("ok");
        m.put("uId", s.uId);
        return m;
    }

    private Object verifyEmail(Req r) {
        String email = r.str("username");
        Store.User u = byEmail(email, "your e-mail");
        if (u.deactivated) throw new Fail(406, "This account is deactivated. Please reactivate it.");
        String code = Store.token(8);
        String id = Store.token(8);
        s.challenges.put(id, new Store.Challenge(u.email, code, r.str("clientId")));
        Map<String, Object> m = message("ok");
        m.put("code", code);
        m.put("id", id);
        return m;
    }

    private Object login(Req r) {
        String email = r.str("username");
        Store.User u = byEmail(email, "your e-mail");
        if (u.deactivated) throw new Fail(406, "This account is deactivated. Please reactivate it.");
        Store.Challenge c = s.challenges.remove(r.str("clientId"));
        if (c == null || !c.email.equalsIgnoreCase(u.email)) throw new Fail(400, "Please verify your e-mail first.");
        String sent = r.str("password");
        // the app's ApiHelper.getEncryptedPassword: the password's hash is the key, the code the text
        if (!sent.equals(aesHex(u.passwordHash, c.code))) {
            u.failedLogins++;
            throw new Fail(400, "Incorrect e-mail or password.");
        }
        u.failedLogins = 0;
        Store.Session ses = s.newSession(u, c.clientId.isEmpty() ? r.str("clientId") : c.clientId);
        Map<String, Object> m = message("Login successful.");
        m.put("token", ses.token);
        m.put("refreshToken", ses.refreshToken);
        m.put("deviceId", ses.clientId);
        m.put("name", u.givenName);
        m.put("lastname", u.lastName);
        m.put("Role", u.role);
        m.put("Roletype", u.roleType);
        m.put("gdpr", u.gdpr);
        m.put("language", language(u));
        m.put("companyName", u.companyName);
        m.put("clientName", u.clientName);
        m.put("paymentStatus", u.paymentStatus);
        m.put("paymentExpires", u.paymentExpires == 0 ? "" : String.valueOf(u.paymentExpires));
        m.put("trialPeriod", u.trial);
        m.put("productType", u.productType);
        m.put("smartAlert", u.smartAlert);
        m.put("paymentRenewStatus", u.paymentRenewStatus);
        m.put("systemTime", System.currentTimeMillis());
        m.put("paymentName", u.paymentName);
        m.put("billingRetry", "0");
        m.put("version", 1);
        if (u.optInEligible && !u.premium) {
            // an eligible user's opt-in type and window, under the names UserKotlin reads
            m.put("premiumUpgradeType", "OPT_IN_ELIGIBLE_EXISTING_USER");
            m.put("optInStartTimestamp", u.optInStart);
            m.put("optInEndTimestamp", u.optInEnd);
        }
        return m;
    }

    private static Map<String, Object> language(Store.User u) {
        if (u.language == null || u.language.isEmpty()) return null;
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("code", u.language);
        l.put("name", Air.languages().getOrDefault(u.language, u.language));
        return l;
    }

    /** POST auth/renewusertoken {Token, userDeviceId}: new tokens for the session the token names. */
    private Object renewToken(Req r) {
        String t = r.str("Token");
        if (t.isEmpty()) t = r.bearer() == null ? "" : r.bearer();
        Store.Session ses = s.sessions.get(t);
        if (ses == null) throw new Fail(410, "Session expired. Please log in again.");
        Store.User u = s.user(ses.email);
        if (u == null) throw new Fail(405, "This account no longer exists.");
        s.rotate(ses);
        Map<String, Object> m = message("ok");
        m.put("token", ses.token);
        m.put("refreshToken", ses.refreshToken);
        m.put("gdpr", u.gdpr);
        m.put("language", language(u));
        m.put("Role", u.role);
        m.put("paymentName", u.paymentName);
        m.put("paymentExpires", u.paymentExpires == 0 ? "" : String.valueOf(u.paymentExpires));
        m.put("trialPeriod", String.valueOf(u.trial));
        m.put("productType", u.productType);
        m.put("smartAlert", u.smartAlert);
        m.put("paymentRenewStatus", u.paymentRenewStatus);
        m.put("paymentStatus", u.paymentStatus);
        m.put("systemTime", System.currentTimeMillis());
        m.put("billingRetry", "0");
        return m;
    }

    /** POST v1/clearusersession {Token, userDeviceId}: ends that session. */
    private Object logout(Req r) {
        String t = r.str("Token");
        Store.Session ses = s.sessions.get(t);
        if (ses == null && r.bearer() != null) ses = s.sessions.get(r.bearer());
        if (ses == null) throw new Fail(404, "No such session.");
        s.endSession(ses);
        return message("Logged out.");
    }

    /** POST v1/deleteusersessions {email}: after too many failed logins, locks the account and ends its sessions. */
    private Object deactivate(Req r) {
        Store.User u = byEmail(r.str("email"), "your e-mail");
        u.deactivated = true;
        s.endSessionsOf(u.email);
        return message("Your account has been deactivated. Please reactivate it with the code we send you.");
    }

    private Object forgotPassword(Req r) {
        Store.User u = byEmail(r.str("email"), "your e-mail");
        u.resetId = Store.token(16);
        s.sendMail(u.email, "reset", u.resetId);
        return message("We have sent a link to reset your password to " + u.email + ".");
    }

    private Object resetPassword(Req r) {
        Store.User u = byEmail(r.str("userName"), "your e-mail");
        String id = r.str("resetId");
        if (u.resetId == null || !u.resetId.equals(id)) throw new Fail(400, "This reset link is invalid or has expired.");
        String pw = r.str("newPassword");
        if (pw.isEmpty()) throw new Fail(400, "Please enter a new password.");
        u.passwordHash = pw;
        u.resetId = null;
        u.failedLogins = 0;
        s.endSessionsOf(u.email);
        return message("Your password has been reset. You can now log in with your new password.");
    }

    private Object generateOtp(Req r, String how) {
        Store.User u = byEmail(r.str("email"), "your e-mail");
        u.otp = Store.digits(6);
        s.sendMail(u.email, "otp", u.otp);
        return message("A verification code has been " + how + " and sent to " + u.email + ".");
    }

    private Object checkOtp(Req r) {
        Store.User u = byEmail(r.str("email"), "your e-mail");
        String otp = r.str("otp");
        if (u.otp == null || !u.otp.equals(otp)) throw new Fail(400, "The code is incorrect.");
        u.otp = null;
        u.deactivated = false;
        u.failedLogins = 0;
        return message("Your account has been verified.");
    }

    /** POST v1/registeruser (RegisterUserRequest fields). */
    private Object register(Req r) {
        String email = r.str("username");
        if (email.isEmpty()) email = r.str("email");
        if (!validEmail(email)) throw new Fail(400, "Invalid e-mail address.");
        if (s.user(email) != null) throw new Fail(400, "This e-mail address is already registered.");
        String pw = r.str("password");
        if (pw.isEmpty()) throw new Fail(400, "Please enter a password.");
        Store.User u = new Store.User(email);
        u.passwordHash = pw;
        u.givenName = first(r, "givenName", "firstName", "givenname");
        u.lastName = first(r, "lastName", "lastname");
        u.birthday = first(r, "birthday", "birthDate");
        u.gender = first(r, "gender");
        u.location = first(r, "location", "timezone");
        u.language = first(r, "language");
        u.gdpr = r.has("gdpr") ? r.str("gdpr") : "0";
        u.marketing = r.has("marketing") ? r.str("marketing") : "0";
        s.users.put(Store.key(email), u);
        return message("Thank you for signing up. You can now log in with " + email + ".");
    }

    private static String first(Req r, String... names) {
        for (String n : names) if (r.has(n)) return r.str(n);
        return "";
    }

    // ================================================================ account

    private Object userData(Store.User u) {
        Map<String, Object> m = message("ok");
        m.put("badgeNumber", 0);
        m.put("birthday", u.birthday);
        m.put("createdAt", iso(u.createdAt));
        m.put("gender", u.gender);
        m.put("givenName", u.givenName);
        Map<String, Object> lang = language(u);
        m.put("language", lang == null ? Map.of("code", "", "name", "") : lang);
        m.put("lastName", u.lastName);
        m.put("location", u.location);
        m.put("updatedAt", iso(u.updatedAt));
        m.put("username", u.email);
        m.put("email", u.email);
        return m;
    }

    /** PUT v1/edituserdata {username, givenname, lastname, location, language, birthday, gender}: sets what was sent. */
    private Object editUser(Req r) {
        Store.User u = caller(r);
        String name = r.str("username");
        if (!name.isEmpty() && !name.equalsIgnoreCase(u.email)) throw new Fail(400, "The user name does not match the signed-in user.");
        if (r.has("givenname")) u.givenName = r.str("givenname");
        if (r.has("lastname")) u.lastName = r.str("lastname");
        if (r.has("location")) u.location = r.str("location");
        if (r.has("language")) u.language = r.str("language");
        if (r.has("birthday")) u.birthday = r.str("birthday");
        if (r.has("gender")) u.gender = r.str("gender");
        u.updatedAt = System.currentTimeMillis();
        return message("Your profile has been updated.");
    }

    private Resp avatar(Store.User u) {
        if (u.avatar == null) throw new Fail(404, "No avatar.");
        return new Resp(200, "image/jpeg", u.avatar);
    }

    private Object setAvatar(Req r) {
        Store.User u = caller(r);
        byte[] img = r.files.get("avatar");
        if (img == null && !r.files.isEmpty()) img = r.files.values().iterator().next();
        if (img == null || img.length == 0) throw new Fail(400, "No image was sent.");
        u.avatar = img;
        return message("Your photo has been updated.");
    }

    /** POST v1/renameun {email}: sends a code to the new address. */
    private Object rename(Req r) {
        Store.User u = caller(r);
        String to = r.str("email");
        if (!validEmail(to)) throw new Fail(400, "Invalid e-mail address.");
        if (s.user(to) != null) throw new Fail(400, "This e-mail address is already registered.");
        u.renameTo = to;
        u.renameCode = Store.digits(6);
        s.sendMail(to, "rename", u.renameCode);
        return message("A verification code has been sent to " + to + ".");
    }

    /** POST v1/confirmrename {email, code}: the code sent to the new address changes the user name. */
    private Object confirmRename(Req r) {
        Store.User u = caller(r);
        String to = r.str("email");
        if (u.renameTo == null || !u.renameTo.equalsIgnoreCase(to)) throw new Fail(400, "No change of e-mail was requested for " + to + ".");
        if (u.renameCode == null || !u.renameCode.equals(r.str("code"))) throw new Fail(400, "The code is incorrect.");
        String oldKey = Store.key(u.email);
        String newKey = Store.key(to);
        s.users.remove(oldKey);
        u.email = u.renameTo;
        u.renameTo = null;
        u.renameCode = null;
        s.users.put(newKey, u);
        for (Store.Device d : s.devices.values()) {
            if (oldKey.equals(d.owner)) d.owner = newKey;
            Store.Share sh = d.shares.remove(oldKey);
            if (sh != null) d.shares.put(newKey, new Store.Share(u.email, sh.notification));
        }
        s.endSessionsOf(oldKey);
        return message("Your e-mail address has been changed to " + u.email + ". Please log in again.");
    }

    private Object changePassword(Req r) {
        Store.User u = caller(r);
        if (!r.str("oldPassword").equals(u.passwordHash)) throw new Fail(400, "The current password is incorrect.");
        String pw = r.str("newPassword");
        if (pw.isEmpty()) throw new Fail(400, "Please enter a new password.");
        u.passwordHash = pw;
        return message("Your password has been changed.");
    }

    private Object verifyPassword(Req r) {
        Store.User u = caller(r);
        if (!r.str("password").equals(u.passwordHash)) throw new Fail(400, "The password is incorrect.");
        return message("Password verified.");
    }

    /** GET v1/deleteaccount: removes the user, the devices the user owns, the user's shares and sessions. */
    private Object deleteAccount(Req r) {
        Store.User u = caller(r);
        String k = Store.key(u.email);
        s.devices.values().removeIf(d -> k.equals(d.owner));
        for (Store.Device d : s.devices.values()) d.shares.remove(k);
        s.endSessionsOf(u.email);
        s.users.remove(k);
        return message("Your account has been deleted.");
    }

    private Object timezones() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Air.Zone z : Air.zones()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("city", z.city);
            m.put("city_ios", z.city);
            m.put("location", z.location);
            m.put("timezone", z.timezone);
            out.add(m);
        }
        return out;
    }

    private Object languages() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : Air.languages().entrySet()) out.add(Map.of("code", e.getKey(), "name", e.getValue()));
        return out;
    }

    private Object settings(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>(u.settings);
        m.put("status", 1);
        return m;
    }

    /** POST v1/usersettings {type, value}: type is "dataview" or a sensor code. */
    private Object setSettings(Req r) {
        Store.User u = caller(r);
        String type = r.str("type"), value = r.str("value");
        if (!u.settings.containsKey(type)) throw new Fail(400, "Unknown setting " + type + ".");
        if (value.isEmpty()) throw new Fail(400, "No value for " + type + ".");
        u.settings.put(type, value);
        return message("Settings saved.");
    }

    // ================================================================ premium

    private Object verifyReceipt(Store.User u) {
        Map<String, Object> m = message("ok");
        m.put("paymentExpires", u.paymentExpires == 0 ? "" : String.valueOf(u.paymentExpires));
        m.put("paymentName", u.paymentName);
        m.put("paymentRenewStatus", u.paymentRenewStatus);
        m.put("productType", u.productType);
        m.put("systemTime", System.currentTimeMillis());
        m.put("trialPeriod", String.valueOf(u.trial));
        m.put("updatedAt", iso(u.updatedAt));
        m.put("billingRetry", "0");
        return m;
    }

    /** POST v1/registersubscriptions {autoRenewing, orderId, productId, purchaseTime, purchaseToken}. */
    private Object registerSubscription(Req r) {
        Store.User u = caller(r);
        String token = r.str("purchaseToken"), product = r.str("productId");
        if (token.isEmpty() || product.isEmpty()) throw new Fail(400, "No purchase to register.");
        Map<String, String> sub = new LinkedHashMap<>(r.fields);
        u.subscriptions.add(sub);
        long time;
        try {
            time = Long.parseLong(r.str("purchaseTime"));
        } catch (NumberFormatException e) {
            time = System.currentTimeMillis();
        }
        boolean yearly = product.toLowerCase(Locale.ROOT).contains("year") || product.toLowerCase(Locale.ROOT).contains("annual");
        u.premium = true;
        u.role = "premium user";
        u.paymentName = "google";
        u.productType = product;
        u.paymentStatus = "1";
        u.paymentRenewStatus = Boolean.parseBoolean(r.str("autoRenewing")) || r.str("autoRenewing").equals("1") ? "1" : "0";
        u.paymentExpires = time + (yearly ? 365L : 30L) * 24 * 3600 * 1000;
        u.trial = false;
        u.updatedAt = System.currentTimeMillis();
        return message("Your subscription has been registered.");
    }

    private Object optInEligibility(Store.User u) {
        if (u.premium) throw new Fail(400, "You are already a premium user.", 1005);
        if (!u.optInEligible) throw new Fail(400, "You are not eligible for the premium opt-in.", 1004);
        Map<String, Object> m = message("ok");
        m.put("optInStartTimestamp", u.optInStart);
        m.put("optInEndTimestamp", u.optInEnd);
        m.put("systemTime", System.currentTimeMillis());
        return m;
    }

    /** GET v1/optinpremium: an eligible user becomes premium through the opt-in (the payment name that UserKotlin reads as the opt-in). */
    private Object optIn(Store.User u) {
        if (u.premium) throw new Fail(400, "You are already a premium user.", 1005);
        if (!u.optInEligible) throw new Fail(400, "You are not eligible for the premium opt-in.", 1004);
        u.premium = true;
        u.role = "premium user";
        u.paymentName = "uhoo";
        u.productType = "optin";
        u.paymentStatus = "1";
        u.paymentRenewStatus = "1";
        u.paymentExpires = u.optInEnd > System.currentTimeMillis() ? u.optInEnd : System.currentTimeMillis() + 90L * 24 * 3600 * 1000;
        u.trial = false;
        u.optInEligible = false;
        u.updatedAt = System.currentTimeMillis();
        return message("You are now on premium.");
    }

    /** POST v1/backtouhoo (or backtostandard) {reason, review}: an opt-in premium user goes back to the free plan. */
    private Object backToFree(Req r) {
        Store.User u = caller(r);
        if (!u.premium || !"uhoo".equalsIgnoreCase(u.paymentName)) throw new Fail(400, "Only a premium plan taken through the opt-in can be cancelled here.");
        u.cancelReason = r.str("reason");
        u.cancelReview = r.str("review");
        Store.toFree(u);
        u.smartAlert = false;
        u.updatedAt = System.currentTimeMillis();
        return message("You are back on the free plan.");
    }

    private Object cancelReasons() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reasons", Air.CANCEL_REASONS);
        m.put("status", 1);
        return m;
    }

    private Object smartAlerts(Store.User u, boolean on) {
        u.smartAlert = on;
        return message(on ? "Smart alerts enabled." : "Smart alerts disabled.");
    }

    /** POST v1/manageuseralerts {day, mode, Time, type}: mode "get" lists, anything else sets the type's one alert and its day. */
    private Object manageUserAlerts(Req r) {
        Store.User u = caller(r);
        String mode = r.str("mode");
        String type = r.str("type"), day = r.str("day");
        if (!mode.equalsIgnoreCase("get") && !type.isEmpty()) {
            Map<String, String> a = new LinkedHashMap<>();
            a.put("type", type);
            a.put("day", day.isEmpty() ? "0" : day);
            a.put("time", first(r, "Time", "time"));
            a.put("active", mode.equalsIgnoreCase("disable") || mode.equalsIgnoreCase("delete") || mode.equals("0") ? "0" : "1");
            u.alertSchedule.values().removeIf(o -> type.equals(o.get("type"))); // a weekly alert moved to another day leaves no other
            u.alertSchedule.put(type + "|" + a.get("day"), a);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> a : u.alertSchedule.values()) {
            if (!type.isEmpty() && mode.equalsIgnoreCase("get") && !type.equals(a.get("type"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("active", intOf(a.get("active"), 1));
            m.put("day", intOf(a.get("day"), 0));
            m.put("time", a.get("time"));
            m.put("type", a.get("type"));
            out.add(m);
        }
        return out;
    }

    private Object pushDevice(Req r) {
        Store.User u = caller(r);
        String id = r.str("pushdeviceid");
        Map<String, String> reg = new LinkedHashMap<>();
        reg.put("token", r.str("token"));
        reg.put("active", r.str("active"));
        reg.put("type", r.str("type"));
        u.pushDevices.put(id, reg);
        return message("1".equals(r.str("active")) ? "Push notifications enabled." : "Push notifications disabled.");
    }

    // ================================================================ devices and data

    private Store.Device visibleDevice(Store.User u, String serial) {
        if (serial == null || serial.isEmpty()) throw new Fail(400, "No serial number.");
        Store.Device d = s.devices.get(serial);
        if (d == null) {
            for (Store.Device x : s.devices.values()) if (serial.equalsIgnoreCase(x.macAddress)) d = x;
        }
        if (d == null || !s.canSee(u, d)) throw new Fail(404, "Device not found.");
        return d;
    }

    /** A device the user owns, or for a business user a device of the user's client or company. */
    private Store.Device ownDevice(Store.User u, String serial) {
        Store.Device d = visibleDevice(u, serial);
        if (!Store.key(u.email).equals(d.owner) && !Store.inBusinessOf(u, d)) throw new Fail(400, "Only the owner of the device can do this.");
        return d;
    }

    /**
     * GET v1/allconsumerdata: every device the user sees with its latest reading; POST with
     * {serialNumber, insights}: that device only. No devices: 404 with status 2.
     */
    private Object consumerData(Req r, boolean all) {
        Store.User u = caller(r);
        List<Store.Device> list;
        if (all) {
            list = s.devicesOf(u);
        } else {
            list = List.of(visibleDevice(u, r.str("serialNumber")));
        }
        if (list.isEmpty()) throw new Fail(404, "No devices found.");
        String ins = r.str("insights");   // the app's form map sends numbers as Gson reads them ("1.0")
        boolean insights = "true".equalsIgnoreCase(ins) || (ins != null && ins.matches("\\d+(\\.\\d+)?") && Double.parseDouble(ins) != 0);
        List<Object> devices = new ArrayList<>();
        for (Store.Device d : list) devices.add(deviceJson(u, d, insights));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devices", devices);
        m.put("userSettings", new LinkedHashMap<>(u.settings));
        return m;
    }

    private Map<String, Object> deviceJson(Store.User u, Store.Device d, boolean insights) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", d.name);
        m.put("serialNumber", d.serialNumber);
        m.put("macAddress", d.macAddress);
        m.put("status", Store.key(u.email).equals(d.owner) || Store.inBusinessOf(u, d) ? 1 : 0);
        m.put("latitude", 0.0);
        m.put("longitude", 0.0);
        m.put("home", u.homeOf.get(d.serialNumber));
        m.put("ssid", d.ssid);
        m.put("createdAt", iso(d.createdAt));
        m.put("server", 1);
        m.put("calibration", 0);
        m.put("location", d.location);
        m.put("city", d.city);
        m.put("city_ios", d.city);
        m.put("version", d.version);
        m.put("threshold", thresholdsJson(d.thresholds));
        m.put("company", d.company);
        Store.Reading last = d.latest();
        long now = System.currentTimeMillis() / 1000;
        int minutes = last == null ? 0 : (int) Math.max(0, (now - last.timestamp) / 60);
        boolean offline = last == null ? !d.connected : minutes > 30;
        m.put("offline", offline ? 1 : 0);
        if (last != null && offline) m.put("offline_timestamp", last.timestamp);
        m.put("timeDiff", minutes);
        m.put("roomName", roomName(d.roomTypeId));
        m.put("RoomType", roomName(d.roomTypeId));
        m.put("floor", d.floor);
        // an Aura that has never joined a network nor reported (set up by the app, not yet online) is not registered
        m.put("register", d.version >= 100 && d.ssid.isEmpty() && d.readings.isEmpty() ? 0 : 1);
        Store.Building b = s.building(d.buildingId);
        m.put("buildingId", b == null ? "" : b.id);
        m.put("buildingName", b == null ? "" : b.name);
        m.put("address", b == null ? "" : b.address);
        if (last != null) m.put("data", dataJson(u, d, last, insights));
        return m;
    }

    /** The sensors of one reading as the app's Sensor objects, in the user's units, with colours from the device's thresholds. */
    private Map<String, Object> dataJson(Store.User u, Store.Device d, Store.Reading last, boolean insights) {
        Map<String, Object> data = new LinkedHashMap<>();
        Store.Reading prev = null;
        for (int i = d.readings.size() - 2; i >= 0; i--) {
            if (d.readings.get(i).timestamp < last.timestamp) {
                prev = d.readings.get(i);
                break;
            }
        }
        long dayAgo = last.timestamp - 24 * 3600, hourAgo = last.timestamp - 3600;
        for (String sensor : Air.SENSORS) {
            Double v = last.values.get(sensor);
            if (v == null) continue;
            double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE, hourSum = 0;
            int n = 0, hourN = 0;
            for (Store.Reading r : d.readings) {
                Double x = r.values.get(sensor);
                if (x == null || r.timestamp > last.timestamp || r.timestamp < dayAgo) continue;
                sum += x;
                n++;
                min = Math.min(min, x);
                max = Math.max(max, x);
                if (r.timestamp >= hourAgo) {
                    hourSum += x;
                    hourN++;
                }
            }
            String unit = u.settings.get(sensor);
            float[] th = d.thresholds.get(sensor);
            Map<String, Object> so = new LinkedHashMap<>();
            so.put("sensorType", sensor);
            so.put("value", round(Air.convert(sensor, v, unit)));
            so.put("color", Air.color(sensor, v, th));
            so.put("dot", Air.dot(v, th));
            Double pv = prev == null ? null : prev.values.get(sensor);
            so.put("direction", pv == null || pv.equals(v) ? "same" : v > pv ? "up" : "down");
            so.put("aqi", Air.aqi(sensor, v));
            so.put("aqiavg", (double) Air.aqi(sensor, hourN == 0 ? v : hourSum / hourN));
            so.put("avg", round(Air.convert(sensor, n == 0 ? v : sum / n, unit)));
            so.put("min", round(Air.convert(sensor, n == 0 ? v : min, unit)));
            so.put("max", round(Air.convert(sensor, n == 0 ? v : max, unit)));
            so.put("idmax", 0);
            so.put("idmin", 0);
            so.put("idx", 0);
            data.put(sensor, so);
        }
        data.put("serialNumber", d.serialNumber);
        data.put("timestamp", last.timestamp);
        data.put("virusScore", Air.virusScore(last.values));
        List<Object> scores = new ArrayList<>();
        if (insights) {
            String homeName = u.homeOf.get(d.serialNumber);
            Store.Home home = homeName == null ? null : u.homes.get(homeName);
            if (home != null && !home.properties.isEmpty()) {
                Map<String, Object> sc = new LinkedHashMap<>();
                for (String prop : List.of("allergies", "asthma", "babies", "copd", "elderly", "headaches", "kids", "rhinitis")) {
                    sc.put(prop, home.properties.contains(prop) ? insightScore(prop, d, last) : 0);
                }
                scores.add(sc);
            }
        }
        data.put("insightsScore", scores);
        return data;
    }

    private static final Map<String, List<String>> INSIGHT_SENSORS = Map.of(
            "allergies", List.of("dust", "humidity", "voc"),
            "asthma", List.of("dust", "ozone", "no2", "voc", "humidity"),
            "babies", List.of("temp", "humidity", "co2", "dust"),
            "copd", List.of("dust", "no2", "ozone", "co"),
            "elderly", List.of("temp", "humidity", "co", "dust"),
            "headaches", List.of("co2", "voc", "co"),
            "kids", List.of("co2", "dust", "voc"),
            "rhinitis", List.of("dust", "humidity", "voc"));

    /** 10 (good) .. 1 (severe): 3 points off per red and 1.5 per yellow sensor that matters for the property. */
    private static int insightScore(String prop, Store.Device d, Store.Reading r) {
        double score = 10;
        for (String sensor : INSIGHT_SENSORS.get(prop)) {
            Double v = r.values.get(sensor);
            if (v == null) continue;
            String c = Air.color(sensor, v, d.thresholds.get(sensor));
            if (c.equals("red")) score -= 3;
            else if (c.equals("yellow")) score -= 1.5;
        }
        return (int) Math.max(1, Math.min(10, Math.round(score)));
    }

    /**
     * GET v1/getalllatestaqitimestamp: per device, the last hour up to its latest reading; POST
     * {serialNumber, timestampFrom, timestampTo}: that device over that window. A bare array of
     * {cs, serialNumber, aqi{...}, data{...}} (LatestHourAqiResponse).
     */
    private Object latestAqi(Req r, boolean all) {
        Store.User u = caller(r);
        List<Object> out = new ArrayList<>();
        if (all) {
            for (Store.Device d : s.devicesOf(u)) {
                Store.Reading last = d.latest();
                if (last == null) continue;
                Object item = aqiItem(d, last.timestamp - 3600, last.timestamp);
                if (item != null) out.add(item);
            }
        } else {
            Store.Device d = visibleDevice(u, r.str("serialNumber"));
            Store.Reading last = d.latest();
            long to = longOf(r.str("timestampTo"), last == null ? System.currentTimeMillis() / 1000 : last.timestamp);
            long from = longOf(r.str("timestampFrom"), to - 3600);
            Object item = aqiItem(d, from, to);
            if (item != null) out.add(item);
        }
        return out;
    }

    private static Map<String, Object> aqiItem(Store.Device d, long from, long to) {
        Map<String, Double> avg = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Store.Reading r : d.readings) {
            if (r.timestamp < from || r.timestamp > to) continue;
            for (Map.Entry<String, Double> e : r.values.entrySet()) {
                avg.merge(e.getKey(), e.getValue(), Double::sum);
                count.merge(e.getKey(), 1, Integer::sum);
            }
        }
        if (count.isEmpty()) return null;
        for (Map.Entry<String, Double> e : avg.entrySet()) e.setValue(e.getValue() / count.get(e.getKey()));
        Map<String, Object> aqi = new LinkedHashMap<>();
        for (String sensor : Air.AQI_SENSORS) aqi.put(sensor, Air.aqi(sensor, avg.getOrDefault(sensor, 0.0)));
        Map<String, Object> data = new LinkedHashMap<>();
        for (String sensor : Air.HOME_SENSORS) data.put(sensor, round(avg.getOrDefault(sensor, 0.0)));
        Map<String, Object> m = new LinkedHashMap<>();
        Double t = avg.get("temp"), h = avg.get("humidity");
        m.put("cs", t == null || h == null ? 0 : Air.discomfort(t, h));
        m.put("serialNumber", d.serialNumber);
        m.put("aqi", aqi);
        m.put("data", data);
        return m;
    }

    private Object deviceDetails(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        Map<String, Object> m = message("ok");
        m.put("serialNumber", d.serialNumber);
        m.put("macAddress", d.macAddress);
        m.put("firmwareInfo", d.firmware);
        Store.Reading last = d.latest();
        m.put("lastSyncTime", last == null ? "" : iso(last.timestamp * 1000));
        m.put("deviceName", d.name);
        m.put("description", d.description);
        m.put("floor", String.valueOf(d.floor));
        m.put("location", d.location);
        m.put("room", roomName(d.roomTypeId));
        m.put("roomTypeId", d.roomTypeId);
        m.put("ssid", d.ssid);
        return m;
    }

    private Object roomTypes() {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (int i = 0; i < Air.ROOM_TYPES.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i + 1);
            m.put("name", Air.ROOM_TYPES.get(i));
            rooms.add(m);
        }
        return List.of(Map.of("room", rooms));
    }

    private static String roomName(int id) {
        return id >= 1 && id <= Air.ROOM_TYPES.size() ? Air.ROOM_TYPES.get(id - 1) : "";
    }

    /** POST v1/test/editdevicedetails {serialNumber, deviceName, roomTypeId, floor, location[, description, buildingId]}. */
    private Object editDevice(Req r) {
        Store.User u = caller(r);
        Store.Device d = ownDevice(u, r.str("serialNumber"));
        String name = r.str("deviceName");
        if (name.isEmpty()) throw new Fail(400, "Please enter a device name.");
        d.name = name;
        if (r.has("roomTypeId")) d.roomTypeId = intOf(r.str("roomTypeId"), d.roomTypeId);
        if (r.has("floor")) d.floor = intOf(r.str("floor"), d.floor);
        if (r.has("location")) setLocation(d, r.str("location"));
        if (r.has("description")) d.description = r.str("description");
        // The business edit sends no buildingId for "unassigned" (DeviceViewModel drops the marker)
        if (r.has("buildingId") || !d.client.isEmpty()) d.buildingId = buildingFor(u, r.str("buildingId"));
        return message("Device details saved.");
    }

    private static void setLocation(Store.Device d, String location) {
        d.location = location;
        Air.Zone z = Air.zoneFor(location);
        if (z != null) d.city = z.city;
    }

    /** POST v1/savedeviceconsumer (RegisterConsumerDeviceRequest): the set-up registers a new device to the user. */
    private Object saveDevice(Req r) {
        Store.User u = caller(r);
        String serial = r.str("serialNumber");
        if (serial.isEmpty()) throw new Fail(400, "No serial number.");
        Store.Device d = s.devices.get(serial);
        if (d != null && d.owner != null && !d.owner.equals(Store.key(u.email))) throw new Fail(400, "This device is registered to another user.");
        String name = r.str("deviceName");
        if (name.isEmpty()) throw new Fail(400, "Please enter a device name.");
        d = s.addDevice(u.email, serial, r.has("macAddress") ? r.str("macAddress") : d != null && d.macAddress != null ? d.macAddress : Store.macFor(serial), name);
        d.roomTypeId = intOf(r.str("roomTypeId"), 0);
        d.floor = intOf(r.str("floor"), 0);
        if (r.has("location")) setLocation(d, r.str("location"));
        if (r.has("companyName")) d.company = r.str("companyName");
        if (Store.isBusiness(u)) {
            if (u.clientName != null) d.client = u.clientName;
            if ("company".equalsIgnoreCase(u.roleType) && u.companyName != null) d.company = u.companyName;
            if (r.has("buildingId")) d.buildingId = buildingFor(u, r.str("buildingId"));
        }
        return message("Device saved.");
    }

    private Object notifSettings(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        Map<String, Object> m = new LinkedHashMap<>(d.notifications);
        m.put("serialNumber", d.serialNumber);
        return m;
    }

    /** POST v1/notifsettings JSON {enable, sensor, serialNumber}; sensor "all" (or empty) sets every sensor. */
    private Object setNotifSettings(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        String sensor = r.str("sensor");
        boolean on = Boolean.parseBoolean(r.str("enable")) || r.str("enable").equals("1");
        if (sensor.isEmpty() || sensor.equalsIgnoreCase("all")) {
            for (String k : d.notifications.keySet()) d.notifications.put(k, on);
        } else {
            for (String one : sensor.split(",")) {
                if (!d.notifications.containsKey(one.trim())) throw new Fail(400, "Unknown sensor " + one + ".");
                d.notifications.put(one.trim(), on);
            }
        }
        return message("Alert settings saved.");
    }

    /** The Thresholds JSON: per sensor {min, max, aMin, aMax, amin, amax}. */
    private static Map<String, Object> thresholdsJson(Map<String, float[]> th) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, float[]> e : th.entrySet()) {
            float[] t = e.getValue();
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("min", t[1]);
            one.put("max", t[2]);
            one.put("aMin", t[0]);
            one.put("aMax", t[3]);
            one.put("amin", t[0]);
            one.put("amax", t[3]);
            m.put(e.getKey(), one);
        }
        return m;
    }

    /** POST v1/wtvsRh/thresholddefault [serialNumber]: the service's defaults and the user's settings (ThresholdsDefault). */
    private Object thresholdDefault(Req r) {
        Store.User u = caller(r);
        Map<String, Object> m = message("ok");
        m.put("data", thresholdsJson(Air.defaultThresholds()));
        m.put("usersettings", new LinkedHashMap<>(u.settings));
        return m;
    }

    private Object deviceThreshold(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        Map<String, Object> m = thresholdsJson(d.thresholds);
        m.put("status", 1);
        return m;
    }

    /** The thresholdupdateall field prefixes (UpdateThresholdRequest) and the sensors they name. */
    private static final Map<String, String> THRESHOLD_PREFIX = new LinkedHashMap<>();

    static {
        String[][] p = {{"t", "temp"}, {"h", "humidity"}, {"p", "pressure"}, {"d", "dust"}, {"v", "voc"}, {"co", "co"},
                {"co2", "co2"}, {"o", "ozone"}, {"no2", "no2"}, {"pm1", "pm1"}, {"pm4", "pm4"}, {"pm10", "pm10"},
                {"ch2o", "ch2o"}, {"light", "light"}, {"sound", "sound"}, {"h2s", "h2s"}, {"no", "no"}, {"so2", "so2"},
                {"nh3", "nh3"}, {"oxygen", "oxygen"}};
        for (String[] x : p) THRESHOLD_PREFIX.put(x[0], x[1]);
    }

    /**
     * POST v1/thresholdupdateall {serialNumber, tAmin, tmin, tmax, tAmax, hmin, ...}: the new bands
     * of the owner's (or the business user's) device. Each sensor's bands must stay in order
     * (aMin <= min <= max <= aMax); nothing is saved when one is out of order.
     */
    private Object updateThresholds(Req r) {
        Store.User u = caller(r);
        Store.Device d = ownDevice(u, r.str("serialNumber"));
        Map<String, float[]> next = new LinkedHashMap<>();
        int changed = 0;
        for (Map.Entry<String, String> e : THRESHOLD_PREFIX.entrySet()) {
            String k = e.getKey();
            float[] t = d.thresholds.get(e.getValue()).clone();
            String[] names = {k + "Amin", k + "min", k + "max", k + "Amax"};
            for (int i = 0; i < 4; i++) {
                if (!r.has(names[i])) continue;
                t[i] = (float) doubleOf(r.str(names[i]), t[i]);
                changed++;
            }
            if (t[1] > t[2]) throw new Fail(400, "The minimum of " + e.getValue() + " is above its maximum.");
            if (Air.TWO_SIDED.contains(e.getValue()) && (t[0] > t[1] || t[2] > t[3])) {
                throw new Fail(400, "The ranges of " + e.getValue() + " are out of order.");
            }
            next.put(e.getValue(), t);
        }
        if (changed == 0) throw new Fail(400, "No thresholds were sent.");
        d.thresholds.putAll(next);
        return message("Thresholds saved.");
    }

    private Object syncGoogle(Req r) {
        Store.User u = caller(r);
        u.googleSynced = true;
        return message("Devices synced with Google Home.");
    }

    // ================================================================ analytics and charts

    /** The zone the device's timestamps are read in (its city, else UTC). */
    private static ZoneId zoneOf(Store.Device d) {
        try {
            return ZoneId.of(d.city == null || d.city.isEmpty() ? "UTC" : d.city);
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    /** prevDateTime ("yyyy-MM-dd HH:mm:ss", or a shorter prefix) as a time in the device's zone; none = now. */
    private static ZonedDateTime when(Req r, String field, ZoneId z) {
        String t = r.str(field);
        if (t.isEmpty()) return ZonedDateTime.now(z);
        String[] parts = t.replace('T', ' ').split(" ");
        try {
            LocalDate day = LocalDate.parse(parts[0]);
            LocalTime time = parts.length > 1 ? LocalTime.parse(parts[1].length() == 5 ? parts[1] + ":00" : parts[1].substring(0, Math.min(8, parts[1].length()))) : LocalTime.MIDNIGHT;
            return day.atTime(time).atZone(z);
        } catch (RuntimeException e) {
            throw new Fail(400, "Invalid date " + t + ".");
        }
    }

    /** The device's readings with from <= timestamp < to (epoch seconds); the store keeps them in time order. */
    private static List<Store.Reading> readingsIn(Store.Device d, long from, long to) {
        List<Store.Reading> all = d.readings;
        int lo = 0, hi = all.size();
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (all.get(mid).timestamp < from) lo = mid + 1;
            else hi = mid;
        }
        List<Store.Reading> out = new ArrayList<>();
        for (int i = lo; i < all.size() && all.get(i).timestamp < to; i++) out.add(all.get(i));
        return out;
    }

    /** Per-sensor average over the readings (a sensor counts only in the readings that hold it). */
    private static Map<String, Double> average(List<Store.Reading> rs) {
        Map<String, Double> sum = new LinkedHashMap<>();
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Store.Reading x : rs) {
            for (Map.Entry<String, Double> e : x.values.entrySet()) {
                sum.merge(e.getKey(), e.getValue(), Double::sum);
                n.merge(e.getKey(), 1, Integer::sum);
            }
        }
        for (Map.Entry<String, Double> e : sum.entrySet()) e.setValue(e.getValue() / n.get(e.getKey()));
        return sum;
    }

    /** The Aqi object of averaged values: per AQI sensor, the AQI of its average. */
    private static Map<String, Object> aqiOf(Map<String, Double> avg) {
        Map<String, Object> aqi = new LinkedHashMap<>();
        for (String sensor : Air.AQI_SENSORS) aqi.put(sensor, avg.containsKey(sensor) ? Air.aqi(sensor, avg.get(sensor)) : 0);
        return aqi;
    }

    private static int highestAqi(Map<String, Double> avg) {
        int h = 0;
        for (String sensor : Air.AQI_SENSORS) if (avg.containsKey(sensor)) h = Math.max(h, Air.aqi(sensor, avg.get(sensor)));
        return h;
    }

    /** One averaged sensor as the app's Sensor: value in the user's unit, colour against the device's thresholds. */
    private static Map<String, Object> sensorOf(Store.User u, Store.Device d, String sensor, double avg, double min, double max) {
        String unit = u.settings.get(sensor);
        Map<String, Object> so = new LinkedHashMap<>();
        so.put("sensorType", sensor);
        so.put("value", round(Air.convert(sensor, avg, unit)));
        so.put("color", Air.color(sensor, avg, d.thresholds.get(sensor)));
        so.put("aqi", Air.aqi(sensor, avg));
        so.put("aqiavg", (double) Air.aqi(sensor, avg));
        so.put("avg", round(Air.convert(sensor, avg, unit)));
        so.put("min", round(Air.convert(sensor, min, unit)));
        so.put("max", round(Air.convert(sensor, max, unit)));
        return so;
    }

    /** The home sensors of an averaged period as Sensor objects, keyed by code (only the sensors measured). */
    private static Map<String, Object> homeSensors(Store.User u, Store.Device d, List<Store.Reading> rs, Map<String, Double> avg) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String sensor : Air.HOME_SENSORS) {
            if (!avg.containsKey(sensor)) continue;
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (Store.Reading x : rs) {
                Double v = x.values.get(sensor);
                if (v == null) continue;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            m.put(sensor, sensorOf(u, d, sensor, avg.get(sensor), min, max));
        }
        return m;
    }

    private static int csOf(Map<String, Double> avg) {
        Double t = avg.get("temp"), h = avg.get("humidity");
        return t == null || h == null ? 0 : Air.discomfort(t, h);
    }

    private static String localText(long epochSeconds, ZoneId z, String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ROOT).format(Instant.ofEpochSecond(epochSeconds).atZone(z));
    }

    /**
     * POST v1/dayaqi {serialNumber, prevDateTime}: the day of prevDateTime (device's zone) hour by
     * hour, each hour that holds readings: aqi (per AQI sensor, of the hour's average), cs
     * (discomfort), virusScore, datetime "yyyy-MM-dd HH:mm", data (the home sensors: hour average,
     * min, max, colour). GetDayAqiResponse.
     */
    private Object dayAqi(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        ZoneId z = zoneOf(d);
        ZonedDateTime start = when(r, "prevDateTime", z).toLocalDate().atStartOfDay(z);
        List<Object> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            long from = start.plusHours(h).toEpochSecond(), to = start.plusHours(h + 1).toEpochSecond();
            List<Store.Reading> rs = readingsIn(d, from, to);
            if (rs.isEmpty()) continue;
            Map<String, Double> avg = average(rs);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("aqi", aqiOf(avg));
            item.put("cs", csOf(avg));
            item.put("data", homeSensors(u, d, rs, avg));
            item.put("datetime", localText(from, z, "yyyy-MM-dd HH:mm"));
            item.put("virusScore", Air.virusScore(avg));
            hours.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", hours);
        m.put("serialNumber", d.serialNumber);
        m.put("usersettings", new LinkedHashMap<>(u.settings));
        return m;
    }

    /**
     * POST v1/monthaqi {serialNumber, prevDateTime}: the month of prevDateTime, one entry per day
     * (null for a day without readings; an empty list for a month without any). Per home sensor:
     * aqi = the day's highest hourly AQI, aqiavg = the AQI of the day's average, min / max of the
     * readings with idmin / idmax their hour (0-23), avg; virusScore = the highest hourly one.
     */
    private Object monthAqi(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        ZoneId z = zoneOf(d);
        YearMonth ym = YearMonth.from(when(r, "prevDateTime", z));
        List<Object> days = new ArrayList<>();
        boolean any = false;
        for (int day = 1; day <= ym.lengthOfMonth(); day++) {
            ZonedDateTime start = ym.atDay(day).atStartOfDay(z);
            List<Store.Reading> rs = readingsIn(d, start.toEpochSecond(), start.plusDays(1).toEpochSecond());
            if (rs.isEmpty()) {
                days.add(null);
                continue;
            }
            any = true;
            Map<String, Double> dayAvg = average(rs);
            Map<String, Integer> hourAqi = new LinkedHashMap<>();
            int virus = 1;
            for (int h = 0; h < 24; h++) {
                List<Store.Reading> hr = readingsIn(d, start.plusHours(h).toEpochSecond(), start.plusHours(h + 1).toEpochSecond());
                if (hr.isEmpty()) continue;
                Map<String, Double> avg = average(hr);
                for (Map.Entry<String, Double> e : avg.entrySet()) hourAqi.merge(e.getKey(), Air.aqi(e.getKey(), e.getValue()), Math::max);
                virus = Math.max(virus, Air.virusScore(avg));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("day", day);
            for (String sensor : Air.HOME_SENSORS) {
                if (!dayAvg.containsKey(sensor)) continue;
                Store.Reading lo = null, hi = null;
                for (Store.Reading x : rs) {
                    Double v = x.values.get(sensor);
                    if (v == null) continue;
                    if (lo == null || v < lo.values.get(sensor)) lo = x;
                    if (hi == null || v > hi.values.get(sensor)) hi = x;
                }
                Map<String, Object> so = sensorOf(u, d, sensor, dayAvg.get(sensor), lo.values.get(sensor), hi.values.get(sensor));
                so.put("aqi", hourAqi.getOrDefault(sensor, 0));
                so.put("idmin", Instant.ofEpochSecond(lo.timestamp).atZone(z).getHour());
                so.put("idmax", Instant.ofEpochSecond(hi.timestamp).atZone(z).getHour());
                item.put(sensor, so);
            }
            item.put("virusScore", virus);
            days.add(item);
        }
        return any ? days : new ArrayList<>();
    }

    /** One compare point (GetHourDayDataCompareResponse.HourDayApiCompareData) of a period's readings. */
    private static Map<String, Object> comparePoint(Store.User u, Store.Device d, List<Store.Reading> rs, long from, ZoneId z) {
        Map<String, Double> avg = average(rs);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serialNumber", d.serialNumber);
        m.put("timestamp", from);
        m.putAll(homeSensors(u, d, rs, avg));
        m.put("virusScore", Air.virusScore(avg));
        m.put("datetime", localText(from, z, "yyyy-MM-dd HH:mm:ss"));
        return m;
    }

    private Map<String, Object> comparePoints(Req r, boolean day) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        ZoneId z = zoneOf(d);
        ZonedDateTime at = when(r, "prevDateTime", z);
        ZonedDateTime start = day ? at.toLocalDate().atStartOfDay(z) : at.truncatedTo(ChronoUnit.HOURS);
        int n = day ? 24 : 60;
        List<Object> points = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ZonedDateTime a = day ? start.plusHours(i) : start.plusMinutes(i), b = day ? start.plusHours(i + 1) : start.plusMinutes(i + 1);
            List<Store.Reading> rs = readingsIn(d, a.toEpochSecond(), b.toEpochSecond());
            if (!rs.isEmpty()) points.add(comparePoint(u, d, rs, a.toEpochSecond(), z));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serialNumber", d.serialNumber);
        m.put("usersettings", new LinkedHashMap<>(u.settings));
        m.put("data", points);
        return m;
    }

    /** POST v1/wtvsRh/getdaycolor {serialNumber, prevDateTime}: the hours of that day that hold readings, averaged. */
    private Object dayColor(Req r) {
        return comparePoints(r, true);
    }

    /** POST v1/wtvsRh/gethourcolor {serialNumber, prevDateTime}: the minutes of that clock hour that hold readings, averaged. */
    private Object hourColor(Req r) {
        return comparePoints(r, false);
    }

    /**
     * POST v1/wtvsRh/getmonthcolor {serialNumber, prevDateTime}: {data: one entry per day of that
     * month (index i = day i + 1), null for a day without readings, else per sensor {min, avg, max}
     * in the user's units}.
     */
    private Object monthColor(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        ZoneId z = zoneOf(d);
        YearMonth ym = YearMonth.from(when(r, "prevDateTime", z));
        List<Object> days = new ArrayList<>();
        for (int day = 1; day <= ym.lengthOfMonth(); day++) {
            ZonedDateTime start = ym.atDay(day).atStartOfDay(z);
            List<Store.Reading> rs = readingsIn(d, start.toEpochSecond(), start.plusDays(1).toEpochSecond());
            if (rs.isEmpty()) {
                days.add(null);
                continue;
            }
            Map<String, Double> avg = average(rs);
            Map<String, Object> item = new LinkedHashMap<>();
            for (String sensor : Air.SENSORS) {
                if (!avg.containsKey(sensor)) continue;
                double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
                for (Store.Reading x : rs) {
                    Double v = x.values.get(sensor);
                    if (v == null) continue;
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                String unit = u.settings.get(sensor);
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("min", round(Air.convert(sensor, min, unit)));
                one.put("avg", round(Air.convert(sensor, avg.get(sensor), unit)));
                one.put("max", round(Air.convert(sensor, max, unit)));
                item.put(sensor, one);
            }
            days.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", days);
        return m;
    }

    /**
     * POST v1/gethourlyavg {serialNumber, timestampFrom, timestampTo, dataSet} (step 3600) and
     * v1/getminutedata {serialNumber, timestampFrom, timestampTo, color} (step 60): data[i] is the
     * slot from + i*step (i < (to - from) / step), null when it holds no reading, else each
     * sensor's average in the user's units, virusScore and timestamp (GetHourDayDataResponse).
     */
    private Object slots(Req r, int step) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        long from = longOf(r.str("timestampFrom"), 0), to = longOf(r.str("timestampTo"), 0);
        if (from <= 0 || to <= from) throw new Fail(400, "Invalid time range.");
        long n = (to - from) / step;
        if (n > 60L * 24 * 31) throw new Fail(400, "The time range is too long.");
        List<Object> data = new ArrayList<>();
        for (long i = 0; i < n; i++) {
            long a = from + i * step;
            List<Store.Reading> rs = readingsIn(d, a, a + step);
            if (rs.isEmpty()) {
                data.add(null);
                continue;
            }
            Map<String, Double> avg = average(rs);
            Map<String, Object> p = new LinkedHashMap<>();
            for (String sensor : Air.SENSORS) {
                if (avg.containsKey(sensor)) p.put(sensor, round(Air.convert(sensor, avg.get(sensor), u.settings.get(sensor))));
            }
            p.put("virusScore", Air.virusScore(avg));
            p.put("timestamp", a);
            data.add(p);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serialNumber", d.serialNumber);
        m.put("usersettings", new LinkedHashMap<>(u.settings));
        m.put("data", data);
        m.put("timestampFrom", from);
        m.put("timestampTo", to);
        return m;
    }

    /** POST v1/historicaldata JSON {customer, session, type chart|download, timestamp}: recorded on the user. */
    private Object historicalData(Req r) {
        Store.User u = caller(r);
        String type = r.str("type");
        if (!type.equals("chart") && !type.equals("download")) throw new Fail(400, "Unknown type " + type + ".");
        Map<String, String> entry = new LinkedHashMap<>();
        for (String k : List.of("customer", "session", "type", "timestamp")) entry.put(k, r.str(k));
        u.historicalData.add(entry);
        return message("Recorded.");
    }

    /** POST v1/sendfeedback {macAddress, error, description}: a report to support, recorded on the user as sent. */
    private Object feedback(Req r) {
        Store.User u = caller(r);
        if (r.str("error").isEmpty()) throw new Fail(400, "Please give the error.");
        if (r.str("description").length() > 500) throw new Fail(400, "The details are longer than 500 characters.");
        Map<String, String> entry = new LinkedHashMap<>();
        for (String k : List.of("macAddress", "error", "description")) entry.put(k, r.str(k));
        u.feedback.add(entry);
        return message("Thank you. Support will contact you.");
    }

    /** POST v1/deviceregistrationlog {macAddress, error}: how a set-up step ended, recorded on the user as sent. */
    private Object registrationLog(Req r) {
        Store.User u = caller(r);
        if (r.str("error").isEmpty()) throw new Fail(400, "Please give the error.");
        Map<String, String> entry = new LinkedHashMap<>();
        for (String k : List.of("macAddress", "error")) entry.put(k, r.str(k));
        u.registrationLog.add(entry);
        return message("Recorded.");
    }

    /** The longest span of one download (DataDownloadActivity.maxSpanDays), and how far back minute data goes. */
    static final int DOWNLOAD_MAX_DAYS = 30, MINUTE_DATA_DAYS_BACK = 548;

    /**
     * POST v1/wtvsRh/datahouravg | dataminute {serialNumber, fromDate "yyyy-MM-dd 00:00:00", toDate
     * "yyyy-MM-dd 23:59:59"}: the hourly averages (or minute values) of the range, in the user's
     * units, as CSV mailed to the user (Store.mailTo(email), kind "download", code = the CSV).
     * Refused: an end before the start, a span over 30 days, minute data older than 548 days, a
     * range without readings.
     */
    private Object dataDownload(Req r, boolean minutes) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        ZoneId z = zoneOf(d);
        if (!r.has("fromDate") || !r.has("toDate")) throw new Fail(400, "Please choose a start and an end date.");
        ZonedDateTime from = when(r, "fromDate", z), to = when(r, "toDate", z);
        if (to.isBefore(from)) throw new Fail(400, "The end date is before the start date.");
        if (ChronoUnit.DAYS.between(from.toLocalDate(), to.toLocalDate()) > DOWNLOAD_MAX_DAYS) {
            throw new Fail(400, "The date range can be at most " + DOWNLOAD_MAX_DAYS + " days.");
        }
        if (minutes && from.toLocalDate().isBefore(LocalDate.now(z).minusDays(MINUTE_DATA_DAYS_BACK))) {
            throw new Fail(400, "Minute data is kept for " + MINUTE_DATA_DAYS_BACK + " days only.");
        }
        int step = minutes ? 60 : 3600;
        long end = to.toEpochSecond() + 1;
        StringBuilder csv = new StringBuilder("datetime");
        for (String sensor : Air.SENSORS) csv.append(',').append(sensor);
        csv.append('\n');
        int rows = 0;
        for (long a = from.toEpochSecond() / step * step; a < end; a += step) {
            List<Store.Reading> rs = readingsIn(d, Math.max(a, from.toEpochSecond()), Math.min(a + step, end));
            if (rs.isEmpty()) continue;
            Map<String, Double> avg = average(rs);
            csv.append(localText(a, z, "yyyy-MM-dd HH:mm:ss"));
            for (String sensor : Air.SENSORS) {
                csv.append(',');
                if (avg.containsKey(sensor)) csv.append(round(Air.convert(sensor, avg.get(sensor), u.settings.get(sensor))));
            }
            csv.append('\n');
            rows++;
        }
        String range = from.toLocalDate() + " to " + to.toLocalDate();
        if (rows == 0) throw new Fail(404, "There is no data for " + d.name + " from " + range + ".");
        s.sendMail(u.email, "download", csv.toString());
        return message("The " + (minutes ? "minute" : "hourly") + " data of " + d.name + " from " + range
                + " (" + rows + " rows) has been sent to " + u.email + ".");
    }

    // ================================================================ business

    /** GET v1/wtvsRh/businessdevicelist: the business devices (of a client) the user sees, as ConsumerDataResponse. */
    private Object businessDevices(Req r) {
        Store.User u = caller(r);
        List<Object> devices = new ArrayList<>();
        for (Store.Device d : s.devicesOf(u)) if (!d.client.isEmpty()) devices.add(deviceJson(u, d, false));
        if (devices.isEmpty()) throw new Fail(404, "No devices found.");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devices", devices);
        m.put("userSettings", new LinkedHashMap<>(u.settings));
        return m;
    }

    /** GET v1/getbuilding: the user's buildings (Building{buildingId, buildingName, address, latitude, longitude, companies}); none: 404 status 2. */
    private Object buildings(Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Store.Building b : s.buildingsOf(u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("buildingId", b.id);
            m.put("buildingName", b.name);
            m.put("address", b.address);
            m.put("latitude", b.latitude);
            m.put("longitude", b.longitude);
            m.put("companies", new ArrayList<>(b.companies));
            out.add(m);
        }
        if (out.isEmpty()) throw new Fail(404, "No buildings found.");
        return out;
    }

    // ---------------------------------------------------------- business set-up (app/aura/device/AuraDeviceRepository)
    /** An Aura's status for the caller (AuraDevice.StatusCode): 1011 new (never paired), 1012 paired by the caller and not
     *  yet imported, 1015 paired by another user, 1014 imported to the caller's client (authorized 1), 1016 another client's. */
    private Map<String, Object> auraOf(Store.User u, String serial) {
        Store.Device d = s.device(serial);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", d == null ? 100 : Math.max(d.version, 100));
        m.put("macAddress", d == null ? "" : d.macAddress);
        m.put("serialNumber", serial);
        int code = 1011, authorized = 0;
        if (d != null && !d.client.isEmpty()) {
            boolean ours = d.client.equals(u.clientName);
            code = ours ? 1014 : 1016;
            authorized = ours ? 1 : 0;
        } else if (d != null && d.owner != null) {
            code = d.owner.equals(Store.key(u.email)) ? 1012 : 1015;
            authorized = code == 1012 ? 1 : 0;
        }
        m.put("statuscode", code);
        m.put("authorized", authorized);
        return m;
    }

    /** POST v1/getdevicestatus JSON {serialNumbers:[...]}: each device's status for the caller. */
    private Object auraStatus(Req r) {
        Store.User u = caller(r);
        List<Object> out = new ArrayList<>();
        for (String serial : r.list("serialNumbers")) out.add(auraOf(u, serial));
        return out;
    }

    /** GET v1/unclaimeddevicelist: the Auras the caller paired and has not imported yet; none: 404 status 2. */
    private Object unclaimedAuras(Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Store.Device d : new ArrayList<>(s.devices.values())) {
            if (d.version >= 100 && d.client.isEmpty() && Store.key(u.email).equals(d.owner)) out.add(auraOf(u, d.serialNumber));
        }
        if (out.isEmpty()) throw new Fail(404, "No unclaimed devices.");
        return out;
    }

    /** POST v1/pairauradevice {serialNumber, zone}: a new Aura is held by the caller until imported. */
    private Object pairAura(Req r) {
        Store.User u = caller(r);
        String serial = r.str("serialNumber");
        if (serial.isEmpty()) throw new Fail(400, "No serial number.");
        Store.Device d = s.device(serial);
        if (d != null && (d.owner != null && !d.owner.equals(Store.key(u.email)) || !d.client.isEmpty())) throw new Fail(400, "This device is paired to another account.");
        if (d == null) d = s.addDevice(u.email, serial, Store.macFor(serial), "");
        d.version = 100;
        if (r.has("zone")) d.location = r.str("zone");
        return message("Device paired.");
    }

    /** POST v1/transferpairdevice {serialNumber, email}: a paired, not imported Aura passes to another user. */
    private Object transferAura(Req r) {
        Store.User u = caller(r);
        Store.Device d = s.device(r.str("serialNumber"));
        if (d == null || !Store.key(u.email).equals(d.owner) || !d.client.isEmpty()) throw new Fail(404, "Device not found.");
        Store.User to = s.user(r.str("email"));
        if (to == null) throw new Fail(404, "No user with that e-mail.");
        d.owner = Store.key(to.email);
        return message("Device transferred.");
    }

    /** POST v1/addbuilding {buildingName, address, latitude, longitude}: a new building of the user's client (open to a company user's company). */
    private Object addBuilding(Req r) {
        Store.User u = caller(r);
        if (!Store.isBusiness(u) || u.clientName == null) throw new Fail(403, "Only business users can add buildings.");
        String name = r.str("buildingName");
        if (name.isEmpty()) throw new Fail(400, "Please enter a building name.");
        for (Store.Building b : s.buildingsOf(u)) if (b.name.equalsIgnoreCase(name)) throw new Fail(400, "A building named " + name + " already exists.");
        boolean company = "company".equalsIgnoreCase(u.roleType) && u.companyName != null;
        Store.Building b = company ? s.addBuilding(u.clientName, name, r.str("address"), u.companyName) : s.addBuilding(u.clientName, name, r.str("address"));
        b.latitude = r.str("latitude");
        b.longitude = r.str("longitude");
        Map<String, Object> m = message("Building added.");
        m.put("buildingId", b.id);
        return m;
    }

    /** The building id for a device edit: "" or the app's "unassign-device-id" clears it; otherwise one of the user's buildings. */
    private String buildingFor(Store.User u, String id) {
        if (id.isEmpty() || id.equals("unassign-device-id") || id.equals("--")) return "";
        for (Store.Building b : s.buildingsOf(u)) if (b.id.equals(id)) return id;
        throw new Fail(404, "Building not found.");
    }

    /** GET v1/test/getgroup: the companies of the user's client ({name, active}); a company user gets its own; none: 404 status 2. */
    private Object companyList(Store.User u) {
        List<Object> out = new ArrayList<>();
        boolean company = "company".equalsIgnoreCase(u.roleType);
        for (Store.Company c : s.companies.values()) {
            boolean mine = company ? c.name.equalsIgnoreCase(String.valueOf(u.companyName))
                    : u.clientName != null && c.client != null && c.client.equalsIgnoreCase(u.clientName);
            if (!Store.isBusiness(u) || !mine) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.name);
            m.put("active", c.active);
            out.add(m);
        }
        if (out.isEmpty()) throw new Fail(404, "No companies found.");
        return out;
    }

    /** POST v1/getnetworkstatus {serialNumber}: the device's connection as it last reported it (GetNetworkStatusResponse). */
    private Object networkStatus(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("connectionType", d.connectionType);
        m.put("ipAddress", d.ipAddress);
        m.put("serialNumber", d.serialNumber);
        m.put("serviceprovider", d.serviceProvider);
        m.put("signalStrength", d.signalStrength);
        m.put("ssid", d.ssid);
        m.put("wifiErrorCode", d.wifiErrorCode);
        m.put("wifiErrorTimestamp", d.wifiErrorTimestamp == 0 ? "" : iso(d.wifiErrorTimestamp * 1000));
        return List.of(m);
    }

    /** POST v1/test/assigndevices {serialNumber, companyName}: assigns the client's device to one of the client's companies. */
    private Object assignToCompany(Req r) {
        Store.User u = caller(r);
        Store.Device d = ownDevice(u, r.str("serialNumber"));
        String name = r.str("companyName");
        Store.Company c = s.companies.get(Store.key(name));
        if (c == null || (c.client != null && !d.client.isEmpty() && !c.client.equalsIgnoreCase(d.client))) {
            throw new Fail(404, "Company not found.");
        }
        d.company = c.name;
        return message("The device is assigned to " + c.name + ".");
    }

    /** POST v1/test/unassigndevices {serialNumber}: the device goes back to its client (no company). */
    private Object assignToClient(Req r) {
        Store.User u = caller(r);
        Store.Device d = ownDevice(u, r.str("serialNumber"));
        d.company = "";
        return message("The device is assigned to " + (d.client.isEmpty() ? "its client" : d.client) + ".");
    }

    // ================================================================ homes

    private Object homes(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Home h : u.homes.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", h.name);
            for (String prop : List.of("allergies", "asthma", "babies", "copd", "elderly", "headaches", "kids", "pets", "rhinitis", "tinnitus")) {
                m.put(prop, h.properties.contains(prop));
            }
            List<String> devs = new ArrayList<>();
            for (Map.Entry<String, String> e : u.homeOf.entrySet()) if (e.getValue().equals(h.name)) devs.add(e.getKey());
            m.put("devices", devs);
            out.add(m);
        }
        return out;
    }

    /** POST v1/managehome JSON {mode add|edit, name, newname, devices[], properties[]}. */
    private Object manageHome(Req r) {
        Store.User u = caller(r);
        String mode = r.str("mode");
        String name = r.str("name");
        if (name.isEmpty()) throw new Fail(400, "Please enter a home name.");
        List<String> devices = r.list("devices");
        boolean sentProps = r.has("properties") || r.jsonObject().has("properties");
        List<String> props = r.list("properties");
        Store.Home h;
        if (mode.equalsIgnoreCase("add")) {
            if (findHome(u, name) != null) throw new Fail(400, "A home named " + name + " already exists.");
            h = new Store.Home(name);
            u.homes.put(name, h);
        } else if (mode.equalsIgnoreCase("edit")) {
            h = findHome(u, name);
            if (h == null) throw new Fail(404, "No home named " + name + ".");
            String newName = r.str("newname");
            if (!newName.isEmpty() && !newName.equals(h.name)) {
                Store.Home other = findHome(u, newName);
                if (other != null && other != h) throw new Fail(400, "A home named " + newName + " already exists.");
                u.homes.remove(h.name);
                String old = h.name;
                h.name = newName;
                u.homes.put(newName, h);
                for (Map.Entry<String, String> e : u.homeOf.entrySet()) if (e.getValue().equals(old)) e.setValue(newName);
            }
        } else {
            throw new Fail(400, "Unknown mode " + mode + ".");
        }
        for (String serial : devices) {
            Store.Device d = visibleDevice(u, serial);
            u.homeOf.put(d.serialNumber, h.name);
        }
        if (sentProps) {
            h.properties.clear();
            h.properties.addAll(props);
        }
        return message(mode.equalsIgnoreCase("add") ? "Home added." : "Home updated.");
    }

    private static Store.Home findHome(Store.User u, String name) {
        for (Store.Home h : u.homes.values()) if (h.name.equalsIgnoreCase(name.trim())) return h;
        return null;
    }

    /** POST v1/deletehome {name}: the home goes; its devices become unassigned. */
    private Object deleteHome(Req r) {
        Store.User u = caller(r);
        Store.Home h = findHome(u, r.str("name"));
        if (h == null) throw new Fail(404, "No home named " + r.str("name") + ".");
        u.homes.remove(h.name);
        u.homeOf.values().removeIf(v -> v.equals(h.name));
        return message("Home deleted.");
    }

    /** POST v1/adjusthomedevices {serialNumber, name}: moves the device to that home; no name = unassigned. */
    private Object moveDevice(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        String name = r.str("name");
        if (name.isEmpty()) {
            u.homeOf.remove(d.serialNumber);
            return message("Device unassigned.");
        }
        Store.Home h = findHome(u, name);
        if (h == null) throw new Fail(404, "No home named " + name + ".");
        u.homeOf.put(d.serialNumber, h.name);
        return message("Device moved to " + h.name + ".");
    }

    // ================================================================ sharing and partners

    /** POST v1/autosharedevice {username, serialNumber, notification}: shares the owner's device with a registered user. */
    private Object share(Req r) {
        Store.User u = caller(r);
        Store.Device d = ownDevice(u, r.str("serialNumber"));
        Store.User to = byEmail(r.str("username"), "an e-mail address");
        if (to == u) throw new Fail(400, "You cannot share a device with yourself.");
        if (d.shares.containsKey(Store.key(to.email))) throw new Fail(400, "This device is already shared with " + to.email + ".");
        d.shares.put(Store.key(to.email), new Store.Share(to.email, "1".equals(r.str("notification")) || "true".equalsIgnoreCase(r.str("notification"))));
        return message("The device is now shared with " + to.email + ".");
    }

    /** POST v1/unsharedevice {username, serialNumber}: the owner revokes a user, or a shared user removes the device. */
    private Object unshare(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        String who = Store.key(r.str("username"));
        if (who.isEmpty()) who = Store.key(u.email);
        boolean owner = Store.key(u.email).equals(d.owner);
        if (!owner && !who.equals(Store.key(u.email))) throw new Fail(400, "Only the owner of the device can do this.");
        if (d.shares.remove(who) == null) throw new Fail(404, "The device is not shared with " + r.str("username") + ".");
        Store.User other = s.user(who);
        if (other != null) other.homeOf.remove(d.serialNumber);
        return message("Sharing removed.");
    }

    /** POST v1/sharetolist {serialNumber}: the users the device is shared with (SharedToFromDevice). */
    private Object shareList(Req r) {
        Store.User u = caller(r);
        Store.Device d = visibleDevice(u, r.str("serialNumber"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Share sh : d.shares.values()) {
            Store.User to = s.user(sh.email);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Active", 1);
            m.put("DeviceName", d.name);
            m.put("Email", sh.email);
            m.put("GivenName", to == null ? "" : to.givenName);
            m.put("LastName", to == null ? "" : to.lastName);
            m.put("OwnerNotifShare", sh.notification ? 1 : 0);
            m.put("UserNotifAccept", 1);
            m.put("OwnerDeviceShare", 1);
            m.put("SerialNumber", d.serialNumber);
            out.add(m);
        }
        return out;
    }

    /** POST v1/transferowner {serialNumber, email}: a user the device is shared with becomes its owner; the old owner keeps a share. */
    private Object transfer(Req r) {
        Store.User u = caller(r);
        Store.Device d = ownDevice(u, r.str("serialNumber"));
        Store.User to = byEmail(r.str("email"), "an e-mail address");
        String k = Store.key(to.email);
        if (!d.shares.containsKey(k)) throw new Fail(400, "The device can only be transferred to a user it is shared with.");
        d.shares.remove(k);
        d.owner = k;
        d.shares.put(Store.key(u.email), new Store.Share(u.email, true));
        return message("The device now belongs to " + to.email + ".");
    }

    /** The monitor that reported to the cloud under the sent MAC (it registers once configured). */
    private Store.Device byMac(Req r) {
        String mac = r.str("macAddress");
        if (mac == null || mac.isEmpty()) throw new Fail(400, "Please enter the MAC address.");
        for (Store.Device d : s.devices.values()) {
            if (mac.equalsIgnoreCase(d.macAddress)) return d;
        }
        throw new Fail(404, "Device " + mac + " was not found.");
    }

    private Object checkProdDevice(Req r) {
        byMac(r);
        return message("Device found.");
    }

    /** Whether the monitor has registered with the cloud, whoever's it is (pairing answers that). */
    private Object whoAmI(Req r) {
        Store.Device d = byMac(r);
        Map<String, Object> m = message("Device registered.");
        m.put("serialNumber", d.serialNumber);
        return m;
    }

    /** Pairs the monitor with the caller; no serial number (and a message) when another account holds it. */
    private Object pairDevice(Req r, Store.User u) {
        Store.Device d = byMac(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("macAddress", d.macAddress);
        if (d.owner != null && !d.owner.equals(Store.key(u.email))) {
            m.put("message", "This device is registered to another account.");
            m.put("status", 1);
            return m;
        }
        d.owner = Store.key(u.email);
        m.put("serialNumber", d.serialNumber);
        m.put("message", "Device paired.");
        m.put("status", 1);
        return m;
    }

    /** The user's linked IFTTT account, as IFTTT's /me answers it. */
    private Object iftttMe(Store.User u) {
        if (u.iftttLogin == null) throw new Fail(404, "No IFTTT account is linked.");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "user");
        m.put("authentication_level", "user");
        m.put("service_id", Store.IFTTT_SERVICE);
        m.put("user_login", u.iftttLogin);
        return m;
    }

    /** IFTTT's list of the applets of the app's own service (IftttService's applet list). */
    private Object applets() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "list");
        m.put("data", s.applets);
        return m;
    }

    private Object contractorList(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Contractor c : s.contractors.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.name);
            m.put("email", c.email);
            m.put("description", c.description);
            m.put("logo", c.logo);
            m.put("website", c.website);
            m.put("supportemail", c.supportEmail);
            m.put("deviceLimit", c.deviceLimit);
            m.put("activatedOn", c.activatedOn);
            int shared = 0;
            for (Store.Device d : s.devicesOf(u)) if (d.contractors.containsKey(c.name)) shared++;
            m.put("deviceCount", shared);
            out.add(m);
        }
        return out;
    }

    private Store.Contractor contractor(Req r) {
        String name = r.str("ContractorName");
        Store.Contractor c = s.contractors.get(name);
        if (c == null) {
            String email = r.str("email");
            for (Store.Contractor x : s.contractors.values()) if (x.email.equalsIgnoreCase(email)) c = x;
        }
        if (c == null) throw new Fail(404, "Partner not found.");
        return c;
    }

    /** POST v1/partnerdeviceinfo {macAddress?, email?, ContractorName?}: the user's devices shared with the partner (ContractorDevice[]). */
    private Object partnerDevices(Req r) {
        Store.User u = caller(r);
        Store.Contractor c = contractor(r);
        String mac = r.str("macAddress");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Device d : s.devicesOf(u)) {
            Integer st = d.contractors.get(c.name);
            if (st == null) continue;
            if (!mac.isEmpty() && !mac.equalsIgnoreCase(d.macAddress) && !mac.equals(d.serialNumber)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DeviceName", d.name);
            m.put("status", st);
            m.put("macAddress", d.macAddress);
            m.put("serialNumber", d.serialNumber);
            out.add(m);
        }
        return out;
    }

    /** POST v1/assigndevices JSON {email, ContractorName, macAddress[]}: shares the owner's devices with the partner. */
    private Object assignToPartner(Req r) {
        Store.User u = caller(r);
        Store.Contractor c = contractor(r);
        List<String> macs = r.list("macAddress");
        if (macs.isEmpty()) throw new Fail(400, "No devices were chosen.");
        int count = 0;
        for (Store.Device d : s.devices.values()) if (d.contractors.containsKey(c.name)) count++;
        for (String mac : macs) {
            Store.Device d = ownDevice(u, mac);
            if (!d.contractors.containsKey(c.name)) {
                if (count >= c.deviceLimit) throw new Fail(400, c.name + " cannot take more devices.");
                count++;
            }
            d.contractors.put(c.name, 1);
        }
        return message("Devices shared with " + c.name + ".");
    }

    /** POST v1/rejectrequest {serialNumber, email, ContractorName}: stops sharing the device with the partner. */
    private Object unassignFromPartner(Req r) {
        Store.User u = caller(r);
        Store.Contractor c = contractor(r);
        Store.Device d = ownDevice(u, r.str("serialNumber"));
        if (d.contractors.remove(c.name) == null) throw new Fail(404, "The device is not shared with " + c.name + ".");
        return message("The device is no longer shared with " + c.name + ".");
    }

    private Object reactivatePartnerDevice(Req r) {
        Store.User u = caller(r);
        Store.Contractor c = contractor(r);
        Store.Device d = ownDevice(u, r.str("macAddress"));
        if (!d.contractors.containsKey(c.name)) throw new Fail(404, "The device is not shared with " + c.name + ".");
        d.contractors.put(c.name, 1);
        return message("The device is active for " + c.name + " again.");
    }

    // ================================================================ small helpers

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    private static int intOf(String s, int dflt) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static long longOf(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static double doubleOf(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** The app's AesEncryptor.encryptToHex(key, text): AES/ECB/PKCS5 with key MD5(key), lower-case hex. */
    static String aesHex(String key, String text) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            byte[] out = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    // ------------------------------------------------------------------ S3 (the app's resource buckets)

    /**
     * GET of an object of the app's S3 buckets (bucket = the host's first label): the file
     * stubs/backend/s3/<bucket>/<key> (setting backend.s3), with its MD5 as the ETag, which the AWS
     * library checks; 404 NoSuchKey when there is none.
     */
    private Resp s3Object(Req r) {
        String bucket = r.host.substring(0, r.host.indexOf('.'));
        java.nio.file.Path dir = java.nio.file.Paths.get(System.getProperty("backend.s3", "stubs/backend/s3"), bucket).toAbsolutePath().normalize();
        // The object key is the raw path with only its leading slashes stripped and no
        // percent-decoding, while S3 decodes the key. So a key holding an escaped character, such
        // as a space sent as %20, matches only a file whose name keeps the escape itself.
        java.nio.file.Path file = dir.resolve(r.rawPath.replaceFirst("^/+", "")).normalize();
        // Every method other than GET gets the NoSuchKey 404 here, HEAD included, unlike S3, which
        // answers HEAD with the object's headers. The error body holds only the code, where S3
        // also sends Message, Key, RequestId and HostId.
        if (!r.method.equals("GET") || !file.startsWith(dir) || !java.nio.file.Files.isRegularFile(file)) {
            return new Resp(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
        try {
            byte[] body = java.nio.file.Files.readAllBytes(file);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02x", b));
            // The content type comes from the file name here: text/csv for a name ending in .csv,
            // HTML otherwise. S3 instead returns the type stored with the object at upload. This
            // stub also sends no Last-Modified or x-amz request-id headers, which S3 includes on
            // every GET.
            Resp resp = new Resp(200, file.toString().endsWith(".csv") ? "text/csv" : "text/html; charset=utf-8", body);
            resp.etag = md5.toString();
            return resp;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
