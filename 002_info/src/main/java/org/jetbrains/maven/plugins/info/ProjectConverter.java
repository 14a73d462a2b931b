/*
 * Converts a MavenProject into a TCMavenProjectModel in either a flat or a full form. The flat
 * form copies coordinates and build directories and leaves repositories, dependencies and plugins
 * empty, with no modules or parent. The full form also converts those lists and recurses into
 * collected modules and the parent chain. Every project reached in one full conversion shares a
 * single map from Maven project to model, so each project becomes one model object.
 */
package org.jetbrains.maven.plugins.info;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.artifact.repository.ArtifactRepositoryPolicy;
import org.apache.maven.artifact.versioning.VersionRange;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.Plugin;
import org.apache.maven.project.MavenProject;
import org.jetbrains.maven.model.MavenGAV;
import org.jetbrains.maven.model.TCArtifactRepositoryPolicy;
import org.jetbrains.maven.model.TCMavenProjectModel;
import org.jetbrains.maven.model.impl.MavenPluginImpl;
import org.jetbrains.maven.model.impl.TCArtifactRepositoryImpl;
import org.jetbrains.maven.model.impl.TCArtifactRepositoryPolicyImpl;
import org.jetbrains.maven.model.impl.TCMavenProjectModelImpl;

class ProjectConverter {

  public static TCMavenProjectModel mavenToTCProjectModel(final MavenProject mavenProject, InfoType type) {
    // Code 1 (ALL) builds the full graph with a fresh map for each call; code 0 and any other code
    // fall to the flat model.
    switch (type.getCode()) {
      case 1:
        return mavenToTCProjectModel(mavenProject, new HashMap());
      default:
        return mavenToSimpleTCProjectModel(mavenProject);
    }
  }

