// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
  long now;
  List<Runnable> tasks = new ArrayList<Runnable>();
  List<Long> due = new ArrayList<Long>();

  public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
  {
    tasks.add(task);
    due.add(now + delay);
  }

  /**
   * One tick passes, and each task that falls due runs.
   */
  public void tick()
  {
    now++;
    for (int i = 0; i < tasks.size(); i++)
      if (due.get(i) <= now)
      {
        due.remove(i);
        tasks.remove(i--).run();
      }
  }
}
