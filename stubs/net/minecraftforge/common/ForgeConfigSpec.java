// Stand-in for Forge's ForgeConfigSpec, built on night-config's ConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Keeps the comments beside a night-config ConfigSpec; the values it hands back are empty holders.
 */
public class ForgeConfigSpec {
  private final ConfigSpec spec;
  private final Map<List<String>, String> comments;

  private ForgeConfigSpec(ConfigSpec spec, Map<List<String>, String> comments) {
    this.spec = spec;
    this.comments = comments;
  }

  // Adds missing values, replaces the ones the spec rejects with their defaults and sets the comments.
  public void correct(CommentedConfig config) {
    spec.correct(config);
    comments.forEach(config::setComment);
  }

  public static class Builder {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private final List<String> section = new ArrayList<>();
    private String comment;

    public Builder push(String name) {
      section.add(name);
      return this;
    }

    public Builder pop() {
      section.remove(section.size() - 1);
      return this;
    }

    public Builder comment(String... lines) {
      comment = " " + String.join("\n ", lines);
      return this;
    }

    public IntValue defineInRange(String name, int defaultValue, int min, int max) {
      spec.defineInRange(path(name), defaultValue, min, max);
      return new IntValue();
    }

    public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
        Predicate<Object> elementValidator) {
      spec.defineList(path(name), defaultValue, elementValidator);
      return new ConfigValue<>();
    }

    // The value's full path; the pending comment goes with it.
    private List<String> path(String name) {
      List<String> path = new ArrayList<>(section);
      path.add(name);
      if (comment != null)
        comments.put(path, comment);
      comment = null;
      return path;
    }

    public ForgeConfigSpec build() {
      return new ForgeConfigSpec(spec, comments);
    }
  }

  /**
   * Holds no path or value, unlike Forge's, which reads the loaded value through get().
   */
  public static class ConfigValue<T> {
  }

  public static class IntValue extends ConfigValue<Integer> {
  }
}
