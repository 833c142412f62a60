// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

/** Runs each task once the stand-in server has advanced its delay in ticks. */
public class BukkitScheduler {

	private final Map<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
	private long tick;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		long due = tick + Math.max(1, delay);
		if(!tasks.containsKey(due)) {
			tasks.put(due, new ArrayList<Runnable>());
		}
		tasks.get(due).add(task);
		return (int) due;
	}

	public void advance(long ticks) {
		for(long end = tick + ticks; tick < end;) {
			List<Runnable> due = tasks.remove(++tick);
			if(due != null) {
				for(Runnable task : due) {
					task.run();
				}
			}
		}
	}
}
