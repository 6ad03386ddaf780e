/*
 * Checks the mod's config loading and its morecarry command in two ways. In-process tests call
 * MoreCarryConfig directly, or run commands through a fresh dispatcher at a chosen permission
 * level, and all of them share config/morecarry.json under the working folder. The start tests run
 * the launcher in a child JVM inside a temporary folder, give it one console command and read
 * everything it prints. reset runs before each test, so neither the file nor the cached config
 * carries over.
 */
package net.cysario;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParseException;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.*;
import java.util.*;
import net.cysario.command.MoreCarryCommand;
import net.cysario.config.MoreCarryConfig;
import net.minecraft.class_2168;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Surefire runs in target/, so in-process the config lies in target/config. */
class MoreCarryTest {
	/**
	 * Relative to the working folder, which is also where the stub FabricLoader's config directory
	 * points, so the code under test and the tests use the same file.
	 */
	static final Path FILE = Path.of("config/morecarry.json");

	@TempDir
	Path dir;

	@BeforeEach
	void reset() throws Exception {
		Files.createDirectories(FILE.getParent());
		Files.deleteIfExists(FILE);
		// Clears the private static INSTANCE by reflection, so the next load reads the file again
		// instead of reusing a config cached by an earlier test.
		var instance = MoreCarryConfig.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static List<String> run(int level, String command) throws CommandSyntaxException {
		var dispatcher = new CommandDispatcher<class_2168>();
		MoreCarryCommand.register(dispatcher);
		List<String> out = new ArrayList<>();
		// Each call builds its own dispatcher. The source's level decides which requirements pass,
		// and every feedback line is added to out.
		dispatcher.execute(command, new class_2168(level, out::add));
		return out;
	}

	/** Starts the program as the README does and types morecarry info. */
	String start(String config, String... options) throws Exception {
		Path file = Files.createDirectories(dir.resolve("config")).resolve("morecarry.json");
		if (config != null) {
			Files.writeString(file, config);
		}
		// Reuses this JVM's java binary and class path. Options go before the main class, so flags
		// such as -D become system properties of the child.
		List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().get(), "-cp", System.getProperty("java.class.path")));
		command.addAll(List.of(options));
		command.add("net.fabricmc.loader.launch.Launcher");
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		// Closing stdin after the one command ends the server's read loop, so readAllBytes returns
		// once the child exits.
		process.getOutputStream().write("morecarry info\n".getBytes());
		process.getOutputStream().close();
		return new String(process.getInputStream().readAllBytes());
	}

	static void assertCounts(String out, int... counts) {
		for (int i = 0; i < 3; i++) {
			// counts line up with own max counts 64, 16 and 1. So assertCounts(out, 99, 99, 1)
			// looks for "own max count 16: Item 99, ItemStack 99", and out becomes the failure
			// message.
			assertTrue(out.contains("own max count " + new int[] {64, 16, 1}[i] + ": Item " + counts[i] + ", ItemStack " + counts[i]), out);
		}
	}

	@Test
	void missingFileOrKeysGetDefaultsWrittenBack() throws Exception {
		assertEquals(99, MoreCarryConfig.loadConfig().getMaxStackSizeOverride());
		assertTrue(Files.readString(FILE).contains("\"maxStackSizeOverride\": 99"));
		Files.writeString(FILE, "{\"maxStackSizeOverride\": 128}");
		assertTrue(MoreCarryConfig.getInstance().isEnableStackSizeOverride());
		assertTrue(Files.readString(FILE).contains("\"enableStackSizeOverride\": true"));
	}

	@Test
	void overrideBelow64BecomesDefault99() throws Exception {
		Files.writeString(FILE, "{\"maxStackSizeOverride\": 63}");
		assertEquals(99, MoreCarryConfig.loadConfig().getMaxStackSizeOverride());
	}

	@Test
	void malformedJsonThrowsOutOfLoad() throws Exception {
		Files.writeString(FILE, "{ not json");
		assertThrows(JsonParseException.class, MoreCarryConfig::loadConfig);
	}

	@Test
	void infoShowsLoadedValuesAndReloadRereadsWithoutWriting() throws Exception {
		Files.writeString(FILE, "{\"enableStackSizeOverride\": false}");
		assertEquals(List.of("MoreCarry config:", "- Enabled: false", "- Max Stack Size: 99"), run(2, "morecarry info"));
		Files.writeString(FILE, "{\"maxStackSizeOverride\": 300}");
		run(2, "morecarry reload");
		assertEquals("- Max Stack Size: 300", run(2, "morecarry info").get(2));
		// The file must still hold exactly what the test wrote, so reload is expected only to read
		// it.
		assertEquals("{\"maxStackSizeOverride\": 300}", Files.readString(FILE));
	}

	@Test
	void refusesLowPermissionAndBareCommand() {
		assertThrows(CommandSyntaxException.class, () -> run(0, "morecarry info"));
		// The test expects level 0 to be refused and the bare word to have nothing to run; the
		// stub dispatcher throws for both.
		assertThrows(CommandSyntaxException.class, () -> run(2, "morecarry"));
	}

	@Test
	void firstStartWritesDefaultsAndRaisesStackableItemsUnlessDisabled() throws Exception {
		assertCounts(start(null), 99, 99, 1);
		assertTrue(Files.readString(dir.resolve("config/morecarry.json")).contains("\"maxStackSizeOverride\": 99"));
		assertCounts(start("{\"enableStackSizeOverride\": false}"), 64, 16, 1);
	}

	@Test
	void malformedConfigRegistersNoCommandAndKeepsTheGameCounts() throws Exception {
		String out = start("{ not json");
		assertTrue(out.contains("Unknown or incomplete command: morecarry info"), out);
		assertCounts(out, 64, 16, 1);
	}

	@Test
	void dataGenerationRunsTheEntrypointWithoutTheServer() throws Exception {
		String out = start(null, "-Dfabric-api.datagen");
		assertTrue(out.contains("Data generation ran net.cysario.MoreCarryDataGenerator"), out);
		assertFalse(out.contains("Server started"), out);
	}
}
