package unnamed;

/**
 * Where the unlock pattern is stored: the preference file and the key of its JSON.
 */
public class StorageKeys {
    public static final String prefsName = "pattern_store";
    public static final String patternKey = "saved_pattern";
}
