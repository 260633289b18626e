// Stand-in for the game's EntityAnchorArgument: plain, with only what the mod calls.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor { FEET, EYES }
}
