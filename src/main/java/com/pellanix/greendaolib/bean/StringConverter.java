/*
 * Lets greenDAO keep a List<String> in a single text column by writing the list as a JSON array
 * with Gson and parsing that text back into a list on read.
 */
package com.pellanix.greendaolib.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 字符串列表与数据库文本列的转换：列表存为 JSON 数组文本，读出时再解析回列表
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null column yields a null list, not an empty one, and the write side mirrors this.
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken gives Gson the full List<String> type; for example, the text ["a","b"]
        // reads back as a two-item list of strings.
        return gson.fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
