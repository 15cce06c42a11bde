/*
 * Stand-in for the product's back end (the REST server of the air-quality service), which cannot
 * be had here. Its in-memory store: users and their sessions, devices with their readings,
 * thresholds, alert settings and shares, homes, partners, business clients with their companies
 * and buildings, and the mail the service would send (codes for OTP, password reset and e-mail
 * change, data downloads). Every answer of the server is computed from what is stored here.
 *
 * A business user is a user whose Role is neither "mobile users" nor "premium user" (the app's
 * UserKotlin.userRole reads any other role as a business role); Roletype "client" sees the devices
 * and buildings of its client, "company" those assigned to its company (addBusinessUser).
 *
 * Every user starts unpaid and not eligible for the premium opt-in. Only a test's own call
 * (setPremium, setOptInEligible) changes that; the app's calls never do, except that a purchase
 * registered through registersubscriptions (which only a test can make the billing stand-in
 * produce) is recorded as what it is.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The app's own service on IFTTT, by the id and name that IftttService's paths and the applet list read. */
    static final String IFTTT_SERVICE = "uhoo";

    /** The service-wide salt the app reads from GET auth/user ("uId") and hashes passwords with. */
    public final String uId;

    final Map<String, User> users = new LinkedHashMap<>();          // by lower-case e-mail
    final Map<String, Session> sessions = new HashMap<>();          // by access or refresh token
    final Map<String, Challenge> challenges = new HashMap<>();      // verifyemail id -> code
    final Map<String, Device> devices = new LinkedHashMap<>();      // by serial number
    final Map<String, Contractor> contractors = new LinkedHashMap<>();
    final Map<String, Building> buildings = new LinkedHashMap<>();   // by building id
    final Map<String, Company> companies = new LinkedHashMap<>();    // by lower-case company name
    final List<Mail> mail = new ArrayList<>();
    final List<Map<String, Object>> applets = new ArrayList<>();    // the app's own service's published IFTTT applets
    final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public Store() {
        uId = token(12);
    }

    // ------------------------------------------------------------------ model

    public static final class User {
        public String email;
        public String passwordHash;
        public String givenName = "", lastName = "", birthday = "", gender = "", location = "", language = "";
        public String gdpr = "0", marketing = "0";
        public String role = "mobile users";
        public String roleType;
        public String companyName, clientName;
        public long createdAt = System.currentTimeMillis(), updatedAt = System.currentTimeMillis();
        public boolean deactivated;
        public int failedLogins;
        // premium: every user starts unpaid and not eligible for the opt-in
        public boolean premium;
        public String paymentName = "", productType = "", paymentStatus = "", paymentRenewStatus = "";
        public long paymentExpires;
        public boolean trial;
        public boolean optInEligible;
        public long optInStart, optInEnd;
        public boolean smartAlert;
        public String cancelReason, cancelReview;
        public final List<Map<String, String>> subscriptions = new ArrayList<>();
        public byte[] avatar;
        public final Map<String, String> settings = Air.defaultSettings();
        public final Map<String, Home> homes = new LinkedHashMap<>();
        public final Map<String, String> homeOf = new HashMap<>();       // serial -> home name
        public final Map<String, Map<String, String>> alertSchedule = new LinkedHashMap<>(); // "type|day" -> fields
        public final Map<String, Map<String, String>> pushDevices = new LinkedHashMap<>();
        public final List<Map<String, String>> historicalData = new ArrayList<>();  // historicaldata calls, as sent
        public final List<Map<String, String>> feedback = new ArrayList<>();        // sendfeedback calls, as sent
        public final List<Map<String, String>> registrationLog = new ArrayList<>(); // deviceregistrationlog calls, as sent
        String otp;
        String resetId;
        String renameTo, renameCode;
        public boolean googleSynced;
        public String iftttLogin;                 // the linked IFTTT account's login, null = not linked

        User(String email) {
            this.email = email;
        }
    }

    public static final class Session {
        public final String email;
        public final String clientId;
        public String token, refreshToken;
        final Set<String> allTokens = new HashSet<>();

        Session(String email, String clientId) {
            this.email = email;
            this.clientId = clientId;
        }
    }

    static final class Challenge {
        final String email, code, clientId;

        Challenge(String email, String code, String clientId) {
            this.email = email;
            this.code = code;
            this.clientId = clientId;
        }
    }

    public static final class Home {
        public String name;
        public final Set<String> properties = new LinkedHashSet<>();

        Home(String name) {
            this.name = name;
        }
    }

    public static final class Reading {
        public final long timestamp;              // epoch seconds
        public final Map<String, Double> values;  // sensor code -> value in the default unit

        Reading(long timestamp, Map<String, Double> values) {
            this.timestamp = timestamp;
            this.values = values;
        }
    }

    public static final class Share {
        public final String email;
        public boolean notification;
        public final long since = System.currentTimeMillis();

        public Share(String email, boolean notification) {
            this.email = email;
            this.notification = notification;
        }
    }

    public static final class Device {
        public final String serialNumber;
        public String macAddress;
        public String owner;
        public String name;
        public int version = 1;
        public String ssid = "";
        public String location = "";      // time-zone location as the app picks it
        public String city = "UTC";       // time-zone id the app formats timestamps with
        public int roomTypeId = 0;
        public int floor = 0;
        public String description = "";
        public String company = "";       // business: the company the device is assigned to ("" = the client's own)
        public String client = "";        // business: the client that holds the device ("" = a consumer device)
        public String buildingId = "";    // business: Building.id
        public String firmware = "1.0.0";
        public boolean connected;         // on line before its first reading: the server lists it online, without data
        // network status (getnetworkstatus), as the device last reported it
        public String connectionType = "wifi", ipAddress = "", signalStrength = "", serviceProvider = "";
        public String wifiErrorCode = "";
        public long wifiErrorTimestamp;   // epoch seconds, 0 = none
        public final long createdAt = System.currentTimeMillis();
        public final Map<String, float[]> thresholds = Air.defaultThresholds();
        public final Map<String, Boolean> notifications = new LinkedHashMap<>();
        public final Map<String, Share> shares = new LinkedHashMap<>();           // by lower-case e-mail
        public final Map<String, Integer> contractors = new LinkedHashMap<>();    // name -> status (1 active, 0 pending)
        public final List<Reading> readings = new ArrayList<>();

        Device(String serialNumber) {
            this.serialNumber = serialNumber;
            for (String s : Air.HOME_SENSORS) notifications.put(s, true);
        }

        public Reading latest() {
            return readings.isEmpty() ? null : readings.get(readings.size() - 1);
        }
    }

    public static final class Contractor {
        public String name, email, description = "", logo = "", website = "", supportEmail = "";
        public int deviceLimit = 10;
        public String activatedOn = "";

        Contractor(String name, String email) {
            this.name = name;
            this.email = email;
        }
    }

    /** A business client's building; companies are the client's companies that may use it. */
    public static final class Building {
        public final String id;
        public String name, address = "", latitude = "", longitude = "";
        public String client;
        public final Set<String> companies = new LinkedHashSet<>();

        Building(String id, String name, String client) {
            this.id = id;
            this.name = name;
            this.client = client;
        }
    }

    /** A company under a business client (test/getgroup), to which the client's devices can be assigned. */
    public static final class Company {
        public final String name, client;
        public boolean active = true;

        Company(String name, String client) {
            this.name = name;
            this.client = client;
        }
    }

    /** A message the service would send; code is the OTP, reset id, e-mail change code, or a data download's CSV (kind "download"). */
    public static final class Mail {
        public final String to, kind, code;
        public final long at = System.currentTimeMillis();

        Mail(String to, String kind, String code) {
            this.to = to;
            this.kind = kind;
            this.code = code;
        }

        @Override
        public String toString() {
            return kind + " to " + to + ": " + code;
        }
    }

    // ------------------------------------------------------------------ test-side calls

    /** Registers a user as the sign-up screen would (password hashed with uId as the app does). */
    public synchronized User addUser(String email, String password, String givenName, String lastName) {
        User u = new User(email.trim());
        u.passwordHash = hashPassword(password);
        u.givenName = givenName == null ? "" : givenName;
        u.lastName = lastName == null ? "" : lastName;
        u.language = "en";
        users.put(key(email), u);
        return u;
    }

    /**
     * Registers a user with the given Role as the login answer carries it ("mobile users",
     * "premium user", or any other role, which the app reads as a business user).
     */
    public synchronized User addUser(String email, String password, String givenName, String lastName, String role) {
        User u = addUser(email, password, givenName, lastName);
        u.role = role;
        return u;
    }

    /**
     * Registers a business user: role (e.g. "admin", "user", "superadmin"), roleType "client" or
     * "company", the client the user belongs to, and for a company user its company.
     */
    public synchronized User addBusinessUser(String email, String password, String givenName, String lastName,
                                             String role, String roleType, String clientName, String companyName) {
        User u = addUser(email, password, givenName, lastName, role);
        u.roleType = roleType;
        u.clientName = clientName;
        u.companyName = companyName;
        if (clientName != null && companyName != null && !companyName.isEmpty()) addCompany(clientName, companyName);
        return u;
    }

    /** Adds a company under a business client (what test/getgroup lists). */
    public synchronized Company addCompany(String clientName, String companyName) {
        return companies.computeIfAbsent(key(companyName), k -> new Company(companyName, clientName));
    }

    /** Adds a building of a business client, open to the given companies of that client. */
    public synchronized Building addBuilding(String clientName, String name, String address, String... companyNames) {
        Building b = new Building("b" + (buildings.size() + 1) + "-" + token(3), name, clientName);
        b.address = address == null ? "" : address;
        for (String c : companyNames) {
            addCompany(clientName, c);
            b.companies.add(c);
        }
        buildings.put(b.id, b);
        return b;
    }

    public synchronized Building building(String id) {
        return id == null ? null : buildings.get(id);
    }

    /** Adds a business device held by a client, placed in a building (its id; null = none) on a floor. */
    public synchronized Device addBusinessDevice(String clientName, String serialNumber, String name, String buildingId, int floor) {
        Device d = devices.computeIfAbsent(serialNumber, Device::new);
        d.macAddress = macFor(serialNumber);
        d.name = name;
        d.client = clientName;
        d.buildingId = buildingId == null ? "" : buildingId;
        d.floor = floor;
        d.version = 100;
        return d;
    }

    public synchronized User user(String email) {
        return email == null ? null : users.get(key(email));
    }

    /** Makes the user a paying premium user (Google Play, renewing, 30 days) or a free one again. */
    public synchronized void setPremium(String email, boolean premium) {
        User u = need(email);
        u.premium = premium;
        if (premium) {
            u.role = "premium user";
            u.paymentName = "google";
            u.productType = "premium_monthly";
            u.paymentStatus = "1";
            u.paymentRenewStatus = "1";
            u.paymentExpires = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
            u.trial = false;
        } else {
            toFree(u);
        }
    }

    /** Removes the account as the back office would, leaving its sessions: the app's next call finds it gone (405). */
    public synchronized void removeUser(String email) {
        users.remove(key(email));
    }

    /** Makes the user eligible (or not) for the premium opt-in. */
    public synchronized void setOptInEligible(String email, boolean eligible) {
        User u = need(email);
        u.optInEligible = eligible;
        if (eligible) {
            u.optInStart = System.currentTimeMillis();
            u.optInEnd = u.optInStart + 90L * 24 * 3600 * 1000;
        }
    }

    public synchronized Device addDevice(String ownerEmail, String serialNumber, String name) {
        return addDevice(ownerEmail, serialNumber, macFor(serialNumber), name);
    }

    public synchronized Device addDevice(String ownerEmail, String serialNumber, String macAddress, String name) {
        need(ownerEmail);
        Device d = devices.computeIfAbsent(serialNumber, Device::new);
        d.owner = key(ownerEmail);
        d.macAddress = macAddress;
        d.name = name;
        return d;
    }

    /** Shares the device with a registered user, as its owner does from the app. */
    public synchronized Share share(String serialNumber, String email) {
        Share share = new Share(need(email).email, true);
        devices.get(serialNumber).shares.put(key(email), share);
        return share;
    }

    /** Gives the user a home holding the given devices. */
    public synchronized Home addHome(String email, String name, String... serialNumbers) {
        User u = need(email);
        Home h = u.homes.computeIfAbsent(name, Home::new);
        for (String serial : serialNumbers) u.homeOf.put(serial, name);
        return h;
    }

    public synchronized Device device(String serialNumber) {
        return serialNumber == null ? null : devices.get(serialNumber);
    }

    /** Stores one reading (values in the default units: °C, %, hPa, µg/m3, ppb, ppm ...) at epoch seconds. */
    public synchronized Reading addReading(String serialNumber, long epochSeconds, Map<String, ? extends Number> values) {
        Device d = devices.get(serialNumber);
        if (d == null) throw new IllegalArgumentException("no device " + serialNumber);
        Map<String, Double> v = new LinkedHashMap<>();
        for (Map.Entry<String, ? extends Number> e : values.entrySet()) v.put(e.getKey(), e.getValue().doubleValue());
        Reading r = new Reading(epochSeconds, v);
        int i = d.readings.size();
        while (i > 0 && d.readings.get(i - 1).timestamp > epochSeconds) i--;
        d.readings.add(i, r);
        return r;
    }

    /** Stores one reading taken now. */
    public Reading addReading(String serialNumber, Map<String, ? extends Number> values) {
        return addReading(serialNumber, System.currentTimeMillis() / 1000, values);
    }

    public synchronized Contractor addContractor(String name, String email) {
        Contractor c = new Contractor(name, email);
        contractors.put(name, c);
        return c;
    }

    /** Links the user's account to an IFTTT account with the given login (as IFTTT's own site would). */
    public synchronized void linkIfttt(String email, String iftttLogin) {
        need(email).iftttLogin = iftttLogin;
    }

    /** Publishes an applet of the app's own service on IFTTT that works with the given partner service. */
    public synchronized Map<String, Object> addApplet(String id, String name, String partnerService, String brandColor, int enabledCount) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("type", "applet");
        a.put("id", id);
        a.put("name", name);
        a.put("description", name);
        a.put("url", "https://valvidor.com/applets/" + id);
        a.put("embedded_url", "https://valvidor.com/embed/applets/" + id);
        a.put("enabled_count", enabledCount);
        a.put("published_at", java.time.Instant.now().toString());
        List<Map<String, Object>> services = new ArrayList<>();
        for (String[] sv : new String[][]{{IFTTT_SERVICE, IFTTT_SERVICE, "#8fc977"}, {partnerService.toLowerCase(Locale.ROOT).replace(' ', '_'), partnerService, brandColor}}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("service_id", sv[0]);
            m.put("service_name", sv[1]);
            m.put("brand_color", sv[2]);
            m.put("is_primary", sv[0].equals(IFTTT_SERVICE));
            m.put("url", "https://valvidor.com/" + sv[0]);
            services.add(m);
        }
        a.put("services", services);
        applets.add(a);
        return a;
    }

    /** The latest code of the given kind ("otp", "reset", "rename") sent to the address, or null. */
    public synchronized String latestCode(String email, String kind) {
        for (int i = mail.size() - 1; i >= 0; i--) {
            Mail m = mail.get(i);
            if (m.to.equalsIgnoreCase(email) && m.kind.equals(kind)) return m.code;
        }
        return null;
    }

    public synchronized List<Mail> mailTo(String email) {
        List<Mail> out = new ArrayList<>();
        for (Mail m : mail) if (m.to.equalsIgnoreCase(email)) out.add(m);
        return out;
    }

    /** The requests served so far, one line each ("POST api.airmonitor.example/v1/x [fields] -> 200"). */
    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Forgets everything (users, devices, sessions, mail); uId stays. */
    public synchronized void clear() {
        users.clear();
        sessions.clear();
        challenges.clear();
        devices.clear();
        contractors.clear();
        buildings.clear();
        companies.clear();
        mail.clear();
        applets.clear();
        log.clear();
    }

    // ------------------------------------------------------------------ helpers for the routes

    User need(String email) {
        User u = user(email);
        if (u == null) throw new IllegalArgumentException("no user " + email);
        return u;
    }

    static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    /** sha256hex(uId + password + "@company.example"), the app's ApiHelper.getHashedPassword. */
    public String hashPassword(String password) {
        return sha256hex(uId + password + "@company.example");
    }

    static String sha256hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String macFor(String serial) {
        String hex = sha256hex("mac" + serial).substring(0, 12);
        return hex.toUpperCase(Locale.ROOT);
    }

    void sendMail(String to, String kind, String code) {
        mail.add(new Mail(to, kind, code));
    }

    Session newSession(User u, String clientId) {
        Session s = new Session(u.email, clientId);
        rotate(s);
        return s;
    }

    void rotate(Session s) {
        s.token = token(24);
        s.refreshToken = token(24);
        s.allTokens.add(s.token);
        s.allTokens.add(s.refreshToken);
        sessions.put(s.token, s);
        sessions.put(s.refreshToken, s);
    }

    void endSession(Session s) {
        for (String t : s.allTokens) sessions.remove(t);
    }

    void endSessionsOf(String email) {
        List<Session> mine = new ArrayList<>();
        for (Session s : sessions.values()) if (s.email.equalsIgnoreCase(email) && !mine.contains(s)) mine.add(s);
        for (Session s : mine) endSession(s);
    }

    static void toFree(User u) {
        u.premium = false;
        u.role = "mobile users";
        u.paymentName = "";
        u.productType = "";
        u.paymentStatus = "";
        u.paymentRenewStatus = "";
        u.paymentExpires = 0;
        u.trial = false;
    }

    /**
     * Devices the user sees: own (status 1) first, then for a business user the devices of the
     * user's client or company, then those shared with the user (status 0).
     */
    List<Device> devicesOf(User u) {
        List<Device> own = new ArrayList<>(), shared = new ArrayList<>();
        String k = key(u.email);
        for (Device d : devices.values()) {
            if (k.equals(d.owner) || inBusinessOf(u, d)) own.add(d);
            else if (d.shares.containsKey(k)) shared.add(d);
        }
        own.addAll(shared);
        return own;
    }

    boolean canSee(User u, Device d) {
        return d != null && (key(u.email).equals(d.owner) || d.shares.containsKey(key(u.email)) || inBusinessOf(u, d));
    }

    /** A business user: any Role but the consumer ones (the app reads those as UserRole.USER / PREMIUM_USER). */
    static boolean isBusiness(User u) {
        String r = u.role == null ? "" : u.role.trim();
        return !r.isEmpty() && !r.equalsIgnoreCase("mobile users") && !r.equalsIgnoreCase("premium user");
    }

    /** The device belongs to the business user's client (client users) or is assigned to the user's company. */
    static boolean inBusinessOf(User u, Device d) {
        if (d == null || !isBusiness(u)) return false;
        boolean company = "company".equalsIgnoreCase(u.roleType);
        if (company) return u.companyName != null && !d.company.isEmpty() && d.company.equalsIgnoreCase(u.companyName);
        return u.clientName != null && !d.client.isEmpty() && d.client.equalsIgnoreCase(u.clientName);
    }

    /** Buildings the business user sees: the client's (client users), or those open to the user's company. */
    List<Building> buildingsOf(User u) {
        List<Building> out = new ArrayList<>();
        if (!isBusiness(u)) return out;
        boolean company = "company".equalsIgnoreCase(u.roleType);
        for (Building b : buildings.values()) {
            if (company ? u.companyName != null && b.companies.stream().anyMatch(c -> c.equalsIgnoreCase(u.companyName))
                    : u.clientName != null && b.client != null && b.client.equalsIgnoreCase(u.clientName)) out.add(b);
        }
        return out;
    }
}
