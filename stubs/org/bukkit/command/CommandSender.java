// Stand-in for the Bukkit API: prints and keeps every message it receives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	public final List<String> messages = new ArrayList<>();
	public boolean op;
	protected final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Ignores the name; Bukkit checks that specific permission.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}
}
