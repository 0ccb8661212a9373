// Stand-in for the rate library: the preferences where it records that its prompt is done.
package com.rate.lib;

public class RateDialogActivity {
    public static final String PREFS_NAME = "rate_dialog";
    public static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";
}
