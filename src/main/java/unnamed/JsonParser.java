package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Parses JSON with gson.
 */
public class JsonParser {
    public Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
