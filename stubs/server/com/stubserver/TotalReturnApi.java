/*
 * Stand-in for the server's total-return and balance endpoints: the user's balances,
 * the exchange options and rates, the exchanges (which move the balances and write the logs), and
 * the paged logs and estimates. State lives in memory; register() seeds it afresh.
 */
package com.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TotalReturnApi {
    static final int PAGE_SIZE = 10;
    static final BigDecimal SCORE_RATE = new BigDecimal("0.05"), EXCHANGE_RATE = new BigDecimal("0.1");
    static final int SCORE_COUNT = 3;

    public static BigDecimal score, waitScore, backScore, exchangeBalance, money, qiquan;
    /** Score returned today; "0" when nothing was. */
    public static String todayBack;
    static int exchangesToday;
    static LocalDate exchangeDay;
    /** items: id, score, exchange_balance */
    static final List<String[]> items = new ArrayList<>();
    static final List<Map<String, String>> backLog = new ArrayList<>(), scoreLogs = new ArrayList<>(),
            exchangeLogs = new ArrayList<>(), qiquanLogs = new ArrayList<>(), moneyLogs = new ArrayList<>(),
            ygScore = new ArrayList<>(), ygMoney = new ArrayList<>();

    static String num(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String seconds(int daysAgo) {
        return String.valueOf(System.currentTimeMillis() / 1000 - daysAgo * 86400L);
    }

    static Map<String, String> entry(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Newest first, like the logs. */
    static void log(List<Map<String, String>> list, Map<String, String> e) {
        list.add(0, e);
    }

    static int page(StubServer.Request r) {
        try {
            return Math.max(1, Integer.parseInt(r.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static List<Map<String, String>> page(List<Map<String, String>> list, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static synchronized void seed() {
        score = new BigDecimal("1000.00");
        waitScore = new BigDecimal("500.00");
        backScore = new BigDecimal("120.00");
        exchangeBalance = new BigDecimal("200.00");
        money = new BigDecimal("50.00");
        qiquan = new BigDecimal("80.00");
        todayBack = "8.00";
        exchangesToday = 0;
        exchangeDay = LocalDate.now();
        items.clear();
        int[] scores = {10, 50, 100, 200, 300, 500, 800, 1000};
        for (int i = 0; i < scores.length; i++)
            items.add(new String[]{String.valueOf(i + 1), String.valueOf(scores[i]), String.valueOf(scores[i] / 10)});
        for (List<Map<String, String>> l : List.of(backLog, scoreLogs, exchangeLogs, qiquanLogs, moneyLogs, ygScore, ygMoney))
            l.clear();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (int i = 0; i < 15; i++) {
            String day = LocalDateTime.now().minusDays(i).format(f);
            backLog.add(entry("memo", "每日返还积分", "score", "+8.00", "createtime", day));
            moneyLogs.add(entry("memo", "余额兑换贡献值", "createtime", day, "symbol", "+", "money", "9.00"));
            scoreLogs.add(entry("memo", "购物赠送积分", "createtime", seconds(i), "score", "+20.00"));
            exchangeLogs.add(entry("title", "积分兑换余额", "createtime", seconds(i), "coupon_price", "+5.00"));
            qiquanLogs.add(entry("title", "期权赠送", "createtime", seconds(i), "value", "+2.00"));
            ygScore.add(entry("mark", "订单预估积分", "value", "+6.00", "createtime", seconds(i)));
            ygMoney.add(entry("mark", "订单预估流水", "value", "+60.00", "createtime", seconds(i)));
        }
    }

    /** The total of the estimate log's values. */
    static BigDecimal sum(List<Map<String, String>> log) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, String> e : log) total = total.add(new BigDecimal(e.get("value")));
        return total;
    }

    static synchronized String home(StubServer.Request r) {
        Map<String, String> m = entry("score", num(score), "wait_score", num(waitScore), "back_score", num(backScore),
                "exchange_balance", num(exchangeBalance), "money", num(money), "today_back", todayBack,
                "yg_score", num(sum(ygScore)), "yg_money", num(sum(ygMoney)));
        return StubServer.ok("ok", m);
    }

    static synchronized String items(StubServer.Request r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] it : items) list.add(entry("id", it[0], "score", it[1], "exchange_balance", it[2]));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("score_rate", SCORE_RATE.toPlainString());
        m.put("score_count", String.valueOf(SCORE_COUNT));
        m.put("exchange_rate", EXCHANGE_RATE.toPlainString());
        return StubServer.ok("ok", m);
    }

    /** One option: its score and the fee (score × score_rate) leave the score, its value joins the exchange balance. */
    static synchronized String scoreToExchange(StubServer.Request r) {
        String[] item = null;
        for (String[] it : items) if (it[0].equals(r.get("item_id"))) item = it;
        if (item == null) return StubServer.fail(400, "请选择兑换选项");
        if (!LocalDate.now().equals(exchangeDay)) {
            exchangeDay = LocalDate.now();
            exchangesToday = 0;
        }
        if (exchangesToday >= SCORE_COUNT) return StubServer.fail(400, "今日兑换次数已用完");
        BigDecimal itemScore = new BigDecimal(item[1]);
        BigDecimal cost = itemScore.add(itemScore.multiply(SCORE_RATE));
        if (score.compareTo(cost) < 0) return StubServer.fail(400, "积分不足");
        BigDecimal value = new BigDecimal(item[2]);
        score = score.subtract(cost);
        exchangeBalance = exchangeBalance.add(value);
        exchangesToday++;
        log(scoreLogs, entry("memo", "兑换余额", "createtime", seconds(0), "score", "-" + num(cost)));
        log(exchangeLogs, entry("title", "积分兑换余额", "createtime", seconds(0), "coupon_price", "+" + num(value)));
        return StubServer.ok("兑换成功", null);
    }

    /** An amount of the exchange balance becomes money, less the fee (amount × exchange_rate). */
    static synchronized String exchangeToMoney(StubServer.Request r) {
        BigDecimal value;
        try {
            value = new BigDecimal(r.get("value").trim());
        } catch (NumberFormatException e) {
            return StubServer.fail(400, "请输入正确的数额");
        }
        if (value.signum() <= 0) return StubServer.fail(400, "请输入正确的数额");
        if (exchangeBalance.compareTo(value) < 0) return StubServer.fail(400, "余额不足");
        BigDecimal got = value.subtract(value.multiply(EXCHANGE_RATE));
        exchangeBalance = exchangeBalance.subtract(value);
        money = money.add(got);
        log(exchangeLogs, entry("title", "兑换贡献值", "createtime", seconds(0), "coupon_price", "-" + num(value)));
        log(moneyLogs, entry("memo", "余额兑换贡献值", "createtime",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "symbol", "+", "money", num(got)));
        return StubServer.ok("兑换成功", null);
    }

    static synchronized String backlog(StubServer.Request r) {
        return StubServer.ok("ok", Map.of("list", page(backLog, page(r))));
    }

    static synchronized String estimates(StubServer.Request r) {
        String type = r.get("type");
        return StubServer.ok("ok", page(type.equals("score") ? ygScore : ygMoney, page(r)));
    }

    static synchronized String moneyLog(StubServer.Request r) {
        return StubServer.ok("ok", page(moneyLogs, page(r)));
    }

    /** The balances with one page of a log: type "0" score, "1" exchange balance, "3" options. */
    static synchronized String exchangeScore(StubServer.Request r) {
        String type = r.get("type");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("exchange_balance", num(exchangeBalance));
        m.put("score", num(score));
        m.put("qiquan", num(qiquan));
        List<Map<String, String>> empty = new ArrayList<>();
        switch (type) {
            case "0": m.put("score_logs", page(scoreLogs, page(r))); break;
            case "1": m.put("exchange_logs", page(exchangeLogs, page(r))); break;
            case "3": m.put("qiquan_logs", page(qiquanLogs, page(r))); break;
            default: return StubServer.fail(400, "类型错误");
        }
        for (String k : new String[]{"score_logs", "exchange_logs", "qiquan_logs"}) m.putIfAbsent(k, empty);
        return StubServer.ok("ok", m);
    }

    static synchronized String userInfo(StubServer.Request r) {
        return StubServer.ok("ok", Map.of("userinfo", entry("score", num(score), "exchange_balance", num(exchangeBalance))));
    }

    public static void register() {
        seed();
        StubServer.route("api/transform/home", TotalReturnApi::home);
        StubServer.route("api/transform/items", TotalReturnApi::items);
        StubServer.route("api/transform/scoretoexchange", TotalReturnApi::scoreToExchange);
        StubServer.route("api/transform/exchangetomoney", TotalReturnApi::exchangeToMoney);
        StubServer.route("api/transform/backlog", TotalReturnApi::backlog);
        StubServer.route("api/bank/yg/index", TotalReturnApi::estimates);
        StubServer.route("api/user/moneylog", TotalReturnApi::moneyLog);
        StubServer.route("api/user/getexchangescore", TotalReturnApi::exchangeScore);
        StubServer.route("api/user/info", TotalReturnApi::userInfo);
    }
}
