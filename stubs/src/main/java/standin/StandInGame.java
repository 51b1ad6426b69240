// The stand-in game: does the loader's and the game's part for one mod. It creates the @Mod class as
// Forge does, posts the registration events, runs the reload listeners, then plays commands read from
// standard input, one a line: ticks, moves through a flat world, draws the overlays as text lines and
// opens the settings screen.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import me.shedaniel.clothconfig2.api.AbstractConfigEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.StringListListEntry;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class StandInGame {
    private final PrintStream out;
    private final ModLoadingContext context;
    private final RegisterClientReloadListenersEvent reloadListeners = new RegisterClientReloadListenersEvent();
    private final RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
    private final List<Path> packs = new ArrayList<>();
    private int screenWidth = 427;
    private int screenHeight = 240;
    private int ticks;
    private List<GuiGraphics.Draw> lastFrame = List.of();
    private Screen screen;

    private StandInGame(PrintStream out, ModLoadingContext context) {
        this.out = out;
        this.context = context;
    }

    public static void main(String[] args) throws Exception {
        boolean withCloth = true;
        Dist dist = Dist.CLIENT;
        String modClass = null;
        for (String arg : args) {
            switch (arg) {
                case "--no-cloth" -> withCloth = false;
                case "--server" -> dist = Dist.DEDICATED_SERVER;
                default -> modClass = arg;
            }
        }
        if (modClass == null) {
            System.err.println("usage: StandInGame [--no-cloth] [--server] <the mod's @Mod class>");
            System.exit(2);
        }
        StandInGame game = start(modClass, dist, withCloth, System.out);
        if (dist == Dist.DEDICATED_SERVER) {
            System.out.println("dedicated server: the mod is created; a server draws nothing, so the game stops");
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !line.strip().startsWith("#")) {
                game.run(line.strip());
            }
        }
    }

    /**
     * Creates the mod's class as the loader does, with the mod (and Cloth Config, when asked) in the
     * mod list; on a client, posts the registration events and runs the first resource load.
     */
    public static StandInGame start(String modClass, Dist dist, boolean withCloth, PrintStream out) throws Exception {
        Class<?> type = Class.forName(modClass);
        Mod mod = type.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass + " is not marked @Mod");
        }
        Set<String> mods = new TreeSet<>(Set.of(mod.value()));
        if (withCloth) {
            mods.add("cloth-config");
        }
        ModList.get().setLoaded(mods);
        FMLEnvironment.dist = dist;
        MinecraftForge.EVENT_BUS = new EventBus();
        Minecraft.m_91087_().leave();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        ModLoadingContext.begin(context);
        type.getDeclaredConstructor().newInstance();
        out.println("loaded " + mod.value() + " on " + dist + " with mods " + mods);

        StandInGame game = new StandInGame(out, context);
        if (dist == Dist.CLIENT) {
            context.getModEventBus().post(game.reloadListeners);
            context.getModEventBus().post(game.overlays);
            game.reload();
        }
        return game;
    }

    public List<ResourceManagerReloadListener> reloadListeners() {
        return reloadListeners.listeners();
    }

    public RegisterGuiOverlaysEvent overlays() {
        return overlays;
    }

    /** Reads the language and runs every reload listener over the mod's resources and the packs added. */
    public void reload() {
        ResourceManager resources = new ResourceManager(packs);
        Language.load(resources);
        reloadListeners.listeners().forEach(listener -> listener.m_6213_(resources));
    }

    /** Joins the overworld over a new connection: plains everywhere, ground at 64, the player at 0 70 0. */
    public void join() {
        Minecraft.m_91087_().join(newLevel("minecraft:overworld", true), new LocalPlayer(new BlockPos(0, 70, 0)));
    }

    /** Moves the player into another dimension over the same connection. */
    public void changeDimension(String id, boolean mayBeUnderground) {
        Minecraft.m_91087_().f_91073_ = newLevel(id, mayBeUnderground);
    }

    private static ClientLevel newLevel(String dimension, boolean mayBeUnderground) {
        ClientLevel level = new ClientLevel(new ResourceLocation(dimension), mayBeUnderground);
        level.setBiome(new ResourceLocation("minecraft:plains"), Integer.MIN_VALUE, Integer.MAX_VALUE);
        return level;
    }

    /** One client tick: START then END on the forge bus. */
    public void tick() {
        // Ticks happen only when a command asks for them; the real client ticks twenty times a
        // second by itself.
        ticks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws every registered overlay on a fresh screen, partial tick 0, and gives what was drawn. */
    public List<GuiGraphics.Draw> frame() {
        // Partial tick stays 0 and every overlay gets a fresh ForgeGui, where the real game passes
        // the frame's partial tick and one shared gui.
        GuiGraphics graphics = new GuiGraphics(screenWidth, screenHeight);
        for (IGuiOverlay overlay : overlays.overlays().values()) {
            overlay.render(new ForgeGui(), graphics, 0, screenWidth, screenHeight);
        }
        return graphics.draws();
    }

    /** Asks the registered factory for the settings screen over a parent, as the Config button does. */
    public Optional<Screen> openConfig() {
        Screen parent = new Screen(Component.m_237113_("Mods"));
        // A factory that hands back the parent counts as not opened here, whereas the real Config
        // button would simply show the screen it returns.
        return context.extension(ConfigScreenHandler.ConfigScreenFactory.class)
                .map(factory -> factory.screenFunction().apply(Minecraft.m_91087_(), parent))
                .filter(opened -> opened != parent);
    }

    /** Plays one command; one that it cannot follow prints a line saying why. */
    public void run(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> {
                    join();
                    out.println("joined minecraft:overworld at 0 70 0");
                }
                case "leave" -> {
                    Minecraft.m_91087_().leave();
                    out.println("left the world");
                }
                case "dimension" -> {
                    level();
                    changeDimension(words[1], words.length < 3 || bool(words[2]));
                    out.println("moved into " + words[1]);
                }
                case "at" -> player().moveTo(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                case "ground" -> level().setGround(Integer.parseInt(words[1]));
                case "leaves" -> level().setLeaves(Integer.parseInt(words[1]));
                case "biome" -> level().setBiome(new ResourceLocation(words[1]),
                        words.length > 2 ? Integer.parseInt(words[2]) : Integer.MIN_VALUE,
                        words.length > 2 ? Integer.parseInt(words[3]) : Integer.MAX_VALUE);
                case "glide" -> player().setGliding(bool(words[1]));
                case "screen" -> {
                    screenWidth = Integer.parseInt(words[1]);
                    screenHeight = Integer.parseInt(words[2]);
                }
                case "pack" -> {
                    packs.add(Path.of(words[1]));
                    out.println("added pack " + words[1] + "; reload to use it");
                }
                case "reload" -> {
                    reload();
                    out.println("reloaded resources");
                }
                case "tick" -> {
                    for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
                        tick();
                        printFrameIfChanged();
                    }
                }
                case "config" -> config(line.substring("config".length()).strip());
                default -> out.println("unknown command: " + words[0]);
            }
        } catch (IndexOutOfBoundsException e) {
            out.println("missing an argument: " + line);
        } catch (IllegalArgumentException | IllegalStateException e) {
            out.println("cannot do that: " + line + " (" + e.getMessage() + ")");
        }
    }

    private static boolean bool(String word) {
        return switch (word) {
            case "true", "on" -> true;
            case "false", "off" -> false;
            default -> throw new IllegalArgumentException("not on or off: " + word);
        };
    }

    private ClientLevel level() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            throw new IllegalStateException("not in a world; join first");
        }
        return level;
    }

    private LocalPlayer player() {
        level();
        return Minecraft.m_91087_().f_91074_;
    }

    private void printFrameIfChanged() {
        List<GuiGraphics.Draw> draws = frame();
        if (draws.equals(lastFrame)) {
            return;
        }
        if (draws.isEmpty()) {
            out.println("tick " + ticks + ": nothing");
        }
        for (GuiGraphics.Draw draw : draws) {
            out.println("tick " + ticks + ": \"" + escape(draw.text()) + "\" at " + number(draw.x()) + "," + number(draw.y())
                    + " scale " + number(draw.scale()) + " colour " + String.format("#%08X", draw.colour())
                    + (draw.shadow() ? " shadow" : "") + (draw.font() != null ? " font " + draw.font() : ""));
        }
        lastFrame = draws;
    }

    private static String number(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            escaped.append(c >= 0x20 && c < 0x7F ? String.valueOf(c) : String.format("\\u%04X", (int) c));
        }
        return escaped.toString();
    }

    private void config(String rest) {
        if (rest.isEmpty()) {
            if (context.extension(ConfigScreenHandler.ConfigScreenFactory.class).isEmpty()) {
                out.println("the mod registered no settings screen");
                return;
            }
            screen = openConfig().orElse(null);
            if (screen == null) {
                out.println("the settings screen did not open; the factory handed back the mods list");
                return;
            }
            printScreen();
            return;
        }
        if (!(screen instanceof ClothConfigScreen cloth)) {
            out.println("no settings screen is open; type config first");
            return;
        }
        if (rest.equals("save")) {
            cloth.saveAll();
            out.println("saved the settings");
            return;
        }
        String[] action = rest.split("\\s+", 2);
        int equals = action.length < 2 ? -1 : action[1].indexOf('=');
        if (equals < 0 || !(action[0].equals("set") || action[0].equals("add"))) {
            out.println("unknown config command: " + rest + " (try config, config set <row> = <value>, config add <row> = <text>, config save)");
            return;
        }
        String label = action[1].substring(0, equals).strip();
        String value = action[1].substring(equals + 1).strip();
        AbstractConfigEntry<?> row = cloth.getCategorizedEntries().values().stream().flatMap(List::stream)
                .filter(entry -> entry.getFieldName().getString().equalsIgnoreCase(label)).findFirst().orElse(null);
        if (row == null) {
            out.println("no row labelled " + label);
        } else if (action[0].equals("set")) {
            row.setValueFromText(value);
            out.println(row.getFieldName().getString() + ": " + row.getValueText());
        } else if (row instanceof StringListListEntry list) {
            list.addRow(value);
            out.println(row.getFieldName().getString() + ": " + row.getValueText());
        } else {
            out.println(label + " is not a list");
        }
    }

    private void printScreen() {
        out.println("settings screen: " + screen.m_96636_().getString());
        if (!(screen instanceof ClothConfigScreen cloth)) {
            return;
        }
        cloth.getCategorizedEntries().forEach((category, rows) -> {
            out.println("[" + category.getString() + "]");
            for (AbstractConfigEntry<?> row : rows) {
                out.println("  " + row.getFieldName().getString() + ": " + row.getValueText());
                if (row instanceof TooltipListEntry<?> tooltipped && tooltipped.getTooltipSupplier() != null) {
                    tooltipped.getTooltipSupplier().get().ifPresent(lines -> {
                        for (Component tooltipLine : lines) {
                            out.println("      " + tooltipLine.getString());
                        }
                    });
                }
            }
        });
    }
}
