package org.jetbrains.maven.embedder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.maven.model.TCMavenProjectModel;

/**
 * What one Maven run gives back: the project model, null when none was read, and the exceptions
 * that came with it.
 */
public class MavenExecutionResult {
  @Nullable private final TCMavenProjectModel myProject;
  @NotNull private final List<Exception> myExceptions;

  /**
   * The list is stored as passed, so later changes by the caller show through getExceptions.
   */
  public MavenExecutionResult(@Nullable final TCMavenProjectModel project, @NotNull final List<Exception> exceptions) {
    myProject = project;
    myExceptions = exceptions;
  }

  @Nullable
  public TCMavenProjectModel getProject() {
    return myProject;
  }

  @NotNull
  public List<Exception> getExceptions() {
    return myExceptions;
  }
}
