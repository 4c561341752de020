/*
 * Stand-in for the payment plugin (com.torvenix.plugin.pay), which can't be had here: init only records the app
 * context and environment. No payment provider is reachable, so no payment ever completes (see JokePayImpl).
 */
package com.torvenix.plugin.pay;

import android.content.Context;

public final class JokePlugin {
    private static Context appContext;
    private static int environment;

    private JokePlugin() {
    }

    public static void init(Context context, int env) {
        appContext = context.getApplicationContext();
        environment = env;
    }
}
