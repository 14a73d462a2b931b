/*
 * Declares the operations an embedded Maven instance offers: looking up components by class,
 * releasing the instance, reaching the local repository as a model and as a directory, running
 * goals on a POM with given profiles, and reading a project with or without its modules. It also
 * turns a MavenDependencySpec into one fit for resolving against given repositories, downloads a
 * resource from a repository into a file, and computes an artifact's path inside a repository.
 */
package org.jetbrains.maven.embedder;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.maven.model.MavenDependencySpec;
import org.jetbrains.maven.model.TCArtifactRepository;

public interface MavenEmbedder {

  <T> T getComponent(Class<T> tClass);

  void release();


  @NotNull
  TCArtifactRepository getLocalRepository();

  @NotNull
  File getLocalRepositoryFile();

  @NotNull
  MavenExecutionResult execute(@NotNull File pomFile, @NotNull List<String> goals, @NotNull List<String> activeProfiles);

  @NotNull
  MavenExecutionResult readProjectWithModules(@NotNull File pomFile, final List<String> activeProfiles, final List<String> inactiveProfiles);

  @NotNull
  MavenExecutionResult readProject(@NotNull File pomFile, @NotNull final List<String> activeProfiles, @NotNull final List<String> inactiveProfiles);

  @NotNull
  MavenDependencySpec transformForResolve(@NotNull MavenDependencySpec spec, @NotNull List<TCArtifactRepository> localAndRemoteRepos, @NotNull List<TCArtifactRepository> remoteRepositories) throws Exception;

  void downloadResource(@NotNull File targetFile, @NotNull String resourcePath, @NotNull TCArtifactRepository repository, boolean isTeamcity) throws Exception;

  String getPathInRepo(@NotNull MavenDependencySpec spec, @NotNull List<TCArtifactRepository> locals, @NotNull TCArtifactRepository remote) throws Exception;
}
