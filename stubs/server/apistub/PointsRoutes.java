/*
 * Stand-in routes for the points, VIP, payment, redeem-code, income, promotion and feedback
 * endpoints of the app's API server. Seeded from points-seed.json; the state (balances, ledger,
 * sign-ins, VIP periods, orders, codes, records, feedback) lives in memory and changes only through
 * these calls. Payment is a billing service: an order is created unpaid and stays unpaid until a
 * test calls markPaid(orderNo); the next query of a paid order credits its points once.
 */
package apistub;


import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

public class PointsRoutes {

    private static class Seed {
        Map<String, Integer> integral;
        Map<String, List<Map<String, Object>>> integralDetail;
        List<Integer> signRewards;
        List<Map<String, Object>> vips;
        List<Map<String, Object>> cards;
        List<Map<String, Object>> channels;
        List<Map<String, Object>> codes;
        Map<String, List<Map<String, Object>>> incomeDetail;
        Map<String, List<Map<String, Object>>> incomePromote;
    }

    /** The user's state; every list is newest first. The balance is UserCentreRoutes.integral. */
    private static class Account {
        final int userId;
        final List<Map<String, Object>> details = new ArrayList<>();
        LocalDate lastSign;
        int signDays;
        int lastReward;
        int vipStatus;
        LocalDateTime vipEnd;
        final List<Map<String, Object>> exchangeRecords = new ArrayList<>();
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        final List<Map<String, Object>> activations = new ArrayList<>();
        List<Map<String, Object>> incomes = new ArrayList<>();
        List<Map<String, Object>> promotes = new ArrayList<>();

