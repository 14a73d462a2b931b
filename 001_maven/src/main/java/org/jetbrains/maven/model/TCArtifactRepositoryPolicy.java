/*
 * Gives a repository's policy for one kind of artifact: whether it is enabled, and optional update
 * and checksum policy strings.
 */
package org.jetbrains.maven.model;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public interface TCArtifactRepositoryPolicy extends Serializable {

  boolean isEnabled();

  @Nullable
  String getUpdatePolicy();

  @Nullable
  String getChecksumPolicy();
}
