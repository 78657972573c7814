// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit;

public enum ChatColor
{
  DARK_AQUA('3'), GRAY('7'), GREEN('a'), RED('c'), GOLD('6');

  final char code;

  ChatColor(char code)
  {
    this.code = code;
  }

  @Override
  public String toString()
  {
    return "\u00a7" + code;
  }
}
