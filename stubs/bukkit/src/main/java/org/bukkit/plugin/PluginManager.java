// Stand-in for the Bukkit 1.8 API, which no reachable registry serves: only what TextSigns calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Hands each event to every registered @EventHandler method that takes its type. */
public class PluginManager {
	private final List<Consumer<Object>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				Class<?> type = method.getParameterTypes()[0];
				handlers.add(event -> {
					if (type.isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							Bukkit.getLogger().severe("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
						}
					}
				});
			}
		}
	}

	public void callEvent(Object event) {
		// Handlers run in registration order here; Bukkit orders them by EventPriority.
		handlers.forEach(handler -> handler.accept(event));
	}
}
