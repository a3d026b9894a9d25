// Stand-in for the game server's API (not the real thing): hands events to the listeners' handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	/** Every @EventHandler method of the listener, private ones included. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	/** A handler that throws is reported and the others still run, as on the server. */
	public void callEvent(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue());
					(e.getCause() == null ? e : e.getCause()).printStackTrace(System.out);
				}
			}
		}
	}
}