  /**
   * Yields one converted repository per Maven repository, in the same order; a null repository
   * list gives the shared immutable empty list.
   */
  private static List getRemoteArtifactRepos(MavenProject mavenProject) {
    if (null != mavenProject.getRemoteArtifactRepositories()) {
      final List tcRepositories = new ArrayList(mavenProject.getRemoteArtifactRepositories().size());
      final List mavenRepositories = mavenProject.getRemoteArtifactRepositories();
      for (int i = 0; i < mavenRepositories.size(); i++) {
        ArtifactRepository mavenRepository = (ArtifactRepository) mavenRepositories.get(i);
        final TCArtifactRepositoryPolicy tcSnapshots = convertToTCPolicy(mavenRepository.getSnapshots());
        final TCArtifactRepositoryPolicy tcReleases = convertToTCPolicy(mavenRepository.getReleases());
        tcRepositories.add(new TCArtifactRepositoryImpl(mavenRepository.getId(), mavenRepository.getUrl(), tcSnapshots, tcReleases));
      }
      return tcRepositories;
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * A missing snapshot or release policy stays null in the converted repository rather than
   * becoming a default policy.
   */
  private static TCArtifactRepositoryPolicy convertToTCPolicy(ArtifactRepositoryPolicy mavenPolicy) {
    if (mavenPolicy == null) {
      return null;
    }
    return new TCArtifactRepositoryPolicyImpl(mavenPolicy.isEnabled(), mavenPolicy.getUpdatePolicy(), mavenPolicy.getChecksumPolicy());
  }

  /**
   * Modules go through the caller's map, so a module already converted elsewhere in the graph, for
   * example as a parent, is reused instead of rebuilt.
   */
  private static List getCollectedProjects(MavenProject mavenProject, Map modelMap) {
    if (null == mavenProject.getCollectedProjects()) {
      return Collections.EMPTY_LIST;
    }

    final List tcProjects = new ArrayList(mavenProject.getCollectedProjects().size());
    final List mavenProjects = mavenProject.getCollectedProjects();
    for (int i = 0; i < mavenProjects.size(); i++) {
      tcProjects.add(mavenToTCProjectModel((MavenProject) mavenProjects.get(i), modelMap));
    }
    return tcProjects;
  }

  /**
   * Each call builds a new object with no memoization, and getBuild() is dereferenced without a
   * check, so the project must have a build section.
   */
  private static TCMavenProjectModelImpl mavenToSimpleTCProjectModel(final MavenProject mavenProject) {
    return new TCMavenProjectModelImpl(
        mavenProject.getName(),
        mavenProject.getVersion(),
        mavenProject.getGroupId(),
        mavenProject.getArtifactId(),
        new ArrayList(),
        getArtifactGAV(mavenProject),
        mavenProject.getPackaging(),
        new ArrayList(),
        mavenProject.getBasedir(),
        mavenProject.getFile(),
        mavenProject.getBuild().getSourceDirectory(),
        mavenProject.getBuild().getOutputDirectory(),
        mavenProject.getBuild().getScriptSourceDirectory(),
        mavenProject.getBuild().getTestSourceDirectory(),
        mavenProject.getBuild().getTestOutputDirectory(),
        new ArrayList());
  }

  /**
   * Memoized per MavenProject instance through modelMap; a project seen before returns its stored
   * model right away, even one that is still being filled in.
   */
  private static TCMavenProjectModelImpl mavenToTCProjectModel(final MavenProject mavenProject, Map modelMap) {
    TCMavenProjectModelImpl tcProject = (TCMavenProjectModelImpl) modelMap.get(mavenProject);
    if (tcProject == null) {
      String name = mavenProject.getName();
      String version = mavenProject.getVersion();
      String groupId = mavenProject.getGroupId();
      String artifactId = mavenProject.getArtifactId();
      String packaging = mavenProject.getPackaging();
      MavenGAV tcArtifactGAV = getArtifactGAV(mavenProject);
      // Repositories, dependencies and plugins are wrapped as unmodifiable lists, so the model
      // cannot be used to alter them.
      List tcRemoteArtifactRepos = Collections.unmodifiableList(getRemoteArtifactRepos(mavenProject));
      List tcDependencies = Collections.unmodifiableList(getDependencies(mavenProject));

      List mavenNativePlugins = mavenProject.getBuild().getPlugins();

      // A null plugin list from the build becomes the shared empty list.
      List tcPlugins = mavenNativePlugins != null ? Collections.unmodifiableList(convertPluginCollection(mavenNativePlugins)) : Collections.EMPTY_LIST;

      tcProject = new TCMavenProjectModelImpl(
          name,
          version,
          groupId,
          artifactId,
          tcRemoteArtifactRepos,
          tcArtifactGAV,
          packaging,
          tcDependencies,
          mavenProject.getBasedir(),
          mavenProject.getFile(),
          mavenProject.getBuild().getSourceDirectory(),
          mavenProject.getBuild().getOutputDirectory(),
          mavenProject.getBuild().getScriptSourceDirectory(),
          mavenProject.getBuild().getTestSourceDirectory(),
          mavenProject.getBuild().getTestOutputDirectory(),
          tcPlugins);

      // The model is stored before the recursion below. For example, if root A collects module B
      // and B's parent is A, converting B's parent finds A in the map instead of recursing back
      // into A forever.
      modelMap.put(mavenProject, tcProject);
      tcProject.setCollectedProjects(getCollectedProjects(mavenProject, modelMap));
      // A project with no parent keeps whatever parent the model sets by default; the parent is
      // only set when one exists.
      if (mavenProject.getParent() != null) {
        tcProject.setParent(mavenToTCProjectModel(mavenProject.getParent(), modelMap));
      }
    }
    return tcProject;
  }

  /**
   * Each plugin keeps only group, artifact and version; type and classifier are passed as null.
   */
  private static List convertPluginCollection(final List mavenPlugins) {
    List tcPlugins = new ArrayList(mavenPlugins.size());
    for (int i = 0; i < mavenPlugins.size(); i++) {
      Plugin mavenPlugin = (Plugin) mavenPlugins.get(i);
      tcPlugins.add(new MavenPluginImpl(MavenGAV.createFrom(mavenPlugin.getGroupId(), mavenPlugin.getArtifactId(), mavenPlugin.getVersion(), null, null)));
    }

    return tcPlugins;
  }

  /**
   * A project without an artifact yields a null GAV rather than an exception.
   */
  public static MavenGAV getArtifactGAV(final MavenProject mavenProject) {
    Artifact mavenArtifact = mavenProject.getArtifact();
    return mavenArtifact != null ? toGAV(mavenArtifact) : null;
  }

  /**
   * Each dependency keeps its scope next to its coordinates, and the order of the Maven list is
   * preserved; a null list gives the shared empty list.
   */
  private static List getDependencies(final MavenProject mavenProject) {
    final List mavenDependencies = mavenProject.getDependencies();
    if (null != mavenDependencies) {
      final List tcDependencies = new ArrayList(mavenDependencies.size());
      for (int i = 0; i < mavenDependencies.size(); i++) {
        Dependency mavenDependency = (Dependency) mavenDependencies.get(i);
        org.jetbrains.maven.model.Dependency dep = new org.jetbrains.maven.model.Dependency(toGAV(mavenDependency), mavenDependency.getScope());
        tcDependencies.add(dep);
      }
      return tcDependencies;
    }
    return Collections.EMPTY_LIST;
  }

  public static MavenGAV toGAV(final Dependency mavenDependency) {
    return MavenGAV.createFrom(
        mavenDependency.getGroupId(),
        mavenDependency.getArtifactId(),
        mavenDependency.getVersion(),
        mavenDependency.getType(),
        mavenDependency.getClassifier());
  }

  /**
   * When the resolved version is null, the version range text is used instead, for example a range
   * written as [1.0,2.0); if both are null, the GAV gets a null version.
   */
  public static MavenGAV toGAV(final Artifact mavenArtifact) {
    String version = mavenArtifact.getVersion();
    if (version == null) {
      final VersionRange mavenVersionRange = mavenArtifact.getVersionRange();
      if (mavenVersionRange != null) {
        version = mavenVersionRange.toString();
      }
    }
    return MavenGAV.createFrom(
        mavenArtifact.getGroupId(),
        mavenArtifact.getArtifactId(),
        version,
        mavenArtifact.getType(),
        mavenArtifact.getClassifier());
  }
}
