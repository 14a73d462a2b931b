/*
 * Models one Maven project and also serves as its own build view, holding coordinates,
 * repositories, dependencies, plugins and resolved build directories. The constructor stores most
 * values directly and turns the five directory arguments into files, filling in defaults for
 * missing ones and resolving relative ones against the base directory. Identity is derived lazily:
 * getGAV builds coordinates from this object on first use, getId caches that value's typeless
 * versioned key, and hashCode, equals and toString all go through getId. Parent and collected
 * projects can be replaced through setters after construction.
 */
package org.jetbrains.maven.model.impl;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.maven.model.MavenGAV;
import org.jetbrains.maven.model.MavenPlugin;
import org.jetbrains.maven.model.TCArtifactRepository;
import org.jetbrains.maven.model.TCMavenBuild;
import org.jetbrains.maven.model.TCMavenProjectModel;

public class TCMavenProjectModelImpl implements TCMavenProjectModel, TCMavenBuild {
  private static final long serialVersionUID = 1013750916186975628L;

  @NotNull private final String myName;
  @NotNull private final String myVersion;
  @NotNull private final String myGroupId;
  @NotNull private final String myArtifactId;
  @NotNull private final List<TCArtifactRepository> myRemoteArtifactRepos;
  @Nullable private final MavenGAV myArtifact;
  @NotNull private final String myPackaging;
  /**
   * Not final; starts null and changes only through setParent.
   */
  @Nullable private TCMavenProjectModel myParent;
  @NotNull private final List<org.jetbrains.maven.model.Dependency> myDependencies;
  /**
   * Empty until setCollectedProjects runs.
   */
  @NotNull private List<TCMavenProjectModel> myCollectedProjects = Collections.emptyList();
  @Nullable private final File myBasedir;
  @Nullable private final File myFile;
  @NotNull private final File myOutputDirectory;
  @NotNull private final File myScriptSourceDirectory;
  @NotNull private final File mySourceDirectory;
  @NotNull private final File myTestOutputDirectory;
  @NotNull private final File myTestSourceDirectory;
  @NotNull private final Collection<MavenPlugin> myPlugins;

  /**
   * Lazy caches filled by getId and getGAV on their first call and reused by later calls.
   */
  @Nullable private String myId = null;
  @Nullable private MavenGAV myGAV = null;

  public TCMavenProjectModelImpl(@NotNull final String name,
                                 @NotNull final String version,
                                 @NotNull final String groupId,
                                 @NotNull final String artifactId,
                                 @NotNull final List<TCArtifactRepository> remoteArtifactRepos,
                                 @Nullable final MavenGAV artifact,
                                 @NotNull final String packaging,
                                 @NotNull final List<org.jetbrains.maven.model.Dependency> dependencies,
                                 @Nullable final File basedir, @Nullable final File file,
                                 @Nullable final String sourceDirectory,
                                 @Nullable final String outputDirectory,
                                 @Nullable final String scriptSourceDirectory,
                                 @Nullable final String testSourceDirectory,
                                 @Nullable final String testOutputDirectory,
                                 @NotNull final Collection<MavenPlugin> plugins) {

    myName = name;
    myVersion = version;
    myGroupId = groupId;
    myArtifactId = artifactId;
    myRemoteArtifactRepos = remoteArtifactRepos;
    myArtifact = artifact;
    myPackaging = packaging;
    myDependencies = dependencies;
    myBasedir = basedir;
    myFile = file;
    myPlugins = plugins;

    // Relies on myBasedir being assigned above, since makeFile reads it; run earlier, relative
    // paths would be resolved against a null base. Example: basedir /work/app with no source
    // directory gives /work/app/src/main/java, while an absolute outputDirectory such as /opt/out
    // is kept as is.
    mySourceDirectory = makeFile(sourceDirectory != null ? sourceDirectory : "src/main/java");
    myOutputDirectory = makeFile(outputDirectory != null ? outputDirectory : "target/classes");
    myScriptSourceDirectory = makeFile(scriptSourceDirectory != null ? scriptSourceDirectory : "src/main/scripts");
    myTestSourceDirectory = makeFile(testSourceDirectory != null ? testSourceDirectory : "src/test/java");
    myTestOutputDirectory = makeFile(testOutputDirectory != null ? testOutputDirectory : "target/test-classes");
  }

