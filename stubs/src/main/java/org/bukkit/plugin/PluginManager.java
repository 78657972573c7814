// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
  List<Listener> listeners = new ArrayList<Listener>();

  public void registerEvents(Listener listener, JavaPlugin plugin)
  {
    listeners.add(listener);
  }

  /**
   * Hands the event to each @EventHandler method of each listener whose one parameter takes it.
   */
  public void callEvent(Object event) throws Exception
  {
    for (Listener listener : listeners)
      for (Method m : listener.getClass().getMethods())
        if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event))
          m.invoke(listener, event);
  }
}
