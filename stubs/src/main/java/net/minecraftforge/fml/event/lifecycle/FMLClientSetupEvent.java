// Stand-in for the game's FMLClientSetupEvent: plain, with only what the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

// Work queued here is run by the host after the event has been posted.
public class FMLClientSetupEvent extends Event {
    public final List<Runnable> queuedWork = new ArrayList<>();

    public void enqueueWork(Runnable work) { queuedWork.add(work); }
}
