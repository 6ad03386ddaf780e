// Stand-in for the game's server command source.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public record class_2168(int level, Consumer<String> output) {
	public boolean method_9259(int level) {
		return this.level >= level;
	}

	/**
	 * broadcastToOps is ignored here, unlike in the game.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		output.accept(feedback.get().text());
	}
}
