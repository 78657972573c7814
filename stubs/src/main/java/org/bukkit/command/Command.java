// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.command;

public class Command
{
  String name;

  public Command(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
