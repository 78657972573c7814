// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit;

public class World
{
  String name;
  long time;
  boolean storm;

  public World(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public long getTime()
  {
    return time;
  }

  public void setTime(long time)
  {
    this.time = time % 24000;
  }

  public boolean hasStorm()
  {
    return storm;
  }

  public void setStorm(boolean storm)
  {
    this.storm = storm;
  }
}
