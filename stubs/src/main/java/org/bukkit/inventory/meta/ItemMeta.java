// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.inventory.meta;

public class ItemMeta
{
  String displayName;

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }
}
