// Stand-in for the game's AttributeSupplier: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }
    /**
     * A missing attribute gives its default here; the game's supplier throws instead.
     */
    public double getValue(Attribute a) { return values.getOrDefault(a, a.defaultValue); }

    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder m_22268_(Attribute a, double value) { values.put(a, value); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new HashMap<>(values)); }
    }
}
