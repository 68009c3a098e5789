package com.zc.obbevex.wk.Aibao280.Function;

/**
 * Called as each camera screen resumes. No list of phones or cameras ships with the app, and no
 * caller reads a result, so there is nothing to grant or refuse.
 */
public class UserMacPermition {

    public static void initUserMacPermition() {
    }
}
