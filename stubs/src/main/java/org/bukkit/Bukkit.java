// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public class Bukkit
{
  static Server server;

  public static Server getServer()
  {
    return server;
  }

  public static PluginManager getPluginManager()
  {
    return server.pluginManager;
  }

  public static Inventory createInventory(Object owner, int size, String title)
  {
    // The owner is ignored here, while Bukkit records it as the inventory's holder.
    return new Inventory(size, title);
  }

  public static Player[] getOnlinePlayers()
  {
    return server.players.values().toArray(new Player[0]);
  }

  public static void broadcastMessage(String message)
  {
    Server.print(server.out, "all", message);
  }

  public static World getWorld(String name)
  {
    return server.world.getName().equals(name) ? server.world : null;
  }
}
