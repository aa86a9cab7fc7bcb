// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;

public class PluginManager {
    private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

    /**
     * The plugin argument is ignored, and a second listener of the same class replaces the first,
     * while Bukkit keeps both.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /** Calls each handler that takes this event, LOWEST priority first. */
    public void callEvent(PlayerEvent event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
                Method method = handler.getKey();
                // ignoreCancelled is never checked, unlike Bukkit.
                if (method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(handler.getValue(), event);
                    } catch (Exception e) {
                        Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
                    }
                }
            }
        }
    }
}
