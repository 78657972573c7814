// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
  List<Listener> listeners = new ArrayList<Listener>();

  public void registerEvents(Listener listener, JavaPlugin plugin)
  {
    listeners.add(listener);
  }
}
