// Stand-in for the server-command SDK (outside SDK, not available here): no command handler is registered, so
// commands are only logged.
package com.sdu.didi.gsui.coreservices.command;

import android.util.Log;

import java.util.List;

public final class CommandManager {
    private static final CommandManager INSTANCE = new CommandManager();

    private CommandManager() {
    }

    public static CommandManager getInstance() {
        return INSTANCE;
    }

    public void dispatch(List<?> commands) {
        Log.i("CommandManager", "no handler for " + commands);
    }
}
