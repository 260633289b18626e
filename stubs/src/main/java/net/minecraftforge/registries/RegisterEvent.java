// Stand-in for the game's RegisterEvent: plain, with only what the mod calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

// The registry step: posted on the mod bus, it fills every attached DeferredRegister.
public class RegisterEvent extends Event {
}
