// Stand-in for the game's Options: plain, with only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping f_92057_ = new KeyMapping("key.saveToolbarActivator", InputConstants.Type.KEYSYM, org.lwjgl.glfw.GLFW.GLFW_KEY_C, "key.categories.creative");
    public boolean f_92062_;
    public CameraType cameraType = CameraType.FIRST_PERSON;

    public void m_92157_(CameraType type) { cameraType = type; }
}
