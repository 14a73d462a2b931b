/*
 * Describes a project's build section: its source, script, test and output directories as files,
 * plus the plugins it declares.
 */
package org.jetbrains.maven.model;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface TCMavenBuild extends Serializable {
  @NotNull
  File getOutputDirectory();

  @NotNull
  File getScriptSourceDirectory();

  @NotNull
  File getSourceDirectory();

  @NotNull
  File getTestOutputDirectory();

  @NotNull
  File getTestSourceDirectory();

  @NotNull
  Collection<MavenPlugin> getPlugins();
}
