/*
 * Prints a description of the Maven project, as built and serialized by MavenSerialization, to
 * standard output or appended to a file. The type parameter picks the detail level through
 * InfoType.of, and all I/O and XML setup failures end up as a MojoExecutionException.
 */
package org.jetbrains.maven.plugins.info;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

@Mojo(name = "info", requiresProject = false)
public class InfoMojo extends AbstractMojo {

  @Component
  private MavenProject project;

  @Parameter(defaultValue = "simple", property = "type")
  private String type;

  @Parameter(property = "outputFile")
  private String outputFile;

  public void execute() throws MojoExecutionException {
    PrintStream print = null;
    try {
      // A null, empty or whitespace-only outputFile sends the output to standard output.
      if (this.outputFile == null || "".equals(this.outputFile.trim())) {
        print = System.out;
      } else {
        // The true flag opens the file in append mode, so each run adds to the end of an existing
        // file.
        print = new PrintStream(new FileOutputStream(outputFile, true));
      }
      final MavenSerialization serializer = new MavenSerialization(this.project, InfoType.of(this.type));
      serializer.serialize(print);
      print.flush();
      // PrintStream swallows IOExceptions and only sets an error flag, so the flag is checked here
      // and turned into an IOException for the catch below to wrap.
      if (print.checkError()) {
        throw new IOException("Could not write the project info to " + (print == System.out ? "standard output" : outputFile));
      }
    } catch (IOException e) {
      throw new MojoExecutionException(e.getMessage(), e);
    } catch (ParserConfigurationException e) {
      throw new MojoExecutionException(e.getMessage(), e);
    } finally {
      // Only a stream this method opened is closed; closing System.out would break later console
      // output.
      if (print != null && print != System.out) {
        print.close();
      }
    }
  }
}
