/*
 * Holds a repository policy: whether the repository is enabled, plus optional update and checksum
 * policy strings, all fixed at construction.
 */
package org.jetbrains.maven.model.impl;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.maven.model.TCArtifactRepositoryPolicy;

public class TCArtifactRepositoryPolicyImpl implements TCArtifactRepositoryPolicy {
  private static final long serialVersionUID = 4681527081891098826L;

  private final boolean myEnabled;
  /**
   * Both policy strings are stored as given without any check, so any text or null comes back
   * unchanged from the getters.
   */
  @Nullable
  private final String myUpdatePolicy;
  @Nullable
  private final String myChecksumPolicy;

  public TCArtifactRepositoryPolicyImpl(boolean isEnabled, @Nullable String updatePolicy, @Nullable String checksumPolicy) {
    myEnabled = isEnabled;
    myUpdatePolicy = updatePolicy;
    myChecksumPolicy = checksumPolicy;
  }

  public boolean isEnabled() {
    return myEnabled;
  }

  @Nullable
  public String getUpdatePolicy() {
    return myUpdatePolicy;
  }

  @Nullable
  public String getChecksumPolicy() {
    return myChecksumPolicy;
  }
}
