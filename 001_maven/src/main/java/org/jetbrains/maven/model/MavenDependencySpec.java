/*
 * Describes one artifact to fetch: coordinates that must carry a version, plus either a single
 * remote repository URL or an explicit list of lookup repositories. The constructors check the
 * version and build an unmodifiable lookup list. The signature, description, equality and hash all
 * use the coordinates and the URL, never the lookup list.
 */
package org.jetbrains.maven.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.maven.model.impl.TCArtifactRepositoryImpl;

public class MavenDependencySpec implements Serializable {
  private static final long serialVersionUID = -2260380279613819827L;

  @NotNull private final MavenGAV myGav;

  @Nullable
  private final String myRepoUrl;

  /**
   * Complete list of repositories to attempt to download the artifact from.
   */
  @NotNull
  private final List<TCArtifactRepository> myLookupRepos;

  public MavenDependencySpec(@NotNull final MavenGAV gav) {
    // The cast picks the String overload, since a bare null would also match the List constructor
    // and the call would be ambiguous.
    this(gav, (String)null);
  }

  /**
   * @param gav GAV.
   * @param repoUrl URI of the remote repository to download the artifact from.
   */
  public MavenDependencySpec(@NotNull final MavenGAV gav, @Nullable final String repoUrl) {
    // MavenGAV allows a null version, so the spec rejects it here; getVersion below is declared
    // @NotNull and relies on this check.
    if (gav.getVersion() == null) {
      throw new IllegalArgumentException("Artifact version must not be null");
    }

    myGav = gav;
    // An empty URL counts as no URL, and trailing slashes are stripped so that "x/" and "x" give
    // equal specs. When a URL remains, the lookup list becomes a single temporary repository built
    // from it.
    myRepoUrl = repoUrl == null || repoUrl.length() == 0 ? null : dropTrailingSlashes(repoUrl);
    //todo: do we need separate name here?
    myLookupRepos = myRepoUrl != null ? Collections.singletonList(new TCArtifactRepositoryImpl("_tc_temp_remote_repo", myRepoUrl, null, null)) : Collections.<TCArtifactRepository>emptyList();
  }

  /**
   * The caller's list is copied into an unmodifiable one, so later changes to it do not show here.
   * The URL stays null, so two specs with the same coordinates but different lookup lists are
   * equal.
   */
  public MavenDependencySpec(@NotNull MavenGAV gav, @NotNull final List<TCArtifactRepository> lookupRepos) {
    if (gav.getVersion() == null) {
      throw new IllegalArgumentException("Artifact version must not be null");
    }

    myGav = gav;

    myRepoUrl = null;
    myLookupRepos = Collections.unmodifiableList(new ArrayList<TCArtifactRepository>(lookupRepos));
  }


  @NotNull
  public String getGroupId() {
    return myGav.getGroupId();
  }

  @NotNull
  public String getArtifactId() {
    return myGav.getArtifactId();
  }

  @NotNull
  public String getVersion() {
    return myGav.getVersion();
  }

  @NotNull
  public String getType() {
    return myGav.getType();
  }

  @Nullable
  public String getClassifier() {
    return myGav.getClassifier();
  }

  @Nullable
  public String getRepoUrl() {
    return myRepoUrl;
  }

  @NotNull
  public List<TCArtifactRepository> getLookupRepositories() {
    return myLookupRepos;
  }

  /**
   * Example: coordinates g:a:jar:1.0 with URL u give "g:a:jar:1.0[u]", and without a URL just
   * "g:a:jar:1.0".
   */
  @NotNull
  public String getArtifactSignature() {
    final StringBuilder result = new StringBuilder();
    appendArtifactAttributes(result);
    if (myRepoUrl != null) {
      result.append('[').append(myRepoUrl).append(']');
    }
    return result.toString();
  }

  /**
   * Same text as the signature, but the URL follows " at " instead of brackets, e.g. "g:a:jar:1.0
   * at u".
   */
  @NotNull
  public String getDescription() {
    final StringBuilder result = new StringBuilder();
    appendArtifactAttributes(result);
    if (myRepoUrl != null) {
      result.append(" at ").append(myRepoUrl);
    }
    return result.toString();
  }

  private void appendArtifactAttributes(@NotNull final StringBuilder result) {
    result.append(myGav.toString());
  }

  /**
   * The lookup repositories are not compared, which keeps equals consistent with hashCode.
   */
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final MavenDependencySpec that = (MavenDependencySpec) o;

    if (!myGav.equals(that.myGav)) return false;
    if (myRepoUrl != null ? !myRepoUrl.equals(that.myRepoUrl) : that.myRepoUrl != null) return false;

    return true;
  }

  public int hashCode() {
    int result;
    result = myGav.hashCode();
    result = 31 * result + (myRepoUrl != null ? myRepoUrl.hashCode() : 0);
    return result;
  }

  public String toString() {
    return getArtifactSignature();
  }

  /**
   * Removes one slash per recursive call, so "a///" becomes "a" and a string of only slashes
   * becomes empty.
   */
  @NotNull
  private static String dropTrailingSlashes(@NotNull String path) {
    if (path.length() != 0 && path.charAt(path.length() - 1) == '/') {
      return dropTrailingSlashes(path.substring(0, path.length() - 1));
    } else {
      return path;
    }
  }

  @NotNull
  public MavenGAV getGav() {
    return myGav;
  }
}
