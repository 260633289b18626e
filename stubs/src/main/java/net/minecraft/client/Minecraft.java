// Stand-in for the game's Minecraft: plain, with only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level f_91073_;
    public Player f_91074_;
    public Screen f_91080_;
    public HitResult f_91077_;
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    public File f_91069_ = new File(".");
    public final SoundManager sounds = new SoundManager();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final RenderTarget renderTarget = new RenderTarget();
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public volatile boolean stopped;

    public static Minecraft m_91087_() { return INSTANCE; }
    public SoundManager m_91106_() { return sounds; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public RenderTarget m_91385_() { return renderTarget; }
    public void newSession() { f_91074_ = null; f_91080_ = null; f_91077_ = null; }
    /**
     * Screens get a fixed 854 by 480 here rather than the window's scaled size.
     */
    public void setScreen(Screen screen) { f_91080_ = screen; if (screen != null) screen.init(this, 854, 480); }
    /**
     * The game runs the task at once when called on its own thread; this stub always queues it for
     * tick().
     */
    public void execute(Runnable task) { tasks.add(task); }
    public void m_91395_() { stopped = true; }
    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        if (f_91080_ != null) f_91080_.tick();
        sounds.tick();
    }
}
