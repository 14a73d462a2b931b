/*
 * Holds immutable Maven coordinates: group and artifact id, a type that defaults to "jar", and an
 * optional version and classifier. Instances come only from the factories, because the constructor
 * is private. Equality and hashing cover all five fields, and the key methods turn them into
 * colon-separated strings, one of which also serves as toString.
 */
package org.jetbrains.maven.model;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MavenGAV implements Serializable{
  private static final long serialVersionUID = -2317258752468105268L;

  @NotNull private final String myGroupId;
  @NotNull private final String myArtifactId;
  @NotNull private final String myType;
  @Nullable private final String myVersion;
  @Nullable private final String myClassifier;

  @NotNull
  public static MavenGAV createFrom(@NotNull final String groupId, @NotNull final String artifactId,
              @Nullable final String version, @Nullable final String type, @Nullable final String classifier) {
    return new MavenGAV(groupId, artifactId, version, type, classifier);
  }

  @NotNull
  public static MavenGAV createFrom(@NotNull final TCMavenProjectModel proj) {
    // Coordinates taken from a project model always get type "jar" and no classifier.
    return createFrom(proj.getGroupId(), proj.getArtifactId(), proj.getVersion(), null, null);
  }

  private MavenGAV(@NotNull final String groupId, @NotNull final String artifactId, @Nullable final String version, @Nullable final String type, @Nullable final String classifier) {
    myGroupId = groupId;
    myArtifactId = artifactId;
    // Because of this default, a null type and an explicit "jar" give equal objects.
    myType = type != null ? type : "jar";
    myVersion = version;
    myClassifier = classifier;
  }

  @NotNull
  public String getGroupId() {
    return myGroupId;
  }

  @NotNull
  public String getArtifactId() {
    return myArtifactId;
  }

  @NotNull
  public String getType() {
    return myType;
  }

  @Nullable
  public String getVersion() {
    return myVersion;
  }

  @Nullable
  public String getClassifier() {
    return myClassifier;
  }

  /**
   * The check is case-sensitive: "1.0-SNAPSHOT" counts, but "1.0-snapshot" does not, and a null
   * version is never a snapshot.
   */
  public boolean isSnapshot() {
    return myVersion != null && myVersion.endsWith("SNAPSHOT");
  }

  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final MavenGAV mavenGAV = (MavenGAV) o;

    if (!myArtifactId.equals(mavenGAV.myArtifactId)) return false;
    if (myClassifier != null ? !myClassifier.equals(mavenGAV.myClassifier) : mavenGAV.myClassifier != null) return false;
    if (!myGroupId.equals(mavenGAV.myGroupId)) return false;
    if (!myType.equals(mavenGAV.myType)) return false;
    if (myVersion != null ? !myVersion.equals(mavenGAV.myVersion) : mavenGAV.myVersion != null) return false;

    return true;
  }

  public int hashCode() {
    int result;
    result = myGroupId.hashCode();
    result = 31 * result + myArtifactId.hashCode();
    result = 31 * result + myType.hashCode();
    result = 31 * result + (myVersion != null ? myVersion.hashCode() : 0);
    result = 31 * result + (myClassifier != null ? myClassifier.hashCode() : 0);
    return result;
  }

  public String toString() {
    return getVersionedKey();
  }

  @NotNull
  public String getVersionedKey() {
    return getVersionedKey(myGroupId, myArtifactId, myType, myClassifier, myVersion);
  }

  @NotNull
  public String getTypelessVersionedKey() {
    return getTypelessVersionedKey(myGroupId, myArtifactId, myVersion);
  }

  /**
   * Fields are joined in the order group:artifact:type[:classifier][:version], so the classifier
   * comes before the version. For example "org.x:lib:jar:tests:1.0", or "org.x:lib:jar:1.0"
   * without a classifier.
   */
  private static String getVersionedKey(String groupId, String artifactId, String type, String classifier, String version) {
    final StringBuilder result = new StringBuilder();
    result.append(groupId).append(':').append(artifactId).append(':').append(type);
    if (classifier != null) {
      result.append(':').append(classifier);
    }
    if (version != null) {
      result.append(':').append(version);
    }
    return result.toString();
  }

  /**
   * Leaves out type and classifier, e.g. "org.x:lib:1.0", or "org.x:lib" when there is no version.
   */
  private static String getTypelessVersionedKey(String groupId, String artifactId, String version) {
    String result = groupId + ':' + artifactId;
    if (version != null) {
      result += ':' + version;
    }
    return result;
  }

}
