// Stand-in for the Minecraft server, which no registry here serves: a console that loads the plug-in
// from plugin.yml and plays the players' part from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
  PrintStream out;
  World world = new World("world");
  Map<String, Player> players = new LinkedHashMap<String, Player>();
  PluginManager pluginManager = new PluginManager();
  BukkitScheduler scheduler = new BukkitScheduler();
  JavaPlugin plugin;
  Set<?> commands;

  CommandSender console = new CommandSender()
  {
    public void sendMessage(String message)
    {
      print(out, "console", message);
    }
  };

  /**
   * Creates the class that plugin.yml names as main and enables it.
   */
  public Server(PrintStream out) throws Exception
  {
    this.out = out;
    Bukkit.server = this;
    Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    commands = ((Map<?, ?>) yml.get("commands")).keySet();
    plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception
  {
    Server server = new Server(new PrintStream(System.out, true, "UTF-8"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line = in.readLine(); line != null; line = in.readLine())
      server.handle(line);
  }

  public BukkitScheduler getScheduler()
  {
    return scheduler;
  }

  /**
   * Carries out one typed line: join, a command, a click, an Action, tick or world.
   */
  public void handle(String line) throws Exception
  {
    String[] w = line.trim().split(" +");
    Player pl = players.get(w[0]);
    CommandSender sender = w[0].equals("console") ? console : pl;
    Inventory menu = pl == null ? null : pl.getOpenInventory();
    Action action = null;
    for (Action a : Action.values())
      if (w.length == 2 && a.name().equals(w[1]))
        action = a;

    if (sender != null && w.length > 1 && w[1].startsWith("/"))
    {
      String name = w[1].substring(1).toLowerCase();
      // Only command names listed in plugin.yml match here, with no aliases, and the boolean that
      // onCommand returns is ignored, unlike Bukkit, which also resolves aliases and sends the
      // command's usage text when onCommand returns false.
      if (commands.contains(name))
        plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(w, 2, w.length));
      else
        sender.sendMessage("Unknown command: /" + name);
    }
    else if (w[0].equals("join") && w.length > 1)
    {
      players.put(w[1], new Player(w[1], world, Arrays.asList(w).subList(2, w.length), out));
      print(out, "all", w[1] + " joined the game");
    }
    else if (w[0].equals("tick") && w.length == 2 && w[1].matches("\\d{1,9}"))
      for (int i = Integer.parseInt(w[1]); i > 0; i--)
      {
        world.setTime(world.getTime() + 1);
        scheduler.tick();
      }
    else if (line.trim().equals("world"))
      print(out, "world", "time " + world.getTime() + (world.hasStorm() ? ", storm" : ", clear"));
    else if (menu != null && w.length == 3 && w[1].equals("click") && w[2].matches("\\d{1,9}") && Integer.parseInt(w[2]) < menu.getSize())
    {
      pluginManager.callEvent(new InventoryClickEvent(menu, menu.getItem(Integer.parseInt(w[2])), pl));
      if (pl.getOpenInventory() == menu)
        pl.openInventory(menu);
    }
    else if (pl != null && action != null)
      pluginManager.callEvent(new PlayerInteractEvent(pl, action));
    else
      print(out, "console", "cannot read: " + line);
  }

  /**
   * Prints a line as the one it reaches sees it, without colour codes.
   */
  public static void print(PrintStream out, String who, String message)
  {
    out.println("[" + who + "] " + message.replaceAll("\u00a7.", ""));
  }
}
