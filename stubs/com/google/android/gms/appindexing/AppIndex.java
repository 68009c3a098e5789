// Stand-in for Google's app indexing (a Google service, not rebuilt): the index only remembers the
// last action started through a connected client; nothing is sent.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static final class AppIndexApi {
        private Action lastStarted;

        public void start(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                lastStarted = action;
            }
        }

        public Action getLastStarted() {
            return lastStarted;
        }
    }
}
