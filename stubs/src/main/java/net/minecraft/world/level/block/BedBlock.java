// Stand-in for Minecraft's BedBlock: its two properties.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Property;

public class BedBlock {
    public static final Property<Direction> f_54117_ = new Property<>("facing");
    public static final Property<BedPart> f_49440_ = new Property<>("part");
}
