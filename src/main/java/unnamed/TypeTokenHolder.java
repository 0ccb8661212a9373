package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of the more-apps list that MoreAppsDialog fetches.
 */
public class TypeTokenHolder {
    public final Type type = new TypeToken<ArrayList<MoreAppsDialog.MoreApp>>() {
    }.getType();

    public TypeTokenHolder(MoreAppsDialog moreAppsDialog) {
    }
}
