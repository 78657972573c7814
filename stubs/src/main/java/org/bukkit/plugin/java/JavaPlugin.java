// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin
{
  public void onEnable()
  {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    return false;
  }
}
