// Stand-in for Minecraft's CreativeModeTab: building its contents refuses an item added twice, as the game does.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder builder) {
        title = builder.title;
        icon = builder.icon;
        generator = builder.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public List<ItemStack> buildContents() {
        List<ItemStack> items = new ArrayList<>();
        // A tab built without a generator fails here, where the game's builder defaults to one
        // that adds nothing.
        generator.accept(new ItemDisplayParameters(), item -> {
            if (items.stream().anyMatch(stack -> stack.getItem() == item)) {
                throw new IllegalStateException("Accidentally adding the same item stack twice " + item.getDescriptionId() + " to a Creative Mode Tab: " + title.getString());
            }
            items.add(new ItemStack(item));
        });
        return items;
    }

    public record ItemDisplayParameters() {}

    /**
     * Only items go in, each as a one-count stack; the game's output also takes whole stacks.
     */
    public interface Output {
        void m_246326_(Item item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
