/*
 * Runs InfoMojo directly, without Maven, on MavenProject objects built in memory under a temporary
 * folder. execute injects the mojo's private fields by reflection and captures what it prints to
 * standard output; parse turns that into a DOM for XPath checks. reactor wires a pom root to two
 * jar modules, each pointing back at the root as parent, so the tests see both the full and the
 * id-only way a project is written. The type field selects "simple", which yields coordinates and
 * build only, or "all", which adds repositories, dependencies, plugins, modules and parents.
 */
package org.jetbrains.maven.plugins.info;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.apache.maven.artifact.DefaultArtifact;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.artifact.repository.ArtifactRepositoryPolicy;
import org.apache.maven.artifact.repository.MavenArtifactRepository;
import org.apache.maven.artifact.repository.layout.DefaultRepositoryLayout;
import org.apache.maven.artifact.versioning.VersionRange;
import org.apache.maven.model.Build;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.Model;
import org.apache.maven.model.Plugin;
import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import static org.junit.Assert.assertEquals;

public class InfoMojoTest {
  /**
   * A fresh folder for each test; newFolder refuses a name that already exists, so reactor() can
   * run only once in a test and project names must differ.
   */
  @Rule
  public TemporaryFolder myTemp = new TemporaryFolder();

  @Test
  public void simpleWritesCoordinatesAndBuildOnly() throws Exception {
    final Document doc = parse(execute(reactor()[0], "simple", null));
    assertEquals("com.example:root:1.0", xpath(doc, "/result/project/@id"));
    assertEquals("pom", xpath(doc, "/result/project/artifact/@type"));
    assertEquals(new File(myTemp.getRoot(), "root/target/classes").getPath(), xpath(doc, "/result/project/build/@outputDirectory"));
    // None of these may appear in simple output, even though the root has a repository and
    // modules.
    assertEquals(0, count(doc, "//repository | //dependency | //plugin | //module | //parent"));
  }

  @Test
  public void allWritesModulesInFullAndParentsAsReferences() throws Exception {
    final Document doc = parse(execute(reactor()[0], "all", null));
    assertEquals("daily", xpath(doc, "/result/project/repository[@id='mine']/releases/@updatePolicy"));
    assertEquals("false", xpath(doc, "/result/project/repository[@id='mine']/snapshots/@enabled"));
    assertEquals(2, count(doc, "/result/project/module"));
    final String b = "/result/project/module[@id='com.example:b:1.0']";
    assertEquals(new File(myTemp.getRoot(), "b/src/main/java").getPath(), xpath(doc, b + "/build/@sourceDirectory"));
    assertEquals("tests", xpath(doc, b + "/dependency[@scope='provided']/@classifier"));
    assertEquals("maven-jar-plugin", xpath(doc, b + "/build/plugin/@artifactId"));
    assertEquals("com.example:root:1.0", xpath(doc, b + "/parent/@id"));
    // The parent carries its id and nothing else, since the root was already written in full
    // before its modules.
    assertEquals(1, count(doc, b + "/parent/@*"));
  }

