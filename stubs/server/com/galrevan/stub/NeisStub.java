/*
 * Lets another server's HttpServer answer two NEIS-style queries once register has added its two
 * paths; each handler parses the raw query string into a map, builds the JSON from row and
 * dataset, and sends it with status 200, including the error and no-data answers. The meal query
 * steps day by day from the start date to the end date inclusive and asks lunch for each day;
 * MLSV_YMD, when given, sets both ends of that range.
 */
package com.galrevan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the public school-information service (NEIS open API) that NeisDatasetActivity asks
 * at http://neis.example/hub (its setting neis.api.url; neis.example is 127.0.0.1 by stubs/hosts).
 * It answers two datasets from the schools and weekday menus it holds, in the service's JSON form
 * {"NAME":[{"head":[{"list_total_count":n},{"RESULT":{...}}]},{"row":[...]}]}, or
 * {"RESULT":{"CODE":"INFO-200",...}} when nothing matches:
 * - /hub/schoolInfo?SCHUL_NM=..: the schools whose name contains SCHUL_NM;
 * - /hub/mealServiceDietInfo?ATPT_OFCDC_SC_CODE=..&SD_SCHUL_CODE=..&MLSV_YMD=.. (or
 *   MLSV_FROM_YMD/MLSV_TO_YMD): the school's lunch on each weekday (Monday to Friday) of the dates.
 * It runs on AddressSearchStub's server (port 80, the port of the app's URL).
 */
public final class NeisStub {
    /** Office name, office code, school code, school name, road address. */
    static final String[][] SCHOOLS = {
            {"서울특별시교육청", "B10", "7010001", "햇살초등학교", "서울특별시 중구 햇살로 10"},
            {"서울특별시교육청", "B10", "7010002", "햇살중학교", "서울특별시 중구 햇살로 20"},
            {"경기도교육청", "J10", "7530001", "달빛초등학교", "경기도 성남시 분당구 달빛로 5"},
            {"부산광역시교육청", "C10", "7150001", "바다초등학교", "부산광역시 해운대구 바다로 30"},
    };
    /** Each school's lunch (dishes joined by <br/>), Monday to Friday. */
    static final Map<String, String[]> MENUS = new HashMap<>();

    static {
        String[] week = {
                "쌀밥<br/>미역국 5.6.<br/>돼지불고기 5.6.10.<br/>배추김치 9.",
                "잡곡밥<br/>된장찌개 5.6.<br/>닭갈비 5.6.15.<br/>깍두기 9.",
                "카레라이스 2.5.6.<br/>달걀국 1.5.<br/>단무지<br/>요구르트 2.",
                "쌀밥<br/>소고기무국 5.6.16.<br/>고등어구이 7.<br/>배추김치 9.",
                "볶음밥 1.5.6.<br/>유부국 5.6.<br/>떡볶이 1.5.6.<br/>사과",
        };
        for (int i = 0; i < SCHOOLS.length; i++) {
            String[] menus = new String[5];
            for (int d = 0; d < 5; d++) menus[d] = week[(d + i) % 5];
            MENUS.put(SCHOOLS[i][1] + "/" + SCHOOLS[i][2], menus);
        }
    }

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private NeisStub() {
    }

    static void register(HttpServer server) {
        server.createContext("/hub/schoolInfo", e -> send(e, schoolInfo(query(e))));
        server.createContext("/hub/mealServiceDietInfo", e -> send(e, mealServiceDietInfo(query(e))));
    }

    /** The lunch the stand-in holds for a school on a date (yyyyMMdd), or null (weekend, unknown). */
    public static String lunch(String officeCode, String schoolCode, String ymd) {
        String[] menus = MENUS.get(officeCode + "/" + schoolCode);
        DayOfWeek day = LocalDate.parse(ymd, YMD).getDayOfWeek();
        return menus == null || day.getValue() > 5 ? null : menus[day.getValue() - 1];
    }

    static String schoolInfo(Map<String, String> q) {
        String name = q.getOrDefault("SCHUL_NM", "").trim();
        List<String> rows = new ArrayList<>();
        for (String[] s : SCHOOLS) {
            if (s[3].contains(name) && s[1].equals(q.getOrDefault("ATPT_OFCDC_SC_CODE", s[1]))) {
                rows.add(row("ATPT_OFCDC_SC_NM", s[0], "ATPT_OFCDC_SC_CODE", s[1], "SD_SCHUL_CODE", s[2],
                        "SCHUL_NM", s[3], "ORG_RDNMA", s[4]));
            }
        }
        return dataset("schoolInfo", rows);
    }

    static String mealServiceDietInfo(Map<String, String> q) {
        String office = q.get("ATPT_OFCDC_SC_CODE"), school = q.get("SD_SCHUL_CODE");
        if (office == null || school == null) {
            return "{\"RESULT\":{\"CODE\":\"ERROR-300\",\"MESSAGE\":\"필수 값이 누락되어 있습니다.\"}}";
        }
        String from = q.getOrDefault("MLSV_YMD", q.get("MLSV_FROM_YMD"));
        String to = q.getOrDefault("MLSV_YMD", q.get("MLSV_TO_YMD"));
        List<String> rows = new ArrayList<>();
        if (from != null && to != null) {
            for (LocalDate d = LocalDate.parse(from, YMD); !d.isAfter(LocalDate.parse(to, YMD)); d = d.plusDays(1)) {
                String menu = lunch(office, school, d.format(YMD));
                if (menu != null) {
                    rows.add(row("ATPT_OFCDC_SC_CODE", office, "SD_SCHUL_CODE", school, "MMEAL_SC_CODE", "2",
                            "MMEAL_SC_NM", "중식", "MLSV_YMD", d.format(YMD), "DDISH_NM", menu));
                }
            }
        }
        return dataset("mealServiceDietInfo", rows);
    }

    private static String row(String... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append('"').append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        }
        return sb.append('}').toString();
    }

    private static String dataset(String name, List<String> rows) {
        if (rows.isEmpty()) {
            return "{\"RESULT\":{\"CODE\":\"INFO-200\",\"MESSAGE\":\"해당하는 데이터가 없습니다.\"}}";
        }
        return "{\"" + name + "\":[{\"head\":[{\"list_total_count\":" + rows.size()
                + "},{\"RESULT\":{\"CODE\":\"INFO-000\",\"MESSAGE\":\"정상 처리되었습니다.\"}}]},{\"row\":["
                + String.join(",", rows) + "]}]}";
    }

    private static Map<String, String> query(HttpExchange e) {
        Map<String, String> q = new HashMap<>();
        String raw = e.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange e, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        e.sendResponseHeaders(200, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
