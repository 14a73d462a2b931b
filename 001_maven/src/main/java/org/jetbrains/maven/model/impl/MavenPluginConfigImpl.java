/*
 * Holds one plugin configuration entry: a required name, an optional value of any type and a map
 * of string attributes, all fixed at construction and returned as stored.
 */
package org.jetbrains.maven.model.impl;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.maven.model.MavenPluginConfig;

public class MavenPluginConfigImpl implements MavenPluginConfig {
  private static final long serialVersionUID = 6896281118991131111L;

  @NotNull
  private final String myName;
  @Nullable
  private final Object myValue;
  @NotNull
  private final Map<String, String> myAttributes;

  /**
   * Keeps the caller's map itself rather than a copy, so later changes to that map show through
   * getAttributes.
   */
  public MavenPluginConfigImpl(@NotNull String name, @Nullable Object value, @NotNull Map<String, String> attrs) {
    myName = name;
    myValue = value;
    myAttributes = attrs;
  }

  @NotNull
  public String getName() {
    return myName;
  }

  @Nullable
  public Object getValue() {
    return myValue;
  }

  @NotNull
  public Map<String, String> getAttributes() {
    return myAttributes;
  }
}
