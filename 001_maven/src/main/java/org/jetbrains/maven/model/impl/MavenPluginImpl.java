/*
 * Represents a plugin as its coordinates plus a list of configuration entries, both fixed at
 * construction and returned as stored by the two getters.
 */
package org.jetbrains.maven.model.impl;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.maven.model.MavenGAV;
import org.jetbrains.maven.model.MavenPlugin;
import org.jetbrains.maven.model.MavenPluginConfig;

public class MavenPluginImpl implements MavenPlugin, Serializable {
  private static final long serialVersionUID = 6896281118991131111L;

  @NotNull
  private final MavenGAV myGAV;
  @NotNull
  private final List<MavenPluginConfig> myConfiguration;

  /**
   * Delegates with an empty immutable list, so a plugin built without configuration still returns
   * a non-null list from getConfiguration.
   */
  public MavenPluginImpl(@NotNull MavenGAV GAV) {
    this(GAV, Collections.<MavenPluginConfig>emptyList());
  }

  public MavenPluginImpl(@NotNull MavenGAV GAV, @NotNull List<MavenPluginConfig> configuration) {
    myGAV = GAV;
    myConfiguration = configuration;
  }

  @NotNull
  public MavenGAV getGAV() {
    return myGAV;
  }

  @NotNull
  public List<MavenPluginConfig> getConfiguration() {
    return myConfiguration;
  }
}
