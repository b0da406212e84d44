// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private Location location = new Location();

	public Player(String name) {
		super(name);
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * Gives one shared object; Bukkit's getLocation gives a new copy.
	 */
	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}
}
