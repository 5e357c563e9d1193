/*
 * Turns a JSON string into report entries, one for each object in its items array, reading count,
 * title and url from each object.
 */
package com.sydavik.uplus;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser implements AdKeys {


    /**
     * Never throws: malformed JSON, or an items value that is missing or not an array, yields the
     * entries built so far, possibly none. Example: items [{"title":"a"}, 5] gives one entry with
     * count 0.
     */
    public static List<ReportData> parse(String json) {
        List<ReportData> links = new ArrayList<>();
        try {
            JsonObject root = new JsonObject(new JsonTokener(json));

            Object listValue = root.map.get(AdKeys.ITEMS);
            JsonArrayNode jsonArray;
            if (listValue instanceof JsonArrayNode) {
                jsonArray = (JsonArrayNode) listValue;
            } else {
                jsonArray = null;
            }
            if (jsonArray != null) {
                for (int i = 0, size = jsonArray.list.size(); i < size; i++) {
                    ReportData reportData = new ReportData();
                    Object item;
                    if (i >= 0 && i < jsonArray.list.size()) {
                        item = jsonArray.list.get(i);
                    } else {
                        item = null;
                    }
                    JsonObject jsonObject;
                    if (item instanceof JsonObject) {
                        jsonObject = (JsonObject) item;
                    } else {
                        // Non-object elements are skipped rather than added as empty entries.
                        continue;
                    }
                    // Count falls back to 0 when the key is missing.
                    reportData.count = jsonObject.getInt(AdKeys.COUNT, 0);
                    reportData.title = jsonObject.getString(AdKeys.TITLE);
                    reportData.url = jsonObject.getString(AdKeys.URL);

                    links.add(reportData);
                }
            }

        } catch (Exception e) {

        }

        return links;
    }
}