  /**
   * Absolute paths are returned as parsed; relative ones are joined to myBasedir. When myBasedir
   * is null, the File(File, String) constructor acts like new File(path), so the path stays
   * relative to the working directory.
   */
  private File makeFile(@NotNull final String path) {
    final File tmp = new File(path);
    return tmp.isAbsolute() ? tmp : new File(myBasedir, path);
  }

  @NotNull
  public String getName() {
    return myName;
  }

  @NotNull
  public String getVersion() {
    return myVersion;
  }

  @NotNull
  public String getGroupId() {
    return myGroupId;
  }

  @NotNull
  @Override
  public String getId() {
    // Computed once from the GAV's typeless versioned key and cached; because hashCode and equals
    // use it, a stable value keeps the object findable in hash sets and maps.
    if (myId == null) {
      myId = getGAV().getTypelessVersionedKey();
    }
    return myId;
  }

  @NotNull
  public MavenGAV getGAV() {
    // Built on first call from this model and cached, so getId and later callers share one
    // instance.
    if (myGAV == null) {
      myGAV = MavenGAV.createFrom(this);
    }
    return myGAV;
  }

  @NotNull
  public String getArtifactId() {
    return myArtifactId;
  }

  @NotNull
  public List<TCArtifactRepository> getRemoteArtifactRepositories() {
    return myRemoteArtifactRepos;
  }

  @Nullable
  public MavenGAV getArtifact() {
    return myArtifact;
  }

  @NotNull
  public String getPackaging() {
    return myPackaging;
  }

  @Nullable
  public TCMavenProjectModel getParent() {
    return myParent;
  }

  public void setParent(@Nullable TCMavenProjectModel parent) {
    myParent = parent;
  }

  @NotNull
  public List<TCMavenProjectModel> getCollectedProjects() {
    return myCollectedProjects;
  }

  public void setCollectedProjects(@NotNull List<TCMavenProjectModel> collectedProjects) {
    myCollectedProjects = collectedProjects;
  }

  @NotNull
  public List<org.jetbrains.maven.model.Dependency> getDependencies() {
    return myDependencies;
  }

  @Nullable
  public File getBasedir() {
    return myBasedir;
  }

  @Nullable
  public File getFile() {
    return myFile;
  }

  @Nullable
  public TCMavenBuild getBuild() {
    // Returns this object as its build view only when a base directory is known; with a null
    // basedir callers get null even though the directory fields are still set.
    return myBasedir != null ? this : null;
  }

  @NotNull
  public File getOutputDirectory() {
    return myOutputDirectory;
  }

  @NotNull
  public File getScriptSourceDirectory() {
    return myScriptSourceDirectory;
  }

  @NotNull
  public File getSourceDirectory() {
    return mySourceDirectory;
  }

  @NotNull
  public File getTestOutputDirectory() {
    return myTestOutputDirectory;
  }

  @NotNull
  public File getTestSourceDirectory() {
    return myTestSourceDirectory;
  }

  @NotNull
  public Collection<MavenPlugin> getPlugins() {
    return myPlugins;
  }

  @Override
  public int hashCode() {
    return getId().hashCode();
  }

  @Override
  public boolean equals(final Object obj) {
    // Accepts any TCMavenProjectModel implementation and compares ids only, so two distinct
    // objects with the same key are equal; hashCode agrees by hashing the same id.
    return obj instanceof TCMavenProjectModel && getId().equals(((TCMavenProjectModel)obj).getId());
  }

  @Override
  public String toString() {
    return getId();
  }
}
