// Stand-in for LitePal's entry point (LitePal is not served): hands the stand-in database the
// application's Context, from which it reads assets/litepal.xml and opens the database.
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataSupport;

public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        DataSupport.useContext(context.getApplicationContext());
    }
}
