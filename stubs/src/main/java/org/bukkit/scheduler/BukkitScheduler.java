// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
  long now;
  int next;
  List<Runnable> tasks = new ArrayList<Runnable>();
  List<Long> due = new ArrayList<Long>();
  List<Integer> ids = new ArrayList<Integer>();

  public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
  {
    tasks.add(task);
    due.add(now + delay);
    ids.add(++next);
    return next;
  }

  public void cancelTask(int id)
  {
    int i = ids.indexOf(id);
    if (i >= 0)
    {
      ids.remove(i);
      due.remove(i);
      tasks.remove(i);
    }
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
        Runnable task = tasks.get(i);
        cancelTask(ids.get(i--));
        task.run();
      }
  }
}
