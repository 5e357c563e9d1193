package com.sydavik.uplus;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser implements AdKeys {


    public static List<ReportData> parse(String jso) {
        List<ReportData> links = new ArrayList<>();
        try {
            JsonObjectNode root = new JsonObjectNode(new JsonTokenReader(jso));

            Object listValue = root.map.get(ReportKeys.ITEMS);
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
                    JsonObjectNode jsonObject;
                    if (item instanceof JsonObjectNode) {
                        jsonObject = (JsonObjectNode) item;
                    } else {
                        jsonObject = null;
                    }
                    reportData.count = jsonObject.optInt(ReportKeys.ITEMS, 0);
                    reportData.title = jsonObject.optString(ReportKeys.TITLE);
                    reportData.url = jsonObject.optString(ReportKeys.URL);

                    links.add(reportData);
                }
            }

        } catch (Exception e) {

        }

        return links;
    }
}
