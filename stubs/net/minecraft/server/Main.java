// Stand-in for the game's dedicated server: entrypoints, a console and three sample items.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.*;

public class Main {
	public static void main(String[] args) throws Exception {
		boolean datagen = System.getProperty("fabric-api.datagen") != null;
		// During data generation only the fabric-datagen entrypoints run here, while Fabric also
		// initializes the main entrypoints.
		for (String name : Launcher.ENTRYPOINTS.getOrDefault(datagen ? "fabric-datagen" : "main", List.of())) {
			Object entrypoint = Class.forName(name).getConstructor().newInstance();
			if (datagen) {
				((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(new FabricDataGenerator());
				System.out.println("Data generation ran " + name);
			} else {
				((ModInitializer) entrypoint).onInitialize();
			}
		}
		if (datagen) {
			return;
		}
		CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
		CommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED));
		class_2168 console = new class_2168(4, System.out::println);
		System.out.println("Server started");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		printMaxCounts();
		for (String line; (line = in.readLine()) != null; printMaxCounts()) {
			try {
				dispatcher.execute(line, console);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}

	private static void printMaxCounts() {
		for (int own : new int[] {64, 16, 1}) {
			class_1792 item = new class_1792(own);
			System.out.println("Item of own max count " + own + ": Item " + item.method_7882() + ", ItemStack " + new class_1799(item).method_7914());
		}
	}
}
