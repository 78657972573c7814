// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
  PrintStream out;
  World world = new World("world");
  Map<String, Player> players = new LinkedHashMap<String, Player>();
  PluginManager pluginManager = new PluginManager();
  BukkitScheduler scheduler = new BukkitScheduler();

  public BukkitScheduler getScheduler()
  {
    return scheduler;
  }

  /**
   * Prints a line as the one it reaches sees it, without colour codes.
   */
  public static void print(PrintStream out, String who, String message)
  {
    out.println("[" + who + "] " + message.replaceAll("\u00a7.", ""));
  }
}
