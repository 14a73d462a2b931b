/*
 * Describes one plugin configuration entry: a name, an optional value of any type, and its string
 * attributes.
 */
package org.jetbrains.maven.model;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MavenPluginConfig extends Serializable {
  @NotNull
  String getName();

  @Nullable
  Object getValue();

  @NotNull
  Map<String, String> getAttributes();
}
