/*
 * The point shop's refund endpoints, the commodity search for a copied text and the common image
 * upload, on the server stand-in. Orders, commodities and uploaded files are kept in memory.
 */
package com.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShopApi {

    /** One order of the point shop and its refund (status "" while none is asked for). */
    public static class Order {
        public final String orderId;
        public final double price;
        public String username = "张三";
        public String refundStatus = "", refundMsg = "", refundPrice = "", refundContent = "", refundImages = "";
        public long refundTime, refundAuditTime;

        Order(String orderId, double price) {
            this.orderId = orderId;
            this.price = price;
        }
    }

    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    static final List<String> REASONS = Arrays.asList("不想要了", "商品质量问题", "与描述不符", "其他");

    static void seed(String orderId, double price, String status, String msg, String refundPrice) {
        Order o = new Order(orderId, price);
        o.refundStatus = status;
        o.refundMsg = msg;
        o.refundPrice = refundPrice;
        o.refundTime = status.isEmpty() ? 0 : 1700000000L;
        o.refundAuditTime = status.equals("refunded") || status.equals("reject") ? 1700086400L : 0;
        orders.put(orderId, o);
    }

    /** The commodities a copied text is searched in: item_id, title, item_type, end_price, old_price, coupon_price, share_string. */
    static final String[][] COMMODITIES = {
            {"9001", "夏季新款碎花连衣裙", "1", "59.90", "99.00", "40", "分享赚3.20"},
            {"9002", "男士透气运动凉鞋", "2", "89.00", "129.00", "40", ""},
            {"9003", "不锈钢保温杯500ml", "1", "35.00", "45.00", "10", "分享赚1.50"},
    };

    public static void register() {
        seed("1001", 99.00, "", "", "");
        seed("1002", 50.00, "refunding", "不想要了", "50.00");
        seed("1003", 30.00, "refunded", "商品质量问题", "30.00");
        seed("1004", 20.00, "reject", "与描述不符", "20.00");

        StubServer.route("api/shop/order/refundmsg", r -> StubServer.ok("获取成功", REASONS));

        StubServer.route("api/shop/order/refund", r -> {
            Order o = orders.get(r.get("order_id"));
            if (o == null) return StubServer.fail(400, "订单不存在");
            if (o.refundStatus.equals("refunding") || o.refundStatus.equals("refunded"))
                return StubServer.fail(400, "该订单已申请退款");
            double price;
            try {
                price = Double.parseDouble(r.get("price"));
            } catch (NumberFormatException e) {
                return StubServer.fail(400, "退款金额有误");
            }
            if (price < 0 || price > o.price) return StubServer.fail(400, "退款金额不能超过订单金额");
            o.refundStatus = "refunding";
            o.refundMsg = r.get("msg");
            o.refundPrice = r.get("price");
            o.refundContent = r.get("content");
            o.refundImages = r.get("images");
            o.refundTime = System.currentTimeMillis() / 1000;
            return StubServer.ok("申请成功，请等待审核", null);
        });

        StubServer.route("api/shop/order/refundinfo", r -> {
            Order o = orders.get(r.get("order_id"));
            if (o == null || o.refundStatus.isEmpty() || o.refundStatus.equals("closed"))
                return StubServer.fail(400, "暂无退款信息");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("refund_status", o.refundStatus);
            data.put("refund_username", o.username);
            data.put("refund_audit_msg", o.refundMsg);
            data.put("refund_price", o.refundPrice);
            data.put("refund_time", String.valueOf(o.refundTime));
            data.put("refund_audit_time", o.refundAuditTime == 0 ? "" : String.valueOf(o.refundAuditTime));
            return StubServer.ok("获取成功", data);
        });

        StubServer.route("api/shop/order/closerefund", r -> {
            Order o = orders.get(r.get("order_id"));
            if (o == null) return StubServer.fail(400, "订单不存在");
            if (!o.refundStatus.equals("refunding")) return StubServer.fail(400, "当前退款不可关闭");
            o.refundStatus = "closed";
            return StubServer.ok("退款已关闭", null);
        });

        // the commodity whose title holds the copied text, or that the text holds (no pictures are kept)
        StubServer.route("api/goods/aisearch", r -> {
            String text = r.get("content").trim();
            for (String[] c : COMMODITIES) {
                if (text.isEmpty() || !(c[1].contains(text) || text.contains(c[1]))) continue;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("item_id", c[0]);
                data.put("title", c[1]);
                data.put("item_type", c[2]);
                data.put("master_image", "");
                data.put("end_price", c[3]);
                data.put("old_price", c[4]);
                data.put("coupon_price", c[5]);
                data.put("share_show", c[6].isEmpty() ? 0 : 1);
                data.put("share_string", c[6]);
                return StubServer.ok("ok", data);
            }
            return StubServer.fail(404, "未找到相关商品");
        });

        StubServer.route("api/common/upload", r -> {
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> fileNames = new HashMap<>();
            parseMultipart(r, fields, files, fileNames);
            if (fields.get("appid") == null || !StubServer.sign(fields).equals(fields.get("sign")))
                return StubServer.fail(401, "签名错误");
            byte[] file = files.get("file");
            if (file == null || file.length == 0) return StubServer.fail(400, "请选择图片");
            String name = fileNames.get("file");
            String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
            String stored = UUID.randomUUID().toString().replace("-", "") + ext;
            StubServer.files.put("uploads/" + stored, file);
            // start() answers the port of the running server
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img_url", "http://127.0.0.1:" + StubServer.start(0) + "/uploads/" + stored);
            return StubServer.ok("上传成功", data);
        });
    }

    /** Splits a multipart/form-data body into its text fields and its files (with their file names). */
    static void parseMultipart(StubServer.Request r, Map<String, String> fields, Map<String, byte[]> files,
                               Map<String, String> fileNames) {
        int b = r.contentType.indexOf("boundary=");
        if (!r.contentType.startsWith("multipart/form-data") || b < 0) return;
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so file bytes come back unchanged
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                files.put(name, bytes);
                fileNames.put(name, fileName);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
