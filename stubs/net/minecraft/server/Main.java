// Stand-in for Minecraft's dedicated server: loads the mod as Forge would; its console plays the host.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
  private static final ServerLevel level = new ServerLevel(Path.of("world", "data"));
  private static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

  public static void main(String[] args) throws Exception {
    System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
    System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
    String modId = loadMod();
    loadConfigs(modId);
    MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    System.out.println("Done! The console commands are listed in the README.");

    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
      if (line.isBlank())
        continue;
      try {
        handle(line.trim());
      } catch (NoSuchElementException | IndexOutOfBoundsException | NumberFormatException e) {
        System.out.println("Unknown or incomplete command: " + line.trim());
      }
    }
    // Saved data is written only here, when stop is read; the real server also saves it on its
    // periodic autosave.
    level.m_8895_().save();
    System.out.println("Stopping the server");
  }

  // The loader's part: the mod named in META-INF/mods.toml is constructed, then the static handlers
  // of its @Mod.EventBusSubscriber classes are registered on the bus each names.
  private static String loadMod() throws Exception {
    URL modsToml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
    List<Config> mods = TomlFormat.instance().createParser().parse(modsToml).get("mods");
    // Only the first mod entry in mods.toml is loaded; Forge loads every mod the file lists.
    String modId = mods.get(0).get("modId");
    Path root = Path.of(modsToml.toURI()).getParent().getParent();
    List<Class<?>> classes = new ArrayList<>();
    try (Stream<Path> files = Files.walk(root)) {
      for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
        String name = root.relativize(file).toString().replace(File.separatorChar, '.');
        classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
      }
    }
    for (Class<?> type : classes) {
      Mod mod = type.getAnnotation(Mod.class);
      if (mod != null && mod.value().equals(modId))
        type.getConstructor().newInstance();
    }
    for (Class<?> type : classes) {
      Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
      if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus()
            : MinecraftForge.EVENT_BUS).register(type);
      }
    }
    return modId;
  }

  // Each registered config is read from config/<modid>-<type>.toml, corrected by its spec and saved.
  private static void loadConfigs(String modId) throws Exception {
    Files.createDirectories(Path.of("config"));
    ModLoadingContext.get().configs.forEach((type, spec) -> {
      // Every config type, server configs included, is read from config/ here; Forge keeps server
      // configs in each world's serverconfig folder.
      Path file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
      try (CommentedFileConfig config = CommentedFileConfig.of(file, TomlFormat.instance())) {
        config.load();
        spec.correct(config);
        config.save();
      }
    });
  }

  private static void handle(String line) throws Exception {
    String[] words = line.split("\\s+");
    switch (words[0]) {
      case "join" -> {
        ServerPlayer player = new ServerPlayer(words[1], level);
        boolean at = words.length > 3;
        player.m_7678_(at ? Double.parseDouble(words[2]) : 0, Level.SURFACE, at ? Double.parseDouble(words[3]) : 0, 0, 0);
        level.m_6907_().add(player);
        level.m_7967_(player);
        System.out.println(player.name + " joined the game");
      }
      case "op" -> {
        player(words[1]).permissionLevel = 4;
        System.out.println("Made " + words[1] + " a server operator");
      }
      case "as" -> {
        ServerPlayer player = player(words[1]);
        run(line.split("\\s+", 3)[2], new CommandSourceStack(level, player.permissionLevel, player));
      }
      case "tick" -> {
        for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
          MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
          level.gameTime++;
          level.dayTime++;
          MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
      }
      case "kill" -> {
        String type = ResourceLocation.parse(words[1]).toString();
        List<Monster> killed = monsters().filter(m -> m.type.equals(type))
            .limit(words.length > 2 ? Long.parseLong(words[2]) : Long.MAX_VALUE).toList();
        for (Monster monster : killed) {
          MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(monster));
          monster.m_146870_();
        }
        System.out.println("Killed " + killed.size() + " entities");
      }
      case "entities" -> monsters().forEach(m -> System.out.println(String.format(Locale.ROOT,
          "%s at %.1f %.1f %.1f health %.1f/%.1f damage %.2f speed %.2f effects %s", m.type, m.m_20185_(), m.getY(),
          m.m_20189_(), m.getHealth(), m.m_21233_(), m.m_21051_(Attributes.f_22281_).m_22135_(),
          m.m_21051_(Attributes.f_22279_).m_22135_(),
          m.effects.stream().map(e -> e.effect().id() + " " + e.amplifier()).toList())));
      case "list" -> level.m_6907_().forEach(p -> System.out.println(String.format(Locale.ROOT,
          "%s at %.1f %.1f %.1f permission %d bars %s", p.name, p.m_20185_(), p.getY(), p.m_20189_(), p.permissionLevel,
          p.bossBars.stream().map(b -> b.getName().getString() + " " + b.getProgress()).toList())));
      default -> {
        if (words[0].equals("time") && words[1].equals("set")) {
          // Only a plain tick count is accepted and only dayTime changes; Minecraft's time set
          // also takes day, noon, night or midnight, and values with units such as 1d.
          level.dayTime = Long.parseLong(words[2]);
          System.out.println("Set the time to " + level.dayTime);
        } else {
          run(line, new CommandSourceStack(level, 4, null));
        }
      }
    }
  }

  private static void run(String command, CommandSourceStack source) {
    try {
      dispatcher.execute(command, source);
    } catch (CommandSyntaxException e) {
      // A refused command is reported through sendSuccess; Minecraft reports it through
      // sendFailure, shown in red.
      source.m_288197_(() -> Component.m_237113_("Unknown or incomplete command: " + command), false);
    }
  }

  private static ServerPlayer player(String name) {
    return level.m_6907_().stream().filter(p -> p.name.equals(name)).findFirst().orElseThrow();
  }

  private static Stream<Monster> monsters() {
    return level.entities.stream().filter(Monster.class::isInstance).map(Monster.class::cast);
  }
}
