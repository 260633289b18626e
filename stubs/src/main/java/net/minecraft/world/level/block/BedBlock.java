// Stand-in for the game's BedBlock: plain, with only what the mod calls.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

public class BedBlock extends Block {
    // Facing, part and occupied.
    public static final Property<Direction> f_54117_ = new Property<>("facing", Direction.NORTH);
    public static final Property<BedPart> f_49440_ = new Property<>("part", BedPart.FOOT);
    public static final Property<Boolean> f_49441_ = new Property<>("occupied", false);
    public BedBlock(String id) { super(id, "", 0.2f, false, true); }
    @Override
    public List<Property<?>> properties() { return List.of(f_54117_, f_49440_, f_49441_); }
    // Where someone getting out of the bed at pos stands: on top of it.
    public static Optional<Vec3> m_260958_(EntityType<?> type, Level level, BlockPos pos, Direction dir, float yRot) {
        return Optional.of(Vec3.m_82539_(pos).m_82520_(0, 0.6, 0));
    }
}
