/*
 * Registers the /ixvovex rank command tree and runs its four subcommands against RankManager.
 * Every subcommand first calls allowed, which refuses any source whose authority is NONE. set and
 * remove then resolve the named player and go through apply, where canModify compares the target's
 * current rank with the requested one. If that passes, RankManager.set stores the rank and
 * PresenceRegistry.onRankChanged pushes it to all clients. Authority comes from the source's
 * stored RankManager rank, so a license tier grants no command rights. Commands return 1 on
 * success and 0 on refusal, except list.
 */
package dev.ixvovex.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.ixvovex.rank.PlayerRank;
import dev.ixvovex.rank.RankManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * {@code /ixvovex rank set|get|remove|list} - assign or inspect a player's
 * status-rank.
 *
 * <p>Stored by UUID ({@link RankManager}); players are resolved online first,
 * then from the stored entries.
 *
 * <p><b>Hierarchy enforcement.</b> The console is unrestricted. An Owner may
 * change anyone below Owner to at most Admin; an Admin or Manager may change
 * anyone below Admin to at most VIP. Everyone else is refused.
 */
public final class RankCommands {

    private RankCommands() {}

    /** Who is acting, and how far their authority reaches. */
    private enum Authority { SERVER, OWNER, ADMIN, NONE }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Arguments are read as single words, so player names and rank ids cannot contain spaces.
        dispatcher.register(class_2170.method_9247("ixvovex")
                .then(class_2170.method_9247("rank")
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("player", StringArgumentType.word())
                                        .suggests(PLAYERS)
                                        .then(class_2170.method_9244("rank", StringArgumentType.word())
                                                .suggests(RANKS)
                                                .executes(ctx -> set(ctx, StringArgumentType.getString(ctx, "player"),
                                                        StringArgumentType.getString(ctx, "rank"))))))
                        .then(class_2170.method_9247("get")
                                .then(class_2170.method_9244("player", StringArgumentType.word())
                                        .suggests(PLAYERS)
                                        .executes(ctx -> get(ctx, StringArgumentType.getString(ctx, "player")))))
                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("player", StringArgumentType.word())
                                        .suggests(PLAYERS)
                                        .executes(ctx -> remove(ctx, StringArgumentType.getString(ctx, "player")))))
                        .then(class_2170.method_9247("list")
                                .executes(RankCommands::list))));
    }

    /**
     * Suggestions come from PlayerRank.values(), so new ranks appear without changes here. These
     * fields are set when the class loads, before register can run, so their position below it
     * does not matter.
     */
    private static final SuggestionProvider<class_2168> RANKS =
            (ctx, b) -> class_2172.method_9265(
                    Arrays.stream(PlayerRank.values()).map(r -> r.id).toList(), b);

    private static final SuggestionProvider<class_2168> PLAYERS =
            (ctx, b) -> {
                // Online names come first, then every stored ranked name; duplicates are not
                // removed, so a ranked player who is online can appear twice.
                List<String> names = new ArrayList<>();
                for (class_3222 p : ctx.getSource().method_9211().method_3760().method_14571()) {
                    names.add(p.method_5477().getString());
                }
                for (RankManager.Entry e : RankManager.listRanked()) names.add(e.name());
                return class_2172.method_9265(names, b);
            };

    private static Authority authority(class_2168 src) {
        class_3222 player = src.method_44023();
        // A source with no player, such as the console, gets unrestricted authority.
        if (player == null) return Authority.SERVER;
        PlayerRank rank = RankManager.get(player.method_5667());
        if (rank == PlayerRank.OWNER) return Authority.OWNER;
        if (rank == PlayerRank.ADMIN || rank == PlayerRank.MANAGER) return Authority.ADMIN;
        return Authority.NONE;
    }

    /** True if {@code authority} may change a target from this rank to that rank. */
    private static boolean canModify(Authority authority, PlayerRank current, PlayerRank target) {
        // Both conditions must hold. An Admin acting on another Admin is refused whatever the new
        // rank, because ADMIN.level is not below itself. In the same way, an Owner can never act
        // on another Owner.
        return switch (authority) {
            case SERVER -> true; // console: unrestricted
            // Owner: may act on anyone below Owner, and grant up to and incl. Admin.
            case OWNER -> current.level < PlayerRank.OWNER.level && target.level <= PlayerRank.ADMIN.level;
            // Admin/Manager: strictly below Admin, grant up to VIP.
            case ADMIN -> current.level < PlayerRank.ADMIN.level && target.level <= PlayerRank.VIP.level;
            // NONE is also refused here, though allowed already stops such sources before they
            // reach apply.
            default -> false;
        };
    }

    private static boolean allowed(CommandContext<class_2168> ctx) {
        // Only screens out NONE; the limits that depend on rank are checked later in apply, once
        // the target is known.
        if (authority(ctx.getSource()) == Authority.NONE) {
            ctx.getSource().method_9213(class_2561.method_43470("Daf\u00fcr hast du keine Berechtigung."));
            return false;
        }
        return true;
    }

    /**
     * Id, display name and stored rank as they were when resolve ran.
     */
    private record Target(UUID id, String name, PlayerRank rank) {}

    /** Resolve a name to a target, preferring an online player over a stored
     *  entry. Null if unknown. */
    private static Target resolve(CommandContext<class_2168> ctx, String name) {
        MinecraftServer server = ctx.getSource().method_9211();
        // An online player wins over a stored entry with the same name, so the current display
        // name is used.
        var online = server.method_3760().method_14566(name);
        if (online != null) {
            return new Target(online.method_5667(), online.method_5477().getString(),
                    RankManager.get(online.method_5667()));
        }
        RankManager.Entry e = RankManager.findByName(name);
        if (e != null) return new Target(e.id(), e.name(), e.rank());
        // The unknown-player message is sent here, so callers only need to return 0 on null.
        ctx.getSource().method_9213(class_2561.method_43470(
                "Spieler '" + name + "' ist unbekannt (muss online sein oder schon einmal gejoint sein)."));
        return null;
    }

    private static int set(CommandContext<class_2168> ctx, String name, String rankId) {
        if (!allowed(ctx)) return 0;
        // The accepted ids in the error text below are the PlayerRank ids that RANKS suggests.
        PlayerRank newRank = PlayerRank.fromId(rankId);
        if (newRank == null) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    "Unbekannter Rang. Erlaubt: owner, admin, manager, vip, booster, normal."));
            return 0;
        }
        Target t = resolve(ctx, name);
        if (t == null) return 0;
        return apply(ctx, t, newRank);
    }

    private static int remove(CommandContext<class_2168> ctx, String name) {
        if (!allowed(ctx)) return 0;
        Target t = resolve(ctx, name);
        if (t == null) return 0;
        // Removing means setting NORMAL, so it passes the same canModify check as a set to NORMAL.
        return apply(ctx, t, PlayerRank.NORMAL);
    }

    private static int apply(CommandContext<class_2168> ctx, Target t, PlayerRank newRank) {
        // Authority is computed again rather than passed in from allowed, so a NONE source that
        // reaches apply still gets the plain permission message.
        Authority authority = authority(ctx.getSource());
        if (!canModify(authority, t.rank(), newRank)) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    authority == Authority.NONE
                            ? "Daf\u00fcr hast du keine Berechtigung."
                            : "Du darfst den Rang von " + t.name() + " (" + t.rank().label
                                    + ") nicht auf " + newRank.label + " setzen."));
            return 0;
        }
        RankManager.set(t.id(), t.name(), newRank);
        // Every online client gets the new rank at once. RankManager must already hold it, because
        // the payload reads it through effective, which a valid higher license can still override.
        PresenceRegistry.onRankChanged(ctx.getSource().method_9211());
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                t.name() + " hat jetzt den Rang " + newRank.label + "."), true);
        return 1;
    }

    private static int get(CommandContext<class_2168> ctx, String name) {
        if (!allowed(ctx)) return 0;
        Target t = resolve(ctx, name);
        if (t == null) return 0;
        // Reports the stored rank, not PresenceRegistry.effective, so an active license tier is
        // not shown.
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                t.name() + " hat den Rang " + t.rank().label + "."), false);
        return 1;
    }

    private static int list(CommandContext<class_2168> ctx) {
        if (!allowed(ctx)) return 0;
        List<RankManager.Entry> list = RankManager.listRanked();
        if (list.isEmpty()) {
            ctx.getSource().method_9226(() -> class_2561.method_43470(
                    "Keine Spieler mit besonderem Rang (alle sind Normal)."), false);
            // An empty list still counts as success.
            return 1;
        }
        StringBuilder sb = new StringBuilder("Raenge (" + list.size() + "):");
        int shown = 0;
        for (RankManager.Entry e : list) {
            // The check uses shown before it is incremented, so entries 0 to 39 are printed and
            // the 41st adds the trailing marker and ends the loop. With exactly 40 entries no
            // marker appears.
            if (shown++ >= 40) {
                sb.append("\n... und weitere");
                break;
            }
            sb.append("\n").append(e.name()).append(": ").append(e.rank().label);
        }
        // Copied into a local because the message supplier lambda needs an effectively final
        // value.
        String text = sb.toString();
        ctx.getSource().method_9226(() -> class_2561.method_43470(text), false);
        // The command result is the full count of ranked entries, not the number printed.
        return list.size();
    }
}
