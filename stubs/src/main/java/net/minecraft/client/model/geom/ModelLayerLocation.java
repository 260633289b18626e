// Stand-in for the game's ModelLayerLocation: plain, with only what the mod calls.
package net.minecraft.client.model.geom;

public record ModelLayerLocation(String name) {
}
