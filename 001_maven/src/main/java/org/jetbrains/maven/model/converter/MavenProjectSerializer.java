/*
 * Turns a MavenExecutionResult into a DOM tree and prints it through a JAXP transformer as UTF-8,
 * indented by two spaces. serialize builds the result root, hands the project to writeProject and
 * adds one exception element per exception, its text taken from toString. writeProject recurses
 * into modules and then the parent, sharing one set of projects already written, so each project
 * appears in full once, later meetings become id-only elements, and a parent-module cycle ends.
 * The remaining helpers write build data, repository policies and GAVs as attributes, and
 * setAttribute drops nulls.
 */
package org.jetbrains.maven.model.converter;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.maven.embedder.MavenExecutionResult;
import org.jetbrains.maven.model.Dependency;
import org.jetbrains.maven.model.MavenGAV;
import org.jetbrains.maven.model.MavenPlugin;
import org.jetbrains.maven.model.MavenPluginConfig;
import org.jetbrains.maven.model.TCArtifactRepository;
import org.jetbrains.maven.model.TCArtifactRepositoryPolicy;
import org.jetbrains.maven.model.TCMavenBuild;
import org.jetbrains.maven.model.TCMavenProjectModel;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a Maven execution result as indented UTF-8 XML. Null values leave their attribute or
 * element out. A project met again, as a module's parent for example, is written by its id alone.
 */
public class MavenProjectSerializer {

  public static void serialize(@NotNull MavenExecutionResult result, @NotNull PrintStream out) throws IOException, ParserConfigurationException {
    final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    doc.setXmlStandalone(true);
    final Element root = doc.createElement("result");
    doc.appendChild(root);
    // With no project, the result element holds only exception elements, if any.
    if (result.getProject() != null) {
      // A fresh set for each call, so a project written in an earlier call is written in full
      // again.
      writeProject(root, "project", result.getProject(), new HashSet<TCMavenProjectModel>());
    }
    for (Exception e : result.getExceptions()) {
      addElement(root, "exception").setTextContent(e.toString());
    }
    try {
      final Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      // Sets the indent width to two spaces; INDENT alone turns indenting on but does not fix the
      // width.
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      transformer.transform(new DOMSource(doc), new StreamResult(out));
    } catch (TransformerException e) {
      // The transformer failure becomes the cause of an IOException, matching the method's
      // declared exceptions.
      throw new IOException(e);
    }
  }

  private static void writeProject(@NotNull Element parent, @NotNull String tag, @NotNull TCMavenProjectModel project, @NotNull Set<TCMavenProjectModel> written) {
    final Element element = addElement(parent, tag);
    // The id is set before the repeat check, so a project met again still gets an element carrying
    // only its id.
    setAttribute(element, "id", project.getId());
    // Set.add returns false for a project already in the shared set; what counts as the same
    // project is decided by the model's equals and hashCode.
    if (!written.add(project)) {
      return;
    }
    setAttribute(element, "name", project.getName());
    setAttribute(element, "groupId", project.getGroupId());
    setAttribute(element, "artifactId", project.getArtifactId());
    setAttribute(element, "version", project.getVersion());
    setAttribute(element, "packaging", project.getPackaging());
    setAttribute(element, "basedir", project.getBasedir());
    setAttribute(element, "file", project.getFile());
    if (project.getArtifact() != null) {
      writeGAV(addElement(element, "artifact"), project.getArtifact());
    }
    if (project.getBuild() != null) {
      writeBuild(addElement(element, "build"), project.getBuild());
    }
    for (TCArtifactRepository repository : project.getRemoteArtifactRepositories()) {
      final Element repoElement = addElement(element, "repository");
      setAttribute(repoElement, "id", repository.getId());
      setAttribute(repoElement, "url", repository.getUrl());
      writePolicy(repoElement, "snapshots", repository.getSnapshots());
      writePolicy(repoElement, "releases", repository.getReleases());
    }
    for (Dependency dependency : project.getDependencies()) {
      final Element depElement = addElement(element, "dependency");
      writeGAV(depElement, dependency.getGAV());
      setAttribute(depElement, "scope", dependency.getScope());
    }
    // Modules come before the parent. Starting at a module, its parent is written in full, and
    // inside it the starting module is met again and reduced to its id.
    for (TCMavenProjectModel module : project.getCollectedProjects()) {
      writeProject(element, "module", module, written);
    }
    if (project.getParent() != null) {
      // Passing the same set here is what ends the recursion: a parent already written stops at
      // its id.
      writeProject(element, "parent", project.getParent(), written);
    }
  }

  private static void writeBuild(@NotNull Element element, @NotNull TCMavenBuild build) {
    setAttribute(element, "sourceDirectory", build.getSourceDirectory());
    setAttribute(element, "outputDirectory", build.getOutputDirectory());
    setAttribute(element, "scriptSourceDirectory", build.getScriptSourceDirectory());
    setAttribute(element, "testSourceDirectory", build.getTestSourceDirectory());
    setAttribute(element, "testOutputDirectory", build.getTestOutputDirectory());
    for (MavenPlugin plugin : build.getPlugins()) {
      final Element pluginElement = addElement(element, "plugin");
      writeGAV(pluginElement, plugin.getGAV());
      for (MavenPluginConfig config : plugin.getConfiguration()) {
        final Element configElement = addElement(pluginElement, "configuration");
        setAttribute(configElement, "name", config.getName());
        // Each map entry becomes its own attribute child, in the map's iteration order.
        for (Map.Entry<String, String> attribute : config.getAttributes().entrySet()) {
          final Element attrElement = addElement(configElement, "attribute");
          setAttribute(attrElement, "name", attribute.getKey());
          setAttribute(attrElement, "value", attribute.getValue());
        }
        if (config.getValue() != null) {
          // The value is flattened to its toString text.
          addElement(configElement, "value").setTextContent(config.getValue().toString());
        }
      }
    }
  }

  private static void writePolicy(@NotNull Element parent, @NotNull String tag, @Nullable TCArtifactRepositoryPolicy policy) {
    // A null policy leaves out the whole snapshots or releases element.
    if (policy != null) {
      final Element element = addElement(parent, tag);
      // The flag goes through toString, giving "true" or "false".
      setAttribute(element, "enabled", policy.isEnabled());
      setAttribute(element, "updatePolicy", policy.getUpdatePolicy());
      setAttribute(element, "checksumPolicy", policy.getChecksumPolicy());
    }
  }

  /**
   * Writes onto the element it is given, so a dependency's or plugin's coordinates share that
   * element with its other attributes, such as scope.
   */
  private static void writeGAV(@NotNull Element element, @NotNull MavenGAV gav) {
    setAttribute(element, "groupId", gav.getGroupId());
    setAttribute(element, "artifactId", gav.getArtifactId());
    setAttribute(element, "version", gav.getVersion());
    setAttribute(element, "type", gav.getType());
    setAttribute(element, "classifier", gav.getClassifier());
  }

  @NotNull
  private static Element addElement(@NotNull Element parent, @NotNull String tag) {
    // Created through the parent's owner document, so every element belongs to the one document
    // built in serialize.
    final Element element = parent.getOwnerDocument().createElement(tag);
    parent.appendChild(element);
    return element;
  }

  private static void setAttribute(@NotNull Element element, @NotNull String name, @Nullable Object value) {
    // Null leaves the attribute out instead of writing the text "null"; any other value is written
    // through toString.
    if (value != null) {
      element.setAttribute(name, value.toString());
    }
  }
}
