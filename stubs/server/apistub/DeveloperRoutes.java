/*
 * Stand-in for the API server's developer-income endpoints (api/developer/*): each user's balance,
 * points, payout accounts, bills and withdrawals, kept in memory and seeded from
 * developer-seed.json. Money is held in fen (hundredths of a yuan), points in hundredths of a
 * point. A withdrawal moves money out of the balance into a record; without a real name (the user
 * centre's record of it) it answers 23907009. Unbinding SMS codes are random, printed to the log and readable
 * through smsCode(mobile).
 */
package apistub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public class DeveloperRoutes {

    public static final int NO_REAL_NAME = 23907009;
    private static final String[] AUDIT = {"审核中", "审核通过", "审核未通过"};

    /** A bill or a single purchase dated monthsAgo months back, on dayOfMonth (at most today). */
    static class Dated {
        int monthsAgo;
        int dayOfMonth;

        String date() {
            LocalDate today = LocalDate.now();
            LocalDate month = today.minusMonths(monthsAgo);
            int day = Math.min(dayOfMonth, monthsAgo == 0 ? today.getDayOfMonth() : month.lengthOfMonth());
            return month.withDayOfMonth(day).toString();
        }
    }

    static class Bill extends Dated {
        int id;
        long amount;
        List<Map<String, Object>> scripts;
    }

    static class Sale extends Dated {
        String scriptName;
        long withdrawalAmount;
        int invitationIsOrNot;
        String username;
    }

    /** One user's developer state. */
    public static class Developer {
        public long balance;
        public long integral;
        int totalIntegral;
        int todayIntegral;
        int promoteNum;
        int promoteIntegral;
        public final List<Map<String, Object>> accounts = new ArrayList<>();
        List<Bill> bills = new ArrayList<>();
        List<Sale> sales = new ArrayList<>();
        public List<Map<String, Object>> withdrawals = new ArrayList<>();
        public List<Map<String, Object>> integralWithdrawals = new ArrayList<>();
    }

    private static class Seed {
        String proportionIntegral;
        String scriptWithdrawalRules;
        String withdrawalRules;
        String promoteIncomeKey;
        String promoteIncomeRule;
        List<Map<String, Object>> levels;
        Map<String, Developer> developers;
        Map<String, List<String>> accounts;
    }

    private final ApiServer api;
    private final Seed seed;
    private final Map<Integer, Developer> developers = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextAccountId = 1;

    public DeveloperRoutes(ApiServer api) {
        this.api = api;
        seed = ApiServer.seed("/developer-seed.json", Seed.class);
        seed.developers.forEach((id, developer) -> developers.put(Integer.valueOf(id), developer));
        seed.accounts.forEach((id, numbers) -> numbers.forEach(no -> addAccount(developer(Integer.valueOf(id)), no)));
        api.config.putIfAbsent(seed.promoteIncomeKey, seed.promoteIncomeRule);
        route("userIncome", (call, d) -> ApiServer.ok(map("balanceStr", yuan(d.balance), "totalamountstr", yuan(total(d)), "todayAmountStr", yuan(today(d)))));
        route("billAll", this::billAll);
        route("billInfo", this::billInfo);
        route("buyAloneScriptDetail", this::buyAloneScriptDetail);
        route("withdrawPage", this::withdrawPage);
        route("integralWithdrawPage", this::integralWithdrawPage);
        route("accountList", (call, d) -> ApiServer.ok(d.accounts));
        route("addAccount", this::addAccount);
        route("setAccountDefault", this::setAccountDefault);
        route("removeAccount", this::removeAccount);
        route("sendSms", this::sendSms);
        route("checkCode", this::checkCode);
        route("withdrawApply", this::withdrawApply);
        route("integralWithdrawApply", this::integralWithdrawApply);
        route("developerWithdrawRecord", (call, d) -> records(call, d.withdrawals));
        route("integralWithdrawRecord", (call, d) -> records(call, d.integralWithdrawals));
        route("developerIncome", this::developerIncome);
        route("promoteLink", (call, d) -> ApiServer.ok(api.url() + "share?inviter=" + ((Number) api.userOf(call).get("id")).intValue()));
        route("levelInfo", this::levelInfo);
        route("integralIncome", (call, d) -> ApiServer.ok(Map.of("integral", d.integral / 100,
                "totalIntegral", d.totalIntegral, "todayIntegral", d.todayIntegral)));
        route("promoteIncome", (call, d) -> ApiServer.ok(Map.of("promoteNum", d.promoteNum, "promoteIntegral", d.promoteIntegral)));
    }

    /** The developer state of a user (created empty on first use). */
    public Developer developer(int userId) {
        return developers.computeIfAbsent(userId, id -> new Developer());
    }

    /** The last unbinding code sent to a mobile number. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void route(String name, BiFunction<ApiServer.Call, Developer, Object> handler) {
        api.route("/api/developer/" + name, call -> api.signedIn(call, user -> handler.apply(call, developer(((Number) user.get("id")).intValue()))));
    }

    static String yuan(long fen) {
        return String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static long total(Developer d) {
        return d.bills.stream().mapToLong(b -> b.amount).sum();
    }

    private static long today(Developer d) {
        String today = LocalDate.now().toString();
        return d.bills.stream().filter(b -> b.date().equals(today)).mapToLong(b -> b.amount).sum();
    }

    private static int param(ApiServer.Call call, String name, int otherwise) {
        String value = call.params.get(name);
        return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
    }

    private static <T> List<T> page(ApiServer.Call call, List<T> all) {
        return ApiServer.page(call, all, 10);
    }

    private Object billAll(ApiServer.Call call, Developer d) {
        String month = call.params.getOrDefault("date", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        long income = 0;
        for (Bill bill : d.bills) {
            if (bill.date().startsWith(month)) {
                rows.add(map("id", bill.id, "createTime", bill.date(), "amountStr", yuan(bill.amount)));
                income += bill.amount;
            }
        }
        long withdrawn = 0;
        for (Map<String, Object> record : d.withdrawals) {
            if (((String) record.get("createTime")).startsWith(month) && !refused(record)) {
                withdrawn += Math.round(((Number) record.get("amount")).doubleValue() * 100);
            }
        }
        rows.sort((a, b) -> ((String) b.get("createTime")).compareTo((String) a.get("createTime")));
        return ApiServer.ok(map("userIncomeExpends", page(call, rows), "totalAmountStr", yuan(income), "totalWithdrawalAmount", yuan(withdrawn)));
    }

    private Object billInfo(ApiServer.Call call, Developer d) {
        int id = param(call, "id", 0);
        for (Bill bill : d.bills) {
            if (bill.id == id) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> script : bill.scripts) {
                    rows.add(map("scriptName", script.get("scriptName"), "amountStr", yuan(((Number) script.get("amount")).longValue())));
                }
                return ApiServer.ok(page(call, rows));
            }
        }
        return ApiServer.fail("账单不存在");
    }

    private Object buyAloneScriptDetail(ApiServer.Call call, Developer d) {
        String date = call.params.getOrDefault("queryDate", "");
        List<Sale> rows = new ArrayList<>();
        for (Sale sale : d.sales) {
            if (date.startsWith(sale.date())) {
                rows.add(sale);
            }
        }
        return ApiServer.ok(page(call, rows));
    }

    private static Map<String, Object> defaultAccount(Developer d) {
        for (Map<String, Object> account : d.accounts) {
            if (account.get("state").equals(1)) {
                return account;
            }
        }
        return null;
    }

    private Object withdrawPage(ApiServer.Call call, Developer d) {
        return ApiServer.ok(map("balance", d.balance, "balanceStr", yuan(d.balance),
                "scriptWithdrawalRules", seed.scriptWithdrawalRules, "userWithdrawalAccount", defaultAccount(d)));
    }

    private Object integralWithdrawPage(ApiServer.Call call, Developer d) {
        return ApiServer.ok(map("withdrawal", d.integral, "proportionIntegral", seed.proportionIntegral,
                "withdrawalRules", seed.withdrawalRules, "userWithdrawalAccount", defaultAccount(d)));
    }

    private synchronized Map<String, Object> addAccount(Developer d, String accountNo) {
        int id = nextAccountId++;
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", id);
        account.put("accountNo", accountNo);
        account.put("state", d.accounts.isEmpty() ? 1 : 0);
        account.put("type", 1);
        account.put("withdrawAccountRelId", 1000 + id);
        d.accounts.add(account);
        return account;
    }

    private Object addAccount(ApiServer.Call call, Developer d) {
        String accountNo = call.params.get("account");
        if (accountNo == null || !accountNo.matches("[a-zA-Z0-9@._]+")) {
            return ApiServer.fail("账号格式不正确");
        }
        for (Map<String, Object> account : d.accounts) {
            if (accountNo.equals(account.get("accountNo"))) {
                return ApiServer.fail("该账号已添加");
            }
        }
        return ApiServer.ok(addAccount(d, accountNo));
    }

    private Map<String, Object> account(Developer d, String key, int value) {
        for (Map<String, Object> account : d.accounts) {
            if (account.get(key).equals(value)) {
                return account;
            }
        }
        return null;
    }

    private Object setAccountDefault(ApiServer.Call call, Developer d) {
        Map<String, Object> chosen = account(d, "id", param(call, "id", 0));
        if (chosen == null) {
            return ApiServer.fail("账户不存在");
        }
        d.accounts.forEach(account -> account.put("state", account == chosen ? 1 : 0));
        return ApiServer.ok(null);
    }

    private Object removeAccount(ApiServer.Call call, Developer d) {
        Map<String, Object> gone = account(d, "withdrawAccountRelId", param(call, "id", 0));
        if (gone == null) {
            return ApiServer.fail("账户不存在");
        }
        d.accounts.remove(gone);
        if (gone.get("state").equals(1) && !d.accounts.isEmpty()) {
            d.accounts.get(0).put("state", 1);
        }
        return ApiServer.ok(null);
    }

    private Object sendSms(ApiServer.Call call, Developer d) {
        String mobile = call.params.get("mobile");
        if (mobile == null || !mobile.equals(api.userOf(call).get("phone"))) {
            return ApiServer.fail("手机号与账号不符");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[developer stand-in] SMS code for " + mobile + ": " + code);
        return ApiServer.ok(null);
    }

    private Object checkCode(ApiServer.Call call, Developer d) {
        String mobile = call.params.get("mobile");
        String code = mobile == null ? null : smsCodes.get(mobile);
        if (code == null || !code.equals(call.params.get("verifyCode"))) {
            return ApiServer.fail("验证码错误");
        }
        smsCodes.remove(mobile);
        return ApiServer.ok(null);
    }

    /** Checks shared by both withdrawals, in order; null when the user may withdraw the amount. */
    private Object refused(ApiServer.Call call, Developer d, long amount, long least, String tooLittle) {
        if (!api.userCentre.realNames.containsKey(((Number) api.userOf(call).get("id")).intValue())) {
            Map<String, Object> answer = ApiServer.fail("请先完成实名认证");
            answer.put("status", NO_REAL_NAME);
            return answer;
        }
        if (account(d, "id", param(call, "accountId", 0)) == null) {
            return ApiServer.fail("到账账户不存在");
        }
        return amount < least ? ApiServer.fail(tooLittle) : null;
    }

    private Map<String, Object> record(ApiServer.Call call, long fen) {
        return map("userId", api.userOf(call).get("id"), "amount", fen / 100.0, "auditState", 0, "remark", "",
                "amountStr", yuan(fen), "auditStateStr", AUDIT[0], "createTime",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "grantState", 0);
    }

    /** Cash: amount in fen out of the balance. */
    private Object withdrawApply(ApiServer.Call call, Developer d) {
        long amount = param(call, "amount", 0);
        Object refused = refused(call, d, amount, 100, "单笔提现金额不得低于1元");
        synchronized (d) {
            if (refused == null && amount > d.balance) {
                refused = ApiServer.fail("余额不足");
            } else if (refused == null) {
                d.balance -= amount;
                d.withdrawals.add(0, record(call, amount));
            }
        }
        return refused != null ? refused : ApiServer.ok(null);
    }

    /** Points: amount in whole points out of the points, paid at proportionIntegral yuan each. */
    private Object integralWithdrawApply(ApiServer.Call call, Developer d) {
        long points = param(call, "amount", 0);
        Object refused = refused(call, d, points, 100, "单笔提现积分不能低于100积分");
        synchronized (d) {
            if (refused == null && points * 100 > d.integral) {
                refused = ApiServer.fail("积分不足");
            } else if (refused == null) {
                d.integral -= points * 100;
                d.integralWithdrawals.add(0, record(call, Math.round(points * Double.parseDouble(seed.proportionIntegral) * 100)));
            }
        }
        return refused != null ? refused : ApiServer.ok(null);
    }

    private static boolean refused(Map<String, Object> record) {
        return ((Number) record.get("auditState")).intValue() == 2;
    }

    private Object records(ApiServer.Call call, List<Map<String, Object>> all) {
        long total = 0;
        for (Map<String, Object> record : all) {
            if (!refused(record)) {
                total += Math.round(((Number) record.get("amount")).doubleValue() * 100);
            }
        }
        return ApiServer.ok(map("totalAmount", total / 100.0, "totalAmountStr", yuan(total), "userWithdrawals", page(call, all)));
    }

    private Object developerIncome(ApiServer.Call call, Developer d) {
        String level = "";
        for (Map<String, Object> each : levels(d)) {
            if (each.get("reached").equals(1)) {
                level = (String) each.get("levelName");
            }
        }
        return ApiServer.ok(map("balanceStr", yuan(d.balance), "todayAmountStr", yuan(today(d)), "totalAmountStr", yuan(total(d)), "levelName", level));
    }

    private List<Map<String, Object>> levels(Developer d) {
        List<Map<String, Object>> levels = new ArrayList<>();
        for (Map<String, Object> level : seed.levels) {
            long need = ((Number) level.get("needAmount")).longValue();
            levels.add(map("level", ((Number) level.get("level")).intValue(), "levelName", level.get("levelName"),
                    "needAmountStr", yuan(need), "reached", total(d) >= need ? 1 : 0));
        }
        return levels;
    }

    private Object levelInfo(ApiServer.Call call, Developer d) {
        return ApiServer.ok(levels(d));
    }
}
