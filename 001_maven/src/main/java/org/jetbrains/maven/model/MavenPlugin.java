/*
 * Describes a build plugin by its coordinates and its list of configuration entries.
 */
package org.jetbrains.maven.model;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MavenPlugin extends Serializable {

  @NotNull MavenGAV getGAV();

  @NotNull
  List<MavenPluginConfig> getConfiguration();


}
