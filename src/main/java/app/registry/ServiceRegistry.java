/*
 * Builds one shared PlayerInfoUpdater when the class loads, gives it an empty player map and a
 * dispatch task bound back to itself, and publishes it as registry.
 */
package app.registry;

import app.notify.CallbackDispatchTask;

import app.player.PlayerInfoUpdater;

import java.util.HashMap;

public abstract class ServiceRegistry
{
    public static final PlayerInfoUpdater registry;

    static {
        final PlayerInfoUpdater container = new PlayerInfoUpdater();
        container.players = new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        container.updateTask = new CallbackDispatchTask(container , 7);
        registry = container;
    }
}
