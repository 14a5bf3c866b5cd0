// Stand-in for brigadier's CommandDispatcher: walks the literal tree word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommandDispatcher<S> {
  private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

  public void register(LiteralArgumentBuilder<S> command) {
    roots.add(command);
  }

  // Each word must name a child whose requirement the source meets; the last one must run a command.
  public int execute(String input, S source) throws CommandSyntaxException {
    Collection<LiteralArgumentBuilder<S>> nodes = roots;
    LiteralArgumentBuilder<S> node = null;
    for (String word : input.trim().split("\\s+")) {
      node = nodes.stream()
          .filter(n -> n.getLiteral().equals(word) && n.getRequirement().test(source))
          .findFirst()
          .orElseThrow(() -> new CommandSyntaxException("Unknown command: " + word));
      nodes = node.getArguments();
    }
    if (node.getCommand() == null)
      throw new CommandSyntaxException("Incomplete command: " + input);
    return node.getCommand().run(new CommandContext<>(source));
  }
}
