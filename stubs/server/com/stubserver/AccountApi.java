/*
 * The server's account endpoints (stand-in): the regions ChoiceAddressActivity lists, binding the
 * user's area, the travel place groups, and an update package to download. State is kept in memory.
 */
package com.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountApi {
    /** region id -> {parent id, name}; pid "0" are the provinces. */
    static final Map<String, String[]> regions = new LinkedHashMap<>();
    /** token -> the bound {province, city, county} ids. */
    public static final Map<String, String[]> boundAreas = new HashMap<>();

    static {
        String[][] seed = {
                {"11", "0", "北京市"}, {"1101", "11", "北京市"}, {"110101", "1101", "东城区"}, {"110105", "1101", "朝阳区"},
                {"44", "0", "广东省"}, {"4401", "44", "广州市"}, {"440106", "4401", "天河区"}, {"440104", "4401", "越秀区"},
                {"4403", "44", "深圳市"}, {"440305", "4403", "南山区"}, {"440304", "4403", "福田区"},
        };
        for (String[] r : seed) regions.put(r[0], new String[]{r[1], r[2]});
    }

    static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static void register() {
        // the children of region pid
        StubServer.route("api/area/index", req -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String[]> e : regions.entrySet())
                if (e.getValue()[0].equals(req.get("pid"))) list.add(item("id", e.getKey(), "name", e.getValue()[1]));
            return StubServer.ok("ok", list);
        });
        // binds the signed-in user's area: a county of the city of the province
        StubServer.route("api/user/bindarea", req -> {
            String province = req.get("province"), city = req.get("city"), county = req.get("county");
            if (province.isEmpty() || city.isEmpty() || county.isEmpty()) return StubServer.fail(400, "请选择地址");
            String[] c = regions.get(county), ci = regions.get(city);
            if (c == null || ci == null || !c[0].equals(city) || !ci[0].equals(province))
                return StubServer.fail(400, "地址不存在");
            boundAreas.put(req.get("token"), new String[]{province, city, county});
            return StubServer.ok("绑定成功", null);
        });
        // the place groups of the travel page, by first letter
        StubServer.route("api/travel/location", req -> StubServer.ok("ok", List.of(
                item("pinyin", "B", "list", List.of(item("city", "北京", "lid", "1"))),
                item("pinyin", "G", "list", List.of(item("city", "广州", "lid", "2"), item("city", "桂林", "lid", "3"))))));
        // the update package MainActivity's update prompt downloads
        StubServer.files.put("download/app.apk", new byte[20000]);
    }
}
