package org.jetbrains.maven.plugins.info;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.maven.project.MavenProject;
import org.jetbrains.maven.embedder.MavenExecutionResult;
import org.jetbrains.maven.model.TCMavenProjectModel;
import org.jetbrains.maven.model.converter.MavenProjectSerializer;

public class MavenSerialization {

  private final MavenProject myMavenProject;
  private final InfoType myType;

  public MavenSerialization(MavenProject mavenProject, InfoType type) {
    this.myMavenProject = mavenProject;
    this.myType = type;
  }

  /**
   * Builds the model for the stored project and type and writes it to out with empty execution
   * exceptions. out is flushed or closed by the caller, not here.
   */
  public void serialize(PrintStream out) throws IOException, ParserConfigurationException {
    final TCMavenProjectModel model = ProjectConverter.mavenToTCProjectModel(this.myMavenProject, this.myType);
    final MavenExecutionResult result = new MavenExecutionResult(model, new ArrayList<>());
    MavenProjectSerializer.serialize(result, out);
  }

}
