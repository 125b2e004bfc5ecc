/*
 * The server's bank card endpoints (stand-in): the user's cards kept in memory.
 */
package com.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BankApi {
    /** The cards, in the order they were added: id, nickname, bankname, bankcardno. */
    public static final List<Map<String, String>> cards = new ArrayList<>();
    private static int nextId = 1;

    /** Starts again from the three seed cards. */
    private static void seed() {
        cards.clear();
        nextId = 1;
        add("张三", "中国工商银行", "6222020200001234567");
        add("张三", "招商银行", "6225880100007654321");
        add("李四", "中国建设银行", "6217000010002468135");
    }

    private static Map<String, String> add(String nickname, String bankname, String bankcardno) {
        Map<String, String> card = new LinkedHashMap<>();
        card.put("id", String.valueOf(nextId++));
        cards.add(card);
        return fill(card, nickname, bankname, bankcardno);
    }

    private static Map<String, String> fill(Map<String, String> card, String nickname, String bankname, String bankcardno) {
        card.put("nickname", nickname);
        card.put("bankname", bankname);
        card.put("bankcardno", bankcardno);
        return card;
    }

    private static Map<String, String> find(String id) {
        for (Map<String, String> card : cards) if (card.get("id").equals(id)) return card;
        return null;
    }

    public static void register() {
        seed();
        StubServer.route("api/bank/index/index", r -> {
            synchronized (cards) {
                return StubServer.ok("获取成功", new ArrayList<>(cards));
            }
        });
        // add when id is empty, else edit the card with that id
        StubServer.route("api/bank/index/store", r -> {
            String id = r.get("id"), nickname = r.get("nickname").trim(), bankname = r.get("bankname").trim(),
                    bankcardno = r.get("bankcardno").trim();
            if (nickname.isEmpty() || bankname.isEmpty() || bankcardno.isEmpty())
                return StubServer.fail(400, "请填写完整的银行卡信息");
            synchronized (cards) {
                if (id.isEmpty()) {
                    add(nickname, bankname, bankcardno);
                    return StubServer.ok("添加成功", null);
                }
                Map<String, String> card = find(id);
                if (card == null) return StubServer.fail(404, "银行卡不存在");
                fill(card, nickname, bankname, bankcardno);
                return StubServer.ok("修改成功", null);
            }
        });
        // ids joined by commas
        StubServer.route("api/bank/index/delete", r -> {
            List<String> ids = Arrays.asList(r.get("id").split(","));
            synchronized (cards) {
                if (!cards.removeIf(card -> ids.contains(card.get("id"))))
                    return StubServer.fail(400, "请选择要删除的银行卡");
                return StubServer.ok("删除成功", null);
            }
        });
    }
}
