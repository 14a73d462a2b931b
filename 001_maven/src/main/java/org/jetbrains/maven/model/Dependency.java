/*
 * Holds one declared dependency: the artifact's coordinates plus an optional scope string, fixed
 * at construction.
 */
package org.jetbrains.maven.model;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * There is no equals or hashCode override, so two instances compare by identity.
 */
public class Dependency implements Serializable {
  private static final long serialVersionUID = 6583352579442320649L;

  @NotNull
  private final MavenGAV myGAV;

  @Nullable
  private final String myScope;

  public Dependency(@NotNull final MavenGAV gav, @Nullable final String scope) {
    myGAV = gav;
    myScope = scope;
  }

  @NotNull
  public MavenGAV getGAV() {
    return myGAV;
  }

  @Nullable
  public String getScope() {
    return myScope;
  }
}
