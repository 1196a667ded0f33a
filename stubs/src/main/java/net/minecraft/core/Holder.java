// Stand-in for Minecraft 1.21.1: net.minecraft.core.Holder, a registered value with its key and tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean is(TagKey<T> tag);

    /** A registered value: its key and the tags that the registering code binds to it. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key) {
            this.key = key;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @SafeVarargs
        public final void bindTags(TagKey<T>... added) {
            tags.addAll(List.of(added));
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }
    }
}