  @Test
  public void outputFileIsAppendedToAndBlankMeansStandardOutput() throws Exception {
    final File out = new File(myTemp.getRoot(), "out.xml");
    final MavenProject root = reactor()[0];
    // With an output file, nothing reaches standard output.
    assertEquals("", execute(root, "simple", out.getPath()));
    assertEquals("", execute(root, "simple", out.getPath()));
    // Two runs must leave two documents in the file, so it is appended to, not replaced; split
    // with limit -1 keeps the trailing empty piece, so three pieces minus one gives two closing
    // tags.
    assertEquals(2, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).split("</result>", -1).length - 1);
    // A blank path is treated like no path, and the XML goes to standard output.
    assertEquals("com.example:root:1.0", xpath(parse(execute(root, "simple", " ")), "/result/project/@id"));
  }

  @Test
  public void projectMetAgainIsWrittenByIdAlone() throws Exception {
    // Starts from module a, so the root is reached as a's parent and written in full there.
    final Document doc = parse(execute(reactor()[1], "all", null));
    final String parent = "/result/project/parent";
    assertEquals("Root", xpath(doc, parent + "/@name"));
    // a is met again inside its own parent and written by id alone.
    assertEquals(1, count(doc, parent + "/module[@id='com.example:a:1.0']/@*"));
    // b is written in full inside the root, and its own parent, the root already written, shrinks
    // to an id.
    assertEquals("com.example:root:1.0", xpath(doc, parent + "/module[@id='com.example:b:1.0']/parent/@id"));
    // A packaging attribute on b shows it was written in full, not as a reference.
    assertEquals("jar", xpath(doc, parent + "/module[@id='com.example:b:1.0']/@packaging"));
  }

  @Test
  public void buildDirectoriesResolveAgainstBasedirWithDefaults() throws Exception {
    final MavenProject project = project("dirs", "jar");
    final File output = new File(myTemp.getRoot(), "elsewhere").getAbsoluteFile();
    project.getBuild().setSourceDirectory("src/x");
    project.getBuild().setOutputDirectory(output.getPath());
    final Document doc = parse(execute(project, "simple", null));
    final File basedir = project.getBasedir();
    // The relative source directory is resolved against the project's base directory.
    assertEquals(new File(basedir, "src/x").getPath(), xpath(doc, "//build/@sourceDirectory"));
    // An absolute directory is kept as given.
    assertEquals(output.getPath(), xpath(doc, "//build/@outputDirectory"));
    // An unset test source directory falls back to src/test/java under the base directory.
    assertEquals(new File(basedir, "src/test/java").getPath(), xpath(doc, "//build/@testSourceDirectory"));

    // With the POM file cleared, the test expects no build element at all.
    project.setFile(null);
    assertEquals(0, count(parse(execute(project, "simple", null)), "//build"));
  }

  @Test
  public void artifactWithoutVersionFallsBackToItsRange() throws Exception {
    final DefaultArtifact artifact = new DefaultArtifact("com.example", "ranged", VersionRange.createFromVersionSpec("[1.0,2.0)"),
        null, "jar", null, new DefaultArtifactHandler("jar"));
    // The artifact has only a range and no plain version, so toGAV falls back to the range's text.
    assertEquals("[1.0,2.0)", ProjectConverter.toGAV(artifact).getVersion());
  }

  private MavenProject[] reactor() throws Exception {
    final MavenProject root = project("root", "pom");
    root.getModel().setName("Root");
    // Snapshots off, releases on with "daily"; the all test reads both back from the repository's
    // policy elements.
    final ArtifactRepositoryPolicy snapshots = new ArtifactRepositoryPolicy(false, "never", "fail");
    final ArtifactRepositoryPolicy releases = new ArtifactRepositoryPolicy(true, "daily", "warn");
    root.setRemoteArtifactRepositories(Arrays.asList(new MavenArtifactRepository("mine", "http://localhost/repo", new DefaultRepositoryLayout(), snapshots, releases)));
    final MavenProject a = project("a", "jar");
    final MavenProject b = project("b", "jar");
    final Dependency dependency = new Dependency();
    dependency.setGroupId("org.example");
    dependency.setArtifactId("lib");
    dependency.setVersion("2.0");
    dependency.setClassifier("tests");
    dependency.setScope("provided");
    // Only b gets a dependency and a plugin, so finding them under b's module element also shows b
    // was written in full.
    b.getModel().addDependency(dependency);
    final Plugin plugin = new Plugin();
    plugin.setArtifactId("maven-jar-plugin");
    plugin.setVersion("3.3.0");
    b.getBuild().addPlugin(plugin);
    // Parents and collected projects point at each other, forming a cycle; the tests expect each
    // project in full once and by id after that.
    a.setParent(root);
    b.setParent(root);
    root.setCollectedProjects(Arrays.asList(a, b));
    // Order matters to the tests: index 0 is the root, index 1 is module a.
    return new MavenProject[]{root, a, b};
  }

  private MavenProject project(String artifactId, String packaging) throws Exception {
    final Model model = new Model();
    model.setGroupId("com.example");
    model.setArtifactId(artifactId);
    model.setVersion("1.0");
    model.setPackaging(packaging);
    model.setBuild(new Build());
    final MavenProject project = new MavenProject(model);
    // Each project gets its own folder named after its artifactId, and the folder holding this
    // pom.xml is the base directory the expected paths are built from.
    project.setFile(new File(myTemp.newFolder(artifactId), "pom.xml"));
    // Its type follows packaging, which is why the simple test reads pom as the root's artifact
    // type.
    project.setArtifact(new DefaultArtifact("com.example", artifactId, "1.0", null, packaging, null, new DefaultArtifactHandler(packaging)));
    return project;
  }

  /**
   * Sets the fields as Maven does and returns what the goal printed to standard output.
   */
  private static String execute(MavenProject project, String type, String outputFile) throws Exception {
    // No Maven parameter injection happens here, so only the three fields set below are filled.
    final InfoMojo mojo = new InfoMojo();
    setField(mojo, "project", project);
    setField(mojo, "type", type);
    // A null outputFile leaves the field null, which the tests rely on to get the XML on standard
    // output.
    setField(mojo, "outputFile", outputFile);
    final PrintStream stdout = System.out;
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Autoflush and UTF-8, so every byte is in the buffer and decodes the same way below.
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    try {
      mojo.execute();
    } finally {
      System.setOut(stdout);
    }
    return bytes.toString("UTF-8");
  }

  private static void setField(Object target, String name, Object value) throws Exception {
    // getDeclaredField looks only at the class itself, not its superclasses, so each name must be
    // a field declared in InfoMojo.
    final Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    field.set(target, value);
  }

  private static Document parse(String xml) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  private static String xpath(Document doc, String expression) throws Exception {
    // Returns the expression's string value; a path matching nothing gives the empty string.
    return XPathFactory.newInstance().newXPath().evaluate(expression, doc);
  }

  private static int count(Document doc, String expression) throws Exception {
    // XPath writes a whole number without a decimal point, e.g. "2", so parseInt can read the
    // result of count.
    return Integer.parseInt(xpath(doc, "count(" + expression + ")"));
  }
}
