package me.mirorio.drugs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.Server;

/** Each test plays console lines on the stand-in server, which loads the plug-in from its plugin.yml. */
class DrugsTest {

	static final String USAGE = "/drugs [help|reload|wiettool|paddotool]";
	/**
	 * The config holds this text as &cJe..., and the expected text has the & already turned into
	 * §.
	 */
	static final String GEEN_PERMISSIE = "§cJe hebt niet de juiste permissie hiervoor";
	/** bob plants wiet on podzol at 0 0 0 and holds the wiet tool; one seed is left in slot 1. */
	static final String[] PLANT_WIET = {"op bob", "bob /drugs wiettool", "give bob BEETROOT_SEEDS 2", "set 0 0 0 DIRT 2", "select bob 1",
			"right bob 0 0 0", "select bob 0"};
	/** ann plants paddo on podzol at 5 0 0 and holds the paddo tool; one seed is left in slot 1. */
	static final String[] PLANT_PADDO = {"op ann", "ann /drugs paddotool", "give ann PUMPKIN_SEEDS 2", "set 5 0 0 DIRT 2", "select ann 1",
			"right ann 5 0 0", "select ann 0"};

	/**
	 * JUnit gives each test a new empty folder, so config.yml starts from the defaults in every
	 * test.
	 */
	@TempDir
	File dir;
	/**
	 * Every server of a test gets this buffer, including one started again mid-test, since start
	 * passes it in each time.
	 */
	final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		start("Citizens", "Vault");
	}

	void start(String... plugins) throws Exception {
		// The Server constructor points Bukkit's static server at the new one, so a restart leaves
		// the old server unused; the folder stays, so the config.yml written earlier carries over.
		server = new Server(dir, new PrintStream(buffer, true, "UTF-8"), plugins);
		server.load(getClass().getClassLoader());
	}

	/** Plays the lines and returns what they printed. */
	String play(String... lines) {
		buffer.reset();
		for(String line : lines) {
			server.run(line);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	static String lines(String... lines) {
		// The trailing newline matches the one println prints after the last line; lines("a", "b")
		// gives "a\nb\n".
		return String.join("\n", lines) + "\n";
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(new File(dir, "plugins/Drugs/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	/** Edits plugins/Drugs/config.yml by hand. */
	void config(String from, String to) throws Exception {
		String text = config();
		// Fails at once when the text to replace is absent, which would otherwise leave the file
		// unchanged and the test checking only defaults.
		assertTrue(text.contains(from));
		Files.write(new File(dir, "plugins/Drugs/config.yml").toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void startWritesEveryDefaultAndTheNextStartReadsAHandEdit() throws Exception {
		// the 29 defaults, each a key with its value on a line of its own
		assertEquals(29, config().split(": \\S").length - 1);
		assertTrue(config().contains("Wiet:\n  OogstTool: SHEARS\n") && config().contains("    Prijs:\n      Wiet: 25\n      Paddo: 40\n"));
		// The neighbouring keys are kept in the pattern so the replacement hits the GeenPermissie
		// under Messages.
		config("LinkerMuisZaadTerug: true\nMessages:\n  GeenPermissie: '&cJe", "LinkerMuisZaadTerug: true\nMessages:\n  GeenPermissie: '&cNee, je");
		// Restarting on the same folder reads the edited file; if the defaults were written over
		// it, the old text would come back.
		start("Citizens", "Vault");
		assertEquals(lines("[alice] §cNee, je hebt niet de juiste permissie hiervoor", "[alice] " + USAGE), play("alice /drugs help"));
	}

	@Test
	void drugsShowsTheBannerToAPlayerAndTheUsageOtherwise() {
		// Only the banner's line is checked, as the output may hold more lines.
		assertTrue(play("alice /drugs").contains("[alice] §bDrugs§3 plugin versie 1.0\n"));
		// A bare /drugs comes from the console, which gets just the usage.
		assertEquals(lines(USAGE), play("/drugs"));
		assertEquals(lines("[alice] " + USAGE), play("alice /drugs foo"));
	}

	@Test
	void helpListsTheCommandsWithItsPermission() {
		String out = play("op bob", "bob /drugs help");
		assertTrue(out.startsWith("[bob] §3/drugs§b - Info command\n"));
		assertTrue(out.endsWith("[bob] §3/drugs paddotool§b - Krijg het paddo oogst item | drugs.paddotool\n"));
	}

	@Test
	void everyCommandButTheBannerNeedsItsPermission() {
		for(String command : new String[] {"help", "reload", "wiettool", "paddotool"}) {
			// inv alice prints nothing because her inventory stays empty, so no tool command
			// handed out shears without the permission.
			assertEquals(lines("[alice] " + GEEN_PERMISSIE, "[alice] " + USAGE), play("alice /drugs " + command, "inv alice"));
		}
	}

	@Test
	void reloadReadsAnEditWithoutARestart() throws Exception {
		config("GeenPermissie: '&cJe", "GeenPermissie: '&cNee, je");
		assertTrue(play("op bob", "bob /drugs reload").contains("[bob] §3De config is succesvol gereload\n"));
		assertEquals(lines("[alice] §cNee, je hebt niet de juiste permissie hiervoor", "[alice] " + USAGE), play("alice /drugs help"));
	}

	@Test
	void toolCommandsGiveTheNamedShears() {
		assertEquals(lines("[bob] §3Je hebt succesvol een wiet tool ontvangen", "[bob] §3Je hebt succesvol een paddo tool ontvangen",
				"bob slot 0: SHEARS x1 \"§3Wiet farmtool\"", "bob slot 1: SHEARS x1 \"§3Paddo farmtool\""),
				play("op bob", "bob /drugs wiettool", "bob /drugs paddotool", "inv bob"));
	}

	@Test
	void wietSeedOnPodzolGrowsIntoALargeFern() {
		assertTrue(play(PLANT_WIET).endsWith("[bob] §aJe hebt succesvol een wiet zaadje geplant\n"));
		// The seed stack went from 2 to 1, and the block above the podzol holds the planted stage.
		assertEquals(lines("LONG_GRASS 2", "bob slot 0: SHEARS x1 \"§3Wiet farmtool\"", "bob slot 1: BEETROOT_SEEDS x1"), play("block 0 1 0", "inv bob"));
		// wait 59 is 1180 ticks, one second short of growth.
		assertEquals(lines("LONG_GRASS 2"), play("wait 59", "block 0 1 0"));
		// The last second, 1200 ticks in all, gives a two-block plant, lower half at y 1 and upper
		// half at y 2.
		assertEquals(lines("DOUBLE_PLANT 3", "DOUBLE_PLANT 8"), play("wait 1", "block 0 1 0", "block 0 2 0"));
	}

	@Test
	void seedsAnywhereButOnPodzolAreRefused() {
		play(PLANT_WIET);
		play(PLANT_PADDO);
		// Each player tries the remaining seed on stone, and nothing is placed above it.
		assertEquals(lines("[bob] §cJe kan dit wiet zaadje niet hier planten", "[ann] §cJe kan dit paddo zaadje niet hier planten", "AIR 0"),
				play("set 9 0 0 STONE", "select bob 1", "right bob 9 0 0", "select ann 1", "right ann 9 0 0", "block 9 1 0"));
	}

	@ParameterizedTest
	@ValueSource(ints = {1, 2})
	void wietHarvestOnEitherHalfGivesWietAndThePlantRegrows(int half) {
		play(PLANT_WIET);
		play("wait 60");
		// half picks the clicked y, 1 for the lower part and 2 for the upper; either way the plant
		// goes back to the planted stage.
		assertEquals(lines("[bob] §aJe hebt 1 wiet ontvangen", "[bob] (sound ENTITY_SHEEP_SHEAR)", "LONG_GRASS 2"),
				play("right bob 0 " + half + " 0", "block 0 1 0"));
		// The harvest lands in the first free slot, 2, named Wiet.
		assertTrue(play("inv bob").endsWith("bob slot 2: POISONOUS_POTATO x1 \"Wiet\"\n"));
		assertEquals(lines("DOUBLE_PLANT 3", "DOUBLE_PLANT 8"), play("wait 60", "block 0 1 0", "block 0 2 0"));
	}

	@Test
	void aSecondHarvestWaitsForTheCooldown() throws Exception {
		play(PLANT_WIET);
		// Plants a second wiet at 3 0 0 with the last seed, ripens both in 60 seconds and harvests
		// the first, which starts bob's cooldown.
		play("set 3 0 0 DIRT 2", "select bob 1", "right bob 3 0 0", "select bob 0", "wait 60", "right bob 0 1 0");
		// The second plant, a different block, is still refused, so the expected cooldown is per
		// player, and the plant is left ripe.
		assertEquals(lines("[bob] §cWacht 5 seconden om dit te doen", "DOUBLE_PLANT 3"), play("right bob 3 1 0", "block 3 1 0"));
		// With 0 seconds and a reload, the same click succeeds at once.
		config("CooldownTime: 5", "CooldownTime: 0");
		play("bob /drugs reload");
		assertTrue(play("right bob 3 1 0").startsWith("[bob] §aJe hebt 1 wiet ontvangen\n"));
	}

	@Test
	void withoutAutoPlantenTheHarvestedBlockBecomesAir() throws Exception {
		config("AutoPlanten: true", "AutoPlanten: false");
		play(PLANT_WIET);
		play(PLANT_PADDO);
		// wait 120 ripens both plants; bob takes wiet from its upper half, ann takes the paddo,
		// and a further 120 seconds shows whether anything regrew.
		play("bob /drugs reload", "wait 120", "right bob 0 2 0", "right ann 5 1 0", "wait 120");
		// The clicked upper half and the paddo block are air, while the lower half that was not
		// clicked stays.
		assertEquals(lines("DOUBLE_PLANT 3", "AIR 0", "AIR 0"), play("block 0 1 0", "block 0 2 0", "block 5 1 0"));
	}

	@Test
	void aToolWithoutTheConfiguredNameHarvestsNothing() {
		play(PLANT_WIET);
		// The plain shears go to slot 2, since 0 and 1 are taken; without the tool's display name
		// the ripe plant stays.
		assertEquals(lines("DOUBLE_PLANT 3"), play("wait 60", "give bob SHEARS", "select bob 2", "right bob 0 1 0", "block 0 1 0"));
	}

	@Test
	void leftClickOnAnUnripeWietPlantGivesTheSeedBackWithLinkerMuisZaadTerug() throws Exception {
		play(PLANT_WIET);
		config("LinkerMuisZaadTerug: true", "LinkerMuisZaadTerug: false");
		play("bob /drugs reload");
		// With the option off, the left click leaves the unripe plant.
		assertEquals(lines("LONG_GRASS 2"), play("left bob 0 1 0", "block 0 1 0"));
		config("LinkerMuisZaadTerug: false", "LinkerMuisZaadTerug: true");
		play("bob /drugs reload");
		// With the option on, the plant is gone and the seed count goes back from 1 to 2.
		assertEquals(lines("AIR 0", "bob slot 0: SHEARS x1 \"§3Wiet farmtool\"", "bob slot 1: BEETROOT_SEEDS x2"), play("left bob 0 1 0", "block 0 1 0", "inv bob"));
	}

	@Test
	void paddoSeedOnPodzolGrowsIntoABrownMushroom() {
		assertTrue(play(PLANT_PADDO).endsWith("[ann] §aJe hebt succesvol een paddo zaadje geplant\n"));
		assertEquals(lines("DEAD_BUSH 0", "ann slot 0: SHEARS x1 \"§3Paddo farmtool\"", "ann slot 1: PUMPKIN_SEEDS x1"), play("block 5 1 0", "inv ann"));
		// Paddo needs 120 seconds, 2400 ticks, so 119 falls one second short.
		assertEquals(lines("DEAD_BUSH 0"), play("wait 119", "block 5 1 0"));
		assertEquals(lines("BROWN_MUSHROOM 0"), play("wait 1", "block 5 1 0"));
	}

	@Test
	void paddoHarvestGivesPaddoAndTheMushroomRegrows() {
		play(PLANT_PADDO);
		play("wait 120");
		// After the harvest the block returns to its planted stage; 120 seconds later a second
		// harvest by ann is still refused with a 15-second message.
		assertEquals(lines("[ann] §aJe hebt 1 paddo ontvangen", "[ann] (sound ENTITY_SHEEP_SHEAR)", "DEAD_BUSH 0", "[ann] §cWacht 15 seconden om dit te doen"),
				play("right ann 5 1 0", "block 5 1 0", "wait 120", "right ann 5 1 0"));
		assertTrue(play("inv ann").endsWith("ann slot 2: BROWN_MUSHROOM x1 \"Paddo\"\n"));
		// The refused click left the regrown mushroom in place.
		assertEquals(lines("BROWN_MUSHROOM 0"), play("block 5 1 0"));
	}

	@Test
	void leftClickOnAnUnripePaddoGivesTheSeedBack() {
		play(PLANT_PADDO);
		assertEquals(lines("AIR 0", "ann slot 0: SHEARS x1 \"§3Paddo farmtool\"", "ann slot 1: PUMPKIN_SEEDS x2"), play("left ann 5 1 0", "block 5 1 0", "inv ann"));
	}

	@Test
	void theDealerPaysForAHarvestedStack() throws Exception {
		// A zero cooldown lets bob harvest twice in a row.
		config("CooldownTime: 5", "CooldownTime: 0");
		play(PLANT_WIET);
		play(PLANT_PADDO);
		// bob ends with 2 Wiet in slot 2 and ann with 1 Paddo in slot 2, and each holds that
		// stack.
		play("bob /drugs reload", "wait 120", "right bob 0 1 0", "wait 60", "right bob 0 1 0", "select bob 2", "right ann 5 1 0", "select ann 2");
		// The payout is amount times the configured Prijs: 2 × 25 = 50 and 1 × 40 = 40, printed as
		// €50,00 and €40,00; bob's slot 2 is gone, so the whole stack is sold.
		assertEquals(lines("[bob] §3Je hebt §b€50,00 §3verdiend door het verkopen van §bwiet", "[bob] (scoreboard: saldo 50.0)",
				"[ann] §3Je hebt §b€40,00 §3verdiend door het verkopen van §bpaddo's", "[ann] (scoreboard: saldo 40.0)",
				"bob slot 0: SHEARS x1 \"§3Wiet farmtool\"", "bob slot 1: BEETROOT_SEEDS x1"), play("npc bob Dealer", "npc ann 6Dealer", "inv bob"));
	}

	@Test
	void theDealerPaysNothingForOtherItemsAndNeedsCitizensAndVault() throws Exception {
		// SUGAR is no drug, so nothing is paid and the balance stays 0.0.
		assertEquals(lines("[bob] §cJe moet drugs in je hand houden om het te verkopen", "[bob] (scoreboard: saldo 0.0)", "bob saldo 0.0"),
				play("give bob SUGAR", "npc bob Dealer", "balance bob"));
		// a potato without a name is no Wiet
		assertEquals(lines("[bob] §cJe moet drugs in je hand houden om het te verkopen", "[bob] (scoreboard: saldo 0.0)"),
				play("give bob POISONOUS_POTATO", "select bob 1", "npc bob Dealer"));
		// Restarts without Vault, and later without Citizens; the dealer click prints nothing in
		// either case.
		start("Citizens");
		assertEquals("", play("npc bob Dealer"));
		start("Vault");
		assertEquals("", play("npc bob Dealer"));
	}
}
