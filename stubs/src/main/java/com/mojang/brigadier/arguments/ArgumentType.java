// Stand-in for the game's ArgumentType: plain, with only what the mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word, Object source) throws CommandSyntaxException;
}
