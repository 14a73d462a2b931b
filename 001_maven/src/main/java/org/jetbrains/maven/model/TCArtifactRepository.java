/*
 * Describes a Maven repository by id and URL, with optional separate policies for snapshot and
 * release artifacts.
 */
package org.jetbrains.maven.model;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TCArtifactRepository extends Serializable {

  @NotNull
  String getId();

  @NotNull
  String getUrl();

  @Nullable
  TCArtifactRepositoryPolicy getSnapshots();

  @Nullable
  TCArtifactRepositoryPolicy getReleases();
}
