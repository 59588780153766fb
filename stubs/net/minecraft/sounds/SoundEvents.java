// Stand-in for Minecraft's SoundEvents (not the real game): the one sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_12490_ = // UI_BUTTON_CLICK
            new Holder.Reference<>(new SoundEvent(new ResourceLocation("minecraft", "ui.button.click")));
}