        Account(int userId) {
            this.userId = userId;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** VIP centre type (0 CIP, 1 VIP, 2 SVIP) to the user's VIP status code. */
    private static final int[] VIP_STATUS = {4, 1, 2};

    private final ApiServer api;
    private final Seed seed;
    private final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    /** orderNo → order: userId, integral, amount, payChannel, payState (0/1), credited. */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** Each feedback sent: userId, content, contact, createTime. */
    public final List<Map<String, Object>> feedbacks = new CopyOnWriteArrayList<>();
    /** code → usedBy user id, for the codes redeemed so far. */
    private final Map<String, Integer> usedCodes = new ConcurrentHashMap<>();

    public PointsRoutes(ApiServer api) {
        this.api = api;
        seed = ApiServer.seed("/points-seed.json", Seed.class);
        seed.integral.forEach((id, integral) -> api.userCentre.integral.merge(Integer.valueOf(id), integral, Integer::sum));
        route("integralDetail", (call, a) -> ApiServer.ok(page(call, a.details)));
        route("integralMall", this::integralMall);
        route("exchangeVip", this::exchangeVip);
        route("signRewardInDetail", (call, a) -> ApiServer.ok(signDetail(a)));
        route("signIn", this::signIn);
        route("payChannel", (call, a) -> ApiServer.ok(seed.channels));
        route("integralCard", (call, a) -> ApiServer.ok(seed.cards));
        route("payOrder", this::payOrder);
        route("queryOrder", this::queryOrder);
        route("exchangeCode", this::exchangeCode);
        route("exchangeRecord", (call, a) -> ApiServer.ok(page(call, a.exchangeRecords)));
        route("exchange", (call, a) -> ApiServer.ok(page(call, a.exchanges)));
        route("activationRecord", (call, a) -> ApiServer.ok(page(call, a.activations)));
        route("incomeDetail", (call, a) -> ApiServer.ok(page(call, a.incomes)));
        route("incomePromote", (call, a) -> ApiServer.ok(page(call, a.promotes)));
        route("promoteIncome", this::promoteIncome);
        route("promoteLink", (call, a) -> ApiServer.ok(api.url() + "share/register?inviter=" + api.userById(userId(call)).get("userName")));
        route("feedback", this::feedback);
    }

    /** What a payment provider would report: the order has been paid. */
    public void markPaid(String orderNo) {
        orders.get(orderNo).put("payState", 1);
    }

    public int vipStatusOf(int userId) {
        Account a = account(userId);
        return a.vipEnd != null && a.vipEnd.isAfter(LocalDateTime.now()) ? a.vipStatus : 0;
    }

    private void route(String name, BiFunction<ApiServer.Call, Account, Object> handler) {
        api.route("/api/points/" + name, call -> api.signedIn(call, user -> {
            Account account = account(((Number) user.get("id")).intValue());
            synchronized (account) {
                return handler.apply(call, account);
            }
        }));
    }

    private int userId(ApiServer.Call call) {
        return ((Number) api.userOf(call).get("id")).intValue();
    }

    private Account account(int userId) {
        return accounts.computeIfAbsent(userId, id -> {
            Account a = new Account(id);
            String key = String.valueOf(id);
            List<Map<String, Object>> details = seed.integralDetail.getOrDefault(key, List.of());
            for (int i = details.size() - 1; i >= 0; i--) {
                a.details.add(new LinkedHashMap<>(details.get(i)));
            }
            a.incomes = newestFirst(seed.incomeDetail.getOrDefault(key, List.of()));
            a.promotes = newestFirst(seed.incomePromote.getOrDefault(key, List.of()));
            return a;
        });
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> oldestFirst) {
        List<Map<String, Object>> list = new ArrayList<>(oldestFirst);
        Collections.reverse(list);
        return list;
    }

    private static List<Map<String, Object>> page(ApiServer.Call call, List<Map<String, Object>> all) {
        return ApiServer.page(call, all, 10);
    }

    private static Map<String, Object> entry(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        map.put("createTime", LocalDateTime.now().format(TIME));
        return map;
    }

    private int balance(Account a) {
        return api.userCentre.integral.getOrDefault(a.userId, 0);
    }

    private void addIntegral(Account a, String title, int change) {
        api.userCentre.integral.merge(a.userId, change, Integer::sum);
        a.details.add(0, entry("title", title, "integral", change));
    }

    private Map<String, Object> vipOffer(int id) {
        for (Map<String, Object> vip : seed.vips) {
            if (((Number) vip.get("id")).intValue() == id) {
                return vip;
            }
        }
        return null;
    }

    private Object integralMall(ApiServer.Call call, Account a) {
        String type = call.params.get("type");
        List<Map<String, Object>> vips = new ArrayList<>();
        for (Map<String, Object> vip : seed.vips) {
            if (type == null || type.equals(String.valueOf(((Number) vip.get("type")).intValue()))) {
                vips.add(vip);
            }
        }
        Map<String, Object> mall = new LinkedHashMap<>();
        mall.put("integral", balance(a));
        mall.put("vipStatus", vipStatusOf(userId(call)));
        mall.put("vipEndTime", a.vipEnd == null ? null : a.vipEnd.format(TIME));
        mall.put("vips", vips);
        return ApiServer.ok(mall);
    }

    /** Starts or lengthens a VIP period of a type; the same type still running is lengthened. */
    private void grantVip(Account a, int type, int days, String name, String source) {
        LocalDateTime now = LocalDateTime.now();
        int status = VIP_STATUS[type];
        LocalDateTime start = a.vipStatus == status && a.vipEnd != null && a.vipEnd.isAfter(now) ? a.vipEnd : now;
        a.vipStatus = status;
        a.vipEnd = start.plusDays(days);
        a.activations.add(0, entry("vipName", name, "source", source, "startTime", start.format(TIME), "endTime", a.vipEnd.format(TIME)));
    }

    private Object exchangeVip(ApiServer.Call call, Account a) {
        Map<String, Object> vip = vipOffer(ApiServer.intParam(call, "id", -1));
        int number = ApiServer.intParam(call, "number", 0);
        if (vip == null || number < 1 || ((Number) vip.get("type")).intValue() != ApiServer.intParam(call, "type", -1)) {
            return ApiServer.fail("兑换的会员不存在");
        }
        int cost = ((Number) vip.get("integral")).intValue() * number;
        if (balance(a) < cost) {
            return ApiServer.fail("积分不足，请先购买积分");
        }
        String name = (String) vip.get("name");
        addIntegral(a, "兑换" + name, -cost);
        a.exchanges.add(0, entry("name", name, "number", number, "integral", cost));
        grantVip(a, ((Number) vip.get("type")).intValue(), ((Number) vip.get("days")).intValue() * number, name, "积分兑换");
        return ApiServer.ok(null);
    }

    private Map<String, Object> signDetail(Account a) {
        LocalDate today = LocalDate.now();
        boolean signed = today.equals(a.lastSign);
        int streak = signed || today.minusDays(1).equals(a.lastSign) ? a.signDays : 0;
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("signIsOrNot", signed ? 1 : 0);
        detail.put("signDays", streak);
        detail.put("todayIntegral", signed ? a.lastReward : seed.signRewards.get(streak % seed.signRewards.size()));
        return detail;
    }

    private Object signIn(ApiServer.Call call, Account a) {
        Map<String, Object> detail = signDetail(a);
        if (((Number) detail.get("signIsOrNot")).intValue() == 1) {
            return ApiServer.fail("今日已签到");
        }
        int reward = (Integer) detail.get("todayIntegral");
        a.signDays = (Integer) detail.get("signDays") + 1;
        a.lastSign = LocalDate.now();
        a.lastReward = reward;
        addIntegral(a, "签到奖励", reward);
        return ApiServer.ok(reward);
    }

    private Object payOrder(ApiServer.Call call, Account a) {
        Map<String, Object> card = null;
        for (Map<String, Object> c : seed.cards) {
            if (String.valueOf(((Number) c.get("id")).intValue()).equals(call.params.get("cardId"))) {
                card = c;
            }
        }
        boolean channel = false;
        for (Map<String, Object> c : seed.channels) {
            channel |= String.valueOf(((Number) c.get("id")).intValue()).equals(call.params.get("payChannel"));
        }
        if (card == null || !channel) {
            return ApiServer.fail("请选择积分卡和支付方式");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", UUID.randomUUID().toString().replace("-", ""));
        order.put("integral", ((Number) card.get("integral")).intValue());
        order.put("amount", card.get("price"));
        order.put("payState", 0);
        order.put("userId", userId(call));
        order.put("payChannel", call.params.get("payChannel"));
        order.put("credited", false);
        orders.put((String) order.get("orderNo"), order);
        return ApiServer.ok(order);
    }

    private Object queryOrder(ApiServer.Call call, Account a) {
        Map<String, Object> order = orders.get(String.valueOf(call.params.get("orderNo")));
        if (order == null || !order.get("userId").equals(userId(call))) {
            return ApiServer.fail("订单不存在");
        }
        if ((Integer) order.get("payState") == 1 && !(Boolean) order.get("credited")) {
            order.put("credited", true);
            addIntegral(a, "购买积分", (Integer) order.get("integral"));
        }
        return ApiServer.ok(order);
    }

    private Object exchangeCode(ApiServer.Call call, Account a) {
        String code = String.valueOf(call.params.get("code")).trim();
        Map<String, Object> found = null;
        for (Map<String, Object> c : seed.codes) {
            if (code.equalsIgnoreCase((String) c.get("code"))) {
                found = c;
            }
        }
        if (found == null) {
            return ApiServer.fail("兑换码不存在");
        }
        if (usedCodes.putIfAbsent((String) found.get("code"), userId(call)) != null) {
            return ApiServer.fail("兑换码已被使用");
        }
        String name = (String) found.get("name");
        if (found.containsKey("integral")) {
            addIntegral(a, "兑换码" + name, ((Number) found.get("integral")).intValue());
        } else {
            grantVip(a, ((Number) found.get("vipType")).intValue(), ((Number) found.get("days")).intValue(), name, "兑换码");
        }
        a.exchangeRecords.add(0, entry("code", found.get("code"), "name", name));
        return ApiServer.ok(name);
    }

    private Object promoteIncome(ApiServer.Call call, Account a) {
        int integral = 0;
        for (Map<String, Object> promote : a.promotes) {
            integral += ((Number) promote.get("integral")).intValue();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("promoteNum", a.promotes.size());
        content.put("promoteIntegral", integral);
        return ApiServer.ok(content);
    }

    private Object feedback(ApiServer.Call call, Account a) {
        String content = call.params.get("content");
        if (content == null || content.trim().isEmpty()) {
            return ApiServer.fail("反馈内容不能为空");
        }
        feedbacks.add(entry("userId", userId(call), "content", content.trim(), "contact", call.params.get("contact")));
        return ApiServer.ok(null);
    }
}
