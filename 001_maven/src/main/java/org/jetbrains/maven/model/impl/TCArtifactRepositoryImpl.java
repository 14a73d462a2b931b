/*
 * Describes a remote artifact repository by id and URL, with separate optional policies for
 * snapshot and release artifacts; all values are fixed at construction and toString gives a short
 * label.
 */
package org.jetbrains.maven.model.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.maven.model.TCArtifactRepository;
import org.jetbrains.maven.model.TCArtifactRepositoryPolicy;

public class TCArtifactRepositoryImpl implements TCArtifactRepository {
  private static final long serialVersionUID = -6933365079052813562L;

  private final String myId;
  private final String myUrl;
  /**
   * Null when no policy was given for that kind of artifact; callers of getSnapshots and
   * getReleases must handle null.
   */
  @Nullable
  private final TCArtifactRepositoryPolicy mySnapshots;
  @Nullable
  private final TCArtifactRepositoryPolicy myReleases;

  public TCArtifactRepositoryImpl(@NotNull String id, @NotNull String repoUrl, @Nullable TCArtifactRepositoryPolicy snapshots, @Nullable TCArtifactRepositoryPolicy releases) {
    myId = id;
    myUrl = repoUrl;
    mySnapshots = snapshots;
    myReleases = releases;
  }

  @NotNull
  public String getId() {
    return myId;
  }

  @NotNull
  public String getUrl() {
    return myUrl;
  }

  @Nullable
  public TCArtifactRepositoryPolicy getSnapshots() {
    return mySnapshots;
  }

  @Nullable
  public TCArtifactRepositoryPolicy getReleases() {
    return myReleases;
  }

  @Override
  public String toString() {
    // For id a and URL b this gives Repository[a|b].
    return "Repository[" + myId + "|" + myUrl + "]";
  }
}
