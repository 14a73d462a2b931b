/*
 * Builds model values by hand and prints what they report: two artifact keys, a dependency spec's
 * signature, description and equality, the refusal of a spec without a version, and last a
 * hand-made project written as XML to standard output. Nothing here reads a real POM or runs
 * Maven.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.jetbrains.maven.embedder.MavenExecutionResult;
import org.jetbrains.maven.model.Dependency;
import org.jetbrains.maven.model.MavenGAV;
import org.jetbrains.maven.model.MavenDependencySpec;
import org.jetbrains.maven.model.MavenPlugin;
import org.jetbrains.maven.model.TCArtifactRepository;
import org.jetbrains.maven.model.converter.MavenProjectSerializer;
import org.jetbrains.maven.model.impl.TCArtifactRepositoryImpl;
import org.jetbrains.maven.model.impl.TCMavenProjectModelImpl;

/**
 * Calls the model library as a caller would: artifact keys, dependency specs and a project model
 * made by hand, written out as XML.
 */
public class ModelExample {
  public static void main(String[] args) throws Exception {
    // No type and a "tests" classifier; going by the key format the spec test asserts, the
    // versioned key fills in jar as the type, giving org.example:lib:jar:tests:1.0-SNAPSHOT.
    final MavenGAV tests = MavenGAV.createFrom("org.example", "lib", "1.0-SNAPSHOT", null, "tests");
    System.out.println("versioned key: " + tests.getVersionedKey());
    System.out.println("typeless key:  " + tests.getTypelessVersionedKey());
    System.out.println("snapshot:      " + tests.isSnapshot());

    final MavenGAV release = MavenGAV.createFrom("org.example", "lib", "2.1", "pom", null);
    // The spec test treats a repository URL with trailing slashes as equal to the same URL without
    // them.
    final MavenDependencySpec spec = new MavenDependencySpec(release, "http://localhost/repo//");
    System.out.println("signature:     " + spec.getArtifactSignature());
    System.out.println("description:   " + spec.getDescription());
    final TCArtifactRepository mirror = new TCArtifactRepositoryImpl("mirror", "http://localhost/mirror", null, null);
    // Repositories passed as a lookup list take no part in equality or hashing; only a repository
    // URL given as a string does, as the spec test asserts.
    System.out.println("equal without a repository URL, whatever the lookup list: "
        + new MavenDependencySpec(release).equals(new MavenDependencySpec(release, Collections.singletonList(mirror))));
    try {
      // A GAV with no version is refused by the spec constructor with an IllegalArgumentException,
      // whose message is printed.
      new MavenDependencySpec(MavenGAV.createFrom("org.example", "lib", null, null, null));
    } catch (IllegalArgumentException e) {
      System.out.println("no version:    " + e.getMessage());
    }

    final TCMavenProjectModelImpl project = new TCMavenProjectModelImpl("App", "3.0", "org.example", "app",
        Collections.singletonList(mirror), MavenGAV.createFrom("org.example", "app", "3.0", "war", null), "war",
        Collections.singletonList(new Dependency(release, "compile")),
        new File("/projects/app"), new File("/projects/app/pom.xml"),
        null, "/tmp/app-classes", null, null, null, Collections.<MavenPlugin>emptyList());
    // The exception list is empty, so the XML holds only the project element under result.
    MavenProjectSerializer.serialize(new MavenExecutionResult(project, new ArrayList<>()), System.out);
  }
}
