package app.registry;

import app.notify.CallbackDispatchTask;

import container.ServiceContainer;

import java.util.HashMap;

public abstract class ServiceRegistry
{
    public static final ServiceContainer registry;

    static {
        // Built once at class load and shared. services is assigned before the dispatcher is
        // handed the container.
        final ServiceContainer container = new ServiceContainer();
        container.services = new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        container.dispatcher = new CallbackDispatchTask(container , 7);
        registry = container;
    }
}
