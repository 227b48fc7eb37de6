// Stand-in for brigadier's CommandContext: the context a command runs in; it carries nothing here.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
